/*
 * Binds MineFragment's title, loading, container, list and message views from a root view and
 * sends clicks on the loading-status view to the fragment's reload. The constructor must run on
 * the UI thread with the layout already inflated, since each required lookup throws on a missing
 * id. unbind nulls every bound field and removes the listener, and a second call fails.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can still reach the view to detach its listener.
   */
  private View mLoadStateViewRef;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    mLoadStateViewRef = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so reload
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // tvMineTitle is bound to tv_title, while tvTitle uses tv_title_action_bar_top.
    target.tvMineTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvMineTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mLoadStateView = null;
    target.uiContainer = null;
    target.mRecyclerView = null;
    target.tvMineTitle = null;
    target.tvMessage = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    mLoadStateViewRef.setOnClickListener(null);
    mLoadStateViewRef = null;

    this.target = null;
  }
}
