/*
 * Binds seven views of a CommonServiceFragment into its fields by id, and sends clicks on the
 * loading-state view to the fragment's no-argument onClick. The back image is bound as a field
 * only and gets no listener here. That leaves the loading-state view as the one listener unbind
 * must detach. unbind nulls every field, removes that listener and drops the target, so a later
 * unbind throws IllegalStateException.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class CommonServiceFragment_ViewBinding<T extends CommonServiceFragment> implements Unbinder {
  protected T target;

  private View layoutLoadingStatusView;

  @UiThread
  public CommonServiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'onClick'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // Kept only so that unbind can remove this listener.
    layoutLoadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded, because the fragment's onClick takes no arguments.
        target.onClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_service_content, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbarState1 = Utils.findRequiredViewAsType(source, R.id.rl_state1, "field 'mToolbarState1'", RelativeLayout.class);
    target.mTvServiceFinish = Utils.findRequiredViewAsType(source, R.id.tv_service_finish, "field 'mTvServiceFinish'", TextView.class);
    // Only stored in a field. Any click handling for the back image has to be set up by the
    // fragment itself.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so this guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.uiContainer = null;
    target.mLoadStateView = null;
    target.mRecyclerView = null;
    target.mToolbarState1 = null;
    target.mTvServiceFinish = null;
    target.mIvBack = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    layoutLoadingStatusView.setOnClickListener(null);
    layoutLoadingStatusView = null;
    this.target = null;
  }
}
