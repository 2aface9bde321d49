// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mifc.o.R;

/**
 * Butter Knife binding that fills ten view fields of PayResultActivity from the given source view
 * and sets them back to null in unbind; no listeners are attached.
 */
public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'tv_failed'", TextView.class);
    target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_customer_tel = Utils.findRequiredViewAsType(source, R.id.tv_customer_tel, "field 'tv_customer_tel'", TextView.class);
    // The field btn_back is bound to the view with id btn_goback, not btn_back.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_goback, "field 'btn_back'", Button.class);
    target.btn_details = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'btn_details'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_result = null;
    target.tv_name = null;
    target.tv_addr = null;
    target.tv_price = null;
    target.tv_failed = null;
    target.tv_refund = null;
    target.tv_status = null;
    target.tv_customer_tel = null;
    target.btn_back = null;
    target.btn_details = null;

    // Clearing target is what makes a second unbind call hit the check above.
    this.target = null;
  }
}
