/*
 * Connects ModifyActivity's annotated fields to the views of its layout and routes clicks on six
 * of them to onViewClicked. The constructor looks up each view by id and fails with a message
 * naming the field if the view is missing or of the wrong type. It keeps the clickable views so
 * that unbind can detach their listeners. unbind nulls every field and listener, and it can run
 * only once.
 */
package com.valvotra.salesapp.ui.merchant.modify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class ModifyActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a second unbind finds null and throws.
     */
    private ModifyActivity target;

    /**
     * The six clickable views are held only so that unbind can remove their listeners.
     */
    private View viewType;
    private View viewAddress;
    private View viewSubmit;
    private View viewMainMerNo;
    private View viewMainMerYes;
    private View viewMainMerBelong;

    public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
        this.target = target;

        View view;
        target.et_name = Utils.findRequiredViewAsType(source, R.id.modify_et_name, "field 'et_name'", EditText.class);
        // Clickable views are looked up and cast in two steps because the same View also gets a
        // listener and is stored for unbind.
        view = Utils.findRequiredView(source, R.id.modify_tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.modify_tv_type, "field 'tv_type'", TextView.class);
        viewType = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable
        // posted to the main thread runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.modify_address_map_des, "field 'tv_address' and method 'onViewClicked'");
        target.tv_address = Utils.castView(view, R.id.modify_address_map_des, "field 'tv_address'", TextView.class);
        viewAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // These fields have no click handler, so a single typed lookup is enough.
        target.et_addressNo = Utils.findRequiredViewAsType(source, R.id.modify_et_address_no, "field 'et_addressNo'", EditText.class);
        target.et_timeStart = Utils.findRequiredViewAsType(source, R.id.modify_et_openTime_start, "field 'et_timeStart'", EditText.class);
        target.et_timeEnd = Utils.findRequiredViewAsType(source, R.id.modify_et_openTime_end, "field 'et_timeEnd'", EditText.class);
        target.et_averagePay = Utils.findRequiredViewAsType(source, R.id.modify_et_average_pay, "field 'et_averagePay'", EditText.class);
        target.et_contact = Utils.findRequiredViewAsType(source, R.id.modify_et_contact, "field 'et_contact'", EditText.class);
        target.et_contactTel = Utils.findRequiredViewAsType(source, R.id.modify_et_contactTel, "field 'et_contactTel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.modify_btn_submit, "field 'btn_submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_mer_is_no, "field 'btn_mainMerNo' and method 'onViewClicked'");
        target.btn_mainMerNo = Utils.castView(view, R.id.main_mer_is_no, "field 'btn_mainMerNo'", Button.class);
        viewMainMerNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_mer_is_yes, "field 'btn_mainMerYes' and method 'onViewClicked'");
        target.btn_mainMerYes = Utils.castView(view, R.id.main_mer_is_yes, "field 'btn_mainMerYes'", Button.class);
        viewMainMerYes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_mer_tv_belong, "field 'tv_mainMerBelong' and method 'onViewClicked'");
        target.tv_mainMerBelong = Utils.castView(view, R.id.main_mer_tv_belong, "field 'tv_mainMerBelong'", TextView.class);
        viewMainMerBelong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.tv_type = null;
        target.tv_address = null;
        target.et_addressNo = null;
        target.et_timeStart = null;
        target.et_timeEnd = null;
        target.et_averagePay = null;
        target.et_contact = null;
        target.et_contactTel = null;
        target.btn_submit = null;
        target.btn_mainMerNo = null;
        target.btn_mainMerYes = null;
        target.tv_mainMerBelong = null;

        // Removing each listener drops the anonymous class's reference to the activity.
        viewType.setOnClickListener(null);
        viewType = null;
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewMainMerNo.setOnClickListener(null);
        viewMainMerNo = null;
        viewMainMerYes.setOnClickListener(null);
        viewMainMerYes = null;
        viewMainMerBelong.setOnClickListener(null);
        viewMainMerBelong = null;
    }
}
