/*
 * Validates the phone and code for a password reset and sends both requests through
 * RequestManager. requestCode checks the phone, records it and asks for an SMS code, and each
 * success lengthens the countdown handed to the view. resetPassword then sends the entered code
 * with the recorded phone. It can only proceed after requestCode has passed its checks at least
 * once.
 */
package com.valvotra.salesapp.ui.reset;

import android.text.TextUtils;

import com.valvotra.baselib.util.PhoneUtils;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.SmsCodeRequest;
import com.valvotra.salesapp.ui.BasePresenter;

import io.reactivex.functions.Consumer;

class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    /**
     * Holds the phone from the latest code request that passed validation. resetPassword submits
     * this value, not the current text field.
     */
    private String phone;

    private int countdownSeconds = 60;
    /**
     * Counts successful sends so far; the countdown is sendCount times countdownSeconds.
     */
    private int sendCount = 0;


    void requestCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.instance.showRes(R.string.input_phone_hint);
            return;
        }

        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.instance.showRes(R.string.input_phone_error);
            return;
        }

        sendValidateCode(phone);

    }

    private void sendValidateCode(String phone) {
        // Stored before the request goes out, so a failed send still leaves this phone in place
        // for resetPassword.
        this.phone = phone;
        Consumer<ApiResponse> responseConsumer = response ->
                onValidateCodeResult(response);
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        RequestManager.instance.submitResetPasswordCodeRequest("getValidateCode", phone, responseConsumer, errorConsumer);
    }

    private void onValidateCodeResult(ApiResponse apiResponse) throws Exception {
        if (apiResponse.isSuccess()) {
            sendCount++;
            if (isViewAttached()) {
                // The countdown grows with each success: 60 s after the first send, 120 s after
                // the second and 180 s after the third. Nothing is shown if the view has detached.
                view.onCodeSent(sendCount * countdownSeconds);
            }
        } else {
            ToastUtil.instance.show(apiResponse.getMessage());
        }
    }

    void resetPassword(String code) {
        // An empty phone means no code request has passed validation yet.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.instance.show("请先发送验证码！");
            return;
        }

        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.instance.showRes(R.string.input_phone_error);
            return;
        }

        if(code.trim().isEmpty()){
            ToastUtil.instance.show("请输入验证码！");
            return;
        }

        SmsCodeRequest request = new SmsCodeRequest();
        request.setValidateCode(code);
        request.setPhoneNumber(phone);
        Consumer<ApiResponse> responseConsumer = response ->
                onResetResult(response);
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitPasswordReset("resetPassword", request, responseConsumer, errorConsumer);
    }

    private void onResetResult(ApiResponse apiResponse) throws Exception {
        // With the view detached, neither the success dialog nor a failure toast is shown.
        if (isViewAttached()) {
            if (apiResponse.isSuccess()) {
                // The success message is shown in a dialog that closes the screen on confirm.
                view.showResultAndClose(apiResponse.getMessage());
            } else {
                ToastUtil.instance.show(apiResponse.getMessage());
            }
        }
    }
}
