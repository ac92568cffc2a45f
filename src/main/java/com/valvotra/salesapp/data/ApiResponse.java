/*
 * Gson-mapped response envelope with a success flag, a message and a payload of type T, all read
 * back through getters only.
 */
package com.valvotra.salesapp.data;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
