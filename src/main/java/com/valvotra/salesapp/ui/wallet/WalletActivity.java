/*
 * Shows a wallet screen whose balances, income tiles and withdraw controls change with the session
 * role. onCreate inflates and binds the views, then initView hides the controls a role may not
 * use; onResume asks the presenter for that role's balance data each time the screen returns. The
 * WalletView callbacks fill the text views, and showSummary and showAccount also keep the latest
 * snapshot that startWithdraw later reads. Taps go through onViewClicked by view id, opening a
 * record screen for the role with a code chosen by the tile.
 */
package com.valvotra.salesapp.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.finance.AccountBalance;
import com.valvotra.salesapp.finance.AccountBalanceDetail;
import com.valvotra.salesapp.finance.BalanceBrief;
import com.valvotra.salesapp.finance.OnlineRateReport;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.wallet.bind.BindActivity;
import com.valvotra.salesapp.ui.wallet.detail.DetailActivity;
import com.valvotra.salesapp.ui.wallet.onlinerate.OnlineRateProfitActivity;
import com.valvotra.salesapp.ui.wallet.record.IncomeRecordActivity;
import com.valvotra.salesapp.ui.wallet.record.MainMerIncomeRecordActivity;
import com.valvotra.salesapp.ui.wallet.record.MaintainIncomeRecordActivity;
import com.valvotra.salesapp.ui.wallet.withdraw.WithdrawActivity;
import com.valvotra.salesapp.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 钱包页面
 */
