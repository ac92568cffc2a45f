/*
 * Sends the app's network calls and keeps at most one in-flight request per caller-chosen tag.
 * Each submit method builds the call on the MerchantApi service, which is created lazily. It then
 * applies the shared scheduler transformer and subscribes with the caller's consumers. Finally it
 * stores the returned Disposable in pendingRequests through addDisposable. Reusing a tag disposes
 * the earlier request. The action from createCancelAction removes the entry when a request
 * completes normally. Requests run on an io thread, and results, errors and completion arrive on
 * the Android main thread.
 */
package com.valvotra.salesapp.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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

public enum RequestManager {

    /**
     * The single constant is the only instance, so the service and the tag map below are shared by
     * every caller.
     */
    instance;

    /**
     * Returns its argument unchanged; the raw parameter lets a caller view an untyped transformer
     * as ObservableTransformer<T, T> for any T, through an unchecked conversion.
     */
    public static <T> ObservableTransformer<T, T> toTransformer(ObservableTransformer transformer) {
        return transformer;
    }

    /**
     * Null until the first getService call; every later submit reuses the same instance.
     */
    private MerchantApi service;

    /**
     * Creates the service through MerchantApi.ServiceFactory on first use and caches it; there is
     * no locking, so concurrent first calls from different threads could each create one.
     */
    public MerchantApi getService() {
        if (service == null) {
            service = MerchantApi.ServiceFactory.createService();
        }

        return service;
    }

    /**
     * Maps each tag to the Disposable of its request, one entry per tag. It is a plain HashMap
     * with no locking: addDisposable runs on the caller's thread and the completion action on the
     * main thread, so callers on the main thread keep every access on one thread.
     */
    private HashMap<String, Disposable> pendingRequests = new HashMap<>();

    /**
     * Replaces any request held under the same tag: the old one is disposed and removed before the
     * new Disposable is stored, so the old consumers get nothing more. Example: two
     * submitBalanceQuery calls with tag "balance" leave one map entry and only the second
     * subscription live.
     */
    public void addDisposable(String tag, Disposable disposable) {
        if (pendingRequests.containsKey(tag)) {
            cancelRequest(tag);
        }

        pendingRequests.put(tag, disposable);
        logRequests();
    }


    /**
     * Disposes the request under tag if it is still running, then drops the entry. An unknown tag
     * changes nothing but is still logged. addDisposable and the completion action both use this,
     * and callers can use it to cancel by tag.
     */
    public void cancelRequest(String tag) {
        if (pendingRequests.containsKey(tag)) {
            // Entries that already ended are removed without being disposed again.
            if (!pendingRequests.get(tag).isDisposed()) {
                pendingRequests.get(tag).dispose();
            }
            pendingRequests.remove(tag);
        }
        logRequests();
    }

    /**
     * Debug output only: lists every pending tag followed by "-->" and a newline. With tags
     * "login" and "balance" the body is "login-->\nbalance-->\n", in HashMap iteration order,
     * which is not specified.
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
     * Declared raw so that compose accepts it for an Observable of any element type; every submit
     * method shares this one instance, which only delegates to applySchedulers.
     */
    public static final ObservableTransformer SCHEDULER_TRANSFORMER = upstream -> applySchedulers(upstream);

