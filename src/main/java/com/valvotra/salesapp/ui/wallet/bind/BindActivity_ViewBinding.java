/*
 * Binds BindActivity's annotated fields to views found by id in source, and routes clicks on both
 * buttons to onViewClicked through debounced listeners. Utils throws if a required view is missing
 * or has the wrong type. unbind reverses all of this once; a second call throws.
 */
package com.valvotra.salesapp.ui.wallet.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * The button views are kept here so unbind can clear their listeners after the matching target
   * fields have been set to null.
   */
  private View viewGetCode;

  private View viewBind;

  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.bind_et_account, "field 'et_account'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.bind_et_name, "field 'et_name'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.bind_et_code, "field 'et_code'", EditText.class);
    // One lookup feeds both the typed field and the click listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.bind_btn_getCode, "field 'btn_code' and method 'onViewClicked'");
    target.btn_code = Utils.castView(view, R.id.bind_btn_getCode, "field 'btn_code'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn_bind, "field 'btn_bind' and method 'onViewClicked'");
    target.btn_bind = Utils.castView(view, R.id.bind_btn_bind, "field 'btn_bind'", Button.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindActivity target = this.target;
    // A non-null target marks the bindings as live; a repeat unbind finds it null and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_name = null;
    target.et_code = null;
    target.btn_code = null;
    target.btn_bind = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
