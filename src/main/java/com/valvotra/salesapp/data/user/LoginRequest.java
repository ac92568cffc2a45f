/*
 * Write-only Gson login body that sends the username and password under JSON keys of the same
 * names.
 */
package com.valvotra.salesapp.data.user;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
