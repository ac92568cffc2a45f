/*
 * Connects a MainMerListActivity to its views. The constructor looks up the RecyclerView and
 * SpringView by id in the source view and stores them in the activity's fields, and unbind clears
 * them again. A lookup throws if an id is missing or has another type, and the message names the
 * field.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;

public class MainMerListActivity_ViewBinding implements Unbinder {
  private MainMerListActivity activity;

  public MainMerListActivity_ViewBinding(MainMerListActivity activity, View source) {
    this.activity = activity;
    activity.recycleView = Utils.findRequiredViewAsType(source, R.id.select_recycleView, "field 'recycleView'", RecyclerView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.select_refresh, "field 'refresh'", SpringView.class);
  }

  @Override
  public void unbind() {
    MainMerListActivity target = this.activity;
    // A second unbind throws, because the first one drops the stored activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recycleView = null;
    target.refresh = null;
  }
}
