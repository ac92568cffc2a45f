/*
 * Binds the six views of an online-rate row, the root container and five text fields, by id and
 * type when the holder is built, and nulls them on unbind. Every lookup is required, so a row
 * layout lacking any of these ids fails as soon as a holder is created. The adapter's margin code
 * depends on main being bound here. A repeated unbind throws, since the first call clears the
 * target.
 */
package com.valvotra.salesapp.ui.wallet.onlinerate;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class OnlineRateProfitItemHolder_ViewBinding implements Unbinder {
    private OnlineRateProfitItemHolder target;

    public OnlineRateProfitItemHolder_ViewBinding(OnlineRateProfitItemHolder target, View source) {
        this.target = target;

        target.main = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_main,
            "field 'main'", ConstraintLayout.class);
        target.tv_leftTop = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_tv_left_top,
            "field 'tv_leftTop'", TextView.class);
        target.tv_rightTop = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_tv_right_top,
            "field 'tv_rightTop'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_tv_time,
            "field 'tv_time'", TextView.class);
        target.tv_left_bottom = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_tv_left_bottom,
            "field 'tv_left_bottom'", TextView.class);
        target.tv_rightBottom = Utils.findRequiredViewAsType(source, R.id.online_rate_profit_item_tv_right_bottom,
            "field 'tv_rightBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        OnlineRateProfitItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a second call fail instead of silently
        // running again.
        this.target = null;

        target.main = null;
        target.tv_leftTop = null;
        target.tv_rightTop = null;
        target.tv_time = null;
        target.tv_left_bottom = null;
        target.tv_rightBottom = null;
    }
}
