/*
 * Sends a device repair report built from the reason, port id and merchant id, then asks the view
 * to close once a response arrives.
 */
package com.valvotra.salesapp.ui.terminal.repair;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.terminal.PortReportRequest;
import com.valvotra.salesapp.ui.BasePresenter;

class RepairSupportPresenter extends BasePresenter<RepairSupportView> {

    void submitRepair(String reportReason, String portId, String merId) {

        PortReportRequest request = new PortReportRequest();
        request.setMerId(merId);
        request.setPortId(portId);
        request.setReportReason(reportReason);

        Consumer<ApiResponse> onNext = this::handleRepairResult;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitTerminalReport("repairReport", request, onNext, onError);
    }

    /**
     * The response's success flag is not read, so any emitted response closes the page while the
     * view is still attached.
     */
    private void handleRepairResult(ApiResponse response) throws Exception {

        if (isViewAttached()) {
            view.closePage();
        }
    }
}
