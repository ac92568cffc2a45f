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

/**
 * Loads the main merchant detail, balance and online profit. Each result reaches the view only
 * while it is attached.
 */
class MainMerPresenter extends BasePresenter<MainMerView> {

    /**
     * 获取商户详情及机具列表
     */
    void fetchDetail(String merchantId) {

        Consumer<ApiResponse> s = (r) -> onDetailResult(r);

        Consumer<Throwable> e = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerchantInfoQuery("getMerchantDetail", merchantId, s, e);
    }

    private void onDetailResult(ApiResponse r) throws Exception {
        // Only the detail result checks isSuccess. A failure toasts the server message and leaves
        // the view unchanged.
        if (r.isSuccess()) {
            if (isViewAttached()) {
                view.showDetail((ShopInfoResponse) r.getData());
            }
        } else {
            ToastUtil.instance.show(r.getMessage());
        }
    }

    /**
     * 查询主商户总收益, 包括本月,昨日,上个月
     */
    void fetchBalance(String bizType) {
        Consumer<ApiResponse> s = (r) -> onBalanceResult(r);

        Consumer<Throwable> e = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

        RequestManager.instance.submitBusinessBalanceQuery("queryMainMerBalance", bizType, s, e);
    }

    /**
     * The response data must be an AccountBalance.
     */
    private void onBalanceResult(ApiResponse r) throws Exception {
        if (isViewAttached()) {
            view.showIncome((AccountBalance) r.getData());
        }
    }

    void fetchOnlineProfit(String bizType, int shopType) {
        Consumer<ApiResponse> s = (r) -> onProfitResult(r);

        Consumer<Throwable> e = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                // Resetting to "--" on failure stops a figure from an earlier resume from staying
                // on screen.
                super.onFinish();
                if (isViewAttached()) {
                    view.clearMaintenance();
                }
            }
        });

        // shopType is passed through unchanged; the activity always sends 1.
        RequestManager.instance.submitMerchantOnlineRateProfit
                ("getOnlineProfit", bizType, shopType, s, e);
    }

    private void onProfitResult(ApiResponse r) throws Exception {
        if (isViewAttached()) {
            view.showMaintenance((OnlineRateReport) r.getData());
        }
    }
}
