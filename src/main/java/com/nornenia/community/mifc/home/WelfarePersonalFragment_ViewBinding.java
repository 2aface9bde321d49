/*
 * Binds WelfarePersonalFragment's four views (container, loading state, list and refresh layout)
 * by resource ID in Butter Knife style, and unbind releases them. There are no listeners to
 * detach, and unbind may be called once only: afterwards target is null and a repeat call throws
 * IllegalStateException.
 */
package com.nornenia.community.mifc.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import com.mifc.o.R;

public class WelfarePersonalFragment_ViewBinding<T extends WelfarePersonalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WelfarePersonalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and throws with the field name if the view is missing or has the
    // wrong type.
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    // Expects the app's MPtrClassicFrameLayout, not the library base class.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects an unbind on a binding already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mRefreshableView = null;
    target.mPtrClassicFrameLayout = null;

    // Dropping the fragment reference is the last step, so the check above only trips after a full
    // unbind.
    this.target = null;
  }
}
