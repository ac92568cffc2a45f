/*
 * Declares the HTTP endpoints the sales app calls as a Retrofit interface and builds one client
 * for them. ServiceFactory.createService assembles an OkHttp client with timeouts, application
 * interceptors and a network interceptor that attaches the stored token and a device description
 * header, then hands that client to Retrofit with Gson parsing and RxJava 2 Observables. Each
 * endpoint method returns a cold Observable that performs the request only when subscribed and
 * emits the parsed ApiResponse wrapper. Most paths are relative to the base URL, while the ad
 * endpoints near the end carry absolute URLs and still go through the same client.
 */
package com.valvotra.salesapp.api;

import io.reactivex.Observable;

import android.util.Log;

import com.valvotra.salesapp.MyApplication;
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
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.finance.TerminalStatistics;
import com.valvotra.salesapp.finance.WithdrawRecord;
import com.valvotra.salesapp.finance.WithdrawRequest;
import com.valvotra.salesapp.data.user.LoginRequest;
import com.valvotra.salesapp.data.user.UserInfo;
import com.valvotra.salesapp.data.maintain.MaintenanceSummary;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.data.shop.Merchant;
import com.valvotra.salesapp.data.shop.MerchantCategory;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.ShopInfo;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.data.shop.MerchantType;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.data.sales.UserNameInfo;
import com.valvotra.salesapp.data.sales.UserUpdateRequest;
import com.valvotra.salesapp.terminal.PortReportRequest;
import com.valvotra.salesapp.terminal.ProfitAmountInfo;
import com.valvotra.salesapp.terminal.TerminalBindRequest;
import com.valvotra.salesapp.terminal.TerminalStatus;
import com.valvotra.salesapp.util.DensityUtil;
import com.valvotra.salesapp.util.UserPrefs;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only classes in this package can see the endpoint declarations; an instance
 * is obtained from ServiceFactory, which lets Retrofit generate the implementation.
 */
interface MerchantApi {

  class ServiceFactory {
    /**
     * Builds a fresh OkHttpClient and Retrofit proxy on every call, so each call gets its own
     * connection pool; callers that keep one returned instance reuse its connections.
     */
    static MerchantApi createService() {
      // Read once here and captured by the interceptor below, so every request from this instance
      // sends the same value until createService is called again.
      final String systemInfo = DensityUtil.getSystemInfo();
      // 记录 http 请求和响应日志
      HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
      // BASIC logs only the request line and the response status, never headers or bodies, so no
      // password, code or reply data reaches the system log.
      httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      // Application interceptors run in the order they are added and before any network
      // interceptor, so the server-setting interceptor, the Chuck inspector and the logger all see
      // each request before the token and systemInfo headers are attached. Reads may take up to 40
      // seconds, while connecting and writing are each limited to 30.
      OkHttpClient okHttpClient = new OkHttpClient.Builder()
          .addInterceptor(ServerSetting.interceptor())
          .addInterceptor(new com.readystatesoftware.chuck.ChuckInterceptor(MyApplication.getInstance().getApplicationContext()))
          .addInterceptor(httpLoggingInterceptor)
          .connectTimeout(30, TimeUnit.SECONDS)
          .writeTimeout(30, TimeUnit.SECONDS)
          .readTimeout(40L, TimeUnit.SECONDS)
          .hostnameVerifier(SslHelper.getHostnameVerifier())
          .sslSocketFactory(SslHelper.getSslSocketFactory())
          .addNetworkInterceptor(
              new Interceptor() {
                // 请求未带 token 时附加 token 与系统信息请求头
                @Override
                public Response intercept(Chain chain) throws IOException {
                  Request request = chain.request();
                  // Read on every request rather than at build time, so a token saved after login
                  // is used by an already built client without rebuilding it.
                  final String token = UserPrefs.getToken();
                  // Both headers are added only when a token is stored and the request carries no
                  // token header of its own. A request that already has one keeps it and gets no
                  // systemInfo header either, and with no stored token, for example before login,
                  // neither header is sent.
                  if (token != null && !hasTokenHeader(request)) {
                    request =
                        request
                            .newBuilder()
                            .addHeader("token", token)
                            .addHeader("systemInfo", systemInfo)
                            .build();
                    Log.d("okhttp", "intercept: request header->"+request.headers().names().toString());
                    // Both branches hand the request on; only the headers differ.
                    return chain.proceed(request);
                  }
                  return chain.proceed(request);
                }

                // OkHttp's toMultimap lowercases header names, so the check matches a token header
                // whatever case it was written in.
                private boolean hasTokenHeader(Request request) {
                  Log.d("okhttp", "intercept: request->"+request.headers().names().toString());
                  return request.headers().toMultimap().containsKey("token");
                }
              })
          .build();
      // The Gson converter maps each JSON body to the declared ApiResponse type, and the RxJava 2
      // adapter created without a scheduler runs the call on the subscribing thread, so callers
      // pick the thread with subscribeOn. Relative endpoint paths resolve against this base URL,
      // which must end in a slash or Retrofit throws when building.
      return new Retrofit.Builder()
          .baseUrl("https://api.xiaochonglife.com/")
          .client(okHttpClient)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
          .build()
          .create(MerchantApi.class);
    }
  }

