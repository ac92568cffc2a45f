/*
 * Lets a merchant or agent view its revenue-share percentage and request a change to it, together
 * with a contract number. The "applyFor" extra picks the mode and must be present, or the screen
 * closes. onCreate first draws from the rates and audit statuses cached in UserSession. About 300
 * ms later it asks MerDistributionPresenter for the server values, which come back through
 * showDistributionInfo into the same showDistribution and showView path. A pending audit locks the
 * inputs; a valid submission goes to the presenter, and its success callback reloads the screen.
 */
package com.valvotra.salesapp.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.audit.StatusChecker;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.ui.BaseMvpActivity;

import java.math.BigDecimal;
import java.util.Locale;

public class MerDistributionActivity extends BaseMvpActivity<MerDistributionView, MerDistributionPresenter> implements MerDistributionView {

    @BindView(R.id.apply_terminal_et_input)
    EditText et_input;

    @BindView(R.id.apply_terminal_et_contractNo)
    EditText et_contract;

    @BindView(R.id.apply_terminal_btn_next)
    Button btn_next;

    @BindView(R.id.apply_terminal_v_applyed)
    View v_applyed;

    @BindView(R.id.apply_terminal_tv_tips)
    TextView tv_tip;

    /**
     * Mode string from the intent; "manager" selects the agent fields and requests, and
     * isContractValid also checks for "mer".
     */
    private String applyFor;


    public BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra there is no mode, so the screen backs out before inflating its layout;
        // the return keeps later code from touching unbound views.
        if (!readApplyFor()) {
            onBackPressed();
            return;
        }

        setContentView(R.layout.activity_merchant_distrbution);
        ButterKnife.bind(this);

        setTitle(applyFor.equals("manager") ? "代理商分成" : "商户分成", true);

        tv_tip.setText(applyFor.endsWith("manager") ? R.string.manager_distribution_scale : R.string.merchant_distribution_tips);

        //监听百分比输入文本框
        RxTextView.textChanges(et_input).subscribe(charSequence -> {
            // Each setText here fires this subscriber again. Typing "5" becomes "5%" with the
            // cursor at 1, and the second pass sees "5%", changes nothing and enables the button.
            // A bare "%" means the digits were deleted, so the text is cleared and the button
            // disabled.
            if (charSequence.toString().equals("%")) {

                et_input.setText("");
                btn_next.setEnabled(false);

            } else if (charSequence.length() >= 1) {

                String inputStr = charSequence.toString();

                if (!inputStr.contains("%")) {
                    et_input.setText(String.format("%s%%", inputStr));
                    et_input.setSelection(inputStr.length());
                } else if (!inputStr.endsWith("%")) {
                    // A sign left in the middle, as in "4%5", is moved to the end, giving "45%"
                    // with the cursor just before it.
                    String withSignAtEnd = String.format("%s%%", inputStr.replace("%", ""));
                    et_input.setText(withSignAtEnd);
                    et_input.setSelection(withSignAtEnd.length() - 1);
                }
                btn_next.setEnabled(true);

            }
        });

