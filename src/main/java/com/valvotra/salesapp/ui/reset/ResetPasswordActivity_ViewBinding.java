/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's field. Clicks on the send and reset buttons go to onViewClicked
 * through debouncing listeners, which drop rapid repeated clicks. The two clickable views are kept
 * here so that unbind can remove their listeners after clearing the activity's fields.
 */
package com.valvotra.salesapp.ui.reset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewSendCode;

  private View viewReset;

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.forget_et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.forget_et_code, "field 'et_code'", EditText.class);
    // The description string names the field and method in the error that a missing id raises.
    view = Utils.findRequiredView(source, R.id.forget_btn_send_code, "field 'btn_sendCode' and method 'onViewClicked'");
    target.btn_sendCode = Utils.castView(view, R.id.forget_btn_send_code, "field 'btn_sendCode'", Button.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn_ok, "field 'btn_reset' and method 'onViewClicked'");
    target.btn_reset = Utils.castView(view, R.id.forget_btn_ok, "field 'btn_reset'", Button.class);
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.btn_sendCode = null;
    target.btn_reset = null;

    // Removing the listeners stops these views from holding click callbacks that reference the
    // activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
