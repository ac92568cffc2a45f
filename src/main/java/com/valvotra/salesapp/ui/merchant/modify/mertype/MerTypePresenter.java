/*
 * Loads the merchant type list for the view. loadMerTypes submits a single request with a success
 * consumer and an error consumer. A successful response is handed to showList, and an unsuccessful
 * one or an error leads to showEmpty. Both paths require an attached view, so late results after
 * detaching are dropped.
 */
package com.valvotra.salesapp.ui.merchant.modify.mertype;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class MerTypePresenter extends BasePresenter<MerTypeView> {

    void loadMerTypes() {
        Consumer<ApiResponse<List<MerchantType>>> consumer = apiResponse -> handleResponse(apiResponse);
        // The error consumer funnels into onLoadFailed through onFinish, so errors and
        // unsuccessful responses look the same to the view.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                onLoadFailed();
            }
        });
        RequestManager.instance.submitShopTypesList("getMerType", consumer, errorConsumer);
    }

    /**
     * Throws Exception to fit Consumer.accept, so the lambda above can call it without wrapping.
     */
    private void handleResponse(ApiResponse<List<MerchantType>> apiResponse) throws Exception {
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
