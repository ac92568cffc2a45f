/*
 * Shows the merchant categories and returns the one the user taps to the activity that started
 * this screen. onCreate binds the views, wires one empty list to both the adapter and the refresh
 * helper, then starts the first load. The presenter answers through showList or showEmpty, which
 * feed the refresh helper. A tap finishes the screen with the chosen category in the result
 * intent.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class MainMerListActivity extends BaseMvpActivity<MainMerView, MainMerPresenter> implements RefreshHelper.OnLoadListener, MainMerAdapter.OnItemClickListener, MainMerView {


    @BindView(R.id.select_recycleView)
    RecyclerView recycleView;
    @BindView(R.id.select_refresh)
    SpringView refresh;

    private RefreshHelper<MerchantCategory> recyclerHelper;

    @Override
    public MainMerPresenter createPresenter() {
        return new MainMerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_merchant_type_select);
        ButterKnife.bind(this);
        setTitle("店铺类型", true);
        // Must run before onLoad, so recyclerHelper is assigned before showList or showEmpty can
        // reach it.
        setupViews();
        onLoad(1);
    }

    private void setupViews() {
        View emptyView = View.inflate(context, R.layout.empty_layout, null);
        // The same list instance goes to both the adapter and the refresh helper, so both work on
        // one backing list.
        ArrayList<MerchantCategory> list = new ArrayList<>();
        MainMerAdapter adapter = new MainMerAdapter(list).setItemListener(this);
        // The empty-state view is installed as the adapter's header, with its tip text set just
        // below.
        adapter.setHeaderView(emptyView);
        new EmptyView(emptyView).setTips("暂时木有分类");
        recyclerHelper = new RefreshHelper<MerchantCategory>()
                .setData(list)
                .setRecyclerView(recycleView)
                .setAdapter(adapter)
                .setSpringView(refresh)
                .setLoadListener(this);
    }

    @Override
    public void showList(List<MerchantCategory> data) {
        // Every load asks for the full list without a page, so each result goes through refresh()
        // before onDataLoaded.
        recyclerHelper.refresh();
        recyclerHelper.onDataLoaded(data);
    }

    @Override
    public void showEmpty() {
        recyclerHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int page) {
        // The page argument is ignored; every call requests the complete list.
        presenter.loadMainMerList();
    }

    @Override
    public void onItemClick(MerchantCategory item) {
        returnResult(item);
    }

    private void returnResult(MerchantCategory item) {
        Intent intent = new Intent();
        intent.putExtra("mainMerInfo", item);
        // The caller must check for result code 18 and read the category under the extra key
        // "mainMerInfo".
        setResult(18, intent);
        finish();
    }
}
