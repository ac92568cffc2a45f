/*
 * Sends withdrawal and unbind requests through RequestManager and reports the results to
 * WithdrawView. Each flow has two steps: request a verification code, whose success calls
 * showCodeInput, then submit the code, whose success calls onWithdrawSuccess or onUnbindSuccess.
 * loadCashAmount separately fetches the amount the user will actually receive and shows it, or a
 * loading or failure text. Callbacks check isViewAttached before touching the view, because a
 * response may arrive after the screen is gone.
 */
package com.valvotra.salesapp.ui.wallet.withdraw;

import io.reactivex.functions.Consumer;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.WithdrawRequest;
import com.valvotra.salesapp.ui.BasePresenter;

import java.math.BigDecimal;

class WithdrawPresenter extends BasePresenter<WithdrawView>
{
    /**
     * 获取提现验证码
     */
    void sendWithdrawCode(String withdrawAmount)
    {
        Consumer<ApiResponse> onSuccess = this::onWithdrawCodeSent;
        // Passes no callback, so a failure leaves the view as it is.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitDrawCashCodeRequest("getWithdrawCode", withdrawAmount, onSuccess, onError);
    }
    private void onWithdrawCodeSent(ApiResponse response) throws Exception
    {
        // Any delivered response opens the code dialog; the response body is not inspected here.
        if (isViewAttached())
        {
            view.showCodeInput();
        }
    }

    /**
     * 获取解绑支付宝的验证码
     */
    void requestUnbindCode()
    {
        Consumer<ApiResponse> onSuccess = this::onUnbindCodeSent;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitAlipayUnbindCodeRequest("getUnbindCode", onSuccess, onError);
    }
    private void onUnbindCodeSent(ApiResponse response) throws Exception
    {
        if (isViewAttached()) view.showCodeInput();
    }

    void submitWithdraw(WithdrawRequest request)
    {
        Consumer<ApiResponse> onSuccess = this::onWithdrawSubmitted;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitWithdrawCash("withdrawCash", request, onSuccess, onError);
    }

    private void onWithdrawSubmitted(ApiResponse response) throws Exception
    {
        if (isViewAttached())
        {
            view.onWithdrawSuccess();
        }
    }

    /**
     * 提交解绑支付宝
     */
    void submitUnbind(String code)
    {
        Consumer<ApiResponse> onSuccess = this::onUnbindResult;
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);
        RequestManager.instance.submitAlipayUnbind("unbindAlipay", code, onSuccess, onError);
    }

    private void onUnbindResult(ApiResponse response) throws Exception
    {
        // Only this callback checks isSuccess before reporting success.
        if (response.isSuccess())
        {
            //标记当前用户未绑定支付宝
            UserSession.getInstance().getUserInfo().setIsBindAlipay("N");
            if (isViewAttached()) view.onUnbindSuccess();
        }
        else
        {
            // On failure the server's message is shown and the code dialog stays open.
            ToastUtil.instance.show(response.getMessage());
        }
    }

    /**
     * 加载实际到账金额
     */
    void loadCashAmount(String withdrawAmount)
    {
        // Shows a loading text first; showRealMoney puts ¥ in front of it as well.
        if (isViewAttached()) view.showRealMoney("加载中...");
        Consumer<ApiResponse<BigDecimal>> onSuccess = this::onCashAmountLoaded;
        // On error, onFinish replaces the loading text with the failure text.
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(new RequestCallback(){
            @Override
            public void onFinish()
            {
                super.onFinish();
                if (isViewAttached()) view.showRealMoney("加载失败");
            }
        });
        RequestManager.instance.submitWithdrawBalance("withdrawCache", withdrawAmount, onSuccess, onError);
    }

    private void onCashAmountLoaded(ApiResponse<BigDecimal> response)throws Exception
    {
        if (isViewAttached())
        {
            //设置实际金额
            BigDecimal amount=response.getData();
            // Missing data is shown the same way as a request failure.
            if(amount==null)
            {
                view.showRealMoney("加载失败");
            }
            else
            {
                // Example: 49.50 shows as 49.5, and 100.00, which strips to 1E+2, still shows as
                // 100 through toPlainString.
                view.showRealMoney(amount.stripTrailingZeros().toPlainString());
            }
        }
    }
}
