/*
 * Shows one salesperson's name and phone in either "add" or "modify" mode, chosen by the "type"
 * extra that start() writes. onCreate parses the extras first and leaves the screen if they are
 * unusable, then binds the views and sets each field's state for the mode. In modify mode the edit
 * link opens an options dialog that leads either to edit mode or to a delete confirmation. Submit
 * and confirmed delete both call presenter.saveSales with "ADD", "MODIFY" or "DELETE", and the
 * presenter answers through onSaveResult. Both text fields are observed so that submit is enabled
 * only while the name and phone are non-blank.
 */
package com.valvotra.salesapp.ui.sales.modify;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvotra.baselib.util.PhoneUtils;
import com.valvotra.baselib.util.ToastUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.sales.CategoryItem;
import com.valvotra.salesapp.ui.BaseMvpActivity;
import com.valvotra.salesapp.ui.BasePresenter;
import com.valvotra.salesapp.ui.ItemDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务员信息
 */
public class SalesModifyActivity extends BaseMvpActivity<SalesModifyView, SalesModifyPresenter> implements
        ItemDialog.OnItemClickListener,
        SalesModifyView {

    /**
     * Holds "add" or "modify"; any other value passes parseIntentExtras but then shows neither
     * tv_edit nor the submit button, and a submit from it is sent as "MODIFY".
     */
    private String salesType;
    /**
     * This stays null in add mode; the modify submit and the delete confirmation both read
     * getUserId from it.
     */
    private CategoryItem salesInfo; // modify模式需要传递
    /**
     * onItemClick sets this to "MODIFY" or "DELETE".
     */
    private String action;
    /**
     * Created on the first showOptionsDialog call and reused for every later one.
     */
    private ItemDialog itemDialog;

    @BindView(R.id.sales_modify_tv_edit)
    TextView tv_edit;

    @BindView(R.id.sales_modify_et_name)
    EditText et_name;
    @BindView(R.id.sales_modify_et_phone)
    EditText et_phone;
    @BindView(R.id.sales_modify_btn_submit)
    Button btn_submit;

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extras are unusable, salesType may be null and the views are not bound yet, so
        // setupViews must not run.
        if (!parseIntentExtras()) {
            this.onBackPressed();
            return;
        }

        setContentView(R.layout.activity_sales_modify);
        ButterKnife.bind(this);
        setupViews();

    }


    private void setupViews() {

        // Modify mode starts read-only with only the edit link shown, while add mode shows submit
        // and makes both fields editable.
        tv_edit.setVisibility(salesType.equals("modify") ? View.VISIBLE : View.GONE);
        btn_submit.setVisibility(salesType.equals("add") ? View.VISIBLE : View.GONE);
        et_name.setEnabled(salesType.equals("add"));
        et_phone.setEnabled(salesType.equals("add"));

        // textChanges emits the current text when subscribed, so updateSubmitButton sets the
        // button state at once, before any typing.
        RxTextView.textChanges(et_name).subscribe(this::onNameChanged);
        RxTextView.textChanges(et_phone).subscribe(this::onPhoneChanged);

        setTitleWithIcon(salesType.equals("add") ? "业务员账号添加" : "业务员账号详情", true, R.drawable.ic_arrow_left);

        // The fields are filled after subscribing, so the listeners re-evaluate submit with the
        // prefilled text; in modify mode submit stays hidden until enterEditMode.
        if (salesInfo != null) {
            et_name.setText(salesInfo.getUserName());
            et_phone.setText(salesInfo.getContactTel());
        }
    }

    private void onNameChanged(CharSequence charSequence) throws Exception {
        updateSubmitButton();
    }

    private void onPhoneChanged(CharSequence charSequence) throws Exception {
        updateSubmitButton();
    }

    /**
     * A missing intent or a missing "type" extra returns false; "modify" also needs a "salesInfo"
     * extra, while any other type returns true without one.
     */
    private boolean parseIntentExtras() {
        Intent callIntent = getIntent();
        if (callIntent != null
                && callIntent.hasExtra("type")
        ) {
            salesType = callIntent.getStringExtra("type");
            if (salesType.equals("modify")) {
                if (callIntent.hasExtra("salesInfo")) {
                    salesInfo = callIntent.getParcelableExtra("salesInfo");
                    return true;
                } else
                    return false;
            } else {
                // 新增业务员账号
                return true;
            }
        }
        return false;
    }


    /**
     * type must be non-null because equals is called on it, and sales is put into the intent only
     * for "modify".
     */
    public static void start(Context context, String type, CategoryItem sales) {
        Intent starter = new Intent(context, SalesModifyActivity.class);
        //noinspection ConstantConditions
        starter.putExtra("type", type);
        if (type.equals("modify")) {
            starter.putExtra("salesInfo", sales);
        }
        context.startActivity(starter);
    }

    public SalesModifyPresenter createPresenter() {
        return new SalesModifyPresenter();
    }

    @Override
    public void onSaveResult(String action) {
        // 返回操作结果
        if (TextUtils.equals(action, "DELETE")) {
            finish();
        }
        // Every result, including DELETE after finish(), then locks both fields and hides submit;
        // ADD shows a success toast, and any other action shows tv_edit again so the options
        // dialog can be reopened.
        setTitleWithIcon("业务员账号详情", true, R.drawable.ic_arrow_left);
        et_phone.setEnabled(false);
        et_name.setEnabled(false);
        btn_submit.setVisibility(View.GONE);
        if (action.equals("ADD")) {
            ToastUtil.instance.show("添加成功");
        } else
            tv_edit.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.sales_modify_tv_edit, R.id.sales_modify_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sales_modify_tv_edit:
                // 显示操作弹窗
                showOptionsDialog();
                break;
            case R.id.sales_modify_btn_submit:
                // 提交
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.instance.show("输入手机号码格式有误");
                    return;
                }
                // Add mode sends no userId, and any other type reads it from salesInfo, which
                // parseIntentExtras ensures only for "modify".
                presenter.saveSales(salesType.equals("add") ? "ADD" : "MODIFY",
                        name,
                        phone,
                        salesType.equals("add") ? null : salesInfo.getUserId());
                break;
        }
    }

    /**
     * Presenter messages are shown as the default loading display carrying the text, not as a
     * toast.
     */
    @Override
    public void showMessage(CharSequence message) {
        showLoadingDefault(message);
    }

    @Override
    public void hideLoading2() {
        hideLoading();
    }

    /**
     * For example, name "Li" with phone "   " trims the phone to empty, so the button is disabled.
     */
    private void updateSubmitButton() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)
                || TextUtils.isEmpty(phone))
            btn_submit.setEnabled(false);
        else
            btn_submit.setEnabled(true);
    }


    // 显示选项弹窗
    private void showOptionsDialog() {
        // These labels must match the case strings in onItemClick exactly, so renaming one means
        // renaming both.
        if (itemDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("编辑账号");
            items.add("删除账号");
            items.add("取消");
            itemDialog = new ItemDialog(context).setItems(items).setListener(this);
        }
        itemDialog.show();
    }

    // 进入编辑模式
    private void enterEditMode() {
        tv_edit.setVisibility(View.GONE);
        setTitleWithIcon("业务员账号编辑", true, R.drawable.ic_arrow_left);
        et_phone.setEnabled(true);
        et_name.setEnabled(true);
        btn_submit.setVisibility(View.VISIBLE);
    }

    private void showDeleteConfirm() {
        new AlertDialog.Builder(context)
                .setMessage("确定删除该账号么？")
                .setPositiveButton("确定", this::onDeleteConfirmed)
                .setNegativeButton("取消", SalesModifyActivity::onDeleteCancelled)
                .show();
    }

    /**
     * Delete resends the stored name and phone unchanged, together with salesInfo's userId, so it
     * depends on salesInfo being set.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.saveSales("DELETE",
                salesInfo.getUserName(),
                salesInfo.getContactTel(),
                salesInfo.getUserId());
    }

    /**
     * Cancelling only dismisses the dialog and touches no activity state.
     */
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onItemClick(Dialog dialog, String item) {
        dialog.dismiss();
        // The switch is on the displayed labels; "取消" and any label not listed only close the
        // dialog.
        switch (item) {
            case "编辑账号":
                this.action = "MODIFY";
                enterEditMode();
                break;
            case "删除账号":
                this.action = "DELETE";
                showDeleteConfirm();
                break;
            case "取消":
                break;
        }
    }
}
