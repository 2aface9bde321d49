/*
 * Looks up five views of BindEmailActivity in the given source view and stores them in the
 * activity's fields. Three of those views get click forwarding. unbind reverses all of it: it
 * nulls the five fields, detaches the three listeners and clears target. A second unbind therefore
 * throws IllegalStateException instead of touching views twice.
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

/**
 * ButterKnife binding of BindEmailActivity (generated form, written by hand): the views and the
 * clicks on back, confirm and clear.
 */
public class BindEmailActivity_ViewBinding<T extends BindEmailActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views in binding order (back image, clear icon, confirm
   * button) so unbind can remove their listeners.
   */
  private View view2131296001;

  private View view2131296002;

  private View view2131296003;

  @UiThread
  public BindEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the method, so the exception raised for a missing
    // id points at both.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131296001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tvTitle and etEmail take no clicks, so they are only looked up and cast, not kept for
    // listener removal.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email_activity_bind_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_email_activity_bind_email, "field 'ivClear' and method 'clearEmailAddr'");
    target.ivClear = Utils.castView(view, R.id.iv_clear_email_activity_bind_email, "field 'ivClear'", ImageView.class);
    view2131296002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEmailAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_activity_bind_email, "field 'btnConfirm' and method 'bindEmail'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm_activity_bind_email, "field 'btnConfirm'", Button.class);
    view2131296003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the bound views once the binding ends.
    target.imgBack = null;
    target.tvTitle = null;
    target.etEmail = null;
    target.ivClear = null;
    target.btnConfirm = null;

    // Clearing each listener ends the hold that the anonymous listener has on target through its
    // view.
    view2131296001.setOnClickListener(null);
    view2131296001 = null;
    view2131296002.setOnClickListener(null);
    view2131296002 = null;
    view2131296003.setOnClickListener(null);
    view2131296003 = null;

    this.target = null;
  }
}
