/*
 * Connects MaintainManagerFragment's annotated fields and click method to views in the inflated
 * layout. The constructor looks up each view by id and throws, using the given description, if a
 * view is missing or has the wrong type. unbind clears the fields and the click listener, and it
 * may run only once.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MaintainManagerFragment_ViewBinding implements Unbinder {
  private MaintainManagerFragment target;

  /**
   * Kept so unbind can remove the click listener from the mine icon.
   */
  private View mineView;

  public MaintainManagerFragment_ViewBinding(final MaintainManagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.maintain_iv_mine, "field 'iv_mine' and method 'onViewClicked'");
    target.iv_mine = Utils.castView(view, R.id.maintain_iv_mine, "field 'iv_mine'", ImageView.class);
    mineView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.maintain_sv_refresh, "field 'refresh'", SpringView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.maintain_rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MaintainManagerFragment target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mine = null;
    target.refresh = null;
    target.rv_list = null;

    mineView.setOnClickListener(null);
    mineView = null;
  }
}
