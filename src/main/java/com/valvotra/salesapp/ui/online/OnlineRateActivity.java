/*
 * Lists online rates for one business id, either sales staff under a manager or merchants, with a
 * total rate above the list. onCreate checks the intent, builds the list, makes this activity the
 * helper's load listener and asks for page 1. The presenter answers through showRate or
 * finishRefresh. Tapping a sales row opens this screen again with type SALE for that person;
 * tapping a merchant row opens its detail screen.
 */
package com.valvotra.salesapp.ui.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.merchant.MerchantInfo;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.EmptyView;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;
import com.valvotra.salesapp.util.FormatUtils;

import java.util.ArrayList;
import java.util.Locale;

public class OnlineRateActivity extends BaseMvpActivity<OnlineRateView, OnlineRatePresenter> implements RefreshHelper.OnLoadListener,OnlineItemListener, OnlineRateView {

    @BindView(R.id.online_rv_content)
    RecyclerView rv_content;
    @BindView(R.id.online_sv_refresh)
    SpringView sv_refresh;
    @BindView(R.id.online_tv_all_rate)
    TextView tv_allRate;

    /**
     * Both set only by checkIntent; the type is MANAGER, SALE or MAINTAIN_MER.
     */
    private String queryOnlineType;
    private String businessId;

    private RefreshHelper<MerchantInfo> listHelper;

    @Override
    public OnlineRatePresenter createPresenter() {
        return new OnlineRatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so a bad intent leaves the screen without views; the
        // return keeps initList and onLoad from running on unbound fields.
        if (!checkIntent()) {
            ToastUtil.instance.show("跳转错误");
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_online_rate);
        ButterKnife.bind(this);
        setTitle(TextUtils.equals(queryOnlineType, "MANAGER") ? "业务员设备在线率" : "负责商户设备在线率", true);

        initList();
        onLoad(1);
    }

    private void initList() {
        // Empty-state view with its tip text, set as the adapter header.
        View emptyView = View.inflate(context, R.layout.empty_layout, null);
        new EmptyView(emptyView).setTips("暂无数据");

        ArrayList<MerchantInfo> items = new ArrayList<>();
        // One list instance backs both the helper and the adapter.
        listHelper = new RefreshHelper<MerchantInfo>()
                .setRecyclerView(rv_content)
                .setData(items);
        // managers see their sales staff, everyone else sees merchants
        if (TextUtils.equals(queryOnlineType, "MANAGER")) {
            OnlineSaleAdapter adapter = new OnlineSaleAdapter(items).setListener(this);
            adapter.setHeaderView(emptyView);
            listHelper.setAdapter(adapter);
        } else {
            OnlineMerAdapter adapter = new OnlineMerAdapter(items).setListener(this);
            adapter.setHeaderView(emptyView);
            listHelper.setAdapter(adapter);
        }

        listHelper.setSpringView(sv_refresh)
                .setLoadListener(this);
    }

    public boolean checkIntent() {
        Intent intent = getIntent();
        // Example: type SALE with an empty businessId passes the first two checks and fails the
        // last one.
        if (intent == null || !intent.hasExtra("queryOnlineType") || !intent.hasExtra("businessId")) {
            return false;
        }
        queryOnlineType = intent.getStringExtra("queryOnlineType");
        if (!TextUtils.equals("MANAGER", queryOnlineType)
                && !TextUtils.equals(queryOnlineType, "SALE")
                && !TextUtils.equals(queryOnlineType, "MAINTAIN_MER")) {
            return false;
        }
        businessId = intent.getStringExtra("businessId");
        if (TextUtils.isEmpty(businessId)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the intent that checkIntent reads; values outside its rules make the new screen toast
     * and go back.
     */
    public static void start(Context context, String queryOnlineType, String businessId) {

        Intent intent = new Intent(context, OnlineRateActivity.class);
        intent.putExtra("queryOnlineType", queryOnlineType);
        intent.putExtra("businessId", businessId);
        context.startActivity(intent);
    }

    @Override
    public void showRate(MerchantInfo parent) {
        // The rows are the child businesses of the returned parent; the visibility check runs
        // after onDataLoaded so it sees the list as that call left it.
        listHelper.onDataLoaded(parent.getChildBusiness());
        // The total rate appears only while the list has rows.
        if (listHelper.getData().size() > 0) {
            tv_allRate.setVisibility(View.VISIBLE);
            tv_allRate.setText(Html.fromHtml(String.format(Locale.CHINA, "实时总在线率：%s", FormatUtils.formatPercentHtml(parent.getOnLineRate()))));
        } else {
            tv_allRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh() {
        // Used for both request errors and unsuccessful responses.
        listHelper.onLoadFailed();
    }

    @Override
    public void onLoad(int page) {
        presenter.loadOnlineRate(businessId, page);
    }

    @Override
    public void onSaleClick(MerchantInfo info) {
        // The row's business id, made a string, becomes the businessId extra of a new screen of
        // type SALE.
        OnlineRateActivity.start(context, "SALE", String.valueOf(info.getBusinessId()));
    }

    @Override
    public void onMerchantClick(MerchantInfo merchantInfo) {
        MerchantDetailActivity.start(context, merchantInfo.getMerId());
    }

}
