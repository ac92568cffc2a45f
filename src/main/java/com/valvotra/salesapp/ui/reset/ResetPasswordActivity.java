/*
 * Drives the forgot-password screen. The phone and code fields decide whether the reset button is
 * enabled, and the send button asks the presenter for an SMS code. The presenter answers with
 * onCodeSent, which starts a countdown that keeps the send button disabled. The reset button
 * passes only the code, and the presenter pairs it with the phone from the last send request. A
 * successful reset ends in a dialog whose confirm button finishes the activity, and onDestroy
 * cancels any running countdown.
 */
package com.valvotra.salesapp.ui.reset;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseMvpActivity;

import java.util.Locale;

public class ResetPasswordActivity extends BaseMvpActivity<ResetPasswordView, ResetPasswordPresenter> implements ResetPasswordView {


    @BindView(R.id.forget_et_phone)
    EditText et_phone;
    @BindView(R.id.forget_et_code)
    EditText et_code;
    @BindView(R.id.forget_btn_send_code)
    Button btn_sendCode;
    @BindView(R.id.forget_btn_ok)
    Button btn_reset;

    private CountDownTimer countDownTimer;

    @Override
    public ResetPasswordPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because the subscriptions read et_phone and et_code.
        bindInputs();
        setTitle("忘记密码", true);
    }

    public ResetPasswordPresenter newPresenter() {
        return new ResetPasswordPresenter();
    }

    private void onPhoneChanged(CharSequence sequence) throws Exception {
        updateButtonState();
    }

    private void onCodeChanged(CharSequence sequence) throws Exception {
        updateButtonState();
    }

    private void bindInputs() {
        RxTextView.textChanges(et_phone).subscribe(sequence -> onPhoneChanged(sequence));
        RxTextView.textChanges(et_code).subscribe(sequence -> onCodeChanged(sequence));
    }

    /**
     * Reset is enabled only when both trimmed fields are non-empty, so a phone of three spaces
     * counts as empty. Typing in either field reruns this check.
     */
    private void updateButtonState() {
        if (et_code.getText().toString().trim().isEmpty()
                || et_phone.getText().toString().trim().isEmpty()) {
            btn_reset.setEnabled(false);
        } else {
            btn_reset.setEnabled(true);
        }
    }

    @OnClick({R.id.forget_btn_send_code, R.id.forget_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_btn_send_code:
                presenter.requestCode(et_phone.getText().toString().trim());
                break;
            case R.id.forget_btn_ok:
                // Only the code is passed here. The phone submitted is the one the presenter saved
                // on the last code request, so editing the phone field afterwards has no effect
                // until a new code is sent.
                presenter.resetPassword(et_code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onCodeSent(int countdownTime) {
        ToastUtil.instance.show("发送短信成功");
        et_code.requestFocus();
        showKeyboard(et_code);
        btn_sendCode.setEnabled(false);
        // Cancelling the previous timer keeps two countdowns from writing to the same button after
        // a repeated send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // countdownTime is in seconds, so 60 gives a 60000 ms timer that ticks every 1000 ms.
        countDownTimer = new CountDownTimer(countdownTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Returns early if the bound button field has been cleared, so a late tick touches
                // no view.
                if (btn_sendCode == null) {
                    return;
                }
                btn_sendCode.setEnabled(false);
                // Shows whole seconds left, truncated: 59999 ms displays as 59.
                btn_sendCode.setText(String.format(Locale.CHINA,
                        getContext().getString(R.string.resend_time),
                        Long.valueOf(millisUntilFinished / 1000L)));
            }

            @Override
            public void onFinish() {
                if (btn_sendCode == null) {
                    return;
                }
                btn_sendCode.setText(R.string.send_verification_code);
                btn_sendCode.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showResultAndClose(String message) {
        // The dialog is not cancelable, so the only way out is the confirm button, which dismisses
        // it and finishes the activity.
        new AlertDialog.Builder(context)
                .setMessage(message).setCancelable(false)
                .setPositiveButton("知道了", (dialog, which) -> onResultConfirmed(dialog, which))
                .create()
                .show();
    }

    private void onResultConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no tick or finish callback reaches a destroyed
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return ResetPasswordActivity.this;
    }
}
