/*
 * Login screen. The login button is enabled only while both fields hold text, and the fields are
 * prefilled from saved credentials. Each click asks for fine location permission. Once it is
 * granted, the screen starts services and location and hands the typed values to LoginPresenter.
 * On success it sets the push alias, opens ManagerActivity unless the "relogin" extra was true,
 * and then finishes.
 */
package com.valvotra.salesapp.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.reset.ResetPasswordActivity;
import com.valvotra.salesapp.util.amap.AmapLocationManager;

public class MainActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.login_et_account)
    EditText et_account;//账号输入框
    @BindView(R.id.login_et_password)
    EditText et_password;//密码输入框
    @BindView(R.id.login_cb_record)
    CheckBox cb_record;//记住密码选择框
    @BindView(R.id.login_btn_ok)
    Button btn_login;//登录按钮
    @BindView(R.id.login_tv_forgetPassword)
    TextView tv_forget;//忘记密码

    /**
     * Read from the "relogin" extra by parseIntent. When true, a successful login only finishes
     * this screen and starts nothing.
     */
    private boolean isRelogin = false;//是否是再次登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // textChanges emits the current text when subscribed, so the button state is correct from
        // the start. Every later edit re-runs updateLoginButton.
        RxTextView.textChanges(et_account).subscribe(v -> onAccountChanged(v));
        RxTextView.textChanges(et_password).subscribe(v -> onPasswordChanged(v));
        // This runs after binding because fillCredentials writes into the bound fields. The
        // setText calls then fire the text listeners, which enable the button.
        presenter.loadSavedCredentials();
        loggingOut = true;
    }

    private void onAccountChanged(CharSequence v) throws Exception {
        updateLoginButton();
    }

    private void onPasswordChanged(CharSequence v) throws Exception {
        updateLoginButton();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // An Intent without the extra leaves isRelogin false.
        if (intent.hasExtra("relogin"))
            isRelogin = intent.getBooleanExtra("relogin", false);
    }

    /**
     * Sets the extra that parseIntent reads back into isRelogin.
     */
    public static void start(Context context, boolean isRelogin) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("relogin", isRelogin);
        context.startActivity(intent);
    }

    /**
     * Example: account "a" with an empty password leaves the button disabled, and typing one
     * password character enables it.
     */
    private void updateLoginButton() {
        String acc = et_account.getText().toString(), pwd = et_password.getText().toString();
        if (!acc.isEmpty() && !pwd.isEmpty())
            btn_login.setEnabled(true);
        else
            btn_login.setEnabled(false);
    }

    @Override
    public LoginPresenter createPresenter() {
        return newLoginPresenter();
    }

    public LoginPresenter newLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    public boolean isNoAnimation() {
        return true;
    }

    @OnClick(R.id.login_btn_ok)
    public void onViewClicked() {
        RxPermissions requester = new RxPermissions(this);
        // Permission is requested on every click. Login starts only in the result callback, so a
        // denial never reaches the presenter.
        requester.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onPermissionResult);
    }

    /**
     * Services and location are started before the request. The field values are read at this
     * point, after the permission dialog closes.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            MyApplication.getInstance().initServices();
            AmapLocationManager.getInstance().startLocation();
            String acc = et_account.getText().toString(), pwd = et_password.getText().toString();
            presenter.login(acc, pwd, cb_record.isChecked());
        } else {
            ToastUtil.instance.show("缺少相关权限！");
        }
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.instance.show("登录成功");
        // The role was stored by the presenter just before this callback. Only "MER" gets its
        // merchant id as the alias; every other role gets an empty string.
        MyApplication.getInstance().setPushAlias(UserSession.getInstance().getRole().equals("MER") ? UserSession.getInstance().getUserInfo().getMerId() : "");
        if (!isRelogin)
            startActivity(new Intent(context, ManagerActivity.class));
        finish();
    }

    @Override
    public void fillCredentials(String username, String password) {
        et_account.setText(username);
        et_password.setText(password);
    }

    @OnClick(R.id.login_tv_forgetPassword)
    public void forgetPassword() {
        startActivity(new Intent(context, ResetPasswordActivity.class));
    }
}
