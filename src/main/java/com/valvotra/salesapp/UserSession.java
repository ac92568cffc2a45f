package com.valvotra.salesapp;

import android.text.TextUtils;

import com.valvotra.salesapp.data.user.UserInfo;

/**
 * Process-wide holder for the signed-in token and user, kept only in memory.
 */
public class UserSession {
    private static final UserSession ourInstance = new UserSession();

    private String token;
    private UserInfo userInfo;

    public static UserSession getInstance() {
        return ourInstance;
    }

    private UserSession() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * True for both null and the empty string, so it covers never-set and cleared sessions.
     */
    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(token);
    }

    public void clear() {
        // Clearing leaves an empty token, not null.
        this.token = "";
        this.userInfo = null;
    }

    /**
     * Returns an empty string while no user is set.
     */
    public String getUsername() {
        return userInfo != null ? userInfo.getUsername() : "";
    }
}
