/*
 * Shows one paged list of merchants for a filter type (0, 1 or 2) read from its arguments.
 * RefreshHelper drives the paging and asks onLoad for pages, which the presenter fetches. Results
 * come back through showMerchants, and failures through onLoadError. The first onResume and every
 * call to search start a fresh query at page 1. Opening a merchant flags a reload on this list
 * and, through MerListCallback, on the host, so both search again when the screen resumes.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.ui.BaseMvpFragment;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MerListFragment extends BaseMvpFragment<MerListView, MerListPresenter>
        implements RefreshHelper.OnLoadListener, MerListView, MerchantListAdapter.OnMerchantClickListener {

    @BindView(R.id.manager_refresh)
    SpringView springView;
    @BindView(R.id.manager_rv_list)
    RecyclerView rv_list;
    private Unbinder unbinder;

    /**
     * Null until search runs; onResume passes whatever value is stored.
     */
    private String keyword;
    private MerListCallback callback;
    private RefreshHelper<MerchantInfo> listController;
    /**
     * Starts true so the first resume loads data; onMerchantClick sets it again.
     */
    private boolean reloadOnResume = true;
    /**
     * Filter type from the "Type" argument. It stays 0 when the argument is absent, and type 0
     * allows paging past page 1 in onLoad.
     */
    private int type;

    @Override
    public MerListPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The type goes into the arguments rather than a field, so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static MerListFragment newInstance(int type) {
        MerListFragment fragment = new MerListFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("Type"))
            type = args.getInt("Type");
    }

    /**
     * Chainable. The callback may stay null, which onMerchantClick checks before using it.
     */
    public MerListFragment setCallback(MerListCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manager_mer_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            presenter.search(keyword, type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null)
            unbinder.unbind();
    }

    public MerListPresenter newPresenter() {
        return new MerListPresenter();
    }

    private void setupList() {
        // The empty-state view becomes the adapter's header, and EmptyView sets its tip text.
        View emptyView = View.inflate(getContext(), R.layout.empty_layout, null);
        List<MerchantInfo> list = new ArrayList<>();
        MerchantListAdapter adapter = new MerchantListAdapter(list).setListener(this);
        adapter.setHeaderView(emptyView);

        EmptyView empty = new EmptyView(emptyView);
        empty.setTips("没有搜索到相关的商户！");

        // The same list instance is given to both the adapter and the helper. The helper also
        // takes the spring view and sends its page requests to onLoad.
        listController = new RefreshHelper<MerchantInfo>()
                .setData(list)
                .setRecyclerView(rv_list)
                .setAdapter(adapter)
                .setSpringView(springView)
                .setLoadListener(this);
    }

    @Override
    public void showMerchants(List<MerchantInfo> merchants, boolean resetList) {
        // For a new search the helper is refreshed first, so the page-1 results replace the old
        // rows instead of being appended.
        if (resetList)
            listController.refresh();
        listController.onDataLoaded(merchants);
    }

    // 发生错误时重置刷新组件的状态
    @Override
    public void onLoadError() {
        listController.onLoadFailed();
    }

    @Override
    public void onMerchantClick(MerchantInfo merchant) {
        // Both this list and the host are flagged before the detail screen opens, so returning
        // from it reruns the searches.
        reloadOnResume = true;
        if(callback != null)
            callback.onNeedRefresh();
        MerchantDetailActivity.start(getContext(), merchant.getId());
    }

    @Override
    public void onLoad(int pageIndex) {
        // For example, type 2 with pageIndex 2 hands null to onDataLoaded and sends no request,
        // while type 0 with pageIndex 2 asks the presenter.
        if(type != 0 && pageIndex > 1) {
            // 异常商户以及低电量商户只加载一页
            listController.onDataLoaded(null);
            return;
        }
        // loadPage reuses the query built by the last search, so a search must come before any
        // later page.
        if(presenter != null)
            presenter.loadPage(pageIndex, type);
    }

    /**
     * The keyword is kept so a later onResume repeats it, and the presenter restarts at page 1.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        if(presenter != null)
            presenter.search(keyword, type);
    }
}
