/*
 * Connects the OrderVisitActivity layout to its fields and click methods. The constructor looks up
 * each view in source, assigns the seven view fields on target and attaches debounced listeners
 * that call submit, orderDate, orderTime, orderNumber and pickContact. unbind reverses this by
 * clearing the fields and listeners, and can run only once.
 */
package com.nornenia.community.ework.ordervisit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class OrderVisitActivity_ViewBinding<T extends OrderVisitActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields keep each clickable view so unbind can detach its listener.
   */
  private View view2131297219;

  private View view2131297217;

  private View view2131297222;

  private View view2131296515;

  private View view2131296589;

  @UiThread
  public OrderVisitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a mismatched layout fails at bind time.
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_order_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_order_begin_time, "field 'tv_order_begin_time'", TextView.class);
    target.et_order_number = Utils.findRequiredViewAsType(source, R.id.et_order_number, "field 'et_order_number'", EditText.class);
    target.tv_order_number_tag = Utils.findRequiredViewAsType(source, R.id.tv_order_number_tag, "field 'tv_order_number_tag'", TextView.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    // The submit button is both a field and a click target, so one lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296589 = view;
    // The debouncing listener ignores repeat taps that arrive before the current click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The remaining rows are click targets only and assign no field.
    view = Utils.findRequiredView(source, R.id.id_order_date, "method 'orderDate'");
    view2131297219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_begin_time, "method 'orderTime'");
    view2131297217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_number, "method 'orderNumber'");
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contants, "method 'pickContact'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_date = null;
    target.tv_order_begin_time = null;
    target.et_order_number = null;
    target.tv_order_number_tag = null;
    target.et_contact_name = null;
    target.et_contact_phone = null;
    target.btn_submit = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
    view2131297217.setOnClickListener(null);
    view2131297217 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;

    this.target = null;
  }
}
