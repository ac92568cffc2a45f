/*
 * Connects SalesModifyActivity's four view fields to views in the source layout and sends clicks
 * on the edit link and the submit button to onViewClicked. The constructor looks up each id and
 * fails if a required view is missing or has the wrong type. unbind reverses this by clearing the
 * fields and the listeners, and it may run only once.
 */
package com.valvotra.salesapp.ui.sales.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class SalesModifyActivity_ViewBinding implements Unbinder {
  private SalesModifyActivity target;

  /**
   * The edit link and the submit button are kept here so that unbind can remove the listeners it
   * set.
   */
  private View tvEditView;

  private View btnSubmitView;

  public SalesModifyActivity_ViewBinding(final SalesModifyActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error says which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.sales_modify_tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.sales_modify_tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap on the link or on
    // submit produces a single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.sales_modify_et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.sales_modify_et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sales_modify_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.sales_modify_btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SalesModifyActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit = null;
    target.et_name = null;
    target.et_phone = null;
    target.btn_submit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
