/*
 * Finds each of TerminalHolder's eight views by ID in the row layout and assigns it to the
 * matching field. unbind sets them all back to null and may run only once.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class TerminalHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private TerminalHolder target;

  /**
   * No click handling is wired here; TerminalAdapter sets the row click on main itself.
   */
  public TerminalHolder_ViewBinding(TerminalHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks the ID or the view has another type, and the quoted field
    // name appears in that message.
    target.tv_TerId = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_id, "field 'tv_TerId'", TextView.class);
    target.tv_port1 = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_port1, "field 'tv_port1'", TextView.class);
    target.tv_port2 = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_port2, "field 'tv_port2'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_battery, "field 'tv_battery'", TextView.class);
    target.tv_port1Status = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_port1Status, "field 'tv_port1Status'", TextView.class);
    target.tv_port2Status = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_port2Status, "field 'tv_port2Status'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.terminal_item_tv_seat, "field 'tv_seat'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.terminal_item_main, "field 'main'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TerminalHolder target = this.target;
    // A second call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_TerId = null;
    target.tv_port1 = null;
    target.tv_port2 = null;
    target.tv_battery = null;
    target.tv_port1Status = null;
    target.tv_port2Status = null;
    target.tv_seat = null;
    target.main = null;
  }
}
