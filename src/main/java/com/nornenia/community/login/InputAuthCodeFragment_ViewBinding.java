/*
 * Connects an InputAuthCodeFragment to the views of its inflated layout, and later disconnects it.
 * The constructor finds each view by resource id inside source and stores it in the matching
 * fragment field. It also hooks the resend and next views to the fragment's resendAuthCode and
 * nexStep methods. unbind must run once after the constructor: it nulls those fields, detaches
 * both click listeners and drops the target, and a second call throws.
 */
package com.nornenia.community.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

/**
 * The type parameter lets one binder serve InputAuthCodeFragment or any subclass, while target
 * keeps the subclass type for the field writes.
 */
public class InputAuthCodeFragment_ViewBinding<T extends InputAuthCodeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the resend view; that listener captures
   * target, so leaving it attached would keep the fragment reachable from the view.
   */
  private View resendViewRef;

  private View nextViewRef;

  @UiThread
  public InputAuthCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener: each is looked up
    // once, cast for its field, then given its listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException when the id is not found in source or
    // the view is not the requested class; the quoted description is what that message names.
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1_fragment_input_auth, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2_fragment_input_auth, "field 'tvNumber2'", TextView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number3_fragment_input_auth, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_number4_fragment_input_auth, "field 'tvNumber4'", TextView.class);
    target.tvNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_number5_fragment_input_auth, "field 'tvNumber5'", TextView.class);
    target.tvNumber6 = Utils.findRequiredViewAsType(source, R.id.tv_number6_fragment_input_auth, "field 'tvNumber6'", TextView.class);
    target.tvNumber7 = Utils.findRequiredViewAsType(source, R.id.tv_number7_fragment_input_auth, "field 'tvNumber7'", TextView.class);
    target.tvNumber8 = Utils.findRequiredViewAsType(source, R.id.tv_number8_fragment_input_auth, "field 'tvNumber8'", TextView.class);
    target.tvNumber9 = Utils.findRequiredViewAsType(source, R.id.tv_number9_fragment_input_auth, "field 'tvNumber9'", TextView.class);
    target.tvNumber10 = Utils.findRequiredViewAsType(source, R.id.tv_number10_fragment_input_auth, "field 'tvNumber10'", TextView.class);
    target.tvNumber11 = Utils.findRequiredViewAsType(source, R.id.tv_number11_fragment_input_auth, "field 'tvNumber11'", TextView.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code1_fragment_input_auth, "field 'tvCode1'", TextView.class);
    // Dividers are bound as plain View with findRequiredView, so no class check is made for them.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1_fragment_input_auth, "field 'divider1'");
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code2_fragment_input_auth, "field 'tvCode2'", TextView.class);
    target.divider2 = Utils.findRequiredView(source, R.id.divider2_fragment_input_auth, "field 'divider2'");
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code3_fragment_input_auth, "field 'tvCode3'", TextView.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3_fragment_input_auth, "field 'divider3'");
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code4_fragment_input_auth, "field 'tvCode4'", TextView.class);
    target.divider4 = Utils.findRequiredView(source, R.id.divider4_fragment_input_auth, "field 'divider4'");
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error_fragment_input_auth, "field 'tvError'", TextView.class);
    target.resendLayout = Utils.findRequiredViewAsType(source, R.id.ll_container_resend_fragment_input_auth, "field 'resendLayout'", LinearLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down_fragment_input_auth, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend_fragment_input_auth, "field 'tvResend' and method 'resendAuthCode'");
    target.tvResend = Utils.castView(view, R.id.tv_resend_fragment_input_auth, "field 'tvResend'", TextView.class);
    resendViewRef = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has run its pending post, so a fast double tap calls resendAuthCode once; the flag is
    // shared by every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.resendAuthCode();
      }
    });
    target.edInputAuthCode = Utils.findRequiredViewAsType(source, R.id.ed_input_auth_code_fragment_input_auth, "field 'edInputAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_fragment_input_auth, "field 'btnNext' and method 'nexStep'");
    target.btnNext = Utils.castView(view, R.id.btn_next_fragment_input_auth, "field 'btnNext'", Button.class);
    nextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.nexStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one target is null, so a repeat call fails
    // instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.tvNumber5 = null;
    target.tvNumber6 = null;
    target.tvNumber7 = null;
    target.tvNumber8 = null;
    target.tvNumber9 = null;
    target.tvNumber10 = null;
    target.tvNumber11 = null;
    target.tvCode1 = null;
    target.divider1 = null;
    target.tvCode2 = null;
    target.divider2 = null;
    target.tvCode3 = null;
    target.divider3 = null;
    target.tvCode4 = null;
    target.divider4 = null;
    target.tvError = null;
    target.resendLayout = null;
    target.tvCountDown = null;
    target.tvResend = null;
    target.edInputAuthCode = null;
    target.btnNext = null;

    // Listeners are removed before the references are dropped, because once resendViewRef is null
    // the view can no longer be reached to detach it.
    resendViewRef.setOnClickListener(null);
    resendViewRef = null;
    nextViewRef.setOnClickListener(null);
    nextViewRef = null;

    // Clearing target last is what makes the guard above reject any later call.
    this.target = null;
  }
}