  /** 销售登录 */
  @POST("merchantController/login")
  Observable<ApiResponse<UserInfo>> login(@Body LoginRequest loginRequest);

  /**
   * The raw ApiResponse type gives any payload no declared model type, and Gson writes the map
   * body as a flat JSON object of its string entries; the other raw-typed endpoints behave the
   * same way.
   */
  @POST("merchantController/reset/pwd/validateCode")
  Observable<ApiResponse> sendResetPasswordCode(@Body HashMap<String, String> body);

  /**
   * Takes a typed body rather than a map, so the JSON field names come from SmsCodeRequest's
   * fields.
   */
  @POST("merchantController/reset/pwd")
  Observable<ApiResponse> resetPassword(@Body SmsCodeRequest resetRequest);

  /** 销售修改密码 */
  @POST("merchantController/modify/pwd")
  Observable<ApiResponse> modifyPassword(@Body ResetPasswordRequest resetPasswordRequest);

  /** 查询余额 */
  @GET("merchantController/businessUser/balance")
  Observable<ApiResponse<AccountBalance>> getBalance();

  /**
   * Same path as getBalance; Retrofit omits a query parameter whose value is null, so
   * getBalanceByBusiness(null) sends exactly the same request as getBalance().
   */
  @GET("merchantController/businessUser/balance")
  Observable<ApiResponse<AccountBalance>> getBalanceByBusiness(@Query("businessId") String businessId);

  /** 查询销售商户余额 */
  @GET("merchantController/businessUser/sale/merchants/balance")
  Observable<ApiResponse<AccountBalance>> getSaleMerchantsBalance();

  /** 获取连锁商户收益汇总 */
  @GET("merchantController/api/chain/merchant/profit/collects")
  Observable<ApiResponse<String>> getChainProfitCollects(@Query("mainStoreId") String mainStoreId);

  /** 终端详细信息 */
  @GET("merchantController/api/terminal/{id}")
  Observable<ApiResponse<TerminalStatus>> getTerminal(@Path("id") String id);

  /** 连锁商户收益详情 */
  @GET("merchantController/api/chain/merchant/profit/detail")
  Observable<ApiResponse<List<DailyProfit>>> getChainProfitDetail(
      @Query("mainStoreId") String mainStoreId,
      @Query("profitType") String profitType,
      @Query("dateType") String dateType);

  @GET("merchantController/api/chain/merchant/balance")
  Observable<ApiResponse<AccountBalanceDetail>> getChainMerchantBalance(@Query("mainStoreId") String mainStoreId);

