/*
 * Fetches the manager's maintainer list and totals and passes the outcome to the attached view.
 * loadMaintainers reads the signed-in user's business id and sends a "getMaintainList" request
 * with the page number as a string. Success goes to handleResponse, and errors go to
 * showLoadError.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.maintain.MaintenanceSummary;
import com.valvotra.salesapp.ui.BasePresenter;

class MaintainManagerPresenter extends BasePresenter<MaintainManagerView> {

    void loadMaintainers(int pageIndex) {
        // Assumes a logged-in user, because getUserInfo is used without a null check.
        String userId = UserSession.getInstance().getUserInfo().getBusinessId();
        Consumer<ApiResponse<MaintenanceSummary>> onSuccess = this::handleResponse;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The view may have detached while the request was running, so it is checked
                // before use.
                if (isViewAttached()) {
                    view.showLoadError();
                }
            }
        });
        RequestManager.instance.submitMaintainerList("getMaintainList", userId, String.valueOf(pageIndex), onSuccess, onError);
    }

    private void handleResponse(ApiResponse<MaintenanceSummary> response) throws Exception {
        // A response whose isSuccess is false produces no call to the view.
        if (response.isSuccess() && isViewAttached()) {
            view.showSummary(response.getData());
        }
    }

}
