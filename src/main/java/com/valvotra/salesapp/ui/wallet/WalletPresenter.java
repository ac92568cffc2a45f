/*
 * Loads several wallet balance and profit figures and hands each result to the attached
 * WalletView. Every load method pairs a success consumer bound to a private callback with an error
 * consumer from ErrorHandler, then passes both, with a string tag, to RequestManager.instance.
 * Each callback forwards data only while isViewAttached() holds, so a response that arrives after
 * the view has gone is dropped. Three of the loads read the business id from UserSession on every
 * call. A successful profit collect chains into a fresh maintain-balance load.
 */
package com.valvotra.salesapp.ui.wallet;

import io.reactivex.functions.Consumer;

import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestCallback;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.AccountBalanceDetail;
import com.valvotra.salesapp.finance.BalanceBrief;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.BasePresenter;

class WalletPresenter extends BasePresenter<WalletView>
{
    void loadBalance()
    {
        Consumer<ApiResponse<AccountBalance>> okConsumer = this::onBalanceLoaded;
        // The anonymous RequestCallback overrides nothing, so a failure gets only the default
        // handling of RequestCallback and ErrorHandler; loadOnlineProfit is the one load that adds
        // a hook.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        RequestManager.instance.submitBalanceQuery("queryBalance", okConsumer, errorConsumer);
    }

    private void onBalanceLoaded(ApiResponse<AccountBalance> apiResponse) throws Exception
    {
        // With no view attached the data is discarded, and nothing stores it for a later view.
        if (isViewAttached())
            view.showSummary(apiResponse.getData());
    }


    void loadMerBalance()
    {
        Consumer<ApiResponse<AccountBalance>> okConsumer = this::onMerBalanceLoaded;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        RequestManager.instance.submitSaleMerchantsBalanceQuery("queryMerBalance", okConsumer, errorConsumer);
    }

    /**
     * This shares showSummary with loadBalance.
     */
    private void onMerBalanceLoaded(ApiResponse<AccountBalance> apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showSummary(apiResponse.getData());
    }


    void loadMainMerMaintainBalance()
    {
        Consumer<ApiResponse<AccountBalanceDetail>> okConsumer = this::onMainMerMaintainLoaded;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});

        // The id is read at call time rather than cached, so the query always uses whatever user
        // the session holds now.
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        RequestManager.instance.submitChainBalanceQuery("getMainMerMaintainBalance", uid, okConsumer, errorConsumer);
    }

    private void onMainMerMaintainLoaded(ApiResponse<AccountBalanceDetail> apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showAccount(apiResponse.getData());
    }


    void loadMaintainerBalance()
    {
        Consumer<ApiResponse<BalanceBrief>> okConsumer = this::onMaintainerBalanceLoaded;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        RequestManager.instance.submitMaintainerBalanceQuery("getMaintainerBalance", uid, okConsumer, errorConsumer);
    }

    private void onMaintainerBalanceLoaded(ApiResponse<BalanceBrief> apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showIncome(apiResponse.getData());
    }

    void loadMainMerCollectProfit()
    {
        // The raw ApiResponse type is enough because the body is never read; success alone
        // triggers the follow-up.
        Consumer<ApiResponse>     okConsumer    = this::onCollectProfitLoaded;
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback() {});
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();

        RequestManager.instance.submitChainProfitCollects("getMainMerCollectProfit", uid, okConsumer, errorConsumer);
    }

    private void onCollectProfitLoaded(ApiResponse apiResponse) throws Exception
    {
        // The reload sits inside the attachment check, so a collect that completes with no view
        // attached does not refresh the balance.
        if (isViewAttached())
        {
            // Refresh the maintenance balance after collecting the profit
            loadMainMerMaintainBalance();
        }
    }


    void loadOnlineProfit(String businessId, int page)
    {
        Consumer<ApiResponse<OnlineRateReport>> okConsumer = this::onOnlineProfitLoaded;
        // This is the only error callback here with an override: its onFinish hides the
        // maintenance section that onOnlineProfitLoaded shows on success.
        Consumer<Throwable> errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                // super.onFinish() runs first, so RequestCallback's own finish handling happens
                // before the section is hidden.
                super.onFinish();
                if (isViewAttached())
                {
                    view.hideMaintenance();
                }
            }
        });

        // businessId and page are passed unchanged to the paged request.
        RequestManager.instance.submitMerchantOnlineRateProfit("getOnlineProfit", businessId, page, okConsumer, errorConsumer);
    }

    private void onOnlineProfitLoaded(ApiResponse<OnlineRateReport> apiResponse) throws Exception
    {
        // showMaintenance gets the report for the page number that was requested.
        if (isViewAttached())
            view.showMaintenance(apiResponse.getData());
    }

}
