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

/**
 * Each load method sends one named action through RequestManager. Results reach the view only
 * while it is attached; otherwise they are dropped.
 */
class WalletPresenter extends BasePresenter<WalletView>
{
    void loadBalance()
    {
        Consumer<ApiResponse>     okConsumer    = this::onBalanceLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
        RequestManager            manager       = RequestManager.instance;
        manager.submitBalanceQuery("queryBalance", okConsumer, errorConsumer);
    }

    /**
     * The cast assumes the queryBalance payload is an AccountBalance.
     */
    private void onBalanceLoaded(ApiResponse apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showSummary((AccountBalance) apiResponse.getData());
    }


    void loadMerBalance()
    {
        Consumer<ApiResponse>     okConsumer    = this::onMerBalanceLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
        RequestManager            manager       = RequestManager.instance;
        manager.submitSaleMerchantsBalanceQuery("queryMerBalance", okConsumer, errorConsumer);
    }

    /**
     * This shares showSummary with loadBalance, so queryMerBalance must also return an
     * AccountBalance payload.
     */
    private void onMerBalanceLoaded(ApiResponse apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showSummary((AccountBalance) apiResponse.getData());
    }


    void loadMainMerMaintainBalance()
    {
        Consumer<ApiResponse>     okConsumer    = this::onMainMerMaintainLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
        RequestManager            manager       = RequestManager.instance;

        // The user id is read from the session each time this runs, not cached.
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        manager.submitChainBalanceQuery("getMainMerMaintainBalance", uid, okConsumer, errorConsumer);
    }

    private void onMainMerMaintainLoaded(ApiResponse apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showAccount((AccountBalanceDetail) apiResponse.getData());
    }


    void loadMaintainerBalance()
    {
        Consumer<ApiResponse>     okConsumer    = this::onMaintainerBalanceLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });
        RequestManager            manager       = RequestManager.instance;
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();
        manager.submitMaintainerBalanceQuery("getMaintainerBalance", uid, okConsumer, errorConsumer);
    }

    private void onMaintainerBalanceLoaded(ApiResponse apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showIncome((BalanceBrief) apiResponse.getData());
    }

    /**
     * On success the payload itself is not shown; the maintenance balance is fetched again
     * instead.
     */
    void loadMainMerCollectProfit()
    {
        Consumer<ApiResponse>     okConsumer    = this::onCollectProfitLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
            }
        });
        RequestManager            manager       = RequestManager.instance;
        String uid = UserSession.getInstance().getUserInfo().getBusinessId();

        manager.submitChainProfitCollects("getMainMerCollectProfit", uid, okConsumer, errorConsumer);
    }

    private void onCollectProfitLoaded(ApiResponse apiResponse) throws Exception
    {
        // The follow-up request is skipped when the view has gone, so a closed screen triggers no
        // further fetch.
        if (isViewAttached())
        {
            // Refresh the maintenance balance after collecting the profit
            loadMainMerMaintainBalance();
        }
    }


    void loadOnlineProfit(String type, int page)
    {
        Consumer<ApiResponse>     okConsumer    = this::onOnlineProfitLoaded;
        Consumer<Throwable>       errorConsumer = new ErrorHandler().createErrorConsumer(new RequestCallback()
        {
            @Override
            public void onFinish()
            {
                super.onFinish();
                // On failure the maintenance section is hidden. On success it stays to
                // showMaintenance, which receives the report.
                if (isViewAttached())
                {
                    view.hideMaintenance();
                }
            }
        });
        RequestManager            manager       = RequestManager.instance;

        // type and page are passed unchanged to the paged request.
        manager.submitMerchantOnlineRateProfit("getOnlineProfit", type, page, okConsumer, errorConsumer);
    }

    private void onOnlineProfitLoaded(ApiResponse apiResponse) throws Exception
    {
        if (isViewAttached())
            view.showMaintenance((OnlineRateReport) apiResponse.getData());
    }

}
