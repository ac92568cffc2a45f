/*
 * Wires a MainMerFragment's input, refresh view, list and mine icon to views found by id, and
 * routes taps on the icon to onViewClicked. The icon view is also kept in mineView, so unbind can
 * detach its click listener after nulling the fragment's fields. A second unbind throws.
 */
package com.valvotra.salesapp.ui.manager.mainmer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MainMerFragment_ViewBinding implements Unbinder {
  private MainMerFragment target;

  private View mineView;

  public MainMerFragment_ViewBinding(final MainMerFragment target, View source) {
    this.target = target;

    target.et_input = Utils.findRequiredViewAsType(source, R.id.manager_et_input, "field 'et_input'", EditText.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.manager_refresh, "field 'springView'", SpringView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.manager_rv_list, "field 'rv_list'", RecyclerView.class);
    View view;
    // A missing view throws, with a message naming both the field and the click method that need
    // it.
    view = Utils.findRequiredView(source, R.id.manager_iv_mine, "field 'iv_mine' and method 'onViewClicked'");
    target.iv_mine = Utils.castView(view, R.id.manager_iv_mine, "field 'iv_mine'", ImageView.class);
    mineView = view;
    // ButterKnife's debouncing listener filters repeated rapid clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainMerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_input = null;
    target.springView = null;
    target.rv_list = null;
    target.iv_mine = null;

    mineView.setOnClickListener(null);
    mineView = null;
  }
}
