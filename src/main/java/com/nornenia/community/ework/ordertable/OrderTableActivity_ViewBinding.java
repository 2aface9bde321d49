/*
 * Binds OrderTableActivity's status view, container, pull-to-refresh list and tenancy text to its
 * fields, and makes a click on the status view call reload. unbind reverses this once: it nulls
 * those fields, removes the click listener, and drops the target so that a later call throws.
 */
package com.nornenia.community.ework.ordertable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class OrderTableActivity_ViewBinding<T extends OrderTableActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field has been
   * nulled.
   */
  private View loadingStatusView;

  @UiThread
  public OrderTableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The status view is both a field and a click source, so one required lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // v_container is looked up without a cast because the field is a plain View.
    target.v_container = Utils.findRequiredView(source, R.id.id_container, "field 'v_container'");
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_table, "field 'mPullToRefresh'", PullToRefreshRecyclerView.class);
    target.tv_tenancy = Utils.findRequiredViewAsType(source, R.id.tv_tenancy, "field 'tv_tenancy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.v_container = null;
    target.mPullToRefresh = null;
    target.tv_tenancy = null;

    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;

    this.target = null;
  }
}
