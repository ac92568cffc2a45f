/*
 * Binds TerminalDetailActivity2's layout views into its fields and wires two click handlers under
 * ButterKnife's Unbinder contract. The constructor looks each id up under source, casts it to the
 * field's type and stores it on the target. unbind must run once, when the views are no longer
 * needed: it nulls every field the constructor set and detaches both listeners.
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

public class TerminalDetailActivity2_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag, since it is null after unbind.
   */
  private TerminalDetailActivity2 target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View tvEditView;

  private View btnUpdateNoView;

  public TerminalDetailActivity2_ViewBinding(final TerminalDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is absent under source, naming the field and method in
    // the message, so a layout lacking it fails at bind time.
    view = Utils.findRequiredView(source, R.id.terminal_detail_tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.terminal_detail_tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // Both clickable views call the same onViewClicked(View) and pass the clicked view, which is
    // the only thing that tells the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners need no stored reference for unbind.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.terminal_detail_sv_refresh, "field 'refreshLayout'", SpringView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_id, "field 'tv_id'", TextView.class);
    target.tv_portId = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_port_show, "field 'tv_portId'", TextView.class);
    target.tv_usbId = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_usb_show, "field 'tv_usbId'", TextView.class);
    target.tv_portStatus = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_port_status, "field 'tv_portStatus'", TextView.class);
    target.tv_usbStatus = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_status, "field 'tv_usbStatus'", TextView.class);
    target.tv_battery = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_batter, "field 'tv_battery'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.terminal_detail_tv_income, "field 'tv_income'", TextView.class);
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
    TerminalDetailActivity2 target = this.target;
    // A second unbind throws instead of clearing again.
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
    target.tv_income = null;
    target.et_no = null;
    target.btn_updateNo = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnUpdateNoView.setOnClickListener(null);
    btnUpdateNoView = null;
  }
}
