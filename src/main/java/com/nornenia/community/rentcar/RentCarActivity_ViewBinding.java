/*
 * Wires RentCarActivity's annotated fields and click handlers to the views inside a given root
 * view, and undoes that wiring in unbind. The constructor fills six view fields on the target and
 * attaches five debounced click listeners, each calling one of the target's handler methods. It
 * keeps each clicked view in its own field so unbind can detach the listeners later. unbind clears
 * the target's fields and those view references, and it can run only once per instance.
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

public class RentCarActivity_ViewBinding<T extends RentCarActivity> implements Unbinder {
  protected T target;

  private View view2131296589;

  private View view2131297171;

  private View view2131297161;

  private View view2131297172;

  private View view2131297162;

  @UiThread
  public RentCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the ID. The quoted text names the field or
    // method in that failure message.
    target.tv_get_store = Utils.findRequiredViewAsType(source, R.id.tv_get_car_store, "field 'tv_get_store'", TextView.class);
    target.tv_drop_store = Utils.findRequiredViewAsType(source, R.id.tv_drop_car_store, "field 'tv_drop_store'", TextView.class);
    target.tv_get_time = Utils.findRequiredViewAsType(source, R.id.tv_get_car_time, "field 'tv_get_time'", TextView.class);
    target.tv_drop_time = Utils.findRequiredViewAsType(source, R.id.tv_drop_car_time, "field 'tv_drop_time'", TextView.class);
    target.cb_confirm = Utils.findRequiredViewAsType(source, R.id.cb_confirm, "field 'cb_confirm'", CheckBox.class);
    // The submit button is both a bound field and a click target, so one lookup feeds both the
    // cast to Button and the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296589 = view;
    // DebouncingOnClickListener suppresses extra clicks that arrive right after a handled one, so
    // a quick double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_get_car_store, "method 'getCarStore'");
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCarStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_drop_car_store, "method 'getDropStore'");
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getDropStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_get_car_time, "method 'getCarTime'");
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCarTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_drop_car_time, "method 'dropCarTime'");
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropCarTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_get_store = null;
    target.tv_drop_store = null;
    target.tv_get_time = null;
    target.tv_drop_time = null;
    target.cb_confirm = null;
    target.btn_submit = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach a
    // target whose fields are now null.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;

    this.target = null;
  }
}
