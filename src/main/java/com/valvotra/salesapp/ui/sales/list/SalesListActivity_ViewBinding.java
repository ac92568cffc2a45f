/*
 * Binds SalesListActivity's add icon, search field, current-salesperson text and list by id.
 * Clicks on the add icon and the current-salesperson text go to onViewClicked through debouncing
 * listeners. Those two views are kept so that unbind can remove their listeners. unbind also nulls
 * the four activity fields and throws IllegalStateException if it runs a second time.
 */
package com.valvotra.salesapp.ui.sales.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class SalesListActivity_ViewBinding implements Unbinder {
  private SalesListActivity target;

  private View viewAdd;

  private View viewCurrentUser;

  public SalesListActivity_ViewBinding(final SalesListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sales_list_iv_add, "field 'iv_add' and method 'onViewClicked'");
    target.iv_add = Utils.castView(view, R.id.sales_list_iv_add, "field 'iv_add'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search field and the list only get field assignments, with no click handler here.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.sales_list_et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sales_list_tv_current_user, "field 'tv_currentUser' and method 'onViewClicked'");
    target.tv_currentUser = Utils.castView(view, R.id.sales_list_tv_current_user, "field 'tv_currentUser'", TextView.class);
    viewCurrentUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rv_recycleView = Utils.findRequiredViewAsType(source, R.id.sales_list_recycleView, "field 'rv_recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SalesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_add = null;
    target.et_search = null;
    target.tv_currentUser = null;
    target.rv_recycleView = null;

    // Removing the listeners drops the references these views hold back to the activity.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewCurrentUser.setOnClickListener(null);
    viewCurrentUser = null;
  }
}
