/*
 * Attaches CompanyListFragment's load-state view, content container and pull-to-refresh list by
 * id, and routes debounced taps on the load-state view to reload(). The load-state view is also
 * kept here so unbind() can detach its listener before it clears the fragment's fields and its own
 * reference.
 */
package com.nornenia.community.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class CompanyListFragment_ViewBinding<T extends CompanyListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the reload listener.
   */
  private View view2131297630;

  @UiThread
  public CompanyListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the mLoadStateView field and the reload click handler.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mContainer'");
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mContainer = null;
    target.pullToRefreshRecyclerView = null;

    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
