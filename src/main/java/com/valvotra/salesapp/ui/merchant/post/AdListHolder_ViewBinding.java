/*
 * Looks up the holder's two image views in the source view, stores them in its fields, and sends
 * debounced clicks on the ad image to onViewClicked. unbind undoes this by nulling the fields and
 * removing the listener. The held target also works as a one-shot flag, so a second unbind throws.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class AdListHolder_ViewBinding implements Unbinder {
  private AdListHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view after the holder's field has
   * been nulled.
   */
  private View viewAdImg;

  public AdListHolder_ViewBinding(final AdListHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ad_iv_img, "field 'iv_adImg' and method 'onViewClicked'");
    target.iv_adImg = Utils.castView(view, R.id.ad_iv_img, "field 'iv_adImg'", ImageView.class);
    viewAdImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.iv_reviewing = Utils.findRequiredViewAsType(source, R.id.ad_iv_reviewing, "field 'iv_reviewing'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_adImg = null;
    target.iv_reviewing = null;

    viewAdImg.setOnClickListener(null);
    viewAdImg = null;
  }
}
