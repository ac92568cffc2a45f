/*
 * Manual entry screen for adding a terminal number to a merchant. The merchant ID comes from saved
 * state or the launching intent, and the screen closes at once without one. Submitting asks the
 * presenter to bind the number; the presenter answers with onAddFinished, or with
 * onOwnedByOtherMerchant, which opens a confirmation dialog. Confirming that dialog asks for a
 * rebind, which ends in onResetFinished and closes the screen.
 */
package com.valvotra.salesapp.ui.terminal.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseActivity;
import com.valvotra.salesapp.ui.BaseMvpActivity;

public class TerminalAddActivity extends BaseMvpActivity<TerminalAddView, TerminalAddPresenter> implements TerminalAddView {
    @BindView(R.id.terminal_add_et_id)
    EditText et_input;
    @BindView(R.id.terminal_add_btn_submit)
    Button btn_submit;

    private AlertDialog transferDialog;

    private String merchantId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //如果界面被临时回收,重建时将数据恢复
        if (savedInstanceState != null && savedInstanceState.containsKey("merchantId")) {
            merchantId = savedInstanceState.getString("merchantId");
        } else if (!readMerchantIdFromIntent()) { //否则如果从Intent中读取ID不成功就立即返回
            onBackPressed();
            return;
        }

        getWindow().setBackgroundDrawableResource(R.color.bg_f7f);
        setContentView(R.layout.activity_terminal_add);
        ButterKnife.bind(this);
        setTitleWithIcon("添加设备", true, R.drawable.ic_arrow_left);//设置标题
        // The first emission is the current, empty text, so the submit button starts disabled.
        RxTextView.textChanges(et_input).subscribe(this::onInputChanged);//输入框更改
    }

    private void onInputChanged(CharSequence charSequence) throws Exception {
        updateSubmitState();
    }

    /**
     * Puts the ID under the same "merchantId" key that readMerchantIdFromIntent and the
     * saved-state check read.
     */
    public static void start(BaseActivity context, String merchantId) {
        Intent intent = new Intent(context, TerminalAddActivity.class);
        intent.putExtra("merchantId", merchantId);
        context.startActivity(intent);
    }

    private boolean readMerchantIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("merchantId")) {
            merchantId = intent.getStringExtra("merchantId");
            // An extra that is present but empty or null counts as missing.
            return !TextUtils.isEmpty(merchantId);
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the ID lets a recreated screen skip the intent check.
        outState.putString("merchantId", merchantId);
    }

    @Override
    public TerminalAddPresenter createPresenter() {
        return new TerminalAddPresenter();
    }

    private void updateSubmitState() {
        String terminalNo = et_input.getText().toString().trim();
        // Whitespace-only input counts as empty, so "   " leaves the button disabled.
        btn_submit.setEnabled(!TextUtils.isEmpty(terminalNo));
    }

    @OnClick(R.id.terminal_add_btn_submit)
    public void submit() {
        String terminal = et_input.getText().toString().trim();
        presenter.addTerminal(merchantId, terminal);
    }

    @Override
    public void onAddFinished() {
        //添加成功关闭当前界面
        onBackPressed();
    }

    @Override
    public void onOwnedByOtherMerchant() {
        showTransferDialog();
    }

    @Override
    public void onResetFinished() {
        //重置成功，则完成转移
        onBackPressed();
    }

    private void showTransferDialog() {
        // Built once and reused, so repeated ownership conflicts show the same dialog instance.
        if (transferDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("该设备属于其他商户,是否转移?");
            builder.setPositiveButton("确认", (dialog, which) -> onTransferConfirmed(dialog, which));
            builder.setNegativeButton("取消", (dialog, which) -> onTransferCancelled(dialog, which));
            transferDialog = builder.create();
        }

        transferDialog.show();
    }

    /**
     * The number is read from the field again at confirm time, so the rebind uses whatever the
     * field holds when the user confirms.
     */
    private void onTransferConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        //点击确认，执行变更操作
        presenter.resetTerminal(merchantId, et_input.getText().toString().trim());
    }

    private static void onTransferCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
