/*
 * Connects an InputPhoneNumberFragment to its inflated layout, and later disconnects it. The
 * constructor finds the notice, the eleven phone digit slots, the edit box and the button by id in
 * source, and stores them in the fragment's fields. It also sends button clicks to getAuth. unbind
 * then nulls those fields, removes the click listener and drops target; calling it again throws.
 */
package com.nornenia.community.login;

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

public class InputPhoneNumberFragment_ViewBinding<T extends InputPhoneNumberFragment> implements Unbinder {
  /**
   * Null after unbind, which the guard in unbind relies on.
   */
  protected T target;

  /**
   * Held so unbind can remove the click listener, whose closure keeps target reachable from the
   * button.
   */
  private View getAuthViewRef;

  @UiThread
  public InputPhoneNumberFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes findRequiredViewAsType throw an
    // IllegalStateException quoting the field text given here.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice_fragment_input_phone, "field 'tvNotice'", TextView.class);
    target.tvPhoneNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number1_fragment_input_phone, "field 'tvPhoneNumber1'", TextView.class);
    target.tvPhoneNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number2_fragment_input_phone, "field 'tvPhoneNumber2'", TextView.class);
    target.tvPhoneNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number3_fragment_input_phone, "field 'tvPhoneNumber3'", TextView.class);
    target.tvPhoneNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number4_fragment_input_phone, "field 'tvPhoneNumber4'", TextView.class);
    target.tvPhoneNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number5_fragment_input_phone, "field 'tvPhoneNumber5'", TextView.class);
    target.tvPhoneNumber6 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number6_fragment_input_phone, "field 'tvPhoneNumber6'", TextView.class);
    target.tvPhoneNumber7 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number7_fragment_input_phone, "field 'tvPhoneNumber7'", TextView.class);
    target.tvPhoneNumber8 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number8_fragment_input_phone, "field 'tvPhoneNumber8'", TextView.class);
    target.tvPhoneNumber9 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number9_fragment_input_phone, "field 'tvPhoneNumber9'", TextView.class);
    target.tvPhoneNumber10 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number10_fragment_input_phone, "field 'tvPhoneNumber10'", TextView.class);
    target.tvPhoneNumber11 = Utils.findRequiredViewAsType(source, R.id.tv_phone_number11_fragment_input_phone, "field 'tvPhoneNumber11'", TextView.class);
    target.edInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ed_input_phone_number_fragment_input_phone, "field 'edInputPhoneNumber'", EditText.class);
    // The button is found once as a View, cast for btnGetauth, and kept in getAuthViewRef for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_getauth_fragment_input_phone, "field 'btnGetauth' and method 'getAuth'");
    target.btnGetauth = Utils.castView(view, R.id.btn_getauth_fragment_input_phone, "field 'btnGetauth'", Button.class);
    getAuthViewRef = view;
    // The debouncing listener passes one click and drops others until the main thread runs its
    // pending post, so a fast double tap calls getAuth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.getAuth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNotice = null;
    target.tvPhoneNumber1 = null;
    target.tvPhoneNumber2 = null;
    target.tvPhoneNumber3 = null;
    target.tvPhoneNumber4 = null;
    target.tvPhoneNumber5 = null;
    target.tvPhoneNumber6 = null;
    target.tvPhoneNumber7 = null;
    target.tvPhoneNumber8 = null;
    target.tvPhoneNumber9 = null;
    target.tvPhoneNumber10 = null;
    target.tvPhoneNumber11 = null;
    target.edInputPhoneNumber = null;
    target.btnGetauth = null;

    // The listener is detached before the reference is nulled, since afterwards the view can no
    // longer be reached.
    getAuthViewRef.setOnClickListener(null);
    getAuthViewRef = null;

    // Clearing target last is what arms the guard against a repeat call.
    this.target = null;
  }
}