public class WalletActivity extends BaseMvpActivity<WalletView, WalletPresenter> implements WalletView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.wallet_tv_detail)
    TextView tv_detail;
    @BindView(R.id.wallet_tv_money)
    TextView tv_money;
    @BindView(R.id.wallet_tv_money_tip)
    TextView tv_moneyTip;
    @BindView(R.id.wallet_tv_totalMoney)
    TextView tv_totalMoney;
    @BindView(R.id.wallet_tv_monthIncome)
    TextView tv_monthIncome;
    @BindView(R.id.wallet_tv_dayIncome)
    TextView tv_dayIncome;
    @BindView(R.id.wallet_tv_maintenanceMoney)
    TextView tv_maintenance;
    @BindView(R.id.wallet_tv_lastMonthIncome)
    TextView tv_lastMonthIncome;
    @BindView(R.id.wallet_tv_withdraw)
    TextView tv_withdraw;
    @BindView(R.id.wallet_btn_withdraw)
    Button btn_withdraw;
    @BindView(R.id.wallet_v_monthIncome)
    View v_monthIncome;
    @BindView(R.id.wallet_v_yesterdayIncome)
    View v_yesterdayIncome;
    @BindView(R.id.wallet_v_yestMonthIncome)
    View v_yestMonthIncome;
    @BindView(R.id.wallet_v_maintenanceMoney)
    View v_maintenanceMoney;

    @BindView(R.id.wallet_tV_tips)
    TextView tv_tips;

    /**
     * maintenanceGroup is shown by showMaintenance and hidden by hideMaintenance; withdrawGroup is
     * hidden only for MAINTAIN_MER in initView.
     */
    @BindView(R.id.wallet_group_maintenanceMoney)
    Group maintenanceGroup;
    @BindView(R.id.wallet_group_withdrawMoney)
    Group withdrawGroup;

    /**
     * Set once in initView from the session role. It decides whether a withdraw reads account or
     * summary.
     */
    private boolean isMainMer;

    /**
     * summary is set only by showSummary and account only by showAccount; both stay null until
     * their callback arrives, and startWithdraw reads account when isMainMer, otherwise summary.
     */
    private AccountBalance summary;
    private AccountBalanceDetail account;

    @Override
    public WalletPresenter createPresenter() {
        // Delegates to newPresenter, so each call builds a fresh WalletPresenter.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the ids up in it, and
        // initView must run after bind because it touches the bound views.
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        setStatusBarColor(getResources().getColor(R.color.bg_b03));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideKeyboard();
        // The role must not be null, because a switch on a null String throws
        // NullPointerException. A value matching no case loads nothing.
        switch (UserSession.getInstance().getRole()) {
            case "SALE":
                presenter.loadMerBalance();
                break;
            case "MAIN_MER":
                presenter.loadMainMerMaintainBalance();
                break;
            case "MER":
                presenter.loadBalance();
                // MER also requests online-rate profit for the business id from the session's user
                // info, which ends in showMaintenance or hideMaintenance.
                presenter.loadOnlineProfit(UserSession.getInstance().getUserInfo().getBusinessId(), 1);
                // Chain-store merchants (isChain "1") lose the withdraw button and get the
                // no-permission tip; showSummary checks the same flag first, so data arriving
                // later does not replace this tip.
                if (TextUtils.equals(UserSession.getInstance().getUserInfo().getIsChain(), "1")) {
                    //商家没有提现权限
                    btn_withdraw.setVisibility(View.GONE);
                    tv_tips.setText("根据合同规定, 您当前没有提现权限,提现权限由总店负责");
                }
                break;
            case "MANAGER":
                presenter.loadBalance();
                break;
            case "MAINTAIN_MER":
                presenter.loadMaintainerBalance();
                break;
        }
    }

    private void initView() {
        // TextUtils.equals tolerates a null role here, unlike the switch a few lines below.
        isMainMer = TextUtils.equals(UserSession.getInstance().getRole(), "MAIN_MER");

        // The detail link is hidden for every role here.
        tv_detail.setVisibility(View.GONE);
        String role = UserSession.getInstance().getRole();
        // SALE gets the ad-fee caption and loses the total, tip and withdraw button; MAINTAIN_MER
        // loses the withdraw group, tip and button; every other role keeps the layout as inflated.
        switch (role) {
            //销售
            case "SALE":
                tv_moneyTip.setText("所负责商户可分成的广告费总金额");
                tv_totalMoney.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
                btn_withdraw.setVisibility(View.GONE);
                break;
            case "MAINTAIN_MER":
                withdrawGroup.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
                btn_withdraw.setVisibility(View.GONE);
                break;
            default:
        }

        // MAIN_MER loads collect profit once at creation, on top of the maintain balance that
        // onResume loads on every resume.
        if (isMainMer) {
            presenter.loadMainMerCollectProfit();
        }
    }

    public WalletPresenter newPresenter() {
        return new WalletPresenter();
    }

    @OnClick({R.id.iv_back, R.id.wallet_tv_detail, R.id.wallet_btn_withdraw, R.id.wallet_v_monthIncome, R.id.wallet_v_yesterdayIncome
            , R.id.wallet_v_yestMonthIncome, R.id.wallet_v_maintenanceMoney})
    public void onViewClicked(View view) {
        // Each id handled here must also be listed in @OnClick, since WalletActivity_ViewBinding
        // only attaches listeners to those views.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.wallet_tv_detail:
                if (isMainMer) {
                    presenter.loadMainMerCollectProfit();
                } else {
                    startActivity(new Intent(context, DetailActivity.class));
                }
                break;
            // The three income tiles share one rule: SALE gets a toast and returns, other roles
            // open their own record screen with a code fixed per tile, "1" for this tile, "0" for
            // yesterday and "2" for last month.
            case R.id.wallet_v_monthIncome:

                if (TextUtils.equals(UserSession.getInstance().getRole(), "SALE")) {
                    ToastUtil.instance.show("你当前无权限查看广告费详情");
                    return;
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAINTAIN_MER")) {
                    MaintainIncomeRecordActivity.start(context, "1");
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAIN_MER")) {
                    MainMerIncomeRecordActivity.start(context, "1");
                } else {
                    IncomeRecordActivity.start(context, "1");
                }
                break;
            case R.id.wallet_v_yesterdayIncome:
                if (TextUtils.equals(UserSession.getInstance().getRole(), "SALE")) {
                    ToastUtil.instance.show("你当前无权限查看广告费详情");
                    return;
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAINTAIN_MER")) {
                    MaintainIncomeRecordActivity.start(context, "0");
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAIN_MER")) {
                    MainMerIncomeRecordActivity.start(context, "0");
                } else {
                    IncomeRecordActivity.start(context, "0");
                }
                break;
            case R.id.wallet_v_yestMonthIncome:
                if (TextUtils.equals(UserSession.getInstance().getRole(), "SALE")) {
                    ToastUtil.instance.show("你当前无权限查看广告费详情");
                    return;
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAINTAIN_MER")) {
                    MaintainIncomeRecordActivity.start(context, "2");
                } else if (TextUtils.equals(UserSession.getInstance().getRole(), "MAIN_MER")) {
                    MainMerIncomeRecordActivity.start(context, "2");
                } else {
                    IncomeRecordActivity.start(context, "2");
                }


                break;
            // Only MER opens the online-rate profit screen; a tap from any other role does
            // nothing.
            case R.id.wallet_v_maintenanceMoney:
                if (TextUtils.equals(UserSession.getInstance().getRole(), "MER")) {
                    OnlineRateProfitActivity.start(context);
                }
                break;
            //提现
            case R.id.wallet_btn_withdraw:
                // MANAGER never reaches the withdraw flow; other roles withdraw only when the user
                // info's isBindAlipay is exactly "Y", otherwise they are sent to BindActivity.
                if (TextUtils.equals(UserSession.getInstance().getRole(), "MANAGER")) {
                    ToastUtil.instance.show("根据约定，代理商提现需要公账支付, 请联系公司");
                } else {
                    if (TextUtils.equals(UserSession.getInstance().getUserInfo().getIsBindAlipay(), "Y")) {
                        startWithdraw();
                    } else {
                        //去绑定
                        startActivity(new Intent(context, BindActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * The withdrawable amount is current balance minus reserve, and it is passed on to
     * WithdrawActivity. Example: current 150.00, freezing 100 gives 50.00. An equal or higher
     * reserve, such as 100 against 100, shows the toast instead. A missing reserve counts as 0, as
     * the display treats it. A null snapshot means no data yet, and the tap is ignored.
     */
    private void startWithdraw() {
        if (isMainMer) {
            if (account != null) {
                BigDecimal reserve = account.getFreezingAmount() != null ? account.getFreezingAmount() : BigDecimal.ZERO;
                // compareTo is used rather than equals so amounts that differ only in scale, such
                // as 100 and 100.00, count as equal and block the withdraw.
                if (reserve.compareTo(account.getCurrentBalance()) >= 0) {
                    ToastUtil.instance.show("当前余额低于预留金额，暂不能提现");
                } else {
                    WithdrawActivity.start(context, account.getCurrentBalance().subtract(reserve));
                }
            }
        } else {
            if (summary != null) {
                BigDecimal reserve = summary.getFreezingAmount() != null ? summary.getFreezingAmount() : BigDecimal.ZERO;
                if (reserve.compareTo(summary.getCurrentBalance()) >= 0) {
                    ToastUtil.instance.show("当前余额低于预留金额，暂不能提现");
                } else {
                    WithdrawActivity.start(context, summary.getCurrentBalance().subtract(reserve));
                }
            }
        }
    }

    @Override
    public void showSummary(AccountBalance summary) {
        // The snapshot is stored before the views are filled, so a later withdraw tap uses the
        // most recent summary.
        this.summary = summary;

        // SALE sees the total balance with a yuan suffix; other roles see the current balance as a
        // bare number.
        if (TextUtils.equals(UserSession.getInstance().getRole(), "SALE")) {
            tv_money.setText(String.format(Locale.CHINA, "%s元", FormatUtils.formatDecimal(summary.getTotalBalance())));
        } else {
            tv_money.setText(FormatUtils.formatDecimal(summary.getCurrentBalance()));
        }
        tv_totalMoney.setText(String.format(Locale.CHINA, "拥有总金额：%s元", FormatUtils.formatDecimal(summary.getTotalBalance())));
        tv_monthIncome.setText(FormatUtils.formatDecimal(summary.getMonthlyIncome()));
        tv_dayIncome.setText(FormatUtils.formatDecimal(summary.getYesterdayBalance()));
        tv_lastMonthIncome.setText(FormatUtils.formatDecimal(summary.getLastMonthIncome()));
        tv_withdraw.setText(FormatUtils.formatDecimal(summary.getCashBalance()));

        // When neither branch applies, tv_tips keeps whatever text it had before.
        if (TextUtils.equals(UserSession.getInstance().getUserInfo().getIsChain(), "1")) {
            //商家没有提现权限
            tv_tips.setText("根据合同规定, 您当前没有提现权限,提现权限由总店负责");
        } else if (summary.getFreezingAmount() != null) {
            // stripTrailingZeros followed by toPlainString turns 100.00 into "100"; toString after
            // stripTrailingZeros would give "1E+2" instead.
            String amount = summary.getFreezingAmount().stripTrailingZeros().toPlainString();
            tv_tips.setText(String.format(Locale.CHINA, "为了保证商户内设备的安全，您的账户需要预留%s元的额度。大于%s元的部分可以直接取现", amount, amount));
        }
    }

    @Override
    public void showAccount(AccountBalanceDetail account) {
        // Unlike showSummary, this has no SALE or chain-store branch: the main figure is always
        // the current balance and the reserve tip shows whenever a freezing amount is present.
        this.account = account;
        tv_money.setText(FormatUtils.formatDecimal(account.getCurrentBalance()));
        tv_totalMoney.setText(String.format(Locale.CHINA, "拥有总金额：%s元", FormatUtils.formatDecimal(account.getTotalBalance())));
        tv_monthIncome.setText(FormatUtils.formatDecimal(account.getMonthlyIncome()));
        tv_dayIncome.setText(FormatUtils.formatDecimal(account.getYesterdayBalance()));
        tv_lastMonthIncome.setText(FormatUtils.formatDecimal(account.getLastMonthIncome()));
        tv_withdraw.setText(FormatUtils.formatDecimal(account.getCashBalance()));

        if (account.getFreezingAmount() != null) {
            String amount = account.getFreezingAmount().stripTrailingZeros().toPlainString();
            tv_tips.setText(String.format(Locale.CHINA, "为了保证商户内设备的安全，您的账户需要预留%s元的额度。大于%s元的部分可以直接取现", amount, amount));
        }
    }

    @Override
    public void showIncome(BalanceBrief income) {
        // showIncome stores no snapshot and leaves tv_withdraw and tv_tips alone, so after this
        // callback alone startWithdraw finds no snapshot and does nothing.
        tv_money.setText(FormatUtils.formatDecimal(income.getCurrentBalance()));
        tv_totalMoney.setText(String.format(Locale.CHINA, "拥有总金额：%s元", FormatUtils.formatDecimal(income.getTotalBalance())));
        tv_monthIncome.setText(FormatUtils.formatDecimal(income.getMonthlyIncome()));
        tv_dayIncome.setText(FormatUtils.formatDecimal(income.getYesterdayBalance()));
        tv_lastMonthIncome.setText(FormatUtils.formatDecimal(income.getLastMonthIncome()));
    }

    @Override
    public void showMaintenance(OnlineRateReport maintenance) {
        // The maintenance tile is hidden or shown as a group, so its label and amount change
        // visibility together.
        maintenanceGroup.setVisibility(View.VISIBLE);
        tv_maintenance.setText(FormatUtils.formatDecimal(maintenance.getTotalProfit()));
    }

    @Override
    public void hideMaintenance() {
        maintenanceGroup.setVisibility(View.GONE);
    }
}
