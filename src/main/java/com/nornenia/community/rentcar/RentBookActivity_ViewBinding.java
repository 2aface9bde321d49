/*
 * Assigns the activity's nine bound views from the content view. Each lookup fails with the quoted
 * field description when the view is absent or has another type. The submit button is first looked
 * up as a plain view, so the same instance can be cast into btn_submit and given a debouncing
 * click listener that calls submit. unbind nulls every field, removes that listener and clears the
 * target, and calling it a second time throws IllegalStateException.
 */
package com.nornenia.community.rentcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class RentBookActivity_ViewBinding<T extends RentBookActivity> implements Unbinder {
  protected T target;

  private View view2131296589;

  @UiThread
  public RentBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_carstore = Utils.findRequiredViewAsType(source, R.id.tv_carstore, "field 'tv_carstore'", TextView.class);
    target.tv_car_models = Utils.findRequiredViewAsType(source, R.id.tv_car_models, "field 'tv_car_models'", TextView.class);
    target.tv_rental = Utils.findRequiredViewAsType(source, R.id.tv_rental, "field 'tv_rental'", TextView.class);
    target.tv_insure = Utils.findRequiredViewAsType(source, R.id.tv_insure, "field 'tv_insure'", TextView.class);
    target.tv_carrisk = Utils.findRequiredViewAsType(source, R.id.tv_carrisk, "field 'tv_carrisk'", TextView.class);
    target.cb_carrisk = Utils.findRequiredViewAsType(source, R.id.cb_carrisk, "field 'cb_carrisk'", CheckBox.class);
    target.tv_cast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tv_cast'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // The button is kept only so unbind can remove its click listener.
    view2131296589 = view;
    // Clicks reach submit through a debouncing listener, which filters repeated taps that arrive
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_username = null;
    target.tv_carstore = null;
    target.tv_car_models = null;
    target.tv_rental = null;
    target.tv_insure = null;
    target.tv_carrisk = null;
    target.cb_carrisk = null;
    target.tv_cast = null;
    target.btn_submit = null;

    // The listener is removed from the stored button before the reference is dropped.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;

    this.target = null;
  }
}
