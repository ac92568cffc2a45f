/*
 * Shows one date's profit details, either ad profits or maintenance profits, chosen by the
 * profit_type extra. onCreate reads the extras, sets the title, builds the matching adapter and
 * RefreshHelper, and starts the first load. onLoad asks MainMerProfitPresenter for the right list.
 * The presenter answers through the MainMerProfitView callbacks, which pass the data or the
 * failure to the RefreshHelper.
 */
package com.valvotra.salesapp.ui.wallet.record.mainmer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.ChainProfitItem;
import com.valvotra.salesapp.finance.ChainRateItem;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class MainMerProfitDesActivity extends BaseMvpActivity<MainMerProfitView, MainMerProfitPresenter> implements RefreshHelper.OnLoadListener,MainMerProfitView {

  /**
   * These defaults stand until readExtras overwrites them. "0" selects ad profits and "1"
   * maintenance profits.
   */
  private String profitType = "0";

  private String date = "";
  @BindView(R.id.main_mer_detail_sv_refresh)
  SpringView sv_refresh;

  @BindView(R.id.main_mer_detail_rv_list)
  RecyclerView rv_list;

  private RefreshHelper pagedList;

  @Override
  public MainMerProfitPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_mer_detail);
    // Binding has to follow setContentView so that the annotated views exist.
    ButterKnife.bind(this);
    // If either extra is missing, the screen closes at once and returns before any list or request
    // is set up.
    if (!readExtras()) {
      onBackPressed();
      return;
    }
    // Only "0" gets the ad-profit title; any other value, "1" included, gets the maintenance
    // title.
    setTitleWithIcon(TextUtils.equals("0", profitType) ? "广告收益详情" : "维护收益详情", true, R.drawable.ic_arrow_left);
    setupList();
    onLoad(1);
  }

  /**
   * profitType must be "0" or "1" for onLoad to request anything.
   */
  public static void start(Context context, String profitType,String date) {
    Intent i = new Intent(context, MainMerProfitDesActivity.class);
    i.putExtra("profit_type", profitType);
    i.putExtra("date", date);
    context.startActivity(i);
  }

  private boolean readExtras() {
    Intent i = getIntent();
    if (i == null || !i.hasExtra("profit_type") || !i.hasExtra("date"))
      return false;
    profitType = i.getStringExtra("profit_type");
    date = i.getStringExtra("date");
    return true;
  }

  private void setupList() {
    // Only "1" builds the maintenance list, and any other type falls to the ad branch. Only the
    // maintenance list gets the tips footer view. In both branches the same list object goes to
    // the adapter and to RefreshHelper.setData.
    if(TextUtils.equals(profitType,"1")){
      List<ChainRateItem> data = new ArrayList<>();
      MainMerMaintainProfitAdapter adapter = new MainMerMaintainProfitAdapter(data);
      adapter.setFooterView(View.inflate(context, R.layout.activity_income_detail_mer_maintenance_tips,null));
      pagedList = new RefreshHelper<ChainRateItem>()
          .setData(data)
          .setRecyclerView(rv_list)
          .setSpringView(sv_refresh)
          .setLoadListener(this)
          .setAdapter(adapter);

    }else {
      List<ChainProfitItem> data = new ArrayList<>();
      MainMerAdProfitAdapter adapter = new MainMerAdProfitAdapter(data);
      pagedList = new RefreshHelper<ChainProfitItem>()
              .setData(data)
              .setRecyclerView(rv_list)
              .setSpringView(sv_refresh)
              .setLoadListener(this)
              .setAdapter(adapter);
    }


  }

  public Context getActivityContext() {
    return context;
  }

  public MainMerProfitPresenter newPresenter(){
    return new MainMerProfitPresenter();
  }

  @Override
  public void onLoad(int pageIndex) {
    switch (profitType) {
      case "0":
        presenter.loadAdProfits(date);
        break;
      case "1":
        presenter.loadMaintainProfits(date);
        break;
    }
  }

  @Override
  public void showAdProfits(List<ChainProfitItem> data) {
    // refresh is called on the helper before the rows reach onDataLoaded. The maintenance callback
    // below uses the same order.
    pagedList.refresh();
    pagedList.onDataLoaded(data);
  }

  @Override
  public void showMaintainProfits(List<ChainRateItem> data) {
    pagedList.refresh();
    pagedList.onDataLoaded(data);
  }

  @Override
  public void showLoadError() {
    pagedList.onLoadFailed();
  }
}
