/*
 * Connects WithdrawActivity's five view fields and two click handlers to a root view, and undoes
 * this on unbind. The constructor looks up each id, requires the view to be present and of the
 * stated type, and sends clicks on the next button and the unbind link to onViewClicked and
 * unbind. It keeps those two views so that unbind can clear their listeners after nulling the
 * target's fields.
 */
package com.valvotra.salesapp.ui.wallet.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class WithdrawActivity_ViewBinding implements Unbinder
{
    private WithdrawActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View btnNextView;
    private View tvUnbindView;

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source)
    {
        this.target = target;

        target.et_input = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_money_input, "field 'et_input'", EditText.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_balance, "field 'tv_balance'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.withdraw_btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.withdraw_btn_next, "field 'btn_next'", Button.class);
        btnNextView = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // runs again after a handled click.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.withdraw_tv_unbind, "field 'tv_unbind' and method 'unbind'");
        target.tv_unbind = Utils.castView(view2, R.id.withdraw_tv_unbind, "field 'tv_unbind'", TextView.class);
        tvUnbindView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.unbind();
            }
        });
        target.tv_realMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_true, "field 'tv_realMoney'", TextView.class);
    }

    @Override
    public void unbind()
    {
        WithdrawActivity target = this.target;
        // A second call throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_input = null;
        target.tv_balance = null;
        target.btn_next = null;
        target.tv_unbind = null;
        target.tv_realMoney = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
        tvUnbindView.setOnClickListener(null);
        tvUnbindView = null;
    }
}