  /**
   * Returns no typed payload, unlike withdrawRealCash below, which posts a string map and reads an
   * amount back.
   */
  @POST("merchantController/withdrawCash")
  Observable<ApiResponse> withdrawCash(@Body WithdrawRequest withdrawRequest);

  /**
   * The result is read as BigDecimal, which Gson builds from the number's text, so for example
   * 12.10 keeps its exact decimal digits instead of passing through a double.
   */
  @POST("merchantController/real/withdrawCash")
  Observable<ApiResponse<BigDecimal>> withdrawRealCash(@Body HashMap<String, String> body);

  @POST("merchantController/businessUser/bind/alipay/account")
  Observable<ApiResponse> bindAlipayAccount(@Body AlipayBindRequest bindRequest);

  @POST("merchantController/businessUser/draw/cash/validate/code")
  Observable<ApiResponse> sendDrawCashCode(@Body HashMap<String, String> body);

  /**
   * 销售列表
   *
   * @return 返回销售数据
   */
  @GET("merchantController/salesList")
  Observable<ApiResponse<List<CategoryItem>>> getSalesList();

  @POST("merchantController/saleModify")
  Observable<ApiResponse> modifySale(@Body UserUpdateRequest updateRequest);

  @POST("merchantController/bindAlipayUser/validateCode")
  Observable<ApiResponse> sendBindAlipayCode();

  /**
   * Any keys the server expects must be put into the map by the caller; nothing here checks them.
   */
  @POST("merchantController/businessUser/unbind/alipay/account/with/code")
  Observable<ApiResponse> unbindAlipayAccount(@Body HashMap<String, String> body);

  @POST("merchantController/businessUser/unbind/alipay/account/validate/code")
  Observable<ApiResponse> sendUnbindAlipayCode();

  /**
   * Both values are inserted as path segments and URL-encoded by Retrofit, so a date such as
   * 2020/01 would be sent as 2020%2F01 inside one segment instead of adding an extra segment.
   */
  @GET("merchantController/api/{businessId}/{date}/chains/maintain/profit/details")
  Observable<ApiResponse<List<ChainRateItem>>> getChainMaintainProfitDetails(@Path("businessId") String businessId,
      @Path("date") String date);

  @POST("merchantController/bussi/delete")
  Observable<ApiResponse> deleteMerchant(@Body HashMap<String, String> body);

  /**
   * 发送终端上报请求
   *
   * @param portReportRequest 请求体
   * @return 接口返回
   */
  @POST("merchantController/bussi/terminalReport")
  Observable<ApiResponse> reportTerminal(@Body PortReportRequest portReportRequest);

  /**
   * 商户详情
   *
   * @param merId merId
   * @return 详情信息
   */
  @GET("merchantController/bussi/merchantInfo/v1")
  Observable<ApiResponse<ShopInfoResponse>> getMerchantInfo(@Query("merId") String merId);

  /**
   * Both parameters are plain strings; a null imageType drops that parameter from the URL while
   * merId is still sent.
   */
  @GET("merchantController/bussi/merImageInfo")
  Observable<ApiResponse<List<ActivityItem>>> getMerImageInfo(
          @Query("merId") String merId, @Query("imageType") String imageType);

  /**
   * 修改商户信息
   */
  @POST("merchantController/bussi/modifyMerInfo/v1")
  Observable<ApiResponse<ShopInfoResponse>> modifyMerchantInfo(@Body ShopInfo shopInfo);

  /**
   * 查询附近商家
   */
  @GET("merchantController/bussi/nearByMerchant/v1")
  Observable<ApiResponse<List<MerchantInfo>>> listNearbyMerchants(
      @QueryMap HashMap<String, String> queryMap);

  /**
   * Like the other map-bodied endpoints, the body is serialized as-is, and an empty map is sent as
   * an empty JSON object.
   */
  @POST("merchantController/bussi/applyTerminal")
  Observable<ApiResponse> applyTerminal(@Body HashMap<String, String> body);

