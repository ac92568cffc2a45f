/*
 * Shows one merchant's details and its terminals, and offers editing, deleting, reassigning the
 * salesperson and adding terminals by scanning. The merchant id comes from saved state or the
 * launching intent. Every onResume reloads the detail through the presenter, whose reply arrives
 * in showDetail. showDetail keeps the full terminal list, which the header's search filters
 * locally into the RefreshHelper-backed list without another request. Scanning needs camera and
 * storage permissions; a refusal opens a dialog that can retry or open app settings.
 */
package com.valvotra.salesapp.ui.merchant.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.orhanobut.logger.Logger;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.data.shop.MerchantInfo;
import com.valvotra.salesapp.data.shop.ShopInfoResponse;
import com.valvotra.salesapp.terminal.Terminal;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.ui.ItemDialog;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.manager.merchant.TerminalAdapter;
import com.valvotra.salesapp.ui.manager.merchant.TerminalHeaderHolder;
import com.valvotra.salesapp.ui.merchant.img.MerchantImgActivity;
import com.valvotra.salesapp.ui.merchant.modify.ModifyActivity;
import com.valvotra.salesapp.ui.sales.list.SalesListActivity;
import com.valvotra.salesapp.ui.terminal.add.TerminalScanActivity;
import com.valvotra.salesapp.ui.terminal.detail.TerminalDetailActivity;
import com.valvotra.salesapp.util.SettingsNavigator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户详情页
 */
