/*
 * Shows a paged, pull-to-refresh list of withdrawal records for the wallet. The activity builds an
 * adapter and a RefreshHelper around one shared list, then asks the presenter for page 1. Later
 * pages go through onLoad, which the helper calls as its load listener. The presenter answers
 * through showList with the loaded records or through stopRefresh on failure, and both just hand
 * the outcome to the helper.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseMvpActivity<DetailView, DetailPresenter> implements RefreshHelper.OnLoadListener, DetailView {

    private RefreshHelper<WithdrawRecord> listHelper;

    @BindView(R.id.wallet_detail_rv_list)
    RecyclerView rv_list;
    @BindView(R.id.wallet_detail_refresh)
    SpringView sv_refresh;

    @Override
    public DetailPresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the list and refresh
        // views inside it.
        setContentView(R.layout.activity_wallet_detaill);
        ButterKnife.bind(this);
        setTitle("明细", true);
        // The helper has to exist before the first load, since both view callbacks forward to it.
        initListView();
        // Pages are numbered from 1, and this first request fills the list without waiting for a
        // pull.
        onLoad(1);
    }

    private void initListView() {
        View emptyLayout = View.inflate(context, R.layout.empty_layout, null);
        // The same list instance goes to both the adapter and the helper, and the adapter takes
        // its row count and rows from it.
        List<WithdrawRecord> data = new ArrayList<>();
        DetailAdapter adapter = new DetailAdapter(data);
        adapter.setHeaderView(emptyLayout);
        EmptyView emptyView = new EmptyView(emptyLayout);
        emptyView.setTips("暂时没有明细");
        listHelper = new RefreshHelper<WithdrawRecord>()
                .setRecyclerView(rv_list)
                .setData(data)
                .setAdapter(adapter)
                .setSpringView(sv_refresh)
                .setLoadListener(this);

    }

    public DetailPresenter createDetailPresenter() {
        return new DetailPresenter();
    }

    @Override
    public void showList(List<WithdrawRecord> withdrawRecordList) {
        listHelper.onDataLoaded(withdrawRecordList);
    }

    @Override
    public void stopRefresh() {
        listHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int page) {
        presenter.loadWalletDetail(page);
    }
}
