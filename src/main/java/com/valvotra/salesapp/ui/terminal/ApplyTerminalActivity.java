/*
 * Screen for requesting a number of terminal devices. It first shows the pending count cached in
 * UserSession, then asks the presenter to load the current status, which comes back through
 * showTerminalInfo. A submitted request goes through the presenter and, on success, comes back
 * through reloadTerminal, which loads the status again. Non-empty input is kept ending in a "台"
 * suffix, and a non-zero pending count locks the input and hides the submit button.
 */
package com.valvotra.salesapp.ui.terminal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.UserSession;
import com.valvotra.salesapp.data.shop.FeeInfo;
import com.valvotra.salesapp.ui.BaseMvpActivity;

import java.util.Locale;

public class ApplyTerminalActivity extends BaseMvpActivity<ApplyTerminalView, ApplyTerminalPresenter> implements ApplyTerminalView {
    @BindView(R.id.apply_terminal_et_input)
    EditText et_input;
    @BindView(R.id.apply_terminal_btn_next)
    Button btn_next;
    @BindView(R.id.apply_terminal_v_applyed)
    View v_applyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_terminal);
        ButterKnife.bind(this);
        setTitle("设备申请", true);
        // textChanges emits the current text on subscribe, and each setText inside onInputChanged
        // emits again; that second pass sees text ending in "台" and only re-enables the button.
        RxTextView.textChanges(et_input).subscribe(this::onInputChanged);
        bindTerminalInfo(null);
        presenter.loadTerminal();
    }

    /**
     * Trace: typing "5" gives "5台" with the cursor at 1, before the suffix; typing "2" after the
     * suffix gives "5台2", which is rewritten to "52台" with the cursor at 2. Deleting down to a
     * bare "台" clears the field and disables the button.
     */
    private void onInputChanged(CharSequence charSequence) throws Exception {
        String text = charSequence.toString();
        if (text.equals("台")) {
            et_input.setText("");
            btn_next.setEnabled(false);
            return;
        }

        if (charSequence.length() >= 1) {
            String newStr;
            if (!text.contains("台")) {
                newStr = String.format("%s台", text);
                et_input.setText(newStr);
                et_input.setSelection(text.length());
            } else if (!text.endsWith("台")) {
                newStr = String.format("%s台", text.replace("台", ""));
                et_input.setText(newStr);
                et_input.setSelection(newStr.length() - 1);
            }

            btn_next.setEnabled(true);
        }
    }

    private void bindTerminalInfo(FeeInfo info) {
        int applyCount;
        if (info != null) {
            applyCount = info.getApplyAuditCount();
        } else {
            applyCount = UserSession.getInstance().getUserInfo().getApplyAuditCount();
        }

        if (applyCount == 0) {
            et_input.setText("");
            v_applyed.setVisibility(View.GONE);
            btn_next.setVisibility(View.VISIBLE);
            et_input.setEnabled(true);
        } else {
            v_applyed.setVisibility(View.VISIBLE);
            btn_next.setVisibility(View.GONE);
            // The locale is fixed so the digits do not depend on the device setting; a count of 3
            // shows "3台".
            String newStr = String.format(Locale.CHINA, "%d台", applyCount);
            et_input.setText(newStr);
            et_input.setEnabled(false);
        }
    }

    @Override
    public ApplyTerminalPresenter createPresenter() {
        return new ApplyTerminalPresenter();
    }

    @OnClick(R.id.apply_terminal_btn_next)
    public void onViewClicked() {
        // Stripping the suffix leaves only the digits, so "12台" is sent as 12.
        String terminalStr = et_input.getText().toString().replace("台", "");
        int count = Integer.valueOf(terminalStr);
        presenter.applyTerminal(count);
    }

    @Override
    public void reloadTerminal() {
        presenter.loadTerminal();
    }

    @Override
    public void showTerminalInfo(FeeInfo info) {
        bindTerminalInfo(info);
    }
}
