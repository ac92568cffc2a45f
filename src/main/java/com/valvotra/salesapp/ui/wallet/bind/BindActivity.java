/*
 * Collects an account, a name and a verification code, and drives a bind request through
 * BindPresenter. Text-change streams on the three fields enable the code button only when account
 * and name are non-empty, and the bind button only when all three are. A code click goes to the
 * presenter, which calls back onCodeSent; that starts a countdown which keeps the code button
 * disabled and shows the seconds left. A bind click checks the code and then calls bindAlipay, and
 * onBindSuccess shows a toast and closes the screen.
 */
package com.valvotra.salesapp.ui.wallet.bind;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseMvpActivity;

import io.reactivex.Observable;

import java.util.Locale;

public class BindActivity extends BaseMvpActivity<AlipayBindView, BindPresenter> implements AlipayBindView

{

    @BindView(R.id.bind_et_account) EditText et_account;
    @BindView(R.id.bind_et_name) EditText    et_name;
    @BindView(R.id.bind_et_code) EditText    et_code;
    @BindView(R.id.bind_btn_getCode) Button  btn_code;
    @BindView(R.id.bind_btn_bind) Button     btn_bind;

    /**
     * Holds the single running cooldown timer. It is replaced on each onCodeSent and cancelled
     * there and in onDestroy, so two timers never drive the same button.
     */
    private CountDownTimer countDownTimer;

    @Override
    public BindPresenter createPresenter()
    {
        return createBindPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bg_fff);
        setContentView(R.layout.activity_bind);
        // Binding must follow setContentView so the ids resolve, and must come before the
        // subscriptions below, which read the bound fields.
        ButterKnife.bind(this);
        setTitle("支付宝绑定", true);

        // RxTextView.textChanges emits the current text as soon as it is subscribed, so these
        // subscriptions also set both buttons' first enabled state from the starting field
        // contents.
        Observable<CharSequence> accountChange = RxTextView.textChanges(et_account);
        accountChange.subscribe(this::onAccountChanged);

        Observable<CharSequence> nameChange = RxTextView.textChanges(et_name);
        nameChange.subscribe(this::onNameChanged);

        Observable<CharSequence> codeChange = RxTextView.textChanges(et_code);
        codeChange.subscribe(this::onCodeChanged);
    }

    private void onAccountChanged(CharSequence charSequence) throws Exception
    {
        updateCodeButton();
        updateBindButton();
    }

    private void onNameChanged(CharSequence charSequence) throws Exception
    {
        updateCodeButton();
        updateBindButton();
    }

    /**
     * Every field re-evaluates the bind button; account and name edits also update the code
     * button.
     */
    private void onCodeChanged(CharSequence charSequence) throws Exception
    {
        updateBindButton();
    }

    @Override
    public void onBindSuccess()
    {
        // finish() closes the screen once the presenter reports success; a failed bind leaves it
        // open.
        ToastUtil.instance.show("绑定成功");
        finish();
    }

    public BindPresenter createBindPresenter()
    {
        return new BindPresenter();
    }

    @OnClick({R.id.bind_btn_getCode, R.id.bind_btn_bind})
    public void onViewClicked(View view)
    {
        // An id that matches neither case does nothing, because the switch has no default branch.
        switch (view.getId())
        {
            case R.id.bind_btn_getCode:
                presenter.requestBindCode();
                break;
            case R.id.bind_btn_bind:
                submitBind();
                break;
        }

    }


    private void submitBind()
    {
        // An empty trimmed code stops with a toast before any request is made. Account and name
        // are not rechecked here; the bind button is enabled only while both are non-empty.
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code))
        {
            ToastUtil.instance.show("请输入验证码");
            return;
        }


        String account = et_account.getText().toString().trim();
        String name    = et_name.getText().toString().trim();

        presenter.bindAlipay(account, name, code);
    }

    private void updateCodeButton()
    {
        String account = et_account.getText().toString().trim();
        String name    = et_name.getText().toString().trim();
        // The check uses trimmed text, so an account of "  " counts as empty and keeps the button
        // disabled even when a name such as "abc" is filled in.
        boolean isdisable =TextUtils.isEmpty(account) || TextUtils.isEmpty(name);
        btn_code.setEnabled(!isdisable);
    }

    private void updateBindButton()
    {
        String account = et_account.getText().toString().trim();
        String name    = et_name.getText().toString().trim();
        String code    = et_code.getText().toString().trim();
        boolean isdisable =TextUtils.isEmpty(account)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(code);
        btn_bind.setEnabled(!isdisable);
    }


    @Override
    public void onCodeSent(int cooldownSeconds)
    {
        ToastUtil.instance.show("发送短信成功");
        // The button is disabled at once, because the first onTick may not have run yet.
        btn_code.setEnabled(false);
        // Any earlier countdown is cancelled so its onFinish cannot re-enable the button partway
        // through the new wait.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // 120 gives a 120000 ms countdown that ticks every second.
        countDownTimer = new CountDownTimer(cooldownSeconds * 1000, 1000L)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                // BindActivity_ViewBinding.unbind sets btn_code to null, so this check stops a
                // late tick from touching a cleared field.
                if (btn_code != null)
                {
                    // The button is disabled again on every tick, not just once, so it stays off
                    // even if an edit runs updateCodeButton during the countdown.
                    btn_code.setEnabled(false);
                    // Integer division rounds down, so 59400 ms remaining is shown as 59.
                    btn_code.setText(String.format(Locale.CHINA, "重新发送(%d)", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish()
            {
                if (btn_code != null)
                {
                    btn_code.setText("重新发送验证码");
                    btn_code.setEnabled(true);
                }
            }
        };
        countDownTimer.start();

    }


    @Override
    protected void onDestroy()
    {
        // The timer is cancelled before super.onDestroy so no further tick or finish callback
        // reaches the button after teardown.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

}
