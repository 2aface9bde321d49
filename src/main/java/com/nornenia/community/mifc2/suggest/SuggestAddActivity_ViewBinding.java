/*
 * Connects SuggestAddActivity's annotated view fields and click methods to its layout, and undoes
 * that link. The constructor looks up each required view in source, assigns it to the target's
 * field, and attaches click listeners that call back and release. unbind sets those fields to null
 * and detaches the two listeners, after which the binding holds no target.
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

import com.mifc.o.R;

public class SuggestAddActivity_ViewBinding<T extends SuggestAddActivity> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131297338;

  /**
   * Publish button view, kept for the same reason.
   */
  private View view2131299034;

  @UiThread
  public SuggestAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One view here serves both a field and a click method; the description names both, so a
    // missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    // DebouncingOnClickListener drops a click that closely follows another, then forwards the
    // click to doClick, which calls back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'tvSubmit' and method 'release'");
    target.tvSubmit = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'tvSubmit'", TextView.class);
    view2131299034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    target.etComplainDesc = Utils.findRequiredViewAsType(source, R.id.et_complain_desc, "field 'etComplainDesc'", EditText.class);
    // The array order follows the ids, so indexes 0 to 2 match the pic1 to pic3 views used by the
    // activity's per-slot loops.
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
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.etComplainDesc = null;
    target.ivPics = null;
    target.vPics = null;
    target.ivCloses = null;

    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131299034.setOnClickListener(null);
    view2131299034 = null;

    this.target = null;
  }
}
