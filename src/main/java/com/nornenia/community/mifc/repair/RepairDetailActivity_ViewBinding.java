/*
 * Binds the activity's annotated view fields by looking up each required id in the source view. It
 * attaches debounced click listeners that call back() on the back image and reload() on the load
 * state view. unbind clears every bound field and both listeners, then drops the target, so a
 * second call throws IllegalStateException.
 */
package com.nornenia.community.mifc.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 * Holds the target until unbind; the two stored views are kept only so their click listeners can
 * be removed later.
 */
public class RepairDetailActivity_ViewBinding<T extends RepairDetailActivity> implements Unbinder {
  protected T target;

  private View view2131297338;

  private View view2131297630;

  @UiThread
  public RepairDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    // The debouncing listener drops rapid repeat clicks, so back() and reload() do not run twice
    // from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
    target.mBtnGoToPay = Utils.findRequiredViewAsType(source, R.id.btn_go_to_pay, "field 'mBtnGoToPay'", Button.class);
    target.mBtnConfirmReceiveOrder = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive_order, "field 'mBtnConfirmReceiveOrder'", Button.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", Button.class);
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.mBtnCancelOrder = null;
    target.mBtnGoToPay = null;
    target.mBtnConfirmReceiveOrder = null;
    target.mBtnComment = null;
    target.mLlOperation = null;
    target.pullToRefresh = null;

    // Removing the listeners stops the anonymous listener classes, which capture the target, from
    // keeping the activity reachable through these views.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
