package com.valvotra.salesapp.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;
import android.util.Log;

import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.ResetPasswordRequest;
import com.valvotra.salesapp.data.SmsCodeRequest;
import com.valvotra.salesapp.data.media.ActivityInfo;
import com.valvotra.salesapp.data.media.ActivityItem;
import com.valvotra.salesapp.data.media.AdApplyRequest;
import com.valvotra.salesapp.data.media.AdResource;
import com.valvotra.salesapp.data.media.ImageRequest;
import com.valvotra.salesapp.data.media.ImageSortRequest;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.AccountBalanceDetail;
import com.valvotra.salesapp.finance.AlipayBindRequest;
import com.valvotra.salesapp.finance.BalanceBrief;
import com.valvotra.salesapp.finance.ChainProfitItem;
import com.valvotra.salesapp.finance.ChainRateItem;
import com.valvotra.salesapp.finance.DailyPlayStats;
import com.valvotra.salesapp.finance.DailyProfit;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.finance.WithdrawRequest;
import com.valvotra.salesapp.data.user.LoginRequest;
import com.valvotra.salesapp.data.user.UserInfo;
import com.valvotra.salesapp.data.maintain.MaintenanceSummary;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.data.shop.ShopInfo;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.data.shop.ShopQuery;
import com.valvotra.salesapp.terminal.PortReportRequest;
import com.valvotra.salesapp.terminal.ProfitAmountInfo;
import com.valvotra.salesapp.terminal.TerminalBindRequest;
import com.valvotra.salesapp.terminal.TerminalStatus;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.data.sales.UserNameInfo;
import com.valvotra.salesapp.data.sales.UserUpdateRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton: one lazily built service and one tag-to-request map are shared by every
 * caller that submits requests.
 */
public enum RequestManager {

    instance;

    /**
     * Only recasts a raw transformer to a typed one; nothing checks that it really maps T to T.
     */
    public static <T> ObservableTransformer<T, T> toTransformer(ObservableTransformer transformer) {
        return transformer;
    }

    private MerchantApi service;

    public MerchantApi getService() {
        // Built on first use and reused for every later call; the null check takes no lock.
        if (service == null) {
            service = MerchantApi.ServiceFactory.createService();
        }

        return service;
    }

    /**
     * Holds at most one request per tag. An entry leaves on completion, on cancelRequest, or when
     * its tag is reused; a request that ends in onError keeps its entry until one of the latter
     * two.
     */
    private HashMap<String, Disposable> pendingRequests = new HashMap<>();

    /**
     * Reusing a tag disposes the earlier request first, so its consumers never fire; only the
     * latest request under a tag delivers results.
     */
    public void addDisposable(String tag, Disposable disposable) {
        if (pendingRequests.containsKey(tag)) {
            cancelRequest(tag);
        }

        pendingRequests.put(tag, disposable);
        logRequests();
    }


    /**
     * An unknown tag changes nothing but still logs. Disposing stops a running request from
     * reaching its consumers; a finished one is only removed.
     */
    public void cancelRequest(String tag) {
        if (pendingRequests.containsKey(tag)) {
            if (!pendingRequests.get(tag).isDisposed()) {
                pendingRequests.get(tag).dispose();
            }
            pendingRequests.remove(tag);
        }
        logRequests();
    }

    /**
     * Logs the tags only, one per line with a "-->" suffix; no request details are printed.
     */
    private void logRequests() {
        Set<String> keys = pendingRequests.keySet();
        StringBuilder requests = new StringBuilder();
        for (String key : keys) {
            requests.append(key).append("-->\n");
        }

        Log.d("Network", "monitorsRequestStatus:\n" + requests.toString());
    }

    /**
     * Raw-typed so one instance can be composed onto every request regardless of its response
     * type.
     */
    public static final ObservableTransformer SCHEDULER_TRANSFORMER = upstream -> applySchedulers(upstream);

    /**
     * Subscription and disposal both run on the scheduler from a.a.i.a_2.b(). observeOn comes
     * last, so consumers, the error consumer and the completion action all run on the scheduler
     * from a.a.a.b.a_2.a().
     */
    private static ObservableSource applySchedulers(Observable upstream) {
        Observable subscribeOn = upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());

