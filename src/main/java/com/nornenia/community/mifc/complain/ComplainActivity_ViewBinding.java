/*
 * Connects ComplainActivity's annotated view fields and click methods to the views in a source
 * view, and undoes that in unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the target. The back button, the new-complaint button and the
 * load-state view each get a DebouncingOnClickListener that calls back, reportComplain or reload.
 * Those three views are also kept here so unbind can remove their listeners. unbind nulls every
 * bound field and the target, so calling it a second time throws.
 */
package com.nornenia.community.mifc.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View imgBackView;

  private View tvReportComplainView;

  private View loadStateViewView;

  @UiThread
  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'tvReportComplain' and method 'reportComplain'");
    target.tvReportComplain = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'tvReportComplain'", TextView.class);
    tvReportComplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportComplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    loadStateViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target that is already null means unbind ran before, so it fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvReportComplain = null;
    target.loadStateView = null;
    target.mUiContainer = null;
    target.pullToRefreshRecyclerView = null;

    // Removing the listeners drops the lambdas' references to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvReportComplainView.setOnClickListener(null);
    tvReportComplainView = null;
    loadStateViewView.setOnClickListener(null);
    loadStateViewView = null;

    this.target = null;
  }
}
