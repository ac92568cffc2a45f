/*
 * Requests one page of online-rate earnings for a given business id and routes the reply to the
 * view. The loaded report goes to showList, and the error consumer's finish callback ends the
 * refresh through stopRefresh. Both paths skip the view once it has detached.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.BasePresenter;

class OnlineRateProfitPresenter extends BasePresenter<OnlineRateProfitView> {

    void loadOnlineProfit(String userId, int page) {
        Consumer<ApiResponse<OnlineRateReport>> onLoadProfit = this::onProfitLoaded;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback(){
            @Override
            public void onFinish() {
                // The base onFinish runs before the view is told to stop refreshing.
                super.onFinish();
                if(isViewAttached()){
                    view.stopRefresh();
                }
            }
        });
        RequestManager.instance.submitMerchantOnlineRateProfit("getOnlineProfit",userId,page,onLoadProfit,onError);
    }

    private void onProfitLoaded(ApiResponse<OnlineRateReport> response) throws Exception {
        if(isViewAttached()){
            view.showList(response.getData());
        }
    }
}
