/*
 * Issues the terminal detail screen's network requests through RequestManager and turns each
 * response into a call on TerminalDetailView or a toast. Each public method builds its onNext and
 * onError consumers and then submits. The response handlers run later and check isViewAttached
 * before touching the view, since the view may have detached while the request was in flight. A
 * successful seat-number update chains into a fresh seat-number load.
 */
package com.valvotra.salesapp.ui.terminal.detail;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.terminal.ProfitAmountInfo;
import com.valvotra.salesapp.terminal.TerminalBindRequest;
import com.valvotra.salesapp.terminal.TerminalStatus;
import com.valvotra.salesapp.ui.BasePresenter;

class TerminalDetailPresenter extends BasePresenter<TerminalDetailView> {

    void loadTerminalInfo(String terminalId) {

        Consumer<ApiResponse<TerminalStatus>> onNext = this::handleTerminalInfo;
        // Only this request passes a callback. Its onFinish calls stopRefresh if the view is
        // still attached.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    view.stopRefresh();
                }
            }
        });

        RequestManager.instance.submitTerminalQuery("getTerminalInfo", terminalId, onNext, onError);
    }

    /**
     * No isSuccess check here.
     */
    private void handleTerminalInfo(ApiResponse<TerminalStatus> response) throws Exception {
        if (isViewAttached()) {
            view.showTerminalInfo(response.getData());
        }
    }

    /**
     * Builds a TerminalBindRequest from the merchant id and terminal number. A failed response
     * shows the server message instead of the success.
     */
    void deleteTerminal(String merId, String terNumber) {
        TerminalBindRequest request = new TerminalBindRequest();
        request.setMerId(merId);
        request.setTerNumber(terNumber);

        Consumer<ApiResponse> onNext = this::handleDeleteResult;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitTerminalUnbind("deleteTerminal", request, onNext, onError);
    }

    /**
     * On failure the server message is toasted whether or not the view is attached; only the
     * success path needs the view.
     */
    private void handleDeleteResult(ApiResponse response) throws Exception {
        if (!response.isSuccess()) {
            ToastUtil.instance.show(response.getMessage());
        } else if (isViewAttached()) {
            view.showDeleteSuccess();
        }
    }

    /**
     * Takes merId before terminalId, but RequestManager receives them in the opposite order.
     */
    void loadEquipmentProfit(String merId, String terminalId) {

        Consumer<ApiResponse<ProfitAmountInfo>> onNext = this::handleEquipmentProfit;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitEquipmentProfitQuery("deleteTerminal", terminalId, merId, onNext, onError);
    }

    private void handleEquipmentProfit(ApiResponse<ProfitAmountInfo> response) throws Exception {
        if (response.isSuccess()) {
            if (isViewAttached()) {
                view.showProfitAmount(response.getData());
            }
        } else {
            ToastUtil.instance.show(response.getMessage());
        }
    }

    void loadDeviceSeatNo(String terminalId) {

        Consumer<ApiResponse<String>> onNext = this::handleSeatNo;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitSeatNoQuery("getDeviceSeatNo", terminalId, onNext, onError);
    }

    /**
     * A failed response is dropped with no message, and showSeatNo is not called.
     */
    private void handleSeatNo(ApiResponse<String> response) throws Exception {
        if (response.isSuccess()) {
            if (isViewAttached()) {
                view.showSeatNo(response.getData());
            }
        }
    }

    /**
     * Sends the new seat number; on success handleUpdateResult re-queries it with the same
     * terminalId, so the view receives the value the server returns.
     */
    void updateDeviceSeatNo(String terminalId, String deviceSeatNo) {

        // This is a lambda rather than a method reference because the handler also needs
        // terminalId for the follow-up load.
        Consumer<ApiResponse> onNext = response -> handleUpdateResult(terminalId, response);
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitTerminalSeat("updateDeviceSeatNo", terminalId, deviceSeatNo, onNext, onError);
    }

    /**
     * Example: if updateDeviceSeatNo("T1", "A3") succeeds, the toast shows, then
     * loadDeviceSeatNo("T1") runs and its response reaches showSeatNo; a failed update shows
     * nothing.
     */
    private void handleUpdateResult(String terminalId, ApiResponse response) throws Exception {
        if (response.isSuccess()) {
            ToastUtil.instance.show("更新成功");
            loadDeviceSeatNo(terminalId);
        }
    }
}
