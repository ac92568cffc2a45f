package com.valvotra.salesapp;

import android.text.TextUtils;

import com.valvotra.salesapp.data.user.UserInfo;

/**
 * Process-wide holder for the signed-in user's role and details, kept only in memory.
 */
public class UserSession {
    private static final UserSession ourInstance = new UserSession();

    private String role;
    private UserInfo userInfo;

    public static UserSession getInstance() {
        return ourInstance;
    }

    private UserSession() {
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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
    public boolean isRoleEmpty() {
        return TextUtils.isEmpty(role);
    }

    public void clear() {
        // Clearing leaves an empty role, not null.
        this.role = "";
        this.userInfo = null;
    }

    /**
     * Returns an empty string while no user is set.
     */
    public String getUsername() {
        return userInfo != null ? userInfo.getUsername() : "";
    }
}
