/*
 * Fills in a shared title bar in the activity's layout. setTitle passes the left-arrow icon to
 * setTitleWithIcon, which sets the text, icon and back-icon visibility and then shows the bar.
 */
package com.valvotra.salesapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvotra.salesapp.R;

public class TitleBarActivity extends StatusBarActivity {
    public void setTitle(CharSequence title, boolean iconShow) {
        setTitleWithIcon(title, iconShow, R.drawable.ic_arrow_left);
    }

    /**
     * The layout must contain title_layout_main, tv_title and iv_back. The back icon calls
     * onBackPressed, so BaseActivity's close transition plays.
     */
    public void setTitleWithIcon(CharSequence title, boolean iconShow, int icon) {
        RelativeLayout titleLayout = findViewById(R.id.title_layout_main);
        TextView tv_title = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setImageResource(icon);
        tv_title.setText(title);
        iv_back.setVisibility(iconShow ? View.VISIBLE : View.GONE);
        iv_back.setOnClickListener(this::onBackClick);
        // The bar is made visible on each call, so a layout can keep it hidden until a title is
        // set.
        titleLayout.setVisibility(View.VISIBLE);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }
}
