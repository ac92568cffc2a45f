/*
 * Shows one main merchant's detail: a refreshable terminal list, plus a block of merchant info,
 * income and maintenance figures attached to the list as its footer view. It needs a merchantId
 * and a businessId, read from saved state or the launch intent, and without them the screen closes
 * before the list is built. Every onResume reloads the detail, balance and online profit through
 * the presenter. The presenter's callbacks then fill the header holder and hand the terminal list
 * to the refresh helper. Tapping a terminal opens its detail, and tapping the merchant image opens
 * the image screen.
 */
package com.valvotra.salesapp.ui.merchant.mainmer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.terminal.Terminal;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.manager.merchant.TerminalAdapter;
import com.valvotra.salesapp.ui.merchant.img.MerchantImgActivity;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainMerDetailActivity extends BaseMvpActivity<MainMerView, MainMerPresenter> implements RefreshHelper.OnLoadListener, TerminalAdapter.OnTerminalClickListener, MainMerView {

    @BindView(R.id.main_mer_detail_rv_list)
    RecyclerView rv_list;

    /**
     * Handles refresh and paging for the terminal list, and shares its data list with the adapter
     * built in initList.
     */
    private RefreshHelper<Terminal> listHelper;

    @BindView(R.id.main_mer_detail_sv_refresh)
    SpringView sv_refresh;

    private MainMerHeaderHolder headerHolder;

    /**
     * merchantId selects the detail and terminals, and businessId selects the balance and profit
     * queries. Both are saved when the activity is recreated.
     */
    private String merchantId;

    private MerchantInfo detailData;

    private String businessId;

    @Override
    public MainMerPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        this.setContentView(R.layout.activity_main_mer_detail);
        ButterKnife.bind(this);

        this.setTitleWithIcon("商户详情", true, R.drawable.ic_arrow_left);

        // Saved state takes precedence, but only when both keys are present; otherwise the intent
        // is read instead.
        if (savedInstanceState != null
                && savedInstanceState.containsKey("merchantId")
                && savedInstanceState.containsKey("businessId")) {
            merchantId = savedInstanceState.getString("merchantId");
            businessId = savedInstanceState.getString("businessId");
        } else if (!readIntentArgs()) {
            // Returning here skips initList, so no list is built for a screen that is closing.
            this.onBackPressed();
            return;
        }

        initList();
    }

    /**
     * The extras use the same keys that onCreate and onSaveInstanceState read.
     */
    public static void start(Context context, String businessId, String merchantId) {
        Intent i = new Intent(context, MainMerDetailActivity.class);
        i.putExtra("merchantId", merchantId);
        i.putExtra("businessId", businessId);
        context.startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onLoad(1);

        presenter.fetchBalance(businessId);

        presenter.fetchOnlineProfit(businessId, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("merchantId", merchantId);
        outState.putString("businessId", businessId);
    }

    private boolean readIntentArgs() {

        Intent intent = this.getIntent();

        if (intent != null && intent.hasExtra("merchantId") && intent.hasExtra("businessId")) {
            merchantId = intent.getStringExtra("merchantId");
            businessId = intent.getStringExtra("businessId");
            return true;
        } else {
            return false;
        }
    }

    private void initList() {

        ArrayList<Terminal> data = new ArrayList<>();

        TerminalAdapter adapter = new TerminalAdapter(data)
                .setListener(this);

        LinearLayout parent = new LinearLayout(this.getActivityContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        parent.setLayoutParams(lp);

        // View.inflate with a root attaches the layout to that LinearLayout and returns the root,
        // so header is the wrapping LinearLayout, and the holder binds views from inside it.
        View header = View.inflate(getActivityContext(), R.layout.main_mer_list_header, parent);
        headerHolder = new MainMerHeaderHolder(header);
        // Attached through setFooterView, not as a header.
        adapter.setFooterView(header);

        // The helper gets the same data list the adapter holds, so loaded terminals fill both.
        listHelper = new RefreshHelper<Terminal>()
                .setData(data)
                .setRecyclerView(this.rv_list)
                .setSpringView(this.sv_refresh)
                .setLoadListener(this)
                .setAdapter(adapter);
    }

    public Context getActivityContext() {
        return this.context;
    }

    public MainMerPresenter newPresenter() {
        return new MainMerPresenter();
    }

    @Override
    public void showDetail(ShopInfoResponse data) {

        // detailData is set here and read by onImageClick. It stays null until the first detail
        // response arrives.
        detailData = data.getShopInfo();
        List<Terminal> terminals = data.getTerminals();
        headerHolder.setMerchantDetail(data.getShopInfo());
        // The click listener is set again on each detail response, on the image view inside the
        // merchant detail holder.
        headerHolder.getMerchantDetailHolder().iv_img.setOnClickListener(this::onImageClick);

        // On every detail response, the list is refreshed first and then given the new terminals.
        listHelper.refresh();
        listHelper.onDataLoaded(terminals);
    }

    private void onImageClick(View v) {
        MerchantImgActivity.start(context, detailData.getId(), true);
    }

    @Override
    public void showIncome(AccountBalance data) {
        headerHolder.showIncome(data);
    }

    @Override
    public void showMaintenance(OnlineRateReport data) {
        headerHolder.showMaintenance(data);
    }

    @Override
    public void clearMaintenance() {
        headerHolder.clearMaintenance();
    }

    @Override
    public void onTerminalClick(Terminal data) {
        // The merchantId is passed along with the clicked terminal.
        TerminalDetailActivity.start(this, data, merchantId);
    }

    @Override
    public void onLoad(int page) {
        presenter.fetchDetail(merchantId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
