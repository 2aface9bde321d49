/*
 * Binds FoodListFragment's loading-state view, pull-to-refresh list and content container, and
 * sends clicks on the loading-state view to reload(). Only that view gets a listener, so it is the
 * only view kept for unbind. unbind nulls the three fields and may run once; after target is
 * cleared, further calls throw.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 * 周边美食Fragment
 */
public class FoodListFragment_ViewBinding<T extends FoodListFragment> implements Unbinder {
  protected T target;

  private View loadStateClick;

  @UiThread public FoodListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This listener carries the loading-state click that the fragment declares with OnClick on
    // reload, and reload ignores it while a load is running.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    loadStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    target.ptrList = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'ptrList'", PullToRefreshRecyclerView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadStateView = null;
    target.ptrList = null;
    target.mUiContainer = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    loadStateClick.setOnClickListener(null);
    loadStateClick = null;

    this.target = null;
  }
}
