/*
 * Loads the merchant category list for the view. loadMainMerList submits one request with a
 * success consumer and an error consumer. A successful response goes to showList, and an
 * unsuccessful response or an error ends in showEmpty. Each path checks that the view is still
 * attached, so a result that arrives after detaching is dropped.
 */
package com.valvotra.salesapp.ui.merchant.modify.mainmer;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class MainMerPresenter extends BasePresenter<MainMerView> {

    void loadMainMerList() {
        Consumer<ApiResponse<List<MerchantCategory>>> consumer = apiResponse -> handleResponse(apiResponse);
        // The error path reports through the callback's onFinish, so an error shows the same empty
        // state as an unsuccessful response.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                onLoadFailed();
            }
        });
        RequestManager.instance.submitChainsList("getMainMerListInfo", consumer, errorConsumer);
    }

    /**
     * Declared to throw Exception to match Consumer.accept, which lets the lambda above call it
     * directly.
     */
    private void handleResponse(ApiResponse<List<MerchantCategory>> apiResponse) throws Exception {
        if (apiResponse.isSuccess()) {
            if (isViewAttached()) {
                view.showList(apiResponse.getData());
            }
        } else {
            onLoadFailed();
        }
    }

    private void onLoadFailed() {
        if (isViewAttached()) {
            view.showEmpty();
        }
    }
}
