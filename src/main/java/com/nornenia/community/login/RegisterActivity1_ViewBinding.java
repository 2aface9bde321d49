/*
 * Attaches RegisterActivity1's four view fields to views found by id under a source view and
 * routes back-button clicks to the activity's back method. Required lookups fail if a view is
 * missing or has the wrong type. unbind reverses all of this, and it can run only once.
 */
package com.nornenia.community.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class RegisterActivity1_ViewBinding<T extends RegisterActivity1> implements Unbinder {
  protected T target;

  private View imgBackView;

  @UiThread
  public RegisterActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_bg_activity_register, "field 'ivBackground'", ImageView.class);
    // A single lookup serves both the imgBack field and the click handler; the view is kept in
    // imgBackView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_activity_register1, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uiContainer = null;
    target.ivBackground = null;
    target.imgBack = null;
    target.viewpager = null;

    // The click listener is removed before the reference is dropped, so the view no longer calls
    // back into the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
