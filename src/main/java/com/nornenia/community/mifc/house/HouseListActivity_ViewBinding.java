/*
 * Fills HouseListActivity's bound view fields by looking up each view ID under the given root view
 * with a type check, and sets them back to null on unbind. The constructor must run before those
 * fields are used. unbind works only once, because a second call finds target null and throws.
 */
package com.nornenia.community.mifc.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mifc.o.R;

public class HouseListActivity_ViewBinding<T extends HouseListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HouseListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type, and the quoted
    // field name goes into that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mRefreshableView = null;
    target.mPtrClassicFrameLayout = null;

    // Clearing target is what makes a repeated unbind fail instead of running again.
    this.target = null;
  }
}
