/*
 * Builds and sends the nearby-merchant query for one list and hands the results back to
 * MerListView. search resets the query to page 1 with fresh coordinates and marks the next result
 * as a new search. loadPage changes only the page of the same query. doRequest adds the filter
 * type and submits the query. onSearchResult tells the view whether to reset its rows, then clears
 * the new-search mark.
 */
package com.valvotra.salesapp.ui.manager.sales.merlist;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.ShopQuery;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.util.amap.LocationStore;

import java.util.List;

class MerListPresenter extends BasePresenter<MerListView> {

    /**
     * Set by search and cleared in onSearchResult, so the first result after a search resets the
     * list and later pages append to it.
     */
    private boolean isNewSearch = false;
    private ShopQuery request;

    void search(String keyword, int type) {
        isNewSearch = true;
        // One ShopQuery is created lazily and reused for all later searches and pages.
        if (request == null)
            request = new ShopQuery();
        request.setLatitude(LocationStore.getLatitude());
        request.setLongitude(LocationStore.getLongitude());
        request.setName(keyword);
        request.setPageIndex(1);
        doRequest(request, type);
    }

    void loadPage(int page, int type) {
        request.setPageIndex(page);
        // If either coordinate is still zero, both are read again from LocationStore before the
        // page is sent.
        if (request.getLatitude() == 0 || request.getLongitude() == 0) {
            request.setLatitude(LocationStore.getLatitude());
            request.setLongitude(LocationStore.getLongitude());
        }
        doRequest(request, type);
    }

    private void doRequest(ShopQuery request, int type) {
        Consumer<ApiResponse<List<MerchantInfo>>> consumer = this::onSearchResult;
        Consumer<Throwable> error = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached())
                    view.onLoadError();
            }
        });
        request.setFilterType(type);
        // The tag includes the type, so type 1 submits as "searchMerchant1" and each tab uses its
        // own name.
        RequestManager.instance.submitNearbyMerchantsQuery("searchMerchant" + type, request, consumer, error);
    }

    private void onSearchResult(ApiResponse<List<MerchantInfo>> response) throws Exception {
        if (!isViewAttached()) return;
        view.showMerchants(response.getData(), isNewSearch);
        // A new search that returns null data shows the response message as a toast; later pages
        // with null data do not.
        if (isNewSearch && response.getData() == null) {
            ToastUtil.instance.show(response.getMessage());
        }
        isNewSearch = false;
    }
}