public class MerchantDetailActivity extends BaseMvpActivity<MerchantDetailView, MerchantDetailPresenter>
        implements ItemDialog.OnItemClickListener, RefreshHelper.OnLoadListener, TerminalHeaderHolder.SearchListener, TerminalAdapter.OnTerminalClickListener, MerchantDetailView {

    @BindView(R.id.merchant_detail_rv_list)
    RecyclerView rv_list;

    @BindView(R.id.merchant_detail_sv_refresh)
    SpringView sv_refresh;

    @BindView(R.id.merchant_detail_tv_edit)
    TextView tv_edit;
    @BindView(R.id.merchant_detail_ll_add)
    LinearLayout ll_add;

    /**
     * Drives the RecyclerView and SpringView; the same helper receives both the full list and the
     * search results.
     */
    private RefreshHelper<Terminal> listHelper;

    /**
     * Unfiltered terminals from the last load; null until showDetail runs or when the response has
     * none. Searches filter from this copy.
     */
    private List<Terminal> terminals;

    private String merchantId;
    private TerminalHeaderHolder terminalHeader;

    /**
     * Set in showDetail and used by the image click and the edit menu item.
     */
    private MerchantInfo merchantInfo;
    /**
     * Built on first use and reused, so the menu items are fixed by the first time it opens.
     */
    private ItemDialog itemDialog;


    public BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);

        setTitleWithIcon("商户详情", true, R.drawable.ic_arrow_left);

        // Saved state takes precedence over the intent, so a recreated activity keeps its
        // merchant. With neither, the screen backs out and skips initList.
        if (savedInstanceState != null && savedInstanceState.containsKey("merchantId"))
            merchantId = savedInstanceState.getString("merchantId");
        else {
            if (!readMerchantId()) {
                onBackPressed();
                return;
            }
        }
        initList();
    }

    public static void start(Context context, String merchantId) {
        Intent intent = new Intent(context, MerchantDetailActivity.class);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the detail after returning from the edit, scan or
        // reassign screens. It also serves as the first load, since onCreate requests no data.
        onLoad(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisted so the id survives recreation, matching the lookup in onCreate.
        outState.putString("merchantId", merchantId);
    }

    private boolean readMerchantId() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("merchantId")) {
            merchantId = intent.getStringExtra("merchantId");
            return true;
        }
        return false;
    }


    private void initList() {

        // Maintenance merchants see the details read-only: the edit menu and the add-terminal
        // entry are hidden.
        if (TextUtils.equals(UserSession.getInstance().getRole(), "MAINTAIN_MER")) {
            tv_edit.setVisibility(View.GONE);
            ll_add.setVisibility(View.GONE);
        }


        List<Terminal> list = new ArrayList<>();
        TerminalAdapter adapter = new TerminalAdapter(list).setListener(this);
        // The header layout is inflated into a full-width wrapper. Because a root is given,
        // View.inflate returns that wrapper, which becomes both the holder's view and the
        // adapter's footer view.
        LinearLayout layout = new LinearLayout(getActivityContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View view = View.inflate(getActivityContext(), R.layout.merchant_terminal_list_header, layout);
        terminalHeader = new TerminalHeaderHolder(view).setListener(this);
        adapter.setFooterView(view);

        // The helper and the adapter share the same list instance.
        listHelper = new RefreshHelper<Terminal>()
                .setData(list)
                .setRecyclerView(rv_list)
                .setSpringView(sv_refresh)
                .setLoadListener(this)
                .setAdapter(adapter);
    }

    public Context getActivityContext() {
        return context;
    }

    public MerchantDetailPresenter createPresenter() {
        return new MerchantDetailPresenter();
    }

    /*_________________________________________________________View Callback________________________________________________________*/

    @Override
    public void showDetail(ShopInfoResponse response) {
        this.merchantInfo = response.getShopInfo();
        this.terminals = response.getTerminals();
        terminalHeader.bind(response.getShopInfo(), "设备实时状况");

        // The image listener is attached only here, after merchantInfo is assigned, so
        // onImageClick never runs with it unset.
        terminalHeader.getDetailHolder().iv_img.setOnClickListener(this::onImageClick);

        // The status tips appear only when at least one terminal exists.
        terminalHeader.setTipsVisibility(terminals != null && terminals.size() > 0 ? View.VISIBLE : View.GONE);
        listHelper.refresh();
        listHelper.onDataLoaded(terminals);
    }

    private void onImageClick(View view) {
        MerchantImgActivity.start(context, merchantInfo.getId(), true);
    }

    @Override
    public void close() {
        onBackPressed();
    }

    /*_____________________________________________________________OnClick________________________________________________________________*/


    @OnClick({R.id.merchant_detail_tv_edit, R.id.merchant_detail_ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.merchant_detail_ll_add:
                openScanner();
                break;
            case R.id.merchant_detail_tv_edit:
                showMenu();
                break;
        }
    }

    public void openScanner() {

        // Created once and reused for later requests, including retries from the permission
        // dialog.
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(this);

        // RxPermissions emits one combined result for both permissions, true only if all are
        // granted. Each call replaces the stored subscription, which onDestroy disposes.
        permissionSubscription = rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted), error -> logScannerError(error), () -> logScannerComplete());
    }


    private void onPermissionResult(Boolean granted) throws Exception {
        // On grant, the scan screen opens for this merchant. Otherwise a dialog explains the need
        // and offers to request again, open settings or cancel.
        if (granted) {

            TerminalScanActivity.start(this, merchantId);

        } else {

            showPermissionDialog();
        }
    }

    private static void logScannerError(Throwable error) throws Exception {
        Logger.e("openScanner: %s", error.toString());
    }

    private static void logScannerComplete() throws Exception {
        Logger.d("openScanner: complete .");
    }

    private void showPermissionDialog() {
        new AlertDialog.Builder(context)
                .setTitle("扫码需要以下权限")
                .setMessage(Html.fromHtml("1、<font color='#30ca48'>相机</font>（用于扫描设备二维码以方便充电！）<br/><br/>2、<font color='#30ca48'>文件读写</font>（用于存储设备二维码以便识别！）"))
                .setPositiveButton("给予", (dialog, which) -> onGrantClicked(dialog, which))
                .setNeutralButton("去设置", (dialog, which) -> onSettingsClicked(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onCancelClicked(dialog, which))
                .show();
    }

    private void onGrantClicked(DialogInterface dialog, int which) {
        //重新请求权限
        dialog.dismiss();
        // Asks again through the same path, so another refusal shows this dialog again.
        openScanner();
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        new SettingsNavigator().openAppSettings(context);
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    @Override
    public void onTerminalClick(Terminal terminal) {
        TerminalDetailActivity.start(this, terminal, merchantId);
    }


    private void showMenu() {
        if (itemDialog == null) {
            List<String> list = new ArrayList<>();
            list.add("编辑商户");
            list.add("删除商户");
            // Only the MANAGER role gets the reassign option; since the dialog is cached, the role
            // at first open decides it.
            if (TextUtils.equals(UserSession.getInstance().getRole(), "MANAGER")) {
                list.add("变更业务员");
            }
            list.add("取消");
            itemDialog = new ItemDialog(context).setItems(list).setListener(this);
        }
        itemDialog.show();
    }

    @Override
    public void onItemClick(Dialog dialog, String item) {
        dialog.dismiss();
        // Items are matched by their exact label, so these cases must stay in step with the
        // strings added in showMenu. The cancel item matches no case and only dismisses the
        // dialog.
        switch (item) {
            case "编辑商户":
                ModifyActivity.start(this, 18, merchantInfo);
                break;
            case "删除商户":
                showDeleteConfirm();
                break;
            case "变更业务员":
                SalesListActivity.start(this, merchantId);
                break;
        }
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(context)
                .setMessage("您确定删除该商户么?")
                .setNegativeButton("取消", (dialog, which) -> onDeleteCancel(dialog, which))
                .setPositiveButton("删除", (dialog, which) -> onDeleteConfirm(dialog, which))
                .show();
    }

    private static void onDeleteCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The presenter performs the delete for the id this screen was opened with.
        presenter.deleteMerchant(merchantId);
    }


    /*____________________________________________________________TerminalHeader Callback___________________________________________________________*/


    @Override
    public void onSearchCleared() {
        // Clearing the search restores the full list from the last load.
        listHelper.refresh();
        listHelper.onDataLoaded(terminals);
    }

    @Override
    public void onSearch(CharSequence input) {
        // Each search rebuilds the list from the cached terminals rather than asking the server.
        List<Terminal> filteredList = filterTerminals(input);
        listHelper.refresh();
        listHelper.onDataLoaded(filteredList);
    }

    @Override
    public void onSearchSubmitted() {
        hideKeyboard();
    }

    /**
     * Substring match on the terminal id: input "12" keeps "A123" and "9120" but not "A213". An
     * empty input matches every terminal.
     */
    private List<Terminal> filterTerminals(CharSequence input) {
        List<Terminal> result = new ArrayList<>();
        // the terminal list is null before loading and for merchants without terminals
        if (terminals == null) {
            return result;
        }
        for (Terminal terminal : terminals) {
            if (terminal.getTerminalId().contains(input)) {
                result.add(terminal);
            }
        }
        return result;
    }


    /*____________________________________________________________RefreshHelper Callback____________________________________________________________*/


    @Override
    public void onLoad(int pageNo) {
        // The page number is ignored; the whole detail, terminals included, comes from one
        // request.
        presenter.loadMerchantDetail(merchantId);
    }


    private RxPermissions rxPermissions;
    private Disposable permissionSubscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a still-pending permission request so its callbacks cannot open screens or
        // dialogs after destruction.
        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
            permissionSubscription = null;
        }
    }
}
