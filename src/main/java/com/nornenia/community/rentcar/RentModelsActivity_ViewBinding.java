/*
 * Binds RentModelsActivity's state view, container and pull-to-refresh list from a root view. A
 * debounced listener makes taps on the state view call reload. unbind undoes both and can run only
 * once, because a second call finds target null and throws.
 */
package com.nornenia.community.rentcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class RentModelsActivity_ViewBinding<T extends RentModelsActivity> implements Unbinder {
  protected T target;

  private View view2131297630;

  @UiThread
  public RentModelsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The state view is both a field and the reload target, so one lookup serves the cast and the
    // listener.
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
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mContainer = null;
    target.mPullToRefresh = null;

    // The listener is cleared so that taps after unbind no longer call reload on the released
    // target.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
