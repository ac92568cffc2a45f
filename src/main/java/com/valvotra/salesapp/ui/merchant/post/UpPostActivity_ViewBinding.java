/*
 * Binds the views of UpPostActivity's layout by resource id into the activity's fields. Five of
 * those views get click handlers that all forward to onViewClicked, and the target uses the view
 * it receives to tell them apart. unbind undoes all of this in one pass and may be called only
 * once per binding.
 */
package com.valvotra.salesapp.ui.merchant.post;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvotra.salesapp.R;

public class UpPostActivity_ViewBinding implements Unbinder {
  private UpPostActivity target;

  /**
   * This field and the four after it keep the clickable views only so that unbind can detach their
   * listeners.
   */
  private View viewCurrent;

  private View viewCurrentLeft;

  private View viewCurrentRight;

  private View viewImgChose;

  private View viewSubmit;

  public UpPostActivity_ViewBinding(final UpPostActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string is
    // used in that error message. A missing clickable view therefore fails at bind time rather
    // than on the first click.
    view = Utils.findRequiredView(source, R.id.up_post_iv_current, "field 'iv_showCurrent' and method 'onViewClicked'");
    target.iv_showCurrent = Utils.castView(view, R.id.up_post_iv_current, "field 'iv_showCurrent'", ImageView.class);
    viewCurrent = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // one has finished posting. This keeps a fast double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_post_iv_current_left, "field 'iv_showCurrentLeft' and method 'onViewClicked'");
    target.iv_showCurrentLeft = Utils.castView(view, R.id.up_post_iv_current_left, "field 'iv_showCurrentLeft'", ImageView.class);
    viewCurrentLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_post_iv_current_right, "field 'iv_showCurrentRight' and method 'onViewClicked'");
    target.iv_showCurrentRight = Utils.castView(view, R.id.up_post_iv_current_right, "field 'iv_showCurrentRight'", ImageView.class);
    viewCurrentRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets no listener, so it is only looked up and cast.
    target.tv_showNone = Utils.findRequiredViewAsType(source, R.id.up_post_tv_show_none, "field 'tv_showNone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_post_tv_imgChose, "field 'tv_imgChose' and method 'onViewClicked'");
    target.tv_imgChose = Utils.castView(view, R.id.up_post_tv_imgChose, "field 'tv_imgChose'", TextView.class);
    viewImgChose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_choseNone, rv_choseShow and tv_des are display-only in the same way. Only the five views
    // kept in fields above are clickable.
    target.tv_choseNone = Utils.findRequiredViewAsType(source, R.id.up_post_tv_chose_none, "field 'tv_choseNone'", TextView.class);
    target.rv_choseShow = Utils.findRequiredViewAsType(source, R.id.up_post_tv_rv_choseIng, "field 'rv_choseShow'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.up_post_tv_btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.up_post_tv_btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.up_post_tv_up_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    UpPostActivity target = this.target;
    // A second unbind finds target already null and throws. It does not silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means that if a later step throws, this binding still counts as
    // unbound.
    this.target = null;

    target.iv_showCurrent = null;
    target.iv_showCurrentLeft = null;
    target.iv_showCurrentRight = null;
    target.tv_showNone = null;
    target.tv_imgChose = null;
    target.tv_choseNone = null;
    target.rv_choseShow = null;
    target.btn_submit = null;
    target.tv_des = null;

    // The anonymous listeners capture the final target parameter, so each view would keep the
    // activity reachable until its listener is removed.
    viewCurrent.setOnClickListener(null);
    viewCurrent = null;
    viewCurrentLeft.setOnClickListener(null);
    viewCurrentLeft = null;
    viewCurrentRight.setOnClickListener(null);
    viewCurrentRight = null;
    viewImgChose.setOnClickListener(null);
    viewImgChose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
