/*
 * ButterKnife binding for LocationActivity: the constructor looks up the five annotated views in
 * the inflated layout, stores them in the activity's fields and wires the search button and the
 * centre icon to search() and moveToCenter() through debouncing click listeners. Those two
 * clickable views are also kept here so unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.valvotra.salesapp.ui.fun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valvotra.salesapp.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View viewSearch;

  private View viewMoveToCenter;

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail with an exception naming the quoted field if the id is missing
    // or the view has another type.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.location_et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.location_btn_search, "field 'btn_search' and method 'search'");
    target.btn_search = Utils.castView(view, R.id.location_btn_search, "field 'btn_search'", Button.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'mapView'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.location_list, "field 'areaList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.location_moveToCenter, "field 'iv_center' and method 'moveToCenter'");
    target.iv_center = Utils.castView(view, R.id.location_moveToCenter, "field 'iv_center'", ImageView.class);
    viewMoveToCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moveToCenter();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // target is nulled first, so a second unbind call is detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.btn_search = null;
    target.mapView = null;
    target.areaList = null;
    target.iv_center = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMoveToCenter.setOnClickListener(null);
    viewMoveToCenter = null;
  }
}
