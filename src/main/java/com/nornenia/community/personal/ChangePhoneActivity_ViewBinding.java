/*
 * Binds the views of a ChangePhoneActivity to its fields and routes three button clicks to its
 * methods, then undoes that binding on request. The constructor looks up each view by id under the
 * given root, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps the view in a private field, so unbind can detach the listener after the target's own
 * fields are cleared. The constructor runs first, and unbind works only once; a second call finds
 * the target cleared and throws.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  private View backViewSource;

  private View getAuthCodeViewSource;

  private View confirmViewSource;

  /**
   * Every listed id must exist under source with the declared widget type, or the ButterKnife
   * lookup fails with a message naming the field, so the layout and the activity fields must
   * change together.
   */
  @UiThread
  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    // Kept here because unbind nulls target.imgBack before it removes this listener.
    backViewSource = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_getauth_activity_change_phone, "field 'btnGetAuthCode' and method 'checkAndGetAuthCode'");
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getauth_activity_change_phone, "field 'btnGetAuthCode'", Button.class);
    getAuthCodeViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAndGetAuthCode();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_activity_change_phone, "field 'etPhone'", EditText.class);
    target.etAuthcode = Utils.findRequiredViewAsType(source, R.id.et_authcode_activity_change_phone, "field 'etAuthcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_activity_change_phone, "field 'btnConfirm' and method 'bindPhone'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm_activity_change_phone, "field 'btnConfirm'", Button.class);
    confirmViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls this.target at the end, so this check makes a repeated unbind fail loudly
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.btnGetAuthCode = null;
    target.etPhone = null;
    target.etAuthcode = null;
    target.btnConfirm = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer reach the activity.
    backViewSource.setOnClickListener(null);
    backViewSource = null;
    getAuthCodeViewSource.setOnClickListener(null);
    getAuthCodeViewSource = null;
    confirmViewSource.setOnClickListener(null);
    confirmViewSource = null;

    this.target = null;
  }
}
