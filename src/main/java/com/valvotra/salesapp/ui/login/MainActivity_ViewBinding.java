/*
 * Binds MainActivity's views. The constructor looks up each required view under source, stores it
 * in the activity's field, and wires the login button and the forgot-password text to
 * onViewClicked and forgetPassword. unbind reverses this by nulling the fields and removing the
 * listeners. A missing view id fails at construction, and the quoted field description names it in
 * the error.
 */
package com.valvotra.salesapp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View viewLoginOk;
    private View viewForgetPassword;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.et_account = Utils.findRequiredViewAsType(source, R.id.login_et_account, "field 'et_account'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);
        target.cb_record = Utils.findRequiredViewAsType(source, R.id.login_cb_record, "field 'cb_record'", CheckBox.class);
        // The view is looked up once and then cast, so the same instance serves as both the field
        // and the click source.
        view = Utils.findRequiredView(source, R.id.login_btn_ok, "field 'btn_login' and method 'onViewClicked'");
        target.btn_login = Utils.castView(view, R.id.login_btn_ok, "field 'btn_login'", Button.class);
        viewLoginOk = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a double tap starts one permission request and not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_forgetPassword, "field 'tv_forget' and method 'forgetPassword'");
        target.tv_forget = Utils.castView(view, R.id.login_tv_forgetPassword, "field 'tv_forget'", TextView.class);
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_account = null;
        target.et_password = null;
        target.cb_record = null;
        target.btn_login = null;
        target.tv_forget = null;

        // Removing the listeners drops the views' references to the activity through the anonymous
        // classes.
        viewLoginOk.setOnClickListener(null);
        viewLoginOk = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
    }
}
