/*
 * Binds TerminalScanActivity's manual-entry link and scanner view from its layout and sends
 * debounced taps on the link to onViewClicked; unbind clears both fields and the listener and
 * throws if called twice.
 */
package com.valvotra.salesapp.ui.terminal.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valvotra.salesapp.R;

public class TerminalScanActivity_ViewBinding implements Unbinder {
  private TerminalScanActivity target;

  private View tvAddView;

  public TerminalScanActivity_ViewBinding(final TerminalScanActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method tied to this id, for the error raised
    // when the layout lacks it.
    view = Utils.findRequiredView(source, R.id.terminal_scan_add, "field 'tv_add' and method 'onViewClicked'");
    target.tv_add = Utils.castView(view, R.id.terminal_scan_add, "field 'tv_add'", TextView.class);
    // Held so unbind can remove the listener after tv_add is set to null.
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.terminal_scan_zxing, "field 'scannerView'", ZXingView.class);
  }

  @Override
  public void unbind() {
    TerminalScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add = null;
    target.scannerView = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
