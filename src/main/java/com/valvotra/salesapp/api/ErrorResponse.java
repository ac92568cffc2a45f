/*
 * Holds a server error body decoded by Gson, with its code later replaced by the HTTP status.
 */
package com.valvotra.salesapp.api;

import com.google.gson.annotations.SerializedName;

class ErrorResponse {
    /**
     * Gson fills both fields from the JSON keys named in these annotations.
     */
    @SerializedName("code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ errorCode:" + errorCode + " -> message:" + message + " }";
    }
}
