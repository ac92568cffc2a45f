/*
 * Requests one page of online-rate data for a business id and passes the answer to the attached
 * view: showRate on a successful response, finishRefresh on an unsuccessful one or on a request
 * error.
 */
package com.valvotra.salesapp.ui.online;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.ui.BasePresenter;

class OnlineRatePresenter extends BasePresenter<OnlineRateView> {

    /**
     * businessId comes from the intent, and page is passed through unchanged.
     */
    void loadOnlineRate(String businessId, int page) {
        Consumer<ApiResponse<MerchantInfo>> onSuccess = this::handleRateResult;
        // The error handler's callback ends the refresh on the error path.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may have detached before the answer arrives; each view call is skipped
                // then.
                if (isViewAttached()) {
                    view.finishRefresh();
                }
            }
        });

        // The string getOnlineRate goes to RequestManager together with the id and page.
        RequestManager.instance.submitTerminalOnlineRate("getOnlineRate", businessId, page, onSuccess, errorConsumer);
    }

    /**
     * A failure shows the server message and ends the refresh.
     */
    private void handleRateResult(ApiResponse<MerchantInfo> response) throws Exception {
        if (response.isSuccess()) {
            if (isViewAttached()) {
                view.showRate(response.getData());
            }
        } else {
            ToastUtil.instance.show(response.getMessage());
            if (isViewAttached()) {
                view.finishRefresh();
            }

        }
    }
}
