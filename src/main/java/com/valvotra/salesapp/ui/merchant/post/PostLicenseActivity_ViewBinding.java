package com.valvotra.salesapp.ui.merchant.post;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

/**
 * Finds the required confirm button in the source view, stores it in the activity's btn_next field
 * and sends debounced clicks to onViewClicked. unbind clears the field and the listener once; a
 * second call finds target already null and throws.
 */
public class PostLicenseActivity_ViewBinding implements Unbinder {
  private PostLicenseActivity target;

  /**
   * Holds the same button view so its listener can still be removed after btn_next is nulled.
   */
  private View viewBtnNext;

  public PostLicenseActivity_ViewBinding(final PostLicenseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.up_post_license_tv_btn_ok, "field 'btn_next' and method 'onViewClicked'");
    target.btn_next = Utils.castView(view, R.id.up_post_license_tv_btn_ok, "field 'btn_next'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
