/*
 * Binds SiteWebDetailActivity's views into its fields and routes clicks on four views to the
 * target's onClick. Each clickable view is kept so unbind can clear its listener, and unbind also
 * nulls the target's fields. The constructor needs every listed id to exist in the source view. A
 * second unbind throws, because the target reference is cleared the first time.
 */
package com.nornenia.community.ework2.site;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class SiteWebDetailActivity_ViewBinding<T extends SiteWebDetailActivity>
    implements Unbinder {
  /**
   * Nulled by unbind. Its null value is what makes a repeated unbind fail.
   */
  protected T target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View imgBackActionBarTopView;

  private View layoutLoadingStatusView;

  private View tvContactServiceView;

  private View tvApplyCheckInView;

  @UiThread
  public SiteWebDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    imgBackActionBarTopView = view;
    // The debouncing listener filters rapid repeat clicks before calling the target's single
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.mFlWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webView_container, "field 'mFlWebViewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tv_contact_service' and method 'onClick'");
    target.tv_contact_service = Utils.castView(view, R.id.tv_contact_service, "field 'tv_contact_service'", TextView.class);
    tvContactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check-in view is bound only for its click handler. No field on the target receives it.
    view = Utils.findRequiredView(source, R.id.tv_apply_check_in, "method 'onClick'");
    tvApplyCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mLayoutLoadingStatus = null;
    target.mLayoutUiContainer = null;
    target.mFlWebViewContainer = null;
    target.tv_contact_service = null;

    // Removing listeners drops the anonymous classes' references to the target along with the held
    // views.
    imgBackActionBarTopView.setOnClickListener(null);
    imgBackActionBarTopView = null;
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    tvContactServiceView.setOnClickListener(null);
    tvContactServiceView = null;
    tvApplyCheckInView.setOnClickListener(null);
    tvApplyCheckInView = null;

    this.target = null;
  }
}
