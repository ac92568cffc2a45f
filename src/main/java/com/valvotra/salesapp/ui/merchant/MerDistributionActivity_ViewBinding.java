/*
 * Connects MerDistributionActivity's annotated fields and its click handler to the views under a
 * given root, and can undo that once. The constructor looks up each id and fails, naming the
 * quoted field, if a view is missing or of the wrong type. Clicks on the next button go through a
 * debouncing listener to onViewClicked. unbind nulls the fields and detaches that listener; a
 * second call throws IllegalStateException.
 */
package com.valvotra.salesapp.ui.merchant;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class MerDistributionActivity_ViewBinding implements Unbinder {
    private MerDistributionActivity target;

    /**
     * Kept only so unbind can remove the click listener after the target's own field has been
     * cleared.
     */
    private View nextButton;

    public MerDistributionActivity_ViewBinding(final MerDistributionActivity target, View source) {
        this.target = target;

        View view;
        target.et_input = Utils.findRequiredViewAsType(source, R.id.apply_terminal_et_input, "field 'et_input'", EditText.class);
        target.et_contract = Utils.findRequiredViewAsType(source, R.id.apply_terminal_et_contractNo, "field 'et_contract'", EditText.class);
        view = Utils.findRequiredView(source, R.id.apply_terminal_btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.apply_terminal_btn_next, "field 'btn_next'", Button.class);
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.v_applyed = Utils.findRequiredView(source, R.id.apply_terminal_v_applyed, "field 'v_applyed'");
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.apply_terminal_tv_tips, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        MerDistributionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_input = null;
        target.et_contract = null;
        target.btn_next = null;
        target.v_applyed = null;
        target.tv_tip = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
