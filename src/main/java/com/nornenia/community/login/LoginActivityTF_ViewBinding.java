/*
 * Connects LoginActivityTF's annotated fields and click methods to the views in its layout. The
 * constructor looks up each required view by id and assigns the three input widgets and the login
 * button on the target. It attaches debouncing click listeners that forward to login,
 * forgetPassword, regist and changeConfig. The clicked views are kept in the view fields so unbind
 * can detach their listeners, null the target's fields and drop the target.
 */
package com.nornenia.community.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class LoginActivityTF_ViewBinding<T extends LoginActivityTF> implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws IllegalStateException.
   */
  protected T target;

  private View view2131296566;

  private View view2131296545;

  private View view2131298657;

  private View view2131298473;

  @UiThread
  public LoginActivityTF_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", LinearLayout.class);
    target.edAccount = Utils.findRequiredViewAsType(source, R.id.ed_account_activity_login, "field 'edAccount'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password_activity_login, "field 'edPassword'", EditText.class);
    // The login button is both a bound field and a click target, so one lookup serves both:
    // findRequiredView fetches it and castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_login_activity_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login_activity_login, "field 'btnLogin'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpwd_activity_login, "method 'forgetPassword'");
    view2131298657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_activity_guide1, "method 'regist'");
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_config, "method 'changeConfig'");
    view2131298473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeConfig();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the view fields are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uiContainer = null;
    target.edAccount = null;
    target.edPassword = null;
    target.btnLogin = null;

    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131298657.setOnClickListener(null);
    view2131298657 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;

    this.target = null;
  }
}
