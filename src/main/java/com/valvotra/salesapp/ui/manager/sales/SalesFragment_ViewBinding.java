/*
 * Binds SalesFragment's views from its inflated layout and routes clicks on the add and mine icons
 * to onViewClicked; unbind undoes all of it. Each lookup throws an exception naming the field if
 * the id is missing or the view has the wrong type.
 */
package com.valvotra.salesapp.ui.manager.sales;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class SalesFragment_ViewBinding implements Unbinder {
  private SalesFragment target;

  /**
   * Kept so unbind can remove the click listener it set on this view.
   */
  private View viewIvAdd;

  private View viewIvMine;

  public SalesFragment_ViewBinding(final SalesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.manager_iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.manager_iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before it
    // forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_input = Utils.findRequiredViewAsType(source, R.id.manager_et_input, "field 'et_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.manager_iv_mine, "field 'iv_mine' and method 'onViewClicked'");
    target.iv_mine = Utils.castView(view, R.id.manager_iv_mine, "field 'iv_mine'", ImageView.class);
    viewIvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.manager_img_vp, "field 'viewPager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.manager_img_tab, "field 'tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SalesFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_add = null;
    target.et_input = null;
    target.iv_mine = null;
    target.viewPager = null;
    target.tablayout = null;

    // The listeners are detached so these views no longer hold a path back to the fragment.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvMine.setOnClickListener(null);
    viewIvMine = null;
  }
}
