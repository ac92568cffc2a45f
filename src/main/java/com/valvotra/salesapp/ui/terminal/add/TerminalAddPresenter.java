/*
 * Sends add and rebind requests for a terminal number under a merchant, each built as a
 * TerminalBindRequest with the same two fields but passed to different RequestManager calls.
 * Replies are dropped when no view is attached. An unsuccessful add reply is taken as the device
 * belonging to another merchant, which leads the screen to offer resetTerminal; an unsuccessful
 * rebind only shows the server message.
 */
package com.valvotra.salesapp.ui.terminal.add;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.terminal.TerminalBindRequest;
import com.valvotra.salesapp.ui.BasePresenter;

class TerminalAddPresenter extends BasePresenter<TerminalAddView> {
    /**
     * 添加设备
     */
    void addTerminal(String merchantId, String terminal) {
        TerminalBindRequest request = new TerminalBindRequest();
        request.setTerNumber(terminal);
        request.setMerId(merchantId);
        Consumer<ApiResponse> onNext = response -> onAddResponse(response);
        // Network errors are handled by the shared error consumer, so onAddResponse only sees
        // server replies.
        Consumer<Throwable> throwableConsumer = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitTerminalBind("addTerminal", request, onNext, throwableConsumer);
    }

    private void onAddResponse(ApiResponse response) throws Exception {
        // Every unsuccessful reply, whatever its cause, becomes onOwnedByOtherMerchant, and its
        // message is not shown.
        if (isViewAttached()) {
            //如果是成功的话,则执行添加结束处理;
            if (response.isSuccess()) {
                view.onAddFinished();
            }
            //否则视为设备属于其他商户
            else {
                view.onOwnedByOtherMerchant();
            }
        }
    }

    /**
     * 重置设备(当设备不属于当前账号时可使用)
     */
    void resetTerminal(String merchantId, String terminal) {
        TerminalBindRequest request = new TerminalBindRequest();
        request.setTerNumber(terminal);
        request.setMerId(merchantId);
        Consumer<ApiResponse> onNext = response -> onResetResponse(response);
        Consumer<Throwable> throwableConsumer = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitTerminalRebind("resetTerminal", request, onNext, throwableConsumer);
    }

    private void onResetResponse(ApiResponse response) throws Exception {
        // The toast sits inside this check, so a failed rebind with no attached view shows
        // nothing.
        if (isViewAttached()) {
            //如果是成功的话,则执行变更结束处理;
            if (response.isSuccess()) {
                view.onResetFinished();
            }
            //否则。弹窗提示返回的错误消息
            else {
                ToastUtil.instance.show(response.getMessage());
            }
        }
    }
}
