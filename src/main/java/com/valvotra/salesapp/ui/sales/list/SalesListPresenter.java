/*
 * Loads the sales list, loads the merchant's current logged-in user and switches that user, each
 * by sending a named request through RequestManager with a success consumer and an error consumer
 * that ErrorHandler builds around a RequestCallback. The success handlers show a toast with the
 * server message when the response reports failure, and otherwise pass the data to the attached
 * view. Every view call is guarded by isViewAttached, since replies can arrive after the screen
 * has detached. The error paths differ per request: the list stops refreshing, the user query
 * shows a load-failed state and the switch leaves the screen as it is.
 */
package com.valvotra.salesapp.ui.sales.list;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.data.sales.UserNameInfo;
import com.valvotra.salesapp.ui.BasePresenter;

import java.util.List;

class SalesListPresenter extends BasePresenter<SalesListView> {

    /**
     * 获取业务员列表
     */
    void loadSalesList() {

        // A transport error must still stop the refresh, so both the error path and a failed
        // response end in stopRefresh.
        RequestCallback errorCallback = new RequestCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    view.stopRefresh();
                }
            }
        };
        Consumer<ApiResponse<List<CategoryItem>>> resultConsumer = this::handleSalesListResponse;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(errorCallback);
        RequestManager.instance.submitSalesList("GET_SALES_LIST",
                resultConsumer,
                errorConsumer);
    }

    /**
     * A failed response ends the loading and shows the server message.
     */
    private void handleSalesListResponse(ApiResponse<List<CategoryItem>> response) throws Exception {
        // A failed response stops the refresh here, but a successful one only calls showSales and
        // does not call stopRefresh in this class.
        if (!response.isSuccess()) {
            if (isViewAttached()) view.stopRefresh();
            ToastUtil.instance.show(response.getMessage());
        } else if (isViewAttached()) {
            view.showSales(response.getData());
        }
    }

    /**
     * 获取当前登录用户信息
     */
    void loadCurrentMerUser(String merId) {
        // A null or empty merId returns before any request is built, so the view gets neither
        // showCurrentUser nor showLoadFailed.
        if (TextUtils.isEmpty(merId)) return;

        RequestCallback errorCallback = new RequestCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    view.showLoadFailed();
                }
            }
        };
        Consumer<ApiResponse<UserNameInfo>> resultConsumer = this::handleCurrentMerUserResponse;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(errorCallback);
        RequestManager.instance.submitAgentQuery("getCurrentMerUser",
                merId,
                resultConsumer,
                errorConsumer);
    }

    private void handleCurrentMerUserResponse(ApiResponse<UserNameInfo> response) throws Exception {

        // A server-side failure only shows a toast; unlike the error path, it does not call
        // showLoadFailed.
        if (!response.isSuccess()) {
            ToastUtil.instance.show(response.getMessage());
            return;
        }
        if (isViewAttached()) {
            view.showCurrentUser(response.getData());
        }
    }

    /**
     * 切换当前登录用户
     *
     * @param merId  商户
     * @param userId 当前登录用户
     */
    void changeCurrentMerUser(String merId, String userId) {
        // Failures leave the view unchanged, because onFinish does nothing.
        RequestCallback errorCallback = new RequestCallback() {
            @Override
            public void onFinish() {
            }
        };
        // The raw ApiResponse is enough because the handler reads only the success flag and the
        // message.
        Consumer<ApiResponse> resultConsumer = this::handleChangeUserResponse;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(errorCallback);
        RequestManager.instance.submitAgentChange("changerCurrentMerUser",
                merId,
                userId,
                resultConsumer,
                errorConsumer);
    }

    private void handleChangeUserResponse(ApiResponse response) throws Exception {
        if (!response.isSuccess()) {
            ToastUtil.instance.show(response.getMessage());
            return;
        }
        // onAgentChanged is the only view callback in the switch flow, and it is reached only when
        // the server reports success.
        if (isViewAttached()) {
            view.onAgentChanged();
        }
    }
}
