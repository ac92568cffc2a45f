/*
 * A single request runs from loadMainMerProfits to either onMainMerProfitsLoaded or an error
 * consumer built by ErrorHandler. Both outcomes end by telling the view to show rows or to stop
 * refreshing. Every view call is guarded by isViewAttached, so a reply that arrives after the view
 * detaches leaves the view untouched.
 */
package com.valvotra.salesapp.ui.wallet.record;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.ui.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Loads profit records for one profit type and date range, and reports them to the view.
 */
class MainMerProfitPresenter extends BasePresenter<MainMerProfitView> {
    void loadMainMerProfits(String profitType, String dateType) {
        Consumer<ApiResponse<List<DailyProfit>>> onSuccess = this::onMainMerProfitsLoaded;
        // On a request failure, this presenter's only extra handling is to stop the view's
        // refresh.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached())
                    view.stopRefresh();
            }
        });
        // The business id of the session user selects whose profits are fetched.
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        // The profit type is both appended to the request name and passed as a parameter.
        RequestManager.instance.submitChainProfitDetail("getMainMerProfitRecord"+profitType, uid, profitType, dateType, onSuccess, onError);
    }

    private void onMainMerProfitsLoaded(ApiResponse<List<DailyProfit>> response) throws Exception {
        // A reply that arrives but reports failure shows its message as a toast and ends the
        // refresh instead of passing data on.
        if (response.isSuccess()) {
            if (isViewAttached())
                view.showMainMerProfits(response.getData());
        } else {
            ToastUtil.instance.show(response.getMessage());
            if (isViewAttached())
                view.stopRefresh();
        }
    }
}
