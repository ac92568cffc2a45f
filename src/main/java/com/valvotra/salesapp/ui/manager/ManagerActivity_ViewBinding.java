/*
 * Binds ManagerActivity's views. The constructor looks up eight required views under source and
 * assigns them to the activity's fields. Both the logout and exit texts get debouncing click
 * listeners that call the same onViewClicked with the clicked view, so the activity tells them
 * apart by id. unbind nulls the eight fields and removes both listeners. A missing view id fails
 * at construction, and the quoted field description names it in the error.
 */
package com.valvotra.salesapp.ui.manager;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.baselib.widget.RoundImageView;
import com.valvotra.salesapp.R;

public class ManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private ManagerActivity target;

    /**
     * Both clickable views are kept only so unbind can remove their listeners.
     */
    private View viewCancelLogin;
    private View viewCancelApp;

    public ManagerActivity_ViewBinding(final ManagerActivity target, View source) {
        this.target = target;

        View view;
        // Each plain field is looked up and type-checked in one step, and a view of the wrong
        // class fails here.
        target.drawlayout_main = Utils.findRequiredViewAsType(source, R.id.manager_drawLayout, "field 'drawlayout_main'", DrawerLayout.class);
        target.fragment_content = Utils.findRequiredViewAsType(source, R.id.manager_navigation_content, "field 'fragment_content'", FrameLayout.class);
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.navigation_iv_header, "field 'iv_header'", RoundImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.navigation_tv_nickname, "field 'tv_name'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.navigation_tv_job, "field 'tv_job'", TextView.class);
        target.rv_navigation = Utils.findRequiredViewAsType(source, R.id.navigation_rv_list, "field 'rv_navigation'", RecyclerView.class);
        // The view is found once and cast, so one instance serves as both the field and the click
        // source.
        view = Utils.findRequiredView(source, R.id.navigation_tv_cancel_login, "field 'tv_cancelLogin' and method 'onViewClicked'");
        target.tv_cancelLogin = Utils.castView(view, R.id.navigation_tv_cancel_login, "field 'tv_cancelLogin'", TextView.class);
        viewCancelLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, and its id selects the logout or the exit
                // branch.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_tv_cancel_app, "field 'tv_cancelApp' and method 'onViewClicked'");
        target.tv_cancelApp = Utils.castView(view, R.id.navigation_tv_cancel_app, "field 'tv_cancelApp'", TextView.class);
        viewCancelApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManagerActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawlayout_main = null;
        target.fragment_content = null;
        target.iv_header = null;
        target.tv_name = null;
        target.tv_job = null;
        target.rv_navigation = null;
        target.tv_cancelLogin = null;
        target.tv_cancelApp = null;

        // Dropping the listeners breaks the views' references back to the activity.
        viewCancelLogin.setOnClickListener(null);
        viewCancelLogin = null;
        viewCancelApp.setOnClickListener(null);
        viewCancelApp = null;
    }
}
