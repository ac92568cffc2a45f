/*
 * Binds ApplyTerminalActivity's input, button and applied-marker views from its layout and routes
 * button taps to onViewClicked through a debouncing listener; unbind undoes this and may run only
 * once.
 */
package com.valvotra.salesapp.ui.terminal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class ApplyTerminalActivity_ViewBinding implements Unbinder {
  private ApplyTerminalActivity target;

  private View btnNextView;

  public ApplyTerminalActivity_ViewBinding(final ApplyTerminalActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.apply_terminal_et_input, "field 'et_input'", EditText.class);
    // The description names both the field and the method tied to this id, for the error raised
    // when the layout lacks it.
    view = Utils.findRequiredView(source, R.id.apply_terminal_btn_next, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.apply_terminal_btn_next, "field 'btn_next'", Button.class);
    // Held so unbind can still detach the click listener after the activity's button field is set
    // to null.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.v_applyed = Utils.findRequiredView(source, R.id.apply_terminal_v_applyed, "field 'v_applyed'");
  }

  @Override
  public void unbind() {
    ApplyTerminalActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.btn_next = null;
    target.v_applyed = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
