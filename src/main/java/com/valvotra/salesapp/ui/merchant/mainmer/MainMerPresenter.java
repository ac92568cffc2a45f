/*
 * Runs the three requests behind the main merchant screen: detail with terminals, account balance,
 * and online profit. Each has its own success handler that forwards the data to an attached view.
 * Only the detail result checks the response's success flag, and a failed detail response is shown
 * as a toast.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.ui.BasePresenter;

class MainMerPresenter extends BasePresenter<MainMerView> {

    /**
     * 获取商户详情及机具列表
     */
    void fetchDetail(String merchantId) {

        // Each success consumer is a lambda calling a private handler that may throw, which fits
        // the Consumer signature.
        Consumer<ApiResponse<ShopInfoResponse>> onSuccess = (r) -> onDetailResult(r);

        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerchantInfoQuery("getMerchantDetail", merchantId, onSuccess, onError);
    }

    private void onDetailResult(ApiResponse<ShopInfoResponse> r) throws Exception {
        // A failed response is shown as a toast even when no view is attached.
        if (r.isSuccess()) {
            if (isViewAttached()) {
                view.showDetail(r.getData());
            }
        } else {
            ToastUtil.instance.show(r.getMessage());
        }
    }

    /**
     * 查询主商户总收益, 包括本月,昨日,上个月
     */
    void fetchBalance(String businessId) {
        Consumer<ApiResponse<AccountBalance>> onSuccess = (r) -> onBalanceResult(r);

        // An empty RequestCallback subclass adds no step of its own on error.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {});

        RequestManager.instance.submitBusinessBalanceQuery("queryMainMerBalance", businessId, onSuccess, onError);
    }

    private void onBalanceResult(ApiResponse<AccountBalance> r) throws Exception {
        if (isViewAttached()) {
            view.showIncome(r.getData());
        }
    }

    void fetchOnlineProfit(String businessId, int pageIndex) {
        Consumer<ApiResponse<OnlineRateReport>> onSuccess = (r) -> onProfitResult(r);

        // On error, the base onFinish runs first, then the maintenance figure is reset to its
        // placeholder.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached()) {
                    view.clearMaintenance();
                }
            }
        });

        // pageIndex is passed through unchanged; the activity always sends 1.
        RequestManager.instance.submitMerchantOnlineRateProfit
                ("getOnlineProfit", businessId, pageIndex, onSuccess, onError);
    }

    /**
     * The whole report is passed on, and the view shows only its total profit.
     */
    private void onProfitResult(ApiResponse<OnlineRateReport> r) throws Exception {
        if (isViewAttached()) {
            view.showMaintenance(r.getData());
        }
    }
}
