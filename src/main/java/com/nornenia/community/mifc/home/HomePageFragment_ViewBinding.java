// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.mifc.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of a HomePageFragment layout to its fields through Butter Knife. The Utils used
 * here is butterknife.internal.Utils, not the app's own Utils.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;


  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the
    // stated class. The string names the field in that error.
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    // The pull-to-refresh layout and the RecyclerView inside it are bound separately, each to its
    // own field.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field bound above, so the fragment holds no view references after unbinding.
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mPtrClassicFrameLayout = null;
    target.mRefreshableView = null;
    target.tvTitle = null;
    target.tvTime = null;


    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
