/*
 * Requests verification codes and submits bind requests for BindPresenter's view. sendCount lasts
 * as long as the presenter, so the cooldown passed to the view grows 60, 120, 180 seconds with
 * each successful send. A successful bind sets the session's bind flag before the view is told.
 */
package com.valvotra.salesapp.ui.wallet.bind;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.AlipayBindRequest;
import com.valvotra.salesapp.ui.BasePresenter;

class BindPresenter extends BasePresenter<AlipayBindView>
{
    /**
     * This is the base cooldown step, in seconds, and is multiplied by sendCount.
     */
    private int cooldownSeconds = 60;
    /**
     * Counts the successful code sends for this presenter instance; nothing shown here resets it.
     */
    private int sendCount       = 0;

    void requestBindCode()
    {
        Consumer<ApiResponse>     okConsumer    = this::onBindCodeResult;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        RequestManager.instance.submitAlipayBindCodeRequest("getBindCode", okConsumer, errorConsumer);
    }

    private void onBindCodeResult(ApiResponse apiResponse) throws Exception
    {
        // Each further request lengthens the wait before the next one
        sendCount++;
        // On the third success the view gets 60 * 3 = 180 seconds, which the activity turns into a
        // 180000 ms countdown.
        if (isViewAttached())
            view.onCodeSent(cooldownSeconds * sendCount);
    }


    void bindAlipay(String account, String name, String code)
    {
        AlipayBindRequest request = new AlipayBindRequest();
        // The account text goes into the email field exactly as typed; its format is not checked
        // here.
        request.setAlipayEmail(account);
        request.setAlipayRealName(name);
        request.setValidateCode(code);

        Consumer<ApiResponse>     okConsumer    = this::onBindResult;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        RequestManager.instance.submitAlipayBind("bindAlipay", request, okConsumer, errorConsumer);
    }

    private void onBindResult(ApiResponse apiResponse) throws Exception
    {
        // The flag is written before the attachment check, so the session records the bind even
        // when no view is left to notify.
        UserSession.getInstance().getUserInfo().setIsBindAlipay("Y");
        if (isViewAttached())
            view.onBindSuccess();
    }

}
