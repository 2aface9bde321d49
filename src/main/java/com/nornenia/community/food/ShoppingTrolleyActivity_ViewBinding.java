/*
 * Connects ShoppingTrolleyActivity's view fields and click handlers to views found by id under a
 * source view, and undoes that in unbind. The constructor looks up and casts each required view
 * and stores it in the target. For four clickable views it also keeps the view in a private field
 * and attaches a debounced listener that forwards to back, delete, reload or pay. unbind clears
 * the target's nine fields, detaches those four listeners and drops the target, so a second unbind
 * throws.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class ShoppingTrolleyActivity_ViewBinding<T extends ShoppingTrolleyActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * three fields below.
   */
  private View view2131297338;

  private View view2131297341;

  private View view2131297630;

  private View view2131296559;

  @UiThread
  public ShoppingTrolleyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when no view with this id exists under source, and the string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    // The debouncing listener ignores a click that closely follows an earlier one, then calls the
    // target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without a click handler are looked up and cast in one step and are not kept in a field
    // of this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_action_bar_top, "field 'imgDelete' and method 'delete'");
    target.imgDelete = Utils.castView(view, R.id.img_delete_action_bar_top, "field 'imgDelete'", ImageView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'pay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tvTotleMoney = Utils.findRequiredViewAsType(source, R.id.tv_totle_money, "field 'tvTotleMoney'", TextView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.imgDelete = null;
    target.loadStateView = null;
    target.cbSelectAll = null;
    target.btnPay = null;
    target.tvTotleMoney = null;
    target.mUiContainer = null;
    target.pullToRefreshRecyclerView = null;

    // The anonymous listeners capture the target, so they are removed from their views before the
    // references are dropped.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;

    this.target = null;
  }
}
