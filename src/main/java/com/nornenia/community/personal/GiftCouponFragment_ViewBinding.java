/*
 * Connects a GiftCouponFragment to its layout. The constructor finds the pull-to-refresh list, the
 * loading-status view and the UI container in the given source view, stores them in the fragment's
 * fields, and sends loading-status clicks to the fragment's onClick(). unbind() undoes all of
 * this, so it must be called exactly once, after the constructor and before the views are thrown
 * away.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 * Binds the three views of GiftCouponFragment (ButterKnife 8.8.1 generated form) and routes clicks
 * on the loading-status view to onClick().
 */
public class GiftCouponFragment_ViewBinding<T extends GiftCouponFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind(), so a second unbind() call sees null and throws.
   */
  protected T target;

  /**
   * Kept only so that unbind() can remove the click listener set below.
   */
  private View viewLoadingStatus;

  @UiThread
  public GiftCouponFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    viewLoadingStatus = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPullToRefreshRecyclerView = null;
    target.mLayoutLoadingStatus = null;
    target.mUiContainer = null;

    viewLoadingStatus.setOnClickListener(null);
    viewLoadingStatus = null;

    this.target = null;
  }
}
