/*
 * ButterKnife binding for SettingActivity: both rows are looked up, stored in the activity's
 * fields and routed to the single onViewClicked(v), which tells them apart by view id. The
 * debouncing listeners are removed and the fields nulled on unbind.
 */
package com.valvotra.salesapp.ui.fun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewModifyPassword;

  private View viewCheckUpdate;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Setting_modify_password, "field 'modifyPassword' and method 'onViewClicked'");
    target.modifyPassword = Utils.castView(view, R.id.Setting_modify_password, "field 'modifyPassword'", TextView.class);
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Setting_check_update, "field 'checkUpdate' and method 'onViewClicked'");
    target.checkUpdate = Utils.castView(view, R.id.Setting_check_update, "field 'checkUpdate'", TextView.class);
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyPassword = null;
    target.checkUpdate = null;

    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
  }
}