        Observable thenOn = subscribeOn
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io());

        return thenOn
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 请求完成后移除对应的请求记录
     */
    private void cancelQuietly(String tag) throws Exception {
        // Reached from the completion action; by then the observer already reports itself
        // disposed, so this only drops the map entry and logs.
        cancelRequest(tag);
    }

    /**
     * Used only as onComplete. RxJava does not call it after onError, so failed requests are not
     * removed here.
     */
    public Action createCancelAction(final String tag) {
        return () -> cancelQuietly(tag);
    }

    /**
     * Every submit method keeps this order: subscribe first, then register the disposable under
     * tag. The new request is already subscribed when an older one with the same tag is disposed.
     */
    public void submitLoginRequest(String tag, LoginRequest loginRequest, Consumer<? super ApiResponse<UserInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().login(loginRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

      /**
       * deviceInfo must be non-null; toParams() runs here on the calling thread before anything is
       * sent.
       */
      public void submitDetailQuery(String tag, ShopQuery deviceInfo, Consumer<? super ApiResponse<List<MerchantInfo>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listNearbyMerchants(deviceInfo.toParams())
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * deviceArgs is passed through unchanged; a second call with the same tag discards the first
     * call's result.
     */
    public void submitStringQuery(String tag, String deviceArgs, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMerchantInfo(deviceArgs)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId is wrapped in a one-entry map under "merId"; a null merId is still put, since HashMap
     * accepts null values.
     */
    public void submitMerIdQuery(String tag, String merId, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("merId",merId);
        Disposable disposable =
                getService().deleteMerchant(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply type matches submitStringQuery, so one consumer shape can serve both lookup and
     * edit.
     */
    public void submitAccountRequest(String tag, ShopInfo shopInfo, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().modifyMerchantInfo(shopInfo)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Bind, reset and unbind all take a TerminalBindRequest; give them distinct tags or one
     * cancels another.
     */
    public void submitPaymentRequest(String tag, TerminalBindRequest params, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().addTerminalMerchant(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same request and reply types as submitPaymentRequest; a shared tag would cancel a pending
     * bind.
     */
    public void submitPaymentUpdate(String tag, TerminalBindRequest resetRequest, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().resetTerminalMerchant(resetRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same request and reply types as submitPaymentRequest; a shared tag would cancel a pending
     * bind or reset.
     */
    public void submitPaymentCancel(String tag, TerminalBindRequest unbindRequest, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().deleteMerTerminal(unbindRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no input; calling again with the same tag while a load is pending drops the first
     * load.
     */
    public void submitAllList(String tag, Consumer<? super ApiResponse<List<CategoryItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getSalesList()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitCodeRequest(String tag, UserUpdateRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().modifySale(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId is the only argument; the reply is typed as ActivityInfo.
     */
    public void submitAccountById(String tag, String merId, Consumer<? super ApiResponse<ActivityInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getUploadToken(merId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse; only success or failure is expected from it.
     */
    public void submitImageSort(String tag, ImageSortRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().uploadMerImages(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merchantId and resourceType are both Strings passed by position; swapping them compiles but
     * changes the query.
     */
    public void submitPairQuery(String tag, String merchantId, String resourceType, Consumer<? super ApiResponse<List<ActivityItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMerImageInfo(merchantId,resourceType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitActionRequest(String tag, AlipayBindRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().bindAlipayAccount(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no input besides the tag and callbacks.
     */
    public void submitDefaultRequest(String tag, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().sendBindAlipayCode()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Both this and submitDetailRequest reply with AccountBalance; distinct tags keep them from
     * cancelling each other.
     */
    public void submitSummaryRequest(String tag, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getBalance()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same reply type as submitSummaryRequest; reuse its tag and the pending summary is dropped.
     */
    public void submitDetailRequest(String tag, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getSaleMerchantsBalance()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * count is sent as a decimal string under "count", e.g. 3 becomes "3"; zero or negative values
     * are sent as is.
     */
    public void submitCountRequest(String tag, int count, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("count",String.valueOf(count));
        Disposable disposable =
                getService().applyTerminal(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitConfigRequest(String tag, PortReportRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().reportTerminal(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitMatchRequest(String tag, WithdrawRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().withdrawCash(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The amount string goes under "withdrawAmt" exactly as given, e.g. "10.50"; nothing is parsed
     * or rounded here.
     */
    public void submitWithdrawRequest(String tag, String request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("withdrawAmt",request);
        Disposable disposable =
                getService().sendDrawCashCode(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no input besides the tag and callbacks.
     */
    public void submitRefreshRequest(String tag, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().sendUnbindAlipayCode()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * accountRequest is passed through unchanged; the reply is a list of WithdrawRecord.
     */
    public void submitLookupList(String tag, String accountRequest, Consumer<? super ApiResponse<List<WithdrawRecord>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getAccountDetailList(accountRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Both values go into the map even when null or empty; nothing is checked here.
     */
    public void submitFeeRateUpdate(String tag, String feeRate, String contractNO, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feeRate",feeRate);
        params.put("contractNO",contractNO);
        Disposable disposable =
                getService().setMerchantFee(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * "type" is always "Agent"; the two string arguments are put into the map as given.
     */
    public void submitAgentFeeRate(String tag, String merchantNO,String contractNO, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feeRate",merchantNO);
        params.put("contractNO",contractNO);
        params.put("type","Agent");
        Disposable disposable =
                getService().applyFee(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merchantId is the only argument; the reply is typed as FeeInfo.
     */
    public void submitSearchById(String tag, String merchantId, Consumer<? super ApiResponse<FeeInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getApplyStatus(merchantId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * phoneNumber goes under "phoneNumber" as given; a null value is still put.
     */
    public void submitPhoneQuery(String tag, String phoneNumber, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber",phoneNumber);
        Disposable disposable =
                getService().verifyResetPasswordCode(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitRegisterRequest(String tag, SmsCodeRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().resetPassword(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitContractRequest(String tag, ResetPasswordRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().modifyPassword(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * terminalNO and payType are both Strings passed by position; keep that order.
     */
    public void submitPairLookup(String tag, String terminalNO, String payType, Consumer<? super ApiResponse<ProfitAmountInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getEquipmentProfit(terminalNO,payType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitImageUpload(String tag, ImageRequest imageRequest, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().removeMerImages(imageRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * code goes under "validateCode" as given.
     */
    public void submitValidateCode(String tag, String code, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("validateCode",code);
        Disposable disposable =
                getService().unbindAlipayAccount(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no input; the reply is a list of MerchantType.
     */
    public void submitFullList(String tag, Consumer<? super ApiResponse<List<MerchantType>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listShopTypes()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }


    /**
     * merId is the only argument; the reply is typed as TerminalStatus.
     */
    public void submitLookupDetail(String tag, String merId, Consumer<? super ApiResponse<TerminalStatus>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getTerminal(merId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Three Strings passed by position: bannerLocation, then merchantId, then resourceType.
     */
    public void submitTripleQuery(String tag, String bannerLocation, String merchantId, String resourceType, Consumer<? super ApiResponse<List<AdResource>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listAdPlans(bannerLocation, merchantId,resourceType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply is a raw ApiResponse, so no payload type is checked.
     */
    public void submitAdApply(String tag, AdApplyRequest request, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().createAdPlan(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * activityId precedes planId; both are Strings, so a swap still compiles.
     */
    public void submitDoubleQuery(String tag, String activityId, String planId, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().deleteAdPlan(activityId,planId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }


    /**
     * seatNo is the only argument; the reply payload is a String.
     */
    public void submitStringFetch(String tag, String seatNo, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getTerminalSeatNo(seatNo)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * terNumber and seatNo go into the map under their own names, null or empty included.
     */
    public void submitTerminalSeat(String tag, String terNumber, String seatNo, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Map<String, String> request = new HashMap<>();
        request.put("terNumber",terNumber);
        request.put("seatNo",seatNo);

        Disposable disposable =
                getService().setTerminalSeatNo(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * beginDate and endDate are sent as given; nothing here checks that beginDate comes first.
     */
    public void submitTwoPartList(String tag, String beginDate, String endDate, Consumer<? super ApiResponse<List<DailyPlayStats>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getAgentDivisionDetail(beginDate, endDate)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * accountDate precedes merchantId; both are Strings passed by position.
     */
    public void submitTwoPartLookup(String tag, String accountDate, String merchantId, Consumer<? super ApiResponse<List<DailyPlayStats>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMerchantDivisionDetail(accountDate, merchantId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * agentId is the only argument; the reply is typed as UserNameInfo.
     */
    public void submitGetById(String tag, String agentId, Consumer<? super ApiResponse<UserNameInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getAgent(agentId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * agentId precedes merchantId; both are Strings, so a swap still compiles.
     */
    public void submitPairUpdate(String tag, String agentId, String merchantId, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().changeAgent(agentId,merchantId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * withdrawAmt goes under "withdrawAmt" unchanged; the reply carries a BigDecimal.
     */
    public void submitWithdrawBalance(String tag, String withdrawAmt, Consumer<? super ApiResponse<BigDecimal>> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> request = new HashMap<>();
        request.put("withdrawAmt",withdrawAmt);

        Disposable disposable =
                getService().withdrawRealCash(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageIndex is passed as an int here, while submitBusinessPage turns it into a map string.
     */
    public void submitPagedQuery(String tag, String agentId, int pageIndex, Consumer<? super ApiResponse<com.valvotra.salesapp.merchant.MerchantInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getTerminalOnlineRate(agentId, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageIndex is sent as a decimal string, e.g. 2 becomes "2".
     */
    public void submitBusinessPage(String tag, String businessId, int pageIndex, Consumer<? super ApiResponse<OnlineRateReport>> consumer, Consumer<Throwable> errorConsumer) {
        Map<String, String> request = new HashMap<>();
        request.put("businessId",businessId);
        request.put("pageIndex",String.valueOf(pageIndex));
        Disposable disposable =
                getService().getMerchantOnlineRateProfit(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageSize is always "10". merchantName is left out when name is null or empty, so it filters
     * only when text is given.
     */
    public void submitMerchantPage(String tag, String businessId, int pageIndex, String name, Consumer<? super ApiResponse<List<Merchant>>> consumer, Consumer<Throwable> errorConsumer) {
        Map<String, String> request = new HashMap<>();
        request.put("mainStoreId",businessId);
        request.put("pageIndex",String.valueOf(pageIndex));
        request.put("pageSize","10");
        if (!TextUtils.isEmpty(name)){
            request.put("merchantName",name);
        }
        Disposable disposable =
                getService().listChainMerchants(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId is the only argument; same reply type as submitSummaryRequest.
     */
    public void submitLookupAlt(String tag, String businessId, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getBalanceByBusiness(businessId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no input; the reply is a list of MerchantCategory.
     */
    public void submitAllDetails(String tag, Consumer<? super ApiResponse<List<MerchantCategory>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listChains()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merchantId is the only argument; the reply is typed as AccountBalanceDetail.
     */
    public void submitOneDetail(String tag, String merchantId, Consumer<? super ApiResponse<AccountBalanceDetail>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainMerchantBalance(merchantId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId is the only argument; the reply is typed as BalanceBrief.
     */
    public void submitFetchInfo(String tag, String businessId, Consumer<? super ApiResponse<BalanceBrief>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMaintainerBalance(businessId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merchantId is the only argument; the reply payload is a String.
     */
    public void submitFetchString(String tag, String merchantId, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainProfitCollects(merchantId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId precedes agentId; both are Strings passed by position.
     */
    public void submitPairGet(String tag, String businessId, String agentId, Consumer<? super ApiResponse<List<TerminalStatistics>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMaintainerBalanceDetail(businessId, agentId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * endDay, pageSize and pageIndex are Strings passed by position, e.g. pageSize "10" and
     * pageIndex "1"; none is checked here.
     */
    public void submitTripleFetch(String tag, String endDay, String pageSize, String pageIndex, Consumer<? super ApiResponse<List<DailyProfit>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainProfitDetail(endDay, pageSize,pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageSize precedes pageIndex; both are Strings, so a swap still compiles.
     */
    public void submitPairFetch(String tag, String pageSize, String pageIndex, Consumer<? super ApiResponse<List<ChainProfitItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainAdDivisionDetails(pageSize, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageSize precedes pageIndex; both are Strings, so a swap still compiles.
     */
    public void submitPairSearch(String tag, String pageSize, String pageIndex, Consumer<? super ApiResponse<List<ChainRateItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainMaintainProfitDetails(pageSize, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageSize precedes pageIndex; the reply is a single MaintenanceSummary, not a list.
     */
    public void submitPairLoad(String tag, String pageSize, String pageIndex, Consumer<? super ApiResponse<MaintenanceSummary>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listMaintainer(pageSize, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }
}
