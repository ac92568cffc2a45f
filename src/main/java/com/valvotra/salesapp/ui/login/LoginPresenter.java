/*
 * Logs a user in and restores remembered credentials for the login screen. login hashes the
 * password with DigestUtil and submits only the digest through RequestManager. On success,
 * onLoginResult stores the role, the user info and the token, remembers the credentials if asked,
 * and then calls back onLoginSuccess. loadSavedCredentials reads the pair back from UserPrefs and
 * pushes it into the view.
 */
package com.valvotra.salesapp.ui.login;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.user.LoginRequest;
import com.valvotra.salesapp.data.user.UserInfo;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.util.DigestUtil;
import com.valvotra.salesapp.util.UserPrefs;

import java.security.NoSuchAlgorithmException;

class LoginPresenter extends BasePresenter<LoginView> {
    void login(String username, String password, boolean rememberPassword) {
        // The lambda captures the raw username and password, so the remembered credentials are the
        // typed text and not the digest sent to the server.
        Consumer<ApiResponse<UserInfo>> onSuccess = r -> onLoginResult(rememberPassword, username, password, r);
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        LoginRequest request = new LoginRequest();
        request.setUsername(username);
        try {
            // If the digest algorithm is missing, a toast is shown and no request is made at all.
            request.setPassword(DigestUtil.digest(password));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ToastUtil.instance.show("登录过程中发生错误");
            return;
        }
        RequestManager.instance.submitLoginRequest("login", request, onSuccess, onError);
    }

    private void onLoginResult(boolean rememberPassword, String username, String password, ApiResponse<UserInfo> r) throws Exception {
        // When the view has already detached, the whole result is dropped: no session data, token
        // or credentials are stored.
        if (isViewAttached()) {
            // Role and user info must be in the session before onLoginSuccess runs, because the
            // view reads the role and merchant id from it straight away.
            UserSession.getInstance().setRole(r.getData().getUserRole());
            UserSession.getInstance().setUserInfo(r.getData());
            UserPrefs.saveToken(r.getData().getUserToken());
            if (rememberPassword)
                UserPrefs.saveCredentials(username, password);
            view.onLoginSuccess();
        }
    }

    void loadSavedCredentials() {
        String[] credentials = UserPrefs.getCredentials();
        // Index 0 is the username and index 1 the password. If either is empty, the screen is left
        // blank, so it never shows half a pair.
        if (TextUtils.isEmpty(credentials[0]) || TextUtils.isEmpty(credentials[1]))
            return;
        if (isViewAttached())
            view.fillCredentials(credentials[0], credentials[1]);
    }
}
