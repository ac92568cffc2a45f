/*
 * Row holder for the navigation drawer list. Its views are bound once in the constructor. bind
 * first clears the row, then fills the icon, label and value from one OptionItem.
 */
package com.valvotra.salesapp.ui.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvotra.salesapp.R;
import com.valvotra.salesapp.data.OptionItem;

class NavigationHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.navigation_item_iv_icon)
    ImageView iv_icon;//图标
    @BindView(R.id.navigation_item_tv_name)
    TextView tv_name;//文字
    @BindView(R.id.navigation_item_tv_value)
    TextView tv_value;//数值
    @BindView(R.id.navigation_v_item)
    View v_item;

    NavigationHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    private void resetViews() {
        // A recycled row is cleared first so nothing from its previous item remains, and resource
        // id 0 leaves the icon empty.
        iv_icon.setImageResource(0);
        tv_name.setText("");
        tv_value.setText("");
    }

    void bind(OptionItem item) {
        resetViews();
        iv_icon.setImageResource(item.getIconRes());
        tv_name.setText(item.getLabel());
        tv_value.setText(item.getValue());
    }
}
