/*
 * Drives pull-down refresh and pull-up paging for a SpringView and a RecyclerView backed by a
 * HeaderFooterAdapter and a shared data list. Pulls call requestPage, which asks OnLoadListener
 * for pageIndex; the caller then reports back through onDataLoaded or onLoadFailed. Those calls
 * clear the loading flag, replace or append the data, set hasMore and advance the page, then stop
 * the spring after 500 ms. The setters must be called with the RecyclerView before either adapter
 * setter, and setData must be called before refresh or any load result.
 */
package com.valvotra.salesapp.ui;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.baselib.util.ToastUtil;

import java.util.List;

/**
 * 上/下拉刷新
 */

public class RefreshHelper<T> implements SpringView.OnFreshListener {
    private SpringView springView;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private OnLoadListener loadListener;
    private List<T> dataList;

    /**
     * With a page size of 1, any non-empty page sets hasMore, and only an empty page stops paging.
     */
    private int pageSize = 1;
    private int pageIndex = 1;
    private boolean loading = true;
    private boolean hasMore = false;

    private Handler handler = new Handler();

    public interface OnLoadListener {
        void onLoad(int pageIndex);
    }

    public RefreshHelper<T> setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    /**
     * Registers this object as the spring listener, so onRefresh and onLoadmore are called from
     * the widget.
     */
    public RefreshHelper<T> setSpringView(SpringView springView) {
        this.springView = springView;
        this.springView.setType(SpringView.Type.FOLLOW);
        this.springView.setListener(this);
        this.springView.setHeader(new DefaultHeader(springView.getContext()));
        this.springView.setFooter(new DefaultFooter(springView.getContext()));
        return this;
    }

    public RefreshHelper<T> setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
        // Uses recyclerView, so setRecyclerView must already have been called.
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public RefreshHelper<T> setGridAdapter(HeaderFooterAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public RefreshHelper<T> setData(List<T> data) {
        this.dataList = data;
        return this;
    }

    public RefreshHelper<T> setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
        return this;
    }

    /**
     * Clears the list and resets the page, but requests nothing and leaves loading and hasMore
     * unchanged.
     */
    public void refresh() {
        pageIndex = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    public void onDataLoaded(List<T> list) {
        loading = false;
        // A null result leaves the data, pageIndex and hasMore unchanged and only stops the
        // spinner.
        if (list == null) {
            finishRefreshDelayed();
            return;
        }
        // The first page replaces the list, and later pages append to it.
        if (pageIndex == 1) {
            dataList.clear();
        }

        dataList.addAll(list);
        adapter.notifyDataSetChanged();
        // Example: pageIndex 1 and 10 items gives hasMore true and pageIndex 2; an empty list
        // gives hasMore false and leaves pageIndex, so the next pull-up only stops the spinner.
        hasMore = list.size() >= pageSize;
        if (hasMore) {
            pageIndex++;
        }
        finishRefreshDelayed();
    }

    public void onLoadFailed() {
        loading = false;
        ToastUtil.instance.show("加载失败！");
        finishRefreshDelayed();
    }

    private void finishRefreshDelayed() {
        // The 500 ms delay is posted on a Handler created when this object was built, so that
        // thread needs a Looper.
        handler.postDelayed(this::stopSpring, 500);
    }

    private void stopSpring() {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Pull-down always restarts at page 1, so onDataLoaded will replace the list.
        pageIndex = 1;
        requestPage();
    }

    // 上拉加载更多
    @Override
    public void onLoadmore() {
        if (hasMore) {
            requestPage();
        } else {
            // With no more pages, no request is made and the footer is just closed.
            finishRefreshDelayed();
        }
    }

    /**
     * Runs only while loading is false and then sets it true; only onDataLoaded and onLoadFailed
     * clear it. Since loading starts true, no pull calls onLoad until one of those has run once.
     */
    private void requestPage() {
        if (loadListener != null && !loading) {
            loading = true;
            loadListener.onLoad(pageIndex);
        }
    }

    public List<T> getData() {
        return dataList;
    }
}
