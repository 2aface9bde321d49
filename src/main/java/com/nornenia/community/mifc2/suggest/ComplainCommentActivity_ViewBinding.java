/*
 * Binds the rating screen's views into a ComplainCommentActivity and sends clicks on the back and
 * submit views to back and release. unbind reverses this, and may run only once.
 */
package com.nornenia.community.mifc2.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.ratingbar.ProperRatingBar;
import com.mifc.o.R;

public class ComplainCommentActivity_ViewBinding<T extends ComplainCommentActivity> implements Unbinder {
  protected T target;

  /**
   * The two views given click listeners are kept here so unbind can remove those listeners after
   * the target's fields are nulled.
   */
  private View imgBackClickable;

  private View submitClickable;

  @UiThread
  public ComplainCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // The debouncing listener ignores a click arriving before the main thread re-enables it after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'tvSubmit' and method 'release'");
    target.tvSubmit = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'tvSubmit'", TextView.class);
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    target.rb_comment_star = Utils.findRequiredViewAsType(source, R.id.rb_comment_star, "field 'rb_comment_star'", ProperRatingBar.class);
    target.etComplainDesc = Utils.findRequiredViewAsType(source, R.id.et_complain_desc, "field 'etComplainDesc'", EditText.class);
    // Array order follows ids 1 to 3, matching the slot indexes the activity uses across ivPics,
    // vPics and ivCloses.
    target.ivPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
    target.vPics = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.id_pic1, "field 'vPics'"), 
        Utils.findRequiredView(source, R.id.id_pic2, "field 'vPics'"), 
        Utils.findRequiredView(source, R.id.id_pic3, "field 'vPics'"));
    target.ivCloses = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.iv_close1, "field 'ivCloses'"), 
        Utils.findRequiredView(source, R.id.iv_close2, "field 'ivCloses'"), 
        Utils.findRequiredView(source, R.id.iv_close3, "field 'ivCloses'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.rb_comment_star = null;
    target.etComplainDesc = null;
    target.ivPics = null;
    target.vPics = null;
    target.ivCloses = null;

    // Only these two views got listeners here. The picture and close views get theirs in the
    // activity's initEvent and are not detached by unbind.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;

    this.target = null;
  }
}