  /**
   * 删除商家终端
   *
   * @param request 请求
   * @return 商户信息
   */
  @POST("merchantController/bussi/deleteMerTerminal/v1")
  Observable<ApiResponse<ShopInfoResponse>> deleteMerTerminal(@Body TerminalBindRequest request);

  /**
   * 绑定商家终端
   *
   * @param bindRequest 绑定请求
   * @return 绑定结果
   */
  @POST("merchantController/api/terminal/add/merchant")
  Observable<ApiResponse<ShopInfoResponse>> addTerminalMerchant(@Body TerminalBindRequest bindRequest);

  /**
   * 修改绑定商家终端
   *
   * @param bindRequest 绑定请求
   * @return 绑定结果
   */
  @POST("merchantController/api/terminal/reset/merchant")
  Observable<ApiResponse<ShopInfoResponse>> resetTerminalMerchant(@Body TerminalBindRequest bindRequest);

  /**
   * 商户上传图片
   *
   * @param imageRequest 请求
   * @return 响应
   */
  @POST("merchantController/bussi/uploadMerImages")
  Observable<ApiResponse> uploadMerImages(@Body ImageSortRequest imageRequest);

  /**
   * 删除图片
   *
   * @param imageId id
   * @return response
   */
  @POST("merchantController/bussi/removeMerImages")
  Observable<ApiResponse> removeMerImages(@Body ImageRequest imageId);

  /**
   * The page index is a primitive int, so it is always sent.
   */
  @GET("merchantController/api/terminal/online/rate")
  Observable<ApiResponse<com.valvotra.salesapp.merchant.MerchantInfo>> getTerminalOnlineRate(
          @Query("businessId")String businessId, @Query("pageIndex")int pageIndex);

  /**
   * 查询代理商详细信息
   *
   * @return 接口返回
   */
  @GET("merchantController/api/merchant/get/agent")
  Observable<ApiResponse<UserNameInfo>> getAgent(@Query("merId") String merId);

  /**
   * 更换代理商
   *
   * @return 接口返回
   */
  @GET("merchantController/api/merchant/change/agent")
  Observable<ApiResponse> changeAgent(@Query("merId") String merId, @Query("newAgentId") String newAgentId);

  /**
   * Takes no arguments and no paging parameter, so every call requests the same full list.
   */
  @GET("merchantController/api/system/constant/shop/types/list")
  Observable<ApiResponse<List<MerchantType>>> listShopTypes();

  /**
   * Also unpaged, returning the whole chain list in one response.
   */
  @GET("merchantController/api/merchant/chain/list")
  Observable<ApiResponse<List<MerchantCategory>>> listChains();

  /**
   * Declared with Map rather than HashMap, so any Map implementation can be passed; Gson writes
   * its entries as JSON object fields.
   */
  @POST("merchantController/api/chain/merchant/list")
  Observable<ApiResponse<List<Merchant>>> listChainMerchants(@Body Map<String, String> body);

  /**
   * The page index is passed as a string.
   */
  @GET("merchantController/api/manager/maintain/maintainer/list")
  Observable<ApiResponse<MaintenanceSummary>> listMaintainer(@Query("maintainId") String maintainId, @Query("pageIndex")String pageIndex);

  /**
   * The filter values travel in a JSON body rather than the query string, so a null value becomes
   * a JSON null instead of being dropped.
   */
  @POST("merchantController/api/merchant/terminal/online/rate/profit")
  Observable<ApiResponse<OnlineRateReport>> getMerchantOnlineRateProfit(@Body Map<String, String> body);

  @POST("merchantController/api/terminal/seat/no")
  Observable<ApiResponse> setTerminalSeatNo(@Body Map<String, String> body);

  /**
   * Reads a single string payload, looked up by the terminal number in the query string.
   */
  @GET("merchantController/api/terminal/seat/no/get")
  Observable<ApiResponse<String>> getTerminalSeatNo(@Query("terNumber") String terNumber);

