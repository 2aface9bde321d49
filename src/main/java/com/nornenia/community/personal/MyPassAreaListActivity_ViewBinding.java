/*
 * Connects MyPassAreaListActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each view by id in source and stores it in the activity's field, and for
 * the back, add, load-state and commit views it also installs a click listener that calls back(),
 * addPassArea(), reload() or audit(). unbind undoes this by clearing the fields and listeners and
 * may be called only once.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class MyPassAreaListActivity_ViewBinding<T extends MyPassAreaListActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View imgBackView;

  private View tvMoreView;

  private View reloadView;

  private View auditView;

  @UiThread
  public MyPassAreaListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    View imgBackFound = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(imgBackFound, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackView = imgBackFound;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity, in addition
    // to the activity's own double-click checks.
    imgBackFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in a field
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    View tvMoreFound = Utils.findRequiredView(source, R.id.tv_more_action_bar_top, "field 'tvMore' and method 'addPassArea'");
    target.tvMore = Utils.castView(tvMoreFound, R.id.tv_more_action_bar_top, "field 'tvMore'", TextView.class);
    tvMoreView = tvMoreFound;
    tvMoreFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPassArea();
      }
    });
    View loadingFound = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(loadingFound, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    reloadView = loadingFound;
    loadingFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    View commitFound = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'audit'");
    target.btn_commit = Utils.castView(commitFound, R.id.btn_commit, "field 'btn_commit'", Button.class);
    auditView = commitFound;
    commitFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.mLoadStateView = null;
    target.pullToRefreshRecyclerView = null;
    target.mUiContainer = null;
    target.btn_commit = null;

    // Removing the listeners releases the anonymous listeners, which capture target, so the views
    // no longer reach the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    auditView.setOnClickListener(null);
    auditView = null;

    this.target = null;
  }
}
