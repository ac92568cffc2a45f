/*
 * Write-only Gson request body that pairs a username with a new password under the keys "username"
 * and "newPwd".
 */
package com.valvotra.salesapp.data;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordRequest {
    @SerializedName("username")
    private String username;

    @SerializedName("newPwd")
    private String newPwd;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