  /**
   * The partType value is sent as a query parameter and the returned ActivityInfo carries the
   * result.
   */
  @GET("merchantController/bussi/getUploadToken")
  Observable<ApiResponse<ActivityInfo>> getUploadToken(@Query("partType") String partType);

  @POST("merchantController/bussi/setMerchantFee")
  Observable<ApiResponse> setMerchantFee(@Body HashMap<String, String> body);

  /**
   * 申请费用
   */
  @POST("merchantController/businessUser/fee/apply")
  Observable<ApiResponse> applyFee(@Body HashMap<String, String> body);

  /**
   * pageIndex is a String here, unlike the int page index of getTerminalOnlineRate, so a null
   * value leaves the page parameter out instead of sending a number.
   */
  @GET("merchantController/accountDetailList/v1")
  Observable<ApiResponse<List<WithdrawRecord>>> getAccountDetailList(@Query("pageIndex") String pageIndex);

  @GET("merchantController/bussi/apply/status")
  Observable<ApiResponse<FeeInfo>> getApplyStatus(@Query("feeType") String feeType);

  @GET("merchantController/statistics/merchant/equipment/profit")
  Observable<ApiResponse<ProfitAmountInfo>> getEquipmentProfit(@Query("terNumber") String terNumber, @Query("merId") String merId);

  @GET("merchantController/api/maintainer/balance")
  Observable<ApiResponse<BalanceBrief>> getMaintainerBalance(@Query("maintainId") String maintainerId);

  /**
   * Unlike getMaintainerBalance, which takes only the maintainer id, this call also needs a
   * dateType and returns a list of per-terminal entries.
   */
  @GET("merchantController/api/maintainer/balance/detail")
  Observable<ApiResponse<List<TerminalStatistics>>> getMaintainerBalanceDetail(@Query("maintainId") String maintainerId, @Query("dateType")String dateType);

  /**
   * The absolute URL replaces the base URL for this call only, but the request still passes
   * through the same OkHttp client, so it gets the same timeouts, interceptors, token and
   * systemInfo headers.
   */
  @GET("https://ad.xiaochonglife.com/api/agent/ad/division/detail")
  Observable<ApiResponse<List<DailyPlayStats>>> getAgentDivisionDetail(@Query("businessId") String businessId, @Query("type") String type);

  /**
   * Three independent filters; any that is null is omitted from the query string rather than sent
   * empty.
   */
  @GET("https://ad.xiaochonglife.com/api/app/ad/plan/list")
  Observable<ApiResponse<List<AdResource>>> listAdPlans(@Query("applicantId") String applicantId, @Query("auditState") String auditState,@Query("applyUserType") String applyUserType);

  /**
   * Posts a typed body to the absolute ad host and returns only the wrapper.
   */
  @POST("https://ad.xiaochonglife.com/api/app/ad/plan/create")
  Observable<ApiResponse> createAdPlan(@Body AdApplyRequest request);

  @GET("https://ad.xiaochonglife.com/api/merchant/ad/division/detail")
  Observable<ApiResponse<List<DailyPlayStats>>> getMerchantDivisionDetail(@Query("businessId") String businessId, @Query("type")String type);

  /**
   * Uses GET with query parameters even though it removes a plan, so both ids travel in the URL
   * and no request body is sent.
   */
  @GET("https://ad.xiaochonglife.com/api/app/ad/plan/delete")
  Observable<ApiResponse> deleteAdPlan(@Query("applicantId") String applicantId, @Query("planId")String planId);

  /**
   * Same path pattern as getChainMaintainProfitDetails, with the same URL-encoding of both path
   * values, but the rows are parsed as ChainProfitItem.
   */
  @GET("merchantController/api/{businessId}/{date}/chains/ad/division/details")
  Observable<ApiResponse<List<ChainProfitItem>>> getChainAdDivisionDetails(@Path("businessId") String businessId, @Path("date") String date);

}
