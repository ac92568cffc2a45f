/*
 * Home screen after login. Its drawer menu and content fragment are chosen from the role held in
 * UserSession. setupNavigation lists messages first, then the role's own entries, then settings
 * last, and shows the role's fragment. Menu clicks are dispatched by label text. Logout and exit
 * close the drawer first and act only once it has closed. onDestroy clears the token and the
 * session however the activity ends.
 */
package com.valvotra.salesapp.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.baselib.widget.RoundImageView;
import com.valvotra.salesapp.MyApplication;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.data.OptionItem;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.RefreshHelper;
import com.valvotra.salesapp.ui.fun.SettingActivity;
import com.valvotra.salesapp.ui.login.MainActivity;
import com.valvotra.salesapp.ui.manager.mainmer.MainMerFragment;
import com.valvotra.salesapp.ui.manager.maintain.MaintainManagerFragment;
import com.valvotra.salesapp.ui.manager.merchant.MerchantFragment;
import com.valvotra.salesapp.ui.manager.sales.SalesFragment;
import com.valvotra.salesapp.ui.merchant.MerDistributionActivity;
import com.valvotra.salesapp.ui.merchant.post.PostLicenseActivity;
import com.valvotra.salesapp.ui.msg.MessageActivity;
import com.valvotra.salesapp.ui.online.OnlineRateActivity;
import com.valvotra.salesapp.ui.sales.list.SalesListActivity;
import com.valvotra.salesapp.ui.terminal.ApplyTerminalActivity;
import com.valvotra.salesapp.ui.wallet.WalletActivity;
import com.valvotra.salesapp.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ManagerActivity extends BaseActivity implements NavigationAdapter.OnNavigationClickListener, MineClickListener {
    @BindView(R.id.manager_drawLayout)
    DrawerLayout drawlayout_main;//侧拉菜单
    @BindView(R.id.navigation_iv_header)
    RoundImageView iv_header;//头像
    @BindView(R.id.navigation_tv_nickname)
    TextView tv_name;//昵称
    @BindView(R.id.navigation_tv_job)
    TextView tv_job;//职位
    @BindView(R.id.navigation_rv_list)
    RecyclerView rv_navigation;//目录列表
    @BindView(R.id.manager_navigation_content)
    FrameLayout fragment_content;//主页内容区域
    @BindView(R.id.navigation_tv_cancel_login)
    TextView tv_cancelLogin;//注销登录
    @BindView(R.id.navigation_tv_cancel_app)
    TextView tv_cancelApp;//退出应用
    /**
     * Set by the exit item and by Back. It is checked first in the drawer-closed callback and is
     * also returned by isNoAnimation.
     */
    private boolean isExitRequested = false;//是否请求了退出
    /**
     * Makes the drawer-closed callback log out, unless an exit was also requested.
     */
    private boolean isLogoutRequested = false;//是否请求了注销
    /**
     * Fetched lazily by whichever show method runs first.
     */
    private FragmentManager fragmentManager;//fragment管理器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkSession(false) returns false, the activity gets no layout, no bindings and no
        // menu.
        if (!checkSession(false))
            return;
        getWindow().setBackgroundDrawableResource(R.color.bg_f2f);
        setContentView(R.layout.activity_manager_main);
        ButterKnife.bind(this);
        setupNavigation();
    }

    private void setupNavigation() {
        tv_name.setText(UserSession.getInstance().getUsername());
        List<OptionItem> data = new ArrayList<>();
        //添加消息
        data.add(new OptionItem.Builder()
                .withIconRes(R.drawable.ic_message)
                .withLabel(getString(R.string.message)).build());
        // The role must be non-null, because a switch on a null String throws
        // NullPointerException.
        String role = UserSession.getInstance().getRole();
        // ADMINISTRATOR and any role not listed get only the messages and settings items, and no
        // fragment, so the content area stays empty. Example: "MER" builds six items: messages,
        // monitoring, wallet, device application, promotion and settings.
        switch (role) {
            case "ADMINISTRATOR":
                break;
            case "MANAGER":
                tv_job.setText("地推经理");
                //添加商户列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_merchant)
                        .withLabel(getString(R.string.merchant_list)).build());
                //添加地推业务员列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.icon_managesale)
                        .withLabel(getString(R.string.ditui_manager)).build());
                // Each role calls exactly one show method, so the content area holds one fragment
                // after setup.
                showSalesFragment();
                break;
            case "SALE":
                tv_job.setText("地推业务员");
                //添加商家列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_merchant)
                        .withLabel(getString(R.string.merchant_list)).build());
                showSalesFragment();
                break;
            case "MER":
                tv_job.setText("商户");
                //添加设备状态
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_monitor)
                        .withLabel("设备状态监控").build());
                //添加商户钱包
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_wallet)
                        .withLabel("钱包").build());
                //添加设备申请
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_distribution)
                        .withLabel("设备申请").build());
                //添加商户产品宣传
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_upload)
                        .withLabel("商户产品宣传").build());
                // The merchant fragment is keyed by the merchant id from the logged-in user's
                // info.
                showMerchantFragment(UserSession.getInstance().getUserInfo().getMerId());
                break;
            case "MAIN_MER":
                tv_job.setText("连锁总店");
                //添加分店列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_merchant)
                        .withLabel(getString(R.string.merchant_list)).build());
                //添加钱包
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_wallet)
                        .withLabel("钱包").build());
                showMainMerFragment();
                break;
            case "MAINTAIN_MER":
                tv_job.setText("运营业务员");
                //添加商户列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_merchant)
                        .withLabel(getString(R.string.merchant_list)).build());
                //添加设备在线率
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.icon_online)
                        .withLabel("设备在线率").build());
                //添加钱包
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_wallet)
                        .withLabel("钱包").build());
                showSalesFragment();
                break;
            case "MAINTAIN_MANAGER":
                tv_job.setText("运营经理");
                //添加业务员列表
                data.add(new OptionItem.Builder()
                        .withIconRes(R.drawable.ic_merchant)
                        .withLabel(getString(R.string.sales_list)).build());
                showMaintainFragment();
                break;
        }
        //添加系统设置
        data.add(new OptionItem.Builder()
                .withIconRes(R.drawable.ic_setting)
                .withLabel(getString(R.string.setting)).build());
        // Items are dispatched by label in onItemClick, so a new entry needs its exact label as a
        // case there. "设备状态监控" has no case, so clicking it only closes the drawer.
        NavigationAdapter adapter = new NavigationAdapter(data).setOnItemClickListener(this);
        new RefreshHelper<OptionItem>()
                .setRecyclerView(rv_navigation)
                .setData(data)
                .setAdapter(adapter);
    }


    private void showSalesFragment() {
        SalesFragment salesFragment = new SalesFragment().setMineListener(this);
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment the container held. commit schedules the transaction
        // rather than running it immediately.
        fragmentManager.beginTransaction().replace(R.id.manager_navigation_content, salesFragment).commit();
    }

    private void showMerchantFragment(String merId) {
        MerchantFragment merchantFragment = MerchantFragment.newInstance(merId).setMineListener(this);
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.manager_navigation_content, merchantFragment).commit();
    }

    private void showMainMerFragment() {
        MainMerFragment mainMerFragment = new MainMerFragment().setMineListener(this);
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.manager_navigation_content, mainMerFragment).commit();
    }

    private void showMaintainFragment() {
        MaintainManagerFragment maintainManagerFragment = MaintainManagerFragment.newInstance().setMineClickListener(this);
        if (fragmentManager == null)
            fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.manager_navigation_content, maintainManagerFragment).commit();
    }

    @OnClick({R.id.navigation_tv_cancel_login, R.id.navigation_tv_cancel_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigation_tv_cancel_login://注销登录
                isLogoutRequested = true;
                closeDrawerThen();
                MyApplication.getInstance().setPushAlias("");
                break;
            case R.id.navigation_tv_cancel_app://退出应用
                isExitRequested = true;
                closeDrawerThen();
                MyApplication.getInstance().setPushAlias("");
                break;
        }
    }

    /**
     * The listener removes itself on the first close, so each call handles exactly one close. If
     * both flags are set, exit wins over logout. From onItemClick neither flag is set, so the
     * close only unregisters the listener.
     */
    private void closeDrawerThen() {
        drawlayout_main.closeDrawer(Gravity.LEFT);//关闭侧拉菜单
        drawlayout_main.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerClosed(View view) {
                drawlayout_main.removeDrawerListener(this);
                if (isExitRequested) {
                    finish();
                } else if (isLogoutRequested) {
                    logout();
                }
            }

            @Override
            public void onDrawerOpened(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    private void logout() {
        loggingOut = true;
        // The relogin flag is false, so a successful login opens a fresh ManagerActivity. finish
        // then reaches onDestroy, which wipes the token and the session.
        MainActivity.start(context, false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // This runs on every destroy, whatever the cause, and not only on logout or exit.
        UserPrefs.clearToken();
        UserSession.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Marks the exit so that isNoAnimation reports true while the activity closes.
        isExitRequested = true;
        super.onBackPressed();
    }

    @Override
    public boolean isNoAnimation() {
        return isExitRequested;
    }

    /**
     * position is ignored. The target screen starts right away while the drawer is still closing.
     */
    @Override
    public void onItemClick(int position, String label) {
        closeDrawerThen();
        switch (label) {
            case "消息":
                MessageActivity.start(context);
                break;
            case "设备申请":
                startActivity(new Intent(context, ApplyTerminalActivity.class));
                break;
            case "钱包":
                startActivity(new Intent(context, WalletActivity.class));
                break;
            case "地推账号管理":
                startActivity(new Intent(context, SalesListActivity.class));
                break;
            case "商户产品宣传":
            // Both promotion labels open the same screen.
            case "企业形象宣传":
                PostLicenseActivity.start(context);
                break;
            case "商户分成申请":
                MerDistributionActivity.start(context, "mer");
                break;
            case "代理商分成申请":
                MerDistributionActivity.start(context, "manager");
                break;
            case "设备在线率":
                // The online-rate screen receives both the role and the business id from the
                // session.
                OnlineRateActivity.start(context, UserSession.getInstance().getRole(), UserSession.getInstance().getUserInfo().getBusinessId());
                break;
            case "设置":
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * Fragments call this through the listener passed in the show methods, which opens the drawer
     * from their own UI.
     */
    @Override
    public void onMineClick() {
        //打开侧拉菜单
        drawlayout_main.openDrawer(Gravity.LEFT);
    }
}
