/*
 * Fetches two kinds of income records for the signed-in user and passes them to
 * MaintainIncomeView. Each load method pairs a success consumer that points at its handler with an
 * error consumer whose onFinish stops the view's refresh. It then picks a request by the session
 * role. Roles without a matching case send no request, so neither callback runs. Success handlers
 * forward the response data as received.
 */
package com.valvotra.salesapp.ui.wallet.record;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.finance.DailyPlayStats;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.ui.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

class MaintainIncomePresenter extends BasePresenter<MaintainIncomeView> {

    void loadAdRecords(String type) {
        Consumer<ApiResponse<List<DailyPlayStats>>> onSuccess = this::onAdRecordsLoaded;
        // super.onFinish runs first, keeping RequestCallback's own finish handling, and then the
        // refresh is stopped if a view is attached.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached())
                    view.stopRefresh();
            }
        });
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        // the request depends on the logged-in role
        switch (UserSession.getInstance().getRole()) {
            case "MER":
                RequestManager.instance.submitMerchantDivisionDetail("getMerchantAdRecord", uid,type,onSuccess, onError);
                break;
            case "MANAGER":
                RequestManager.instance.submitAgentDivisionDetail("getAgentAdRecord", uid,type, onSuccess, onError);
                break;
            default:
                break;
        }

    }

    private void onAdRecordsLoaded(ApiResponse<List<DailyPlayStats>> response) throws Exception {
        // The data goes to the view only while it is attached.
        if (isViewAttached())
            view.showAdRecords(response.getData());
    }

    /**
     * Only the MAINTAIN_MER role issues a request. For any other role, the method returns with no
     * request and no call to stopRefresh.
     */
    void loadMaintainRecords(String dateType) {
        Consumer<ApiResponse<List<TerminalStatistics>>> onSuccess = this::onMaintainRecordsLoaded;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached())
                    view.stopRefresh();
            }
        });
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        // As with loadAdRecords, a null role makes this switch throw NullPointerException.
        switch (UserSession.getInstance().getRole()) {
            case "MAINTAIN_MER":
                RequestManager.instance.submitMaintainerBalanceDetail("getMaintainRecord", uid, dateType,onSuccess, onError);
                break;

        }
    }

    private void onMaintainRecordsLoaded(ApiResponse<List<TerminalStatistics>> response) throws Exception {
        if (isViewAttached())
            view.showMaintainRecords(response.getData());
    }
}
