/*
 * Binds RepairSupportActivity's three views into its fields and sends submit-button clicks to
 * onViewClicked() through a debouncing listener. unbind nulls the fields and removes the listener,
 * and throws if called a second time.
 */
package com.valvotra.salesapp.ui.terminal.repair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class RepairSupportActivity_ViewBinding implements Unbinder {
  private RepairSupportActivity target;

  private View btnSubmitView;

  public RepairSupportActivity_ViewBinding(final RepairSupportActivity target, View source) {
    this.target = target;

    View view;
    target.tv_terId = Utils.findRequiredViewAsType(source, R.id.repair_tv_terId, "field 'tv_terId'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.repair_et_reason, "field 'et_reason'", EditText.class);
    // Only the submit button is clickable, so it is the one view kept for unbind; the missing-id
    // message names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.repair_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.repair_btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RepairSupportActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_terId = null;
    target.et_reason = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
