/*
 * Fills the activity's view fields by finding each id in the source view, and fails with the
 * quoted field description when a view is missing or has the wrong type. It also attaches click
 * listeners that call reload() on the loading view and pay() on the submit button. unbind undoes
 * all of it: it nulls every field, detaches both listeners and drops the target, so a second call
 * throws IllegalStateException.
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

public class ParkingOrderOverTimeActivity_ViewBinding<T extends ParkingOrderOverTimeActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners without looking them up
   * again.
   */
  private View loadStateClickView;
  private View submitClickView;

  @UiThread
  public ParkingOrderOverTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.v_title = Utils.findRequiredView(source, R.id.id_title, "field 'v_title'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the cast follows to check the type.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    // DebouncingOnClickListener guards against rapid repeated taps, so reload() is not fired twice
    // from one burst.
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
    // The view with id tv_pay_time goes into the field tv_parking_exit.
    target.tv_parking_exit = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_parking_exit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_price'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'pay'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitClickView = view;
    // A debounced tap runs pay(), which does nothing until a record is loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.v_over_time = Utils.findRequiredView(source, R.id.id_over_time, "field 'v_over_time'");
    target.tv_over_time = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tv_over_time'", TextView.class);
    target.v_over_time_pay = Utils.findRequiredView(source, R.id.id_over_time_pay, "field 'v_over_time_pay'");
    target.id_parking_total = Utils.findRequiredView(source, R.id.id_parking_total, "field 'id_parking_total'");
    target.id_parking_coupon = Utils.findRequiredView(source, R.id.id_parking_coupon, "field 'id_parking_coupon'");
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_parking_total, "field 'tv_total'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_parking_coupon, "field 'tv_coupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_title = null;
    target.tv_title = null;
    target.mLoadStateView = null;
    target.mContainer = null;
    target.tv_name = null;
    target.tv_parking_name = null;
    target.tv_parking_enter = null;
    target.tv_parking_exit = null;
    target.tv_price = null;
    target.tv_tips = null;
    target.btnSubmit = null;
    target.v_over_time = null;
    target.tv_over_time = null;
    target.v_over_time_pay = null;
    target.id_parking_total = null;
    target.id_parking_coupon = null;
    target.tv_total = null;
    target.tv_coupon = null;

    // The listeners are detached so the views no longer hold references back to the activity.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
