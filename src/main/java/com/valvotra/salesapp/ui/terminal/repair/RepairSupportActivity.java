/*
 * Screen where the user types a reason and reports a device for repair. It needs non-empty portId
 * and merId extras, which start supplies; without them it backs out before binding any views. The
 * submit button is enabled only while the reason field has text. Submitting hands the reason and
 * both ids to RepairSupportPresenter, whose closePage callback leaves the screen.
 */
package com.valvotra.salesapp.ui.terminal.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.BaseMvpActivity;

import java.util.Locale;

public class RepairSupportActivity extends BaseMvpActivity<RepairSupportView, RepairSupportPresenter> implements RepairSupportView {

    @BindView(R.id.repair_tv_terId)
    TextView tv_terId;
    @BindView(R.id.repair_et_reason)
    EditText et_reason;
    @BindView(R.id.repair_btn_submit)
    Button btn_submit;

    private String portId;
    private String merId;

    @Override
    public RepairSupportPresenter createPresenter() {
        return createRepairPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        // Returns before ButterKnife.bind, so on this path the bound fields stay null and the rest
        // of onCreate does not run.
        if (!hasRequiredExtras()) {
            onBackPressed();
            return;
        }

        ButterKnife.bind(this);
        setTitle("设备报修", true);
        tv_terId.setText(String.format(Locale.CHINA, "报修设备编号 %s", portId));

        // RxTextView.textChanges emits the current text on subscribe, so the button starts
        // disabled while the field is empty.
        RxTextView.textChanges(et_reason).subscribe(this::updateSubmitState);
    }

    private void updateSubmitState(CharSequence charSequence) throws Exception {
        btn_submit.setEnabled(!TextUtils.isEmpty(charSequence));
    }

    public RepairSupportPresenter createRepairPresenter() {
        return new RepairSupportPresenter();
    }

    private boolean hasRequiredExtras() {

        Intent intent = getIntent();
        // Both keys must be present; if either is missing, the method returns false without
        // reading either value.
        boolean hasExtras = intent != null && intent.hasExtra("portId") && intent.hasExtra("merId");
        if (!hasExtras) {
            return false;
        }

        portId = intent.getStringExtra("portId");
        merId = intent.getStringExtra("merId");
        // A key that is present but holds a null or empty value also fails the check.
        return !TextUtils.isEmpty(portId) && !TextUtils.isEmpty(merId);
    }

    @OnClick(R.id.repair_btn_submit)
    public void onViewClicked() {
        submitReport();
    }

    public static void start(Context context, String portId, String merId) {
        Intent intent = new Intent(context, RepairSupportActivity.class);
        intent.putExtra("portId", portId);
        intent.putExtra("merId", merId);
        context.startActivity(intent);
    }

    private void submitReport() {

        String reportReason = et_reason.getText().toString();
        presenter.submitRepair(reportReason, portId, merId);
    }

    @Override
    public void closePage() {
        onBackPressed();
    }
}
