/*
 * Screen for withdrawing part of a balance handed in by the caller, or for unbinding the linked
 * payment account, each confirmed by a verification code. The amount field is kept prefixed with
 * ¥. Each edit restarts a 300 ms timer, and when it expires WithdrawPresenter is asked for the
 * amount actually received, which comes back through showRealMoney. The next button and the unbind
 * link each set isWithdrawFlow and then ask the presenter for a code. When the code is sent the
 * presenter calls showCodeInput, and the dialog's confirm button submits either a withdrawal or an
 * unbind, depending on that flag.
 */
package com.valvotra.salesapp.ui.wallet.withdraw;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.valvotra.salesapp.finance.WithdrawRequest;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.util.FormatUtils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseMvpActivity<WithdrawView, WithdrawPresenter> implements WithdrawView
{
    /**
     * Bound in onCreate by the generated WithdrawActivity_ViewBinding, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.withdraw_tv_money_input)
    EditText et_input;

    @BindView(R.id.withdraw_tv_balance)
    TextView tv_balance;

    @BindView(R.id.withdraw_btn_next)
    Button btn_next;

    @BindView(R.id.withdraw_tv_unbind)
    TextView tv_unbind;

    @BindView(R.id.withdraw_tv_true)
    TextView tv_realMoney;

    /**
     * Filled by readBalanceExtra before the layout is set, then used for both the minimum-50 check
     * and the upper bound in onViewClicked.
     */
    private BigDecimal balance;

    /**
     * Lives as long as the activity and is disposed in onDestroy.
     */
    private Disposable inputSubscription;
    /**
     * The single pending amount check; each edit replaces it, so only the last one fires.
     */
    private Disposable timerSubscription;

    /** 是否为提现流程(否则为解绑流程), 默认为false */
    private boolean isWithdrawFlow;
    /** 用户当前输入的提现金额 */
    private BigDecimal withdrawAmount;
    /** 短信验证码的输入对话框 */
    private AlertDialog codeDialog;

    @Override
    public WithdrawPresenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without the balance extra the screen closes before setContentView, so no view is bound
        // and no listener is set.
        if(!readBalanceExtra())
        {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        setTitle("提现", true);
        tv_balance.setText(String.format(Locale.CHINA, "可用余额   ¥ %s", FormatUtils.formatDecimal(balance)));

        // 设置输入监听, 保证输入的金额始终以 '¥' 符号开头
        inputSubscription = RxTextView.textChanges(et_input)
                .subscribe(c ->
                {
                    //只剩 ¥ 符号时清空输入
                    if (c.toString().equals("¥")) {
                        // Clearing the field re-emits an empty text, which matches neither branch,
                        // so no amount check is scheduled for it.
                        et_input.setText("");
                        btn_next.setEnabled(false);
                        tv_realMoney.setText(String.format(Locale.CHINA, "%s%s", "¥", "0.00"));
                    } else if (c.length() >= 1) {
                        String text = c.toString();
                        if (!text.contains("¥"))
                        {
                            // 主动输入金额,在金额前面添加 ¥ 符号
                            et_input.setText(String.format("%s%s", "¥", text));
                            // Writing the text back re-emits synchronously, and the nested text
                            // starts with ¥, so that call only schedules a check. For input "5"
                            // the field becomes "¥5" and the cursor goes to index 2.
                            et_input.setSelection(text.length() + 1);//光标移到末尾
                            btn_next.setEnabled(true);
                        } else if (!text.startsWith("¥")) {
                            // ¥ 符号不在开头时, 去掉所有 ¥ 符号后在金额前面再加一个 ¥ 符号
                            text = String.format("%s%s", "¥", text.replace("¥", ""));
                            et_input.setText(text);
                            et_input.setSelection(text.length());//光标移到末尾
                            btn_next.setEnabled(true);
                        }
                        // Reached for every non-empty text, including the nested re-emission, so a
                        // rewrite schedules twice and the second call cancels the first.
                        scheduleAmountCheck();
                    }
                });
    }

    private void scheduleAmountCheck()
    {
        // Disposing the pending timer makes this a debounce: only text left unchanged for 300 ms
        // reaches onInputSettled.
        if (timerSubscription != null && !timerSubscription.isDisposed())
        {
            timerSubscription.dispose();
        }
        // 启动延时任务, 报告用户的输入完成消息
        timerSubscription = Observable.timer(300L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInputSettled);
    }

    private void onInputSettled(Long t) throws Exception
    {
        // The presenter gets the bare number, without ¥.
        String text = et_input.getText().toString().replace("¥", "");
        presenter.loadCashAmount(text);
    }

    public WithdrawPresenter newPresenter()
    {
        return new WithdrawPresenter();
    }

    /**
     * 获取前一个Activity发送的金额数量,提供给用户参考
     */
    private boolean readBalanceExtra()
    {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("balance"))
        {
            // start() puts the balance as a Serializable BigDecimal under this key.
            balance = (BigDecimal) intent.getSerializableExtra("balance");
            return true;
        }
        return false;
    }

    @OnClick(R.id.withdraw_btn_next)
    public void onViewClicked()
    {
        // Checks run in order: a balance below 50 blocks any amount, then empty input, then an
        // amount over the balance. Example: balance 80 and input ¥100 give 100 > 80, so the toast
        // shows and no code is requested.
        if (balance.compareTo(BigDecimal.valueOf(50)) < 0) {
            ToastUtil.instance.show("当前余额低于50,不能提现");
            return;
        }
        String text = et_input.getText().toString().replace("¥", "");
        if (TextUtils.isEmpty(text)) {
            ToastUtil.instance.show("请输入提现金额");
            return;
        }
        withdrawAmount = new BigDecimal(text);
        if (withdrawAmount.compareTo(balance) > 0)
        {
            ToastUtil.instance.show("余额不足");
            return;
        }
        // Set before the code request, so that onCodeConfirmed, reached after the presenter calls
        // showCodeInput, takes the withdrawal branch with the withdrawAmount kept above.
        isWithdrawFlow = true;
        presenter.sendWithdrawCode(withdrawAmount.toPlainString());
    }

    @OnClick(R.id.withdraw_tv_unbind)
    public void unbind()
    {
        // Nothing is sent until the user confirms; the cancel button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(context).
                setMessage("确认与改支付宝账户解除绑定吗？").
                setPositiveButton("确认", this::onUnbindConfirmed).
                setNegativeButton("取消", null).create().show();
    }

    private void onUnbindConfirmed(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // False selects the unbind branch in onCodeConfirmed once the code arrives.
        isWithdrawFlow = false;
        presenter.requestUnbindCode();
    }

    public static void start(Context context, BigDecimal balance)
    {
        // The balance goes into the extra that readBalanceExtra requires; without it the screen
        // closes at once.
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    private void showCodeDialog()
    {
        // Built once and reused for both flows, so a later show keeps whatever the same EditText
        // still holds.
        if (codeDialog == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("验证码已发送至登记的手机号，请输入验证码");
            EditText codeEditText = new EditText(this);
            codeEditText.setBackgroundResource(0);
            codeEditText.setGravity(Gravity.CENTER);
            codeEditText.setHint("请输入验证码");
            codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            codeEditText.setRawInputType(Configuration.KEYBOARD_12KEY);//值为3
            codeEditText.setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(codeEditText, v, hasFocus));
            builder.setView(codeEditText);
            builder.setCancelable(false);//使点击对话框以外的区域对话框不消失
            // Left null here and replaced after show() below, because getButton returns the button
            // only once the dialog is shown. The replacement listener does not close the dialog,
            // so an empty code only shows a toast.
            builder.setPositiveButton("完成", null);
            builder.setNegativeButton("取消", WithdrawActivity::onCodeDialogCancelled);
            codeDialog = builder.show();
            // Every way of closing the dialog, cancel included, goes through this listener, which
            // hides the keyboard.
            codeDialog.setOnDismissListener(this::onCodeDialogDismissed);
            Button yesButton = codeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            yesButton.setOnClickListener(v -> onCodeConfirmed(codeEditText, v));
        }
        codeDialog.show();
    }

    private void onCodeFocusChanged(EditText codeEditText, View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            showKeyboard(codeEditText);
        }
    }

    private static void onCodeDialogCancelled(DialogInterface dialog, int which)
    {
        // cancel() also dismisses, so the dismiss listener still hides the keyboard.
        dialog.cancel();
    }

    private void onCodeDialogDismissed(DialogInterface dialog)
    {
        hideKeyboard();
    }

    /**
     * Branches on isWithdrawFlow, which is set by whichever flow requested the code.
     * withdrawAmount is read only on the withdrawal branch, and onViewClicked fills it before that
     * code is requested.
     */
    private void onCodeConfirmed(EditText codeEditText, View v)
    {
        // Trimmed, so a code of only spaces counts as empty.
        String code = codeEditText.getText().toString().trim();
        if (code.isEmpty())
        {
            ToastUtil.instance.show("请输入验证码");
        }
        else
        {
            // Hides the keyboard but leaves the dialog open while the request runs.
            hideKeyboardFor(codeEditText);
            if (isWithdrawFlow)
            {
                WithdrawRequest request = new WithdrawRequest();
                request.setValidateCode(code);
                request.setWithdrawAmt(withdrawAmount.toPlainString());
                presenter.submitWithdraw(request);
            }
            else
            {
                presenter.submitUnbind(code);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Disposing the timer keeps a pending check from calling onInputSettled after the activity
        // is gone.
        if (inputSubscription != null && !inputSubscription.isDisposed()) inputSubscription.dispose();
        if (timerSubscription != null && !timerSubscription.isDisposed()) timerSubscription.dispose();
    }

    @Override
    public void showCodeInput()
    {
        showCodeDialog();
    }

    @Override
    public void onUnbindSuccess()
    {
        // Leaves via onBackPressed, while a successful withdrawal uses finish; both hide the
        // keyboard first.
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public void onWithdrawSuccess()
    {
        hideKeyboard(); //finish前隐藏键盘
        finish();
    }

    /**
     * 显示实际到账金额
     */
    @Override
    public void showRealMoney(String amountText)
    {
        //设置实际金额
        tv_realMoney.setText(String.format("¥%s", amountText));
    }
}
