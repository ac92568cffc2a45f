/*
 * Lists merchant types and returns the tapped one to the activity that started this screen.
 * onCreate binds the views, shares one empty list between the adapter and the refresh helper, then
 * triggers the first load. Presenter results arrive through showList or showEmpty and are passed
 * to the refresh helper. Selecting a row finishes the screen with the type in the result intent.
 */
package com.valvotra.salesapp.ui.merchant.modify.mertype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class MerTypeSelectActivity extends BaseMvpActivity<MerTypeView, MerTypePresenter> implements RefreshHelper.OnLoadListener, MerTypeAdapter.OnItemClickListener, MerTypeView {


    @BindView(R.id.select_recycleView)
    RecyclerView recycleView;
    @BindView(R.id.select_refresh)
    SpringView refresh;

    private RefreshHelper<MerchantType> recyclerHelper;

    @Override
    public MerTypePresenter createPresenter() {
        return new MerTypePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind needs this layout already set to find the annotated views.
        setContentView(R.layout.activity_merchant_type_select);
        ButterKnife.bind(this);
        setTitle("店铺类型", true);
        // setupViews runs first so recyclerHelper exists before any presenter callback uses it.
        setupViews();
        onLoad(1);
    }

    private void setupViews() {
        View emptyView = View.inflate(context, R.layout.empty_layout, null);
        // One list instance is shared by the adapter and the refresh helper, so both see the same
        // items.
        ArrayList<MerchantType> list = new ArrayList<>();
        MerTypeAdapter adapter = new MerTypeAdapter(list).setItemListener(this);
        // The empty-state view becomes the adapter's header, and its tip text is set on the next
        // line.
        adapter.setHeaderView(emptyView);
        new EmptyView(emptyView).setTips("暂时木有分类");
        recyclerHelper = new RefreshHelper<MerchantType>()
                .setData(list)
                .setRecyclerView(recycleView)
                .setAdapter(adapter)
                .setSpringView(refresh)
                .setLoadListener(this);
    }

    @Override
    public void showList(List<MerchantType> data) {
        // Loads always fetch the full list without paging, so each result calls refresh() before
        // onDataLoaded.
        recyclerHelper.refresh();
        recyclerHelper.onDataLoaded(data);
    }

    @Override
    public void showEmpty() {
        recyclerHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int page) {
        // The page number is not passed on; each load fetches all types.
        presenter.loadMerTypes();
    }

    @Override
    public void onItemClick(MerchantType item) {
        returnResult(item);
    }

    private void returnResult(MerchantType item) {
        Intent intent = new Intent();
        intent.putExtra("merType", item);
        // The starting activity must match result code 291 and read the type from the extra key
        // "merType".
        setResult(291, intent);
        finish();
    }
}
