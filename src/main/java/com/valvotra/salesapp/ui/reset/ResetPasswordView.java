/*
 * Callbacks the reset presenter uses to start the resend countdown and report success.
 */
package com.valvotra.salesapp.ui.reset;

import com.valvotra.salesapp.ui.MvpView;

interface ResetPasswordView extends MvpView {
    void onCodeSent(int countdownTime);

    void showResultAndClose(String message);
}
