/*
 * Sends add, modify and delete requests for a salesperson as one UserUpdateRequest tagged with the
 * action, and shows a loading message while the call runs. Both a reply and an error hide the
 * loading display. A reply passes the same action string back to the attached view through
 * onSaveResult.
 */
package com.valvotra.salesapp.ui.sales.modify;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.sales.UserUpdateRequest;
import com.valvotra.salesapp.ui.BasePresenter;

class SalesModifyPresenter extends BasePresenter<SalesModifyView> {

    void saveSales(String action,
                   String name,
                   String phone,
                   String userId) {

        showMessage("请稍后");
        UserUpdateRequest request = new UserUpdateRequest();
        request.setUserName(name);
        request.setContactTel(phone);
        request.setModifyType(action);
        // ADD leaves userId unset even when one is passed; MODIFY and DELETE need it to identify
        // the account.
        if (action.equals("MODIFY") || action.equals("DELETE")) request.setUserId(userId);


        // The lambda captures action, so the view learns which operation finished without the
        // presenter storing it in a field.
        Consumer<ApiResponse> resultConsumer = response -> onSaveResponse(action, response);
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        });
        RequestManager.instance.submitSaleModify("modifySales",
                request,
                resultConsumer,
                errorConsumer);
    }

    private void onSaveResponse(String action, ApiResponse response) throws Exception {
        // Loading is hidden on every reply, before the attach check.
        hideLoading();
        if (isViewAttached()) {
            view.onSaveResult(action);
        }
    }
}
