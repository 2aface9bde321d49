/*
 * Looks up six required views in a HomeFragmentNative layout and assigns them to the fragment's
 * fields, typed as EditText, Button, RelativeLayout, LoadStateView, RecyclerView and
 * PtrClassicFrameLayout. unbind() nulls those same six fields and may run only once; no click
 * handlers are wired.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mifc.o.R;

public class HomeFragmentNative_ViewBinding<T extends HomeFragmentNative> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragmentNative_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not of the given class; for
    // example, the view with id btn_search must be an EditText.
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", EditText.class);
    target.btnChangeProject = Utils.findRequiredViewAsType(source, R.id.btn_change_project, "field 'btnChangeProject'", Button.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared first, so a second unbind throws rather than clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_search = null;
    target.btnChangeProject = null;
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mRefreshableView = null;
    target.mPtrClassicFrameLayout = null;
  }
}
