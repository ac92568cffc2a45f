/*
 * Binds TerminalAddActivity's input field and submit button from its layout and sends debounced
 * taps to submit; unbind clears both fields and the listener and throws if called twice.
 */
package com.valvotra.salesapp.ui.terminal.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class TerminalAddActivity_ViewBinding implements Unbinder {
  private TerminalAddActivity target;

  private View btnSubmitView;

  public TerminalAddActivity_ViewBinding(final TerminalAddActivity target, View source) {
    this.target = target;

    View view;
    target.et_input = Utils.findRequiredViewAsType(source, R.id.terminal_add_et_id, "field 'et_input'", EditText.class);
    // The description names both the field and the method tied to this id, for the error raised
    // when the layout lacks it.
    view = Utils.findRequiredView(source, R.id.terminal_add_btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.terminal_add_btn_submit, "field 'btn_submit'", Button.class);
    // Held so unbind can remove the listener after the activity's button field is set to null.
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    TerminalAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
