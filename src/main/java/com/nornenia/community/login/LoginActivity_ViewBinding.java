/*
 * Does the same wiring for LoginActivity: the back image, the title text, the login button and two
 * clear icons are bound to fields on the target, and four views receive debouncing listeners. The
 * back image passes the clicked view to target.onClick. The clear icons and the config text call
 * clearUserName, clearPassWord and changeConfig with no argument. unbind reverses all of this and
 * can run only once.
 */
package com.nornenia.community.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View view2131297338;

  private View view2131297405;

  private View view2131297404;

  private View view2131298473;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method from the
    // description string.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    // The login button here is bound as a field only; no click listener is attached to it in this
    // class.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_user_name_activity_login, "field 'ivClearUserName' and method 'clearUserName'");
    target.ivClearUserName = Utils.castView(view, R.id.iv_clear_user_name_activity_login, "field 'ivClearUserName'", ImageView.class);
    view2131297405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_password_activity_login, "field 'ivClearPassword' and method 'clearPassWord'");
    target.ivClearPassword = Utils.castView(view, R.id.iv_clear_password_activity_login, "field 'ivClearPassword'", ImageView.class);
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassWord();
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.btnLogin = null;
    target.ivClearUserName = null;
    target.ivClearPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297405.setOnClickListener(null);
    view2131297405 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;

    this.target = null;
  }
}