    /**
     * Subscription and disposal both run on Schedulers.io(). observeOn comes last, so consumers,
     * the error consumer and the completion action all run on the main thread.
     */
    private static ObservableSource applySchedulers(Observable upstream) {
        // Because of subscribeOn, the submit methods return before any network work starts.
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求完成后移除对应的请求记录
     */
    private void cancelQuietly(String tag) throws Exception {
        // Reuses cancelRequest, so a finished request's entry is removed and the remaining tags
        // are logged.
        cancelRequest(tag);
    }

    /**
     * Builds the onComplete action given to subscribe. It runs only on normal completion, on the
     * main thread after observeOn. After an error the tag's entry stays in pendingRequests until
     * that tag is reused or cancelRequest is called.
     */
    public Action createCancelAction(final String tag) {
        return () -> cancelQuietly(tag);
    }

    /**
     * Sends loginRequest through login, and the consumer receives an ApiResponse wrapping
     * UserInfo. Every submit method follows the same order: build the call, compose the
     * schedulers, subscribe with the consumers and the cancel action, then register under tag.
     */
    public void submitLoginRequest(String tag, LoginRequest loginRequest, Consumer<? super ApiResponse<UserInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().login(loginRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        // Registration comes after subscribe. The request itself runs on an io thread and
        // completion is posted to the main thread. So when submit is called on the main thread,
        // the completion action that removes this entry runs only after this put.
        addDisposable(tag, disposable);
    }

      /**
       * query must be non-null; toParams() runs here on the calling thread before anything is
       * sent.
       */
      public void submitNearbyMerchantsQuery(String tag, ShopQuery query, Consumer<? super ApiResponse<List<MerchantInfo>>> consumer, Consumer<Throwable> errorConsumer) {
        // A null query throws a NullPointerException right here, before anything is subscribed or
        // registered under tag.
        Disposable disposable =
                getService().listNearbyMerchants(query.toParams())
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId is passed through unchanged; a second call with the same tag discards the first
     * call's result.
     */
    public void submitMerchantInfoQuery(String tag, String merId, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        // ShopInfoResponse is also the reply type of submitMerchantModify and the three terminal
        // binding calls.
        Disposable disposable =
                getService().getMerchantInfo(merId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Wraps merId in a one-entry map under key "merId" for deleteMerchant; the consumer takes a
     * raw ApiResponse, so no typed payload is read.
     */
    public void submitMerchantDelete(String tag, String merId, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("merId",merId);
        Disposable disposable =
                getService().deleteMerchant(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The reply type matches submitMerchantInfoQuery, so one consumer shape can serve both lookup
     * and edit.
     */
    public void submitMerchantModify(String tag, ShopInfo shopInfo, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        // shopInfo goes to modifyMerchantInfo as given, and none of its fields is checked here.
        Disposable disposable =
                getService().modifyMerchantInfo(shopInfo)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends bindRequest to addTerminalMerchant. Rebind and unbind take the same
     * TerminalBindRequest type, so the operation is chosen by the method called, not by the
     * request object.
     */
    public void submitTerminalBind(String tag, TerminalBindRequest bindRequest, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().addTerminalMerchant(bindRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same request and reply types as submitTerminalBind; a shared tag would cancel a pending
     * bind.
     */
    public void submitTerminalRebind(String tag, TerminalBindRequest resetRequest, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().resetTerminalMerchant(resetRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same request and reply types as submitTerminalBind; a shared tag would cancel a pending
     * bind or rebind.
     */
    public void submitTerminalUnbind(String tag, TerminalBindRequest unbindRequest, Consumer<? super ApiResponse<ShopInfoResponse>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().deleteMerTerminal(unbindRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no arguments; getSalesList replies with a list of CategoryItem. Only the tag separates
     * repeated calls, so a second call with the same tag replaces the first.
     */
    public void submitSalesList(String tag, Consumer<? super ApiResponse<List<CategoryItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getSalesList()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * request goes to modifySale unchanged, and success is reported as a raw ApiResponse.
     */
    public void submitSaleModify(String tag, UserUpdateRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().modifySale(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * partType is the only argument; the reply is typed as ActivityInfo.
     */
    public void submitUploadTokenQuery(String tag, String partType, Consumer<? super ApiResponse<ActivityInfo>> consumer, Consumer<Throwable> errorConsumer) {
        // The reply type is shared with no other submit method here.
        Disposable disposable =
                getService().getUploadToken(partType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends the ImageSortRequest to uploadMerImages; submitMerImagesRemove takes an ImageRequest
     * instead, and submitMerImagesQuery reads images back.
     */
    public void submitMerImagesUpload(String tag, ImageSortRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().uploadMerImages(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId and imageType are both Strings passed by position.
     */
    public void submitMerImagesQuery(String tag, String merId, String imageType, Consumer<? super ApiResponse<List<ActivityItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMerImageInfo(merId,imageType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends request to bindAlipayAccount. Asking for the bind code is the separate
     * submitAlipayBindCodeRequest, and the two need different tags if both can be pending at once.
     */
    public void submitAlipayBind(String tag, AlipayBindRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().bindAlipayAccount(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no arguments; calls sendBindAlipayCode and reports success as a raw ApiResponse.
     */
    public void submitAlipayBindCodeRequest(String tag, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().sendBindAlipayCode()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Both this and submitSaleMerchantsBalanceQuery reply with AccountBalance; distinct tags keep
     * them from cancelling each other.
     */
    public void submitBalanceQuery(String tag, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getBalance()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Same reply type as submitBalanceQuery; reuse its tag and the pending balance query is
     * dropped.
     */
    public void submitSaleMerchantsBalanceQuery(String tag, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getSaleMerchantsBalance()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Converts count to its decimal text under key "count". For example, 3 is sent as "3" and -1
     * as "-1", since no range is checked here.
     */
    public void submitTerminalApply(String tag, int count, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("count",String.valueOf(count));
        Disposable disposable =
                getService().applyTerminal(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * request goes to reportTerminal unchanged, and the reply is a raw ApiResponse.
     */
    public void submitTerminalReport(String tag, PortReportRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().reportTerminal(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends the whole WithdrawRequest to withdrawCash, while submitDrawCashCodeRequest and
     * submitWithdrawBalance take only an amount string.
     */
    public void submitWithdrawCash(String tag, WithdrawRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().withdrawCash(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Puts withdrawAmt in a one-entry map under key "withdrawAmt", the same key
     * submitWithdrawBalance uses; the amount text is not parsed or validated here.
     */
    public void submitDrawCashCodeRequest(String tag, String withdrawAmt, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("withdrawAmt",withdrawAmt);
        Disposable disposable =
                getService().sendDrawCashCode(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no arguments and calls sendUnbindAlipayCode; submitAlipayUnbind is the separate call
     * that sends a code.
     */
    public void submitAlipayUnbindCodeRequest(String tag, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().sendUnbindAlipayCode()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * pageIndex is passed through unchanged; the reply is a list of WithdrawRecord.
     */
    public void submitAccountDetailList(String tag, String pageIndex, Consumer<? super ApiResponse<List<WithdrawRecord>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getAccountDetailList(pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Builds a two-entry map of feeRate and contractNO, both sent as the caller's strings, for
     * setMerchantFee; submitAgentFeeRate sends the same keys to a different endpoint.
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
     * Uses the same two keys as submitFeeRateUpdate plus a fixed "type" of "Agent", and sends them
     * to applyFee rather than setMerchantFee. For example, feeRate "0.6" and contractNO "C1" give
     * a three-entry map.
     */
    public void submitAgentFeeRate(String tag, String feeRate,String contractNO, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feeRate",feeRate);
        params.put("contractNO",contractNO);
        params.put("type","Agent");
        Disposable disposable =
                getService().applyFee(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * feeType is the only argument; the reply is typed as FeeInfo.
     */
    public void submitApplyStatusQuery(String tag, String feeType, Consumer<? super ApiResponse<FeeInfo>> consumer, Consumer<Throwable> errorConsumer) {
        // feeType is sent to getApplyStatus as given, and the tag alone decides whether an earlier
        // status query is dropped.
        Disposable disposable =
                getService().getApplyStatus(feeType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends phoneNumber under key "phoneNumber" to sendResetPasswordCode; submitPasswordReset is
     * the separate call that takes an SmsCodeRequest.
     */
    public void submitResetPasswordCodeRequest(String tag, String phoneNumber, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber",phoneNumber);
        Disposable disposable =
                getService().sendResetPasswordCode(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The SmsCodeRequest goes to resetPassword unchanged, and success arrives as a raw
     * ApiResponse.
     */
    public void submitPasswordReset(String tag, SmsCodeRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().resetPassword(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The ResetPasswordRequest goes to modifyPassword unchanged, and the reply is a raw
     * ApiResponse.
     */
    public void submitPasswordModify(String tag, ResetPasswordRequest request, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().modifyPassword(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * terNumber and merId are both Strings passed by position; keep that order.
     */
    public void submitEquipmentProfitQuery(String tag, String terNumber, String merId, Consumer<? super ApiResponse<ProfitAmountInfo>> consumer, Consumer<Throwable> errorConsumer) {
        // Swapping the two Strings would still compile, so only the argument order keeps them
        // apart.
        Disposable disposable =
                getService().getEquipmentProfit(terNumber,merId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * imageRequest goes to removeMerImages as given; this call takes an ImageRequest, not the
     * ImageSortRequest of the upload call.
     */
    public void submitMerImagesRemove(String tag, ImageRequest imageRequest, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().removeMerImages(imageRequest)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * The code argument is sent under key "validateCode", not "code", in a one-entry map for
     * unbindAlipayAccount.
     */
    public void submitAlipayUnbind(String tag, String code, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("validateCode",code);
        Disposable disposable =
                getService().unbindAlipayAccount(params)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no arguments; listShopTypes replies with a list of MerchantType.
     */
    public void submitShopTypesList(String tag, Consumer<? super ApiResponse<List<MerchantType>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listShopTypes()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }


    /**
     * terNumber is the only argument; the reply is typed as TerminalStatus.
     */
    public void submitTerminalQuery(String tag, String terNumber, Consumer<? super ApiResponse<TerminalStatus>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getTerminal(terNumber)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Three Strings passed by position: applicantId, then auditState, then applyUserType.
     */
    public void submitAdPlansList(String tag, String applicantId, String auditState, String applyUserType, Consumer<? super ApiResponse<List<AdResource>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listAdPlans(applicantId, auditState,applyUserType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * request goes to createAdPlan, and the reply payload is a String, as with submitAdPlanDelete.
     */
    public void submitAdApply(String tag, AdApplyRequest request, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().createAdPlan(request)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * applicantId precedes planId; both are Strings passed by position.
     */
    public void submitAdPlanDelete(String tag, String applicantId, String planId, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().deleteAdPlan(applicantId,planId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }


    /**
     * terNumber is the only argument; the reply payload is the seat number.
     */
    public void submitSeatNoQuery(String tag, String terNumber, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getTerminalSeatNo(terNumber)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Builds a two-entry map with keys "terNumber" and "seatNo" for setTerminalSeatNo;
     * submitSeatNoQuery reads the value back through getTerminalSeatNo.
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
     * businessId and type are sent as given.
     */
    public void submitAgentDivisionDetail(String tag, String businessId, String type, Consumer<? super ApiResponse<List<DailyPlayStats>>> consumer, Consumer<Throwable> errorConsumer) {
        // The same argument shape and reply type as submitMerchantDivisionDetail, but sent to
        // getAgentDivisionDetail.
        Disposable disposable =
                getService().getAgentDivisionDetail(businessId, type)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId precedes type; both are Strings passed by position.
     */
    public void submitMerchantDivisionDetail(String tag, String businessId, String type, Consumer<? super ApiResponse<List<DailyPlayStats>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMerchantDivisionDetail(businessId, type)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId is the only argument; the reply is typed as UserNameInfo.
     */
    public void submitAgentQuery(String tag, String merId, Consumer<? super ApiResponse<UserNameInfo>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getAgent(merId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * merId precedes newAgentId; both are Strings passed by position.
     */
    public void submitAgentChange(String tag, String merId, String newAgentId, Consumer<ApiResponse> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().changeAgent(merId,newAgentId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Sends withdrawAmt under key "withdrawAmt" to withdrawRealCash; unlike
     * submitDrawCashCodeRequest, the reply carries a BigDecimal payload.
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
     * pageIndex is passed as an int here, while submitMerchantOnlineRateProfit turns it into a map
     * string.
     */
    public void submitTerminalOnlineRate(String tag, String businessId, int pageIndex, Consumer<? super ApiResponse<com.valvotra.salesapp.merchant.MerchantInfo>> consumer, Consumer<Throwable> errorConsumer) {
        // The reply type is the MerchantInfo from the merchant package, not the data.shop
        // MerchantInfo imported above, hence the fully qualified name.
        Disposable disposable =
                getService().getTerminalOnlineRate(businessId, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Turns pageIndex into its decimal text, so page 2 is sent as "2", alongside businessId in a
     * two-entry map for getMerchantOnlineRateProfit.
     */
    public void submitMerchantOnlineRateProfit(String tag, String businessId, int pageIndex, Consumer<? super ApiResponse<OnlineRateReport>> consumer, Consumer<Throwable> errorConsumer) {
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
     * Builds the query map for listChainMerchants from mainStoreId, pageIndex as text and a fixed
     * pageSize of "10". For example, pageIndex 1 with a null name gives three entries, and name
     * "Tea" adds merchantName as a fourth.
     */
    public void submitChainMerchantsPage(String tag, String mainStoreId, int pageIndex, String name, Consumer<? super ApiResponse<List<Merchant>>> consumer, Consumer<Throwable> errorConsumer) {
        Map<String, String> request = new HashMap<>();
        request.put("mainStoreId",mainStoreId);
        request.put("pageIndex",String.valueOf(pageIndex));
        request.put("pageSize","10");
        // TextUtils.isEmpty is true for both null and "", so either one leaves merchantName out of
        // the map instead of sending an empty filter.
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
     * businessId is the only argument; same reply type as submitBalanceQuery.
     */
    public void submitBusinessBalanceQuery(String tag, String businessId, Consumer<? super ApiResponse<AccountBalance>> consumer, Consumer<Throwable> errorConsumer) {
        // businessId goes to getBalanceByBusiness unchanged.
        Disposable disposable =
                getService().getBalanceByBusiness(businessId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * Takes no arguments; listChains replies with a list of MerchantCategory.
     */
    public void submitChainsList(String tag, Consumer<? super ApiResponse<List<MerchantCategory>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().listChains()
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * mainStoreId is the only argument; the reply is typed as AccountBalanceDetail.
     */
    public void submitChainBalanceQuery(String tag, String mainStoreId, Consumer<? super ApiResponse<AccountBalanceDetail>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainMerchantBalance(mainStoreId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * maintainId is the only argument; the reply is typed as BalanceBrief.
     */
    public void submitMaintainerBalanceQuery(String tag, String maintainId, Consumer<? super ApiResponse<BalanceBrief>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMaintainerBalance(maintainId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * mainStoreId is the only argument; the reply payload is a String.
     */
    public void submitChainProfitCollects(String tag, String mainStoreId, Consumer<? super ApiResponse<String>> consumer, Consumer<Throwable> errorConsumer) {
        // mainStoreId goes to getChainProfitCollects unchanged.
        Disposable disposable =
                getService().getChainProfitCollects(mainStoreId)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * maintainId precedes dateType; both are Strings passed by position.
     */
    public void submitMaintainerBalanceDetail(String tag, String maintainId, String dateType, Consumer<? super ApiResponse<List<TerminalStatistics>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getMaintainerBalanceDetail(maintainId, dateType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * mainStoreId, profitType and dateType are Strings passed by position; none is checked here.
     */
    public void submitChainProfitDetail(String tag, String mainStoreId, String profitType, String dateType, Consumer<? super ApiResponse<List<DailyProfit>>> consumer, Consumer<Throwable> errorConsumer) {
        // The three Strings share one type, so the compiler cannot catch a swapped order here.
        Disposable disposable =
                getService().getChainProfitDetail(mainStoreId, profitType,dateType)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId precedes date; both are Strings passed by position.
     */
    public void submitChainAdDivisionDetails(String tag, String businessId, String date, Consumer<? super ApiResponse<List<ChainProfitItem>>> consumer, Consumer<Throwable> errorConsumer) {
        Disposable disposable =
                getService().getChainAdDivisionDetails(businessId, date)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * businessId precedes date; both are Strings passed by position.
     */
    public void submitChainMaintainProfitDetails(String tag, String businessId, String date, Consumer<? super ApiResponse<List<ChainRateItem>>> consumer, Consumer<Throwable> errorConsumer) {
        // Both chain detail calls take (businessId, date) in the same order; only the endpoint and
        // the reply's element type differ.
        Disposable disposable =
                getService().getChainMaintainProfitDetails(businessId, date)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }

    /**
     * maintainId precedes pageIndex; the reply is a single MaintenanceSummary, not a list.
     */
    public void submitMaintainerList(String tag, String maintainId, String pageIndex, Consumer<? super ApiResponse<MaintenanceSummary>> consumer, Consumer<Throwable> errorConsumer) {
        // Unlike submitChainMerchantsPage, which converts an int, pageIndex here arrives as a
        // String and is passed on unchanged.
        Disposable disposable =
                getService().listMaintainer(maintainId, pageIndex)
                        .compose(RequestManager.SCHEDULER_TRANSFORMER)
                        .subscribe(consumer, errorConsumer, createCancelAction(tag));

        addDisposable(tag, disposable);
    }
}
