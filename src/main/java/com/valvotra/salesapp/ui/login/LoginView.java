/*
 * Callbacks that the login presenter makes on its attached screen.
 */
package com.valvotra.salesapp.ui.login;

import com.valvotra.salesapp.ui.MvpView;

interface LoginView extends MvpView {
    void onLoginSuccess();

    void fillCredentials(String username, String password);
}
