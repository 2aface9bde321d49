/*
 * Binds ParkingOrderActivity's views into its fields and wires two clicks: the loading-state view
 * calls reload and the submit button calls pay. Every view is required, so the constructor throws
 * if source lacks any of the IDs, and it must therefore run after the activity's layout is set.
 * unbind nulls all eleven fields and detaches both listeners, and a second call throws.
 */
package com.nornenia.community.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ParkingOrderActivity_ViewBinding<T extends ParkingOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the reload listener from the loading-state view.
   */
  private View view2131297630;

  /**
   * Held only so unbind can detach the pay listener from the submit button.
   */
  private View view2131296589;

  @UiThread
  public ParkingOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the description names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap on the failed-load view starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mContainer = Utils.findRequiredView(source, R.id.id_container, "field 'mContainer'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_name'", TextView.class);
    target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tv_parking_name'", TextView.class);
    target.tv_parking_enter = Utils.findRequiredViewAsType(source, R.id.tv_parking_enter, "field 'tv_parking_enter'", TextView.class);
    target.tv_parking_exit = Utils.findRequiredViewAsType(source, R.id.tv_parking_exit, "field 'tv_parking_exit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_price'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_parking_tips, "field 'tv_tips'", TextView.class);
    // The submit button is both a field and the pay trigger, and the same debounce stops a quick
    // double tap from calling pay twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'pay'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_parking_total, "field 'tv_total'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_parking_coupon, "field 'tv_coupon'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mContainer = null;
    target.tv_name = null;
    target.tv_parking_name = null;
    target.tv_parking_enter = null;
    target.tv_parking_exit = null;
    target.tv_price = null;
    target.tv_tips = null;
    target.btnSubmit = null;
    target.tv_total = null;
    target.tv_coupon = null;

    // The anonymous listeners capture target, so clearing them keeps the views from holding on to
    // the activity after unbinding.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;

    this.target = null;
  }
}
