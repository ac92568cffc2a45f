/*
 * Lets the user pick a place from an AMap map screen and return it to the caller. The list of
 * points of interest is filled by AmapHelper's nearby callback (capped at ten) and replaced by
 * PoiSearchHelper keyword results. A footer button opens a dialog for a typed merchant name at the
 * current position. Tapping a row or confirming the dialog packs name, address, region parts and
 * coordinates into an Intent and finishes with result code 272. The list in poiItems is shared
 * with the adapter, so every callback edits it in place and then notifies. The MapView is
 * forwarded each lifecycle callback.
 */
package com.valvotra.salesapp.ui.fun;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.amap.api.services.core.PoiItem;
import com.orhanobut.logger.Logger;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.TitleBarActivity;
import com.valvotra.salesapp.util.amap.AmapHelper;
import com.valvotra.salesapp.util.amap.LocationStore;
import com.valvotra.salesapp.util.amap.PoiSearchHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationActivity extends TitleBarActivity implements LocationAreaAdapter.ItemClickListener, AmapHelper.PoiCallback, PoiSearchHelper.PoiSearchListener {
    @BindView(R.id.location_et_search)
    EditText et_search;
    @BindView(R.id.location_btn_search)
    Button btn_search;
    @BindView(R.id.location_map)
    MapView mapView;
    @BindView(R.id.location_list)
    RecyclerView areaList;
    @BindView(R.id.location_moveToCenter)
    ImageView iv_center;
    /**
     * Built once on first use and reused, so its EditText keeps whatever was typed the last time
     * it was open.
     */
    AlertDialog inputDialog;

    /**
     * Stays null until the first non-empty search, then is reused for all later searches.
     */
    private PoiSearchHelper poiSearchHelper;
    private AmapHelper mapController;
    /**
     * The same list instance is handed to the adapter, so callbacks must clear and refill it;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<PoiItem> poiItems;
    private LocationAreaAdapter areaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bg_fff);
        setContentView(R.layout.activity_location_chose);
        ButterKnife.bind(this);
        setTitle("", true);
        // The MapView gets onCreate with the saved state before AmapHelper attaches to it; the
        // other lifecycle calls are forwarded in onResume, onPause, onDestroy and
        // onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        mapController = new AmapHelper().attachMapView(mapView)
                .setPoiCallback(this);
        poiItems = new ArrayList<>();
        areaAdapter = new LocationAreaAdapter(poiItems)
                .setOnItemClickListener(this);
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        ));
        // With a non-null root, View.inflate attaches the layout to headerLayout and returns
        // headerLayout itself, so headerView is the wrapper and the add button is found inside it.
        View headerView = View.inflate(context, R.layout.activity_location_item_header, headerLayout);
        headerView.findViewById(R.id.location_item_btn_add).setOnClickListener(this::onAddClick);
        // Although named header, the view is installed as the adapter's footer, so the add button
        // sits after the result rows.
        areaAdapter.setFooterView(headerView);
        areaList.setLayoutManager(new LinearLayoutManager(context));
        areaList.setAdapter(areaAdapter);
        // Debounce waits for 300 ms of no typing, so typing "abc" quickly triggers one search for
        // "abc". Debounce emits off the main thread, hence observeOn before doSearch. The empty
        // text emitted on subscribe is ignored by doSearch.
        RxTextView.textChanges(et_search).debounce(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchTextChanged);
        et_search.setOnEditorActionListener(this::onEditorAction);
    }

    private void onAddClick(View view) {
        showInputDialog();
    }

    private void onSearchTextChanged(CharSequence charSequence) throws Exception {
        doSearch(charSequence.toString());
    }

    /**
     * Consumes only the keyboard's search action; returning false for other actions leaves them to
     * the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            doSearch(et_search.getText().toString());
            return true;
        }
        return false;
    }

    @OnClick(R.id.location_moveToCenter)
    public void moveToCenter() {
        if (mapController != null) {
            mapController.moveToCurrentLocation();
        }
    }

    @OnClick(R.id.location_btn_search)
    public void search() {
        hideKeyboard();
        doSearch(et_search.getText().toString());
    }

    private void doSearch(String text) {
        // Empty text is ignored, so clearing the field keeps the previous results on screen.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (poiSearchHelper == null) {
            poiSearchHelper = new PoiSearchHelper(context).setListener(this);
        }
        poiSearchHelper.searchPoi(text);
    }

    public void showInputDialog() {
        if (mapController != null) {
            // A reverse geocode of the current position is requested each time the dialog opens;
            // the confirm handler later reads address parts from LocationStore, so it gets
            // whatever is stored at the moment of confirming.
            mapController.reverseGeocodeCurrent();//当前位置
        }
        if (inputDialog == null) {
            final EditText editText = new EditText(context);
            editText.setBackgroundResource(0);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            editText.setHint("请输入商户名");
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Caps the merchant name at 16 characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            inputDialog = new AlertDialog.Builder(context)
                    .setTitle("请输入商户名")
                    .setView(editText)
                    .setPositiveButton("确定", (dialogInterface, i) -> onInputConfirmed(editText, dialogInterface, i))
                    .setNegativeButton("取消", (dialog, which) -> onInputCancelled(dialog, which))
                    .setOnDismissListener(dialog -> onInputDismissed(dialog))
                    .setOnCancelListener(dialog -> onInputCanceled(dialog))
                    .create();
        }
        inputDialog.show();
    }

    private void onInputConfirmed(EditText editText, DialogInterface dialog, int which) {
        dialog.dismiss();
        Logger.d(editText.getText().toString());
        // The typed name is combined with LocationStore's current address, region parts and
        // coordinates, not with any POI from the list.
        returnResult(editText.getText().toString(), LocationStore.getAddress(),
                LocationStore.getProvince(), LocationStore.getCity(), LocationStore.getDistrict(),
                LocationStore.getStreet(), LocationStore.getLatitude(), LocationStore.getLongitude());
    }

    private static void onInputCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismissal and cancellation (back key or outside tap) both hide the keyboard the dialog's
     * EditText may have opened.
     */
    private void onInputDismissed(DialogInterface dialog) {
        hideKeyboard();
    }

    private void onInputCanceled(DialogInterface dialog) {
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (mapController != null) {
            mapController.resumeLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        if (mapController != null) {
            mapController.pauseLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // The map and its helper are released before super.onDestroy.
        mapView.onDestroy();
        if (mapController != null) {
            mapController.clearMap();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onNearbyPoisFound(List<PoiItem> poiItemList) {
        poiItems.clear();
        // Nearby results are capped at ten, for example 25 found gives rows 0 to 9; addAll copies
        // the subList view into poiItems.
        poiItems.addAll(poiItemList.size() > 10 ? poiItemList.subList(0, 10) : poiItemList);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(PoiItem poiItem) {
        // Name, address and coordinates come from the tapped POI, while province, city, district
        // and street come from LocationStore.
        returnResult(poiItem.getTitle(), poiItem.getSnippet(), LocationStore.getProvince(), LocationStore.getCity(),
                LocationStore.getDistrict(), LocationStore.getStreet(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
    }

    @Override
    public void onPoisFound(List<PoiItem> poiItemList) {
        poiItems.clear();
        // Keyword results replace the list without the ten-item cap used for nearby results.
        poiItems.addAll(poiItemList);
        areaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFailed() {
        // A failed search empties the list instead of keeping older results.
        poiItems.clear();
        areaAdapter.notifyDataSetChanged();
    }

    private void returnResult(String title, String address, String province, String city, String district, String town, double lat, double lng) {
        Intent data = new Intent();
        data.putExtra("name", title);
        data.putExtra("address", address);
        data.putExtra("province", province);
        data.putExtra("city", city);
        // The district is stored under the key "country" and the street under "town"; the caller
        // reads these keys.
        data.putExtra("country", district);
        data.putExtra("town", town);
        data.putExtra("lat", lat);
        data.putExtra("lng", lng);
        setResult(272, data);
        finish();
    }
}
