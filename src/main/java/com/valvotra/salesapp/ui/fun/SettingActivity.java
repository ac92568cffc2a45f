/*
 * Settings screen with a change-password row and a check-update row, the latter handed to
 * DensityUtil.checkUpdate. The password path runs dialog, confirm button, validatePassword,
 * digest, then a request carrying the session's username. Success hides the keyboard, closes the
 * password dialog and shows the server message in a dialog whose dismissal finishes the activity;
 * failure toasts the server message. The confirm button's listener is replaced after show(), so a
 * failed check keeps the dialog open for correction.
 */
package com.valvotra.salesapp.ui.fun;

import io.reactivex.functions.Consumer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.ResetPasswordRequest;
import com.valvotra.salesapp.ui.TitleBarActivity;
import com.valvotra.salesapp.util.DensityUtil;
import com.valvotra.salesapp.util.DigestUtil;

import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class SettingActivity extends TitleBarActivity {

    @BindView(R.id.Setting_modify_password)
    TextView modifyPassword;

    @BindView(R.id.Setting_check_update)
    TextView checkUpdate;
    /**
     * Holds the most recently built dialog so handleChangeResult can close it after a successful
     * change.
     */
    private AlertDialog changePasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("设置", true);
    }

    @OnClick({R.id.Setting_modify_password, R.id.Setting_check_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Setting_modify_password:
                showChangePasswordDialog();
                break;
            case R.id.Setting_check_update:
                DensityUtil.checkUpdate(context);
                break;
            default:
                break;
        }
    }

    /**
     * 显示修改密码dialog
     */
    private void showChangePasswordDialog() {
        final EditText editText = new EditText(context);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setHint("密码为8-16位，必须包含数字和字母");
        editText.setBackgroundResource(0);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        // Opens the soft keyboard as soon as the field gains focus.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(editText);
            }
        });
        // Rebuilt every time so the dialog shows the EditText that the confirm button reads
        changePasswordDialog = new AlertDialog.Builder(context)
                .setTitle("修改密码")
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                .create();
        changePasswordDialog.show();
        // getButton is called after show(), when the positive button exists.
        changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener((v) -> {
                    onConfirmClicked(editText, v);
                });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConfirmClicked(EditText editText, View v) {
        // Leading and trailing spaces are trimmed, so "  abc12345 " is checked as "abc12345".
        String password = editText.getText().toString().trim();
        submitPassword(password);
    }

    private void submitPassword(String password) {
        if (validatePassword(password)) {
            requestPasswordChange(password);
        }
    }

    /**
     * 判断密码是否符合格式要求
     */
    public boolean validatePassword(String password) {
        // Checks run in order and stop at the first failure, each showing its own toast: empty,
        // then length 8 to 16, then the pattern. The lookaheads reject all digits and all letters,
        // and only ASCII letters and digits are allowed: "abcd1234" passes, "12345678" and
        // "abc_1234" fail the third check.
        if (password.isEmpty()) {
            ToastUtil.instance.show("请输入密码后再次提交");
        } else if (password.length() < 8 || password.length() > 16) {
            ToastUtil.instance.show("格式错误，密码长度应为8-16位");
        } else if (!Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$").matcher(password).matches()) {
            ToastUtil.instance.show("密码必须包含数字和字母");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 请求修改密码接口
     */
    private void requestPasswordChange(String password) {
        Consumer<ApiResponse> listener = (r) -> {
            handleChangeResult(r);
        };
        // Network and other errors go to a consumer built by ErrorHandler with a null argument.
        Consumer<Throwable> errorListener = new ErrorHandler().createErrorConsumer(null);

        ResetPasswordRequest request = new ResetPasswordRequest();
        try {
            // Only the digest of the password is sent; if the algorithm is unavailable a toast is
            // shown and no request is made.
            request.setNewPwd(DigestUtil.digest(password));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ToastUtil.instance.show("修改密码出现错误");
            return;
        }
        request.setUsername(UserSession.getInstance().getUserInfo().getUsername());
        // The result arrives in handleChangeResult through listener.
        RequestManager.instance.submitPasswordModify("modifyPassword", request, listener, errorListener);
    }

    private void handleChangeResult(ApiResponse response) throws Exception {
        if (response.isSuccess()) {
            hideKeyboard();
            // The dialog may already be closed, so it is dismissed only if it is still showing.
            if (changePasswordDialog != null && changePasswordDialog.isShowing()) {
                changePasswordDialog.dismiss();
            }
            showSuccessDialog(response.getMessage());
        } else {
            ToastUtil.instance.show(response.getMessage());
        }
    }

    private void showSuccessDialog(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("知道了", null)
                .setOnDismissListener(dialog -> onSuccessDismissed(dialog))
                .create().show();
    }

    /**
     * Any dismissal of the success dialog, by its button or the back key, closes the settings
     * screen.
     */
    private void onSuccessDismissed(DialogInterface dialog) {
        finish();
    }
}
