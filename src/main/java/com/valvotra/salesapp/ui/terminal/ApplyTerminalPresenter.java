/*
 * Sends terminal requests and status queries through RequestManager and feeds the results back to
 * ApplyTerminalView. Both success paths write the pending count into the session user info before
 * touching the view, so the cached value stays current even when no view is attached. A server
 * reply that is not successful shows its message in a toast, whether or not a view is attached.
 */
package com.valvotra.salesapp.ui.terminal;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.BasePresenter;

class ApplyTerminalPresenter extends BasePresenter<ApplyTerminalView> {
    /**
     * 申请设备
     *
     * @param count 设备台数
     */
    void applyTerminal(int count) {
        // The count is captured here so a successful reply can be cached without reading it back
        // from the server.
        Consumer<ApiResponse> onNext = response -> onApplyResponse(count, response);
        // Transport errors go to the shared error consumer; only server replies reach
        // onApplyResponse.
        Consumer<Throwable> throwableConsumer = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitTerminalApply("applyTer", count, onNext, throwableConsumer);
    }

    private void onApplyResponse(int count, ApiResponse response) throws Exception {
        if (response.isSuccess()) {
            UserSession.getInstance().getUserInfo().setApplyAuditCount(count);
            if (isViewAttached()) {
                // The view answers by calling loadTerminal, so the screen ends up showing the
                // server's status rather than only the local count.
                view.reloadTerminal();
            }
        } else {
            ToastUtil.instance.show(response.getMessage());
        }
    }

    /**
     * 获取申请设备情况
     */
    void loadTerminal() {
        Consumer<ApiResponse<FeeInfo>> onNext = response -> onLoadResponse(response);
        Consumer<Throwable> throwableConsumer = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitApplyStatusQuery("getApplyTerminal", null, onNext, throwableConsumer);
    }

    private void onLoadResponse(ApiResponse<FeeInfo> response) throws Exception {
        if (response.isSuccess()) {
            UserSession.getInstance().getUserInfo().setApplyAuditCount(response.getData().getApplyAuditCount());
            if (isViewAttached()) {
                view.showTerminalInfo(response.getData());
            }
        } else {
            ToastUtil.instance.show(response.getMessage());
        }
    }
}
