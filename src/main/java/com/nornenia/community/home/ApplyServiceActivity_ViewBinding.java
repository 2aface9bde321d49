/*
 * Binds an ApplyServiceActivity's views into its fields and sends clicks on the back image and the
 * loading-state view to the activity's onClick. The constructor finds each view by id under the
 * source view and casts it to the field's type. It keeps the two clickable views so that unbind
 * can detach their listeners. unbind nulls the four fields, removes both listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ApplyServiceActivity_ViewBinding<T extends ApplyServiceActivity> implements Unbinder {
  protected T target;

  private View imgBackActionBarTopView;

  private View layoutLoadingStatusView;

  @UiThread
  public ApplyServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    // Kept only so that unbind can remove this listener, because the target's field is nulled
    // separately.
    imgBackActionBarTopView = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap, so onClick is not run twice for
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's onClick can tell the back image from
        // the loading-state view.
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    layoutLoadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this guard turns a second unbind into an error
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mLayoutLoadingStatus = null;
    target.mLayoutUiContainer = null;

    // The anonymous listeners capture the target, so they are removed here to keep the views from
    // holding the activity.
    imgBackActionBarTopView.setOnClickListener(null);
    imgBackActionBarTopView = null;
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    this.target = null;
  }
}
