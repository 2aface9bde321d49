/*
 * Connects PersonalServiceFragment to its inflated view. The constructor finds seven views by id,
 * checks that each has the expected type, and writes them into the fragment's fields. These
 * include the pager menu, the scan and project buttons, the container, the load-state view, the
 * RecyclerView and the pull-to-refresh frame. unbind clears those fields and drops the fragment
 * reference. The fragment must not use the fields after unbinding, and unbind may run only once.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerLayout;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import com.mifc.o.R;

public class PersonalServiceFragment_ViewBinding<T extends PersonalServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPagerMenu = Utils.findRequiredViewAsType(source, R.id.id_vpager, "field 'mPagerMenu'", ViewPagerLayout.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_richscan, "field 'btn_scan'", Button.class);
    target.btnChangeProject = Utils.findRequiredViewAsType(source, R.id.btn_change_project, "field 'btnChangeProject'", Button.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Set to null at the end of the first unbind, so a repeated call throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerMenu = null;
    target.btn_scan = null;
    target.btnChangeProject = null;
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mRefreshableView = null;
    target.mPtrClassicFrameLayout = null;

    this.target = null;
  }
}
