/*
 * Binds the views of a ChangeUserNameActivity to its fields and sends taps on the back, clear and
 * save views to back, clearText and saveName. The constructor finds each view by id and casts it
 * to the field's type. It also keeps the three clickable views in private fields, so unbind can
 * remove their listeners after it nulls the target's fields. unbind may run once; a repeat call
 * throws.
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

public class ChangeUserNameActivity_ViewBinding<T extends ChangeUserNameActivity> implements Unbinder {
  protected T target;

  private View backViewSource;

  private View clearTextViewSource;

  private View saveNameViewSource;

  /**
   * Each id must resolve under source to the declared widget type, or the lookup fails and names
   * the field involved.
   */
  @UiThread
  public ChangeUserNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    backViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_activity_change_username, "field 'etUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_username_activity_change_username, "field 'imgClear' and method 'clearText'");
    target.imgClear = Utils.castView(view, R.id.iv_clear_username_activity_change_username, "field 'imgClear'", ImageView.class);
    // Kept so unbind can detach this listener after target.imgClear has been nulled.
    clearTextViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearText();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_name_activity_change_username, "field 'btnSave' and method 'saveName'");
    target.btnSave = Utils.castView(view, R.id.btn_save_name_activity_change_username, "field 'btnSave'", Button.class);
    saveNameViewSource = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so a quick double tap on save sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards a second unbind, since the fields and listeners below would already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.etUserName = null;
    target.imgClear = null;
    target.btnSave = null;

    backViewSource.setOnClickListener(null);
    backViewSource = null;
    clearTextViewSource.setOnClickListener(null);
    clearTextViewSource = null;
    saveNameViewSource.setOnClickListener(null);
    saveNameViewSource = null;

    // Cleared last, so any later unbind call stops at the check above.
    this.target = null;
  }
}
