/*
 * Shows a paged, pull-to-refresh list of online-rate maintenance earnings for the signed-in user's
 * business. As on the wallet detail screen, one list backs both the adapter and a RefreshHelper.
 * The helper calls onLoad for each page after the first request, which onCreate makes. This screen
 * also attaches a footer, which the adapter checks when it sets the first row's top margin. Loaded
 * reports reach the helper through showList, and failures reach it through stopRefresh.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.finance.OnlineRateItem;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class OnlineRateProfitActivity extends BaseMvpActivity<OnlineRateProfitView, OnlineRateProfitPresenter> implements RefreshHelper.OnLoadListener,OnlineRateProfitView {

    private RefreshHelper<OnlineRateItem> listHelper;
    @BindView(R.id.online_rate_profit_list)
    RecyclerView rv_list;
    @BindView(R.id.online_rate_profit_refresh)
    SpringView sv_refresh;
    @Override
    public OnlineRateProfitPresenter createPresenter() {
        return createProfitPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_online_rate_profit_record);
        ButterKnife.bind(this);
        setTitle("维护金详情",true);
        initListView();
        onLoad(1);
    }

    /**
     * Launches the screen with no extras, since the business id is read from the session at load
     * time.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OnlineRateProfitActivity.class);
        context.startActivity(starter);
    }

    private void initListView() {
        View emptyLayout = View.inflate(context,R.layout.empty_layout,null);
        List<OnlineRateItem> data = new ArrayList<>();
        OnlineRateProfitAdapter adapter = new OnlineRateProfitAdapter(data);
        adapter.setHeaderView(emptyLayout);
        EmptyView emptyView = new EmptyView(emptyLayout);
        emptyView.setTips("维护金无详情");
        // Because a footer is set, the adapter gives the first row the smaller top margin.
        View footer = View.inflate(context,R.layout.activity_income_detail_mer_maintenance_tips,null);
        adapter.setFooterView(footer);
        listHelper = new RefreshHelper<OnlineRateItem>()
                .setData(data)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setLoadListener(this);
    }

    public OnlineRateProfitPresenter createProfitPresenter() {
        return new OnlineRateProfitPresenter();
    }


    @Override
    public void onLoad(int page) {
        // Each page request reads the business id from the current session, so the session must
        // hold user info whenever a page loads.
        presenter.loadOnlineProfit(UserSession.getInstance().getUserInfo().getBusinessId(), page);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showList(OnlineRateReport onlineRateReport) {
        // The helper receives just the report's item list.
        listHelper.onDataLoaded(onlineRateReport.getTerOnlineRateList());
    }

    @Override
    public void stopRefresh() {
        listHelper.onLoadFailed();
    }
}
