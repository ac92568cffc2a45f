/*
 * Fetches a merchant's detail through RequestManager and passes a successful result to the
 * attached MerchantView's showDetail. A loading message appears only on this presenter's first
 * load. Both the result path and the error path hide it.
 */
package com.valvotra.salesapp.ui.manager.merchant;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.BasePresenter;

class MerchantPresenter extends BasePresenter<MerchantView> {

    /**
     * Cleared by the first loadMerchant call, so later resumes and pull-down refreshes reload
     * without the loading message.
     */
    private boolean firstLoad = true;

    /**
     * 加载商户详情
     */
    void loadMerchant(String merchantId) {
        if (firstLoad) {
            firstLoad = false;
            showMessage("正在加载中...");
        }
        Consumer<ApiResponse<ShopInfoResponse>> consumer =
                apiResponse -> onDetailResult(apiResponse);
        Consumer<Throwable> errorHandler =
                new ErrorHandler().createErrorConsumer(new RequestCallback() {
                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });

        RequestManager.instance.submitMerchantInfoQuery(
                "getMerchantDetail",
                merchantId,
                consumer,
                errorHandler);
    }

    private void onDetailResult(ApiResponse<ShopInfoResponse> apiResponse) throws Exception {
        // Hides loading before checking the result, so it also goes away for non-success
        // responses.
        hideLoading();
        if (apiResponse.isSuccess()) {
            // The view may have been detached while the request was in flight; the result is then
            // dropped.
            if (isViewAttached()) {
                view.showDetail(apiResponse.getData());
            }
        } else {
            // A non-success response only shows its message as a toast, and the list keeps its
            // previous contents.
            ToastUtil.instance.show(apiResponse.getMessage());
        }
    }
}
