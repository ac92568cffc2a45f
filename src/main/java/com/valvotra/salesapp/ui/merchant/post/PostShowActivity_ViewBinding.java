package com.valvotra.salesapp.ui.merchant.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.baselib.widget.PhotoViewPager;
import com.valvotra.salesapp.R;

/**
 * Binds the pager and counter by type from the source view, then binds the delete icon and sends
 * its debounced clicks to onViewClicked, so rapid taps do not open several confirm dialogs. unbind
 * nulls all three fields and the listener. The target field acts as a one-shot flag, so calling
 * unbind twice throws.
 */
public class PostShowActivity_ViewBinding implements Unbinder {
  private PostShowActivity target;

  /**
   * Only the delete icon carries a listener, so only its view is kept for unbind to detach.
   */
  private View viewDelete;

  public PostShowActivity_ViewBinding(final PostShowActivity target, View source) {
    this.target = target;

    View view;
    target.vp_photo = Utils.findRequiredViewAsType(source, R.id.up_post_delete_view_pager, "field 'vp_photo'", PhotoViewPager.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.up_post_delete_tv_num, "field 'tv_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_post_delete_iv_delete, "field 'iv_delete' and method 'onViewClicked'");
    target.iv_delete = Utils.castView(view, R.id.up_post_delete_iv_delete, "field 'iv_delete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PostShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_photo = null;
    target.tv_no = null;
    target.iv_delete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
