/*
 * Binds SingleNewsFragment's six views, including the back image in the top bar, in Butter Knife
 * style: the constructor finds each by resource ID and stores it in the fragment's field, and
 * unbind nulls them again. Each binding supports a single unbind; calling it again throws
 * IllegalStateException because the target reference is already gone.
 */
package com.nornenia.community.mifc.home;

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

public class SingleNewsFragment_ViewBinding<T extends SingleNewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SingleNewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Unlike the other list fragments here, this one also binds the action bar's back image.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    // Each lookup throws if the ID is absent or the view's type differs, naming the field through
    // the quoted description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
    // The refresh container is the library's PtrClassicFrameLayout.
    target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the call fails rather than repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.mRefreshableView = null;
    target.mPtrClassicFrameLayout = null;

    // Releasing the target lets the fragment be garbage collected and makes later unbind calls
    // fail at the check above.
    this.target = null;
  }
}
