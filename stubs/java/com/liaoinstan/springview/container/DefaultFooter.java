/*
 * Stand-in for SpringView (com.liaoinstan.springview): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

/** The default pull-up footer: one line of text telling the user what releasing will do. */
public class DefaultFooter implements SpringView.DragHander {

    private final TextView text;

    public DefaultFooter(Context context) {
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        text.setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return text;
    }

    @Override
    public void onDrag(boolean pastLimit) {
        text.setText(pastLimit ? "松开加载" : "上拉加载更多");
    }

    @Override
    public void onStartLoad() {
        text.setText("正在加载...");
    }
}
