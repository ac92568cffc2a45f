/*
 * Connects TerminalDetailActivity's layout views to its fields and routes clicks from two of them
 * to the activity, following ButterKnife's Unbinder contract. Each lookup is by id under source,
 * with a cast to the field's declared type, and a missing id or wrong type fails at construction.
 * Once the view hierarchy is no longer needed, a single unbind call nulls those fields and removes
 * the two listeners.
 */
package com.valvotra.salesapp.ui.terminal.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class TerminalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TerminalDetailActivity target;

  /**
   * Stored only so unbind can clear its click listener.
   */
  private View tvEditView;

  private View btnUpdateNoView;

  public TerminalDetailActivity_ViewBinding(final TerminalDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.terminal_detail_tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.terminal_detail_tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // The anonymous listener captures target and passes the clicked view through, so one
    // onViewClicked(View) serves both this view and the update-number button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings have no listener, so nothing is stored for unbind.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.terminal_detail_sv_refresh, "field 'refreshLayout'", SpringView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_id, "field 'tv_id'", TextView.class);
    target.tv_portId = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_port_show, "field 'tv_portId'", TextView.class);
    target.tv_usbId = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_usb_show, "field 'tv_usbId'", TextView.class);
    target.tv_portStatus = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_port_status, "field 'tv_portStatus'", TextView.class);
    target.tv_usbStatus = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_status, "field 'tv_usbStatus'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_batter, "field 'tv_battery'", TextView.class);
    target.et_no = Utils.findRequiredViewAsType(source, R.id.terminal_detail_et_device_no, "field 'et_no'", EditText.class);
    view = Utils.findRequiredView(source, R.id.terminal_detail_btn_update_no, "field 'btn_updateNo' and method 'onViewClicked'");
    target.btn_updateNo = Utils.castView(view, R.id.terminal_detail_btn_update_no, "field 'btn_updateNo'", Button.class);
    btnUpdateNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TerminalDetailActivity target = this.target;
    // Throws on a second call rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit = null;
    target.refreshLayout = null;
    target.tv_id = null;
    target.tv_portId = null;
    target.tv_usbId = null;
    target.tv_portStatus = null;
    target.tv_usbStatus = null;
    target.tv_battery = null;
    target.et_no = null;
    target.btn_updateNo = null;

    // Detaching the listeners releases their hold on the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnUpdateNoView.setOnClickListener(null);
    btnUpdateNoView = null;
  }
}
