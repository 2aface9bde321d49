/*
 * Butter Knife binding for the fragment. The constructor looks up three views in the inflated
 * layout by id and assigns them to the target's fields. unbind clears those fields and drops the
 * target.
 */
package com.nornenia.community.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class NoticeListFragment_ViewBinding<T extends NoticeListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time.
    target.loadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; the second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadStateView = null;
    target.pullToRefresh = null;
    target.mUiContainer = null;

    this.target = null;
  }
}