        // Null info means session values only, so the fields are filled before any network reply
        // arrives.
        showDistribution(null);
        tv_tip.postDelayed(this::loadDistribution, 300);

    }


    private void loadDistribution() {
        presenter.loadDistribution(applyFor.equals("manager"));
    }


    private boolean readApplyFor() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("applyFor")) {
            applyFor = intent.getStringExtra("applyFor");
            return true;
        }
        return false;
    }


    public static void start(Context context, String applyFor) {
        Intent intent = new Intent(context, MerDistributionActivity.class);
        intent.putExtra("applyFor", applyFor);
        context.startActivity(intent);
    }

    public MerDistributionPresenter createPresenter() {
        return new MerDistributionPresenter();
    }

    private void showDistribution(FeeInfo info) {
        // Values start from the session: the manager fields for "manager", the merchant fields
        // otherwise. The stored fraction is scaled by 100, so 0.35 becomes 35.00.
        boolean isPending = applyFor.equals("manager") ? StatusChecker.isPending(UserSession.getInstance().getUserInfo().getManagerFeeAuditStatus()) : StatusChecker.isPending(UserSession.getInstance().getUserInfo().getFeeAuditStatus());
        boolean isRejected = applyFor.equals("manager") ? StatusChecker.isRejected(UserSession.getInstance().getUserInfo().getManagerFeeAuditStatus()) : StatusChecker.isRejected(UserSession.getInstance().getUserInfo().getFeeAuditStatus());
        BigDecimal rate = applyFor.equals("manager") ? UserSession.getInstance().getUserInfo().getManagerFeeRate().multiply(new BigDecimal(100)) : UserSession.getInstance().getUserInfo().getFeeRate().multiply(new BigDecimal(100));
        String contractNo = "";
        // Server info overrides all four values; without it the contract number stays empty.
        if (info != null) {
            isPending = StatusChecker.isPending(info.getFeeAuditStatus());
            isRejected = StatusChecker.isRejected(info.getFeeAuditStatus());
            rate = info.getFeeRate().multiply(new BigDecimal(100));
            contractNo = info.getContractNo();
        }
        showView(isPending, isRejected, rate, contractNo);
    }

    /**
     * isApply carries the pending flag. When pending, both fields are locked and show the current
     * values, and the applied marker replaces the button. Otherwise the fields are editable and
     * prefilled, except after a rejection, when they start empty. intValue() drops the fraction,
     * so 35.60 shows as "35%".
     */
    private void showView(boolean isApply, boolean isReject, BigDecimal rate, String no) {
        Log.d("MerDistributionActivity", "showView() called with: isApply = [" + isApply + "], isReject = [" + isReject + "], rate = [" + rate + "], no = [" + no + "]");

        if (!isApply) {
            v_applyed.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            //如果不处于“已拒绝”状态，显示百分比和合同文本
            if (!isReject) {
                et_input.setText(String.format(Locale.CHINA, "%d%%", rate.intValue()));
                et_contract.setText(no);
            } else {
                et_input.setText("");
                et_contract.setText("");
            }
            et_input.setEnabled(true);
            et_contract.setEnabled(true);

        } else {
            v_applyed.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            et_input.setText(String.format(Locale.CHINA, "%d%%", rate.intValue()));
            et_contract.setText(no);
            et_input.setEnabled(false);
            et_contract.setEnabled(false);
        }
    }


    @OnClick(R.id.apply_terminal_btn_next)
    public void onViewClicked() {
        onDebouncedClick(btn_next, this::submitDistribution);
    }

    private void submitDistribution() {
        try {
            // "45%" parses to 45; empty or non-numeric text throws and reaches the catch, which
            // shows the same message. Only values from 1 to 99 pass.
            int input = Integer.valueOf(et_input.getText().toString().replace("%", ""));
            if (input <= 0 || input >= 100) {
                ToastUtil.instance.show("只能输入0-100之间的数据");
                return;
            }

            String contractNo = et_contract.getText().toString().trim();
            if (!isContractValid(contractNo)) {
                ToastUtil.instance.show("请正确填写7位合同号");
                return;
            }
            presenter.submitDistribution(input, contractNo, applyFor.equals("manager"));

        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtil.instance.show("只能输入0-100之间的数据");
        }
    }

    /**
     * For "mer" the number must be non-empty and exactly 7 characters ("1234567" passes, "123"
     * fails). For "manager" any non-empty value passes. Any other mode, or an empty value, fails.
     */
    private boolean isContractValid(String contractNo) {
        return (TextUtils.isEmpty(contractNo) || !applyFor.equals("mer")) ?
                (TextUtils.isEmpty(contractNo) || !applyFor.equals("manager")) ?
                        false : true : contractNo.length() != 7 ? false : true;
    }


    /*_____________________________________________________Presenter Callbacks______________________________________________________*/


    @Override
    public void reload() {
        // Called by the presenter after a successful submit, so the screen re-fetches the server
        // state.
        loadDistribution();
    }

    @Override
    public void showDistributionInfo(FeeInfo info) {
        showDistribution(info);
    }

    @Override
    public void close() {
        onBackPressed();
    }

    @Override
    public void showMessage(CharSequence message) {
        // The presenter's progress text is shown in the loading indicator.
        showLoadingDefault(message);
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }
}
