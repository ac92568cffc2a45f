package com.valvotra.salesapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.salesapp.R;

/**
 * Wraps an inflated empty-state layout and looks up its icon and tips views by id, so the given
 * view must contain both ids.
 */
public class EmptyView {
    private ImageView icon;
    private TextView tips;

    public EmptyView(View view) {
        icon = view.findViewById(R.id.empty_icon);
        tips = view.findViewById(R.id.empty_tv_tips);
    }

    public void setTips(CharSequence s) {
        // Throws NullPointerException if the layout lacked the tips id.
        tips.setText(s);
    }
}
