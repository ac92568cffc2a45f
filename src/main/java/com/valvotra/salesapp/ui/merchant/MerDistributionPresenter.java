/*
 * Runs the two network calls behind the distribution screen and writes the results into
 * UserSession before telling the view. loadDistribution fetches the current rate and audit status;
 * a failed response or an error closes the view. submitDistribution sends the new percentage as a
 * two-decimal fraction. On success it marks the session as waiting and asks the view to reload.
 * Each call on view is guarded by isViewAttached, so late replies still update the session without
 * touching a detached screen.
 */
package com.valvotra.salesapp.ui.merchant;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.BasePresenter;

import java.math.BigDecimal;

class MerDistributionPresenter extends BasePresenter<MerDistributionView> {

    void submitDistribution(int rate, String contractNo, boolean isManager) {

        showMessage("正在提交，请稍后...");

        // Converts the whole percent to a fraction. 45 gives 0.45F, whose BigDecimal is slightly
        // below 0.45; rounding to scale 2 restores 0.45, so toPlainString sends "0.45".
        BigDecimal rateDec = new BigDecimal(rate / 100F).setScale(2, BigDecimal.ROUND_HALF_UP);

        Consumer<ApiResponse> submitConsumer = result -> handleSubmitResult(rateDec, result);
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        if (!isManager)
            RequestManager.instance.submitFeeRateUpdate("setMerDistribution", rateDec.toPlainString(), contractNo, submitConsumer, errorConsumer);
        else
            RequestManager.instance.submitAgentFeeRate("setManaDistribution", rateDec.toPlainString(), contractNo, submitConsumer, errorConsumer);
    }

    private void handleSubmitResult(BigDecimal rateDec, ApiResponse result) throws Exception {
        hideLoading();
        if (result.isSuccess()) {

            // For either mode, the session's merchant fee fields get "wait" and the new rate;
            // reload then fetches the server's values.
            UserSession.getInstance().getUserInfo().setFeeAuditStatus("wait");
            UserSession.getInstance().getUserInfo().setFeeRate(rateDec);

            if (isViewAttached())
                view.reload();

        } else {
            ToastUtil.instance.show(result.getMessage());
        }
    }

    void loadDistribution(boolean isManager) {

        showMessage("正在加载，请稍后...");

        Consumer<ApiResponse<FeeInfo>> loadConsumer = this::handleLoadResult;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
                if (isViewAttached())
                    view.close();
            }
        });
        // The manager flag only changes the extra argument: "Agent" for managers, null otherwise.
        RequestManager.instance.submitApplyStatusQuery("getMerDistribution", isManager ? "Agent" : null, loadConsumer, errorConsumer);
    }


    private void handleLoadResult(ApiResponse<FeeInfo> result) throws Exception {
        hideLoading();
        if (result.isSuccess()) {
            UserSession.getInstance().getUserInfo().setFeeAuditStatus(result.getData().getFeeAuditStatus());
            UserSession.getInstance().getUserInfo().setFeeRate(result.getData().getFeeRate());

            if (isViewAttached())
                view.showDistributionInfo(result.getData());

        } else {
            ToastUtil.instance.show(result.getMessage());
            if (isViewAttached())
                view.close();
        }
    }
}
