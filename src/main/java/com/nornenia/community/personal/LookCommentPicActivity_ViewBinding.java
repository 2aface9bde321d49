/*
 * Binds LookCommentPicActivity's counter and pager fields to views in the source layout, and sends
 * clicks on the back image to back(). unbind clears these bindings again and may be called only
 * once.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.HackyViewPager;
import com.mifc.o.R;

public class LookCommentPicActivity_ViewBinding<T extends LookCommentPicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the back image.
   */
  private View view2131297339;

  @UiThread
  public LookCommentPicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when the view is missing, and the error names the field.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvIndex'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_activity_look_comment_pic, "field 'viewpager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back_activity_look_comment_pic, "method 'back'");
    view2131297339 = view;
    // The debouncing listener drops rapid repeat clicks, so back() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIndex = null;
    target.viewpager = null;

    view2131297339.setOnClickListener(null);
    view2131297339 = null;

    this.target = null;
  }
}
