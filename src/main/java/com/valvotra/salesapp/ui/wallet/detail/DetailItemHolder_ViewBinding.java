/*
 * Looks up the four views of a withdrawal-record row by id and type when a holder is built, and
 * nulls them all on unbind. Each lookup is required, so a row layout missing any of these ids
 * fails at construction rather than later in bind(). unbind works once, and a second call throws
 * because the stored target was cleared.
 */
package com.valvotra.salesapp.ui.wallet.detail;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class DetailItemHolder_ViewBinding implements Unbinder {
    private DetailItemHolder target;

    public DetailItemHolder_ViewBinding(DetailItemHolder target, View source) {
        this.target = target;

        target.tv_action = Utils.findRequiredViewAsType(source, R.id.detail_item_tv_action,
            "field 'tv_action'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.detail_item_tv_time,
            "field 'tv_time'", TextView.class);
        target.tv_detail = Utils.findRequiredViewAsType(source, R.id.detail_item_tv_detail,
            "field 'tv_detail'", TextView.class);
        target.v_main = Utils.findRequiredViewAsType(source, R.id.detail_item_v_main,
            "field 'v_main'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DetailItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a repeated unbind is caught.
        this.target = null;

        target.tv_action = null;
        target.tv_time = null;
        target.tv_detail = null;
        target.v_main = null;
    }
}
