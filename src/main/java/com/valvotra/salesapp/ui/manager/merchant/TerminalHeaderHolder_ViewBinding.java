/*
 * Connects TerminalHeaderHolder's four annotated fields to views inside the header and sends taps
 * on the search text view to search(). unbind nulls the fields, removes that listener and throws
 * if called twice.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class TerminalHeaderHolder_ViewBinding implements Unbinder {
  private TerminalHeaderHolder target;

  /**
   * Keeps the clicked view so that its listener can still be removed in unbind after the field is
   * nulled.
   */
  private View searchView;

  public TerminalHeaderHolder_ViewBinding(final TerminalHeaderHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its ID is absent from source or the view has another type, naming the
    // field in the message.
    target.v_tips = Utils.findRequiredViewAsType(source, R.id.terminal_list_header_function, "field 'v_tips'", ConstraintLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.terminal_list_header_et_search, "field 'et_search'", EditText.class);
    // One lookup serves both as the tv_search field and as the click target.
    view = Utils.findRequiredView(source, R.id.terminal_list_header_tv_search, "field 'tv_search' and method 'search'");
    target.tv_search = Utils.castView(view, R.id.terminal_list_header_tv_search, "field 'tv_search'", TextView.class);
    searchView = view;
    // Debounced, so a double tap runs search() only once per handled click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.terminal_list_header_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    TerminalHeaderHolder target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_tips = null;
    target.et_search = null;
    target.tv_search = null;
    target.tv_tips = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
