/*
 * Links MerchantFragment's annotated fields to views found in the inflated layout and routes taps
 * on the mine button to onViewClicked. unbind reverses each step and may run only once.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MerchantFragment_ViewBinding implements Unbinder {
  private MerchantFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been nulled.
   */
  private View mineView;

  public MerchantFragment_ViewBinding(final MerchantFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this ID; the quoted description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.merchant_iv_mine, "field 'iv_mine' and method 'onViewClicked'");
    target.iv_mine = Utils.castView(view, R.id.merchant_iv_mine, "field 'iv_mine'", ImageView.class);
    mineView = view;
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so
    // rapid taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.merchant_terminal_refresh, "field 'refresh'", SpringView.class);
    target.rv_terminal = Utils.findRequiredViewAsType(source, R.id.merchant_terminal_list, "field 'rv_terminal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MerchantFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mine = null;
    target.refresh = null;
    target.rv_terminal = null;

    mineView.setOnClickListener(null);
    mineView = null;
  }
}
