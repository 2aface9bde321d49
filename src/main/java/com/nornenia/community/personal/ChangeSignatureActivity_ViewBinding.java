/*
 * Binds the views of a ChangeSignatureActivity to its fields and sends taps on the back and save
 * buttons to back and saveName. The constructor finds each view by id, casts it to the field's
 * type, and keeps the two clickable views so that unbind can later remove their listeners and
 * clear every bound field.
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

public class ChangeSignatureActivity_ViewBinding<T extends ChangeSignatureActivity> implements Unbinder {
  protected T target;

  private View backViewSource;

  private View saveNameViewSource;

  /**
   * Each id must resolve under source to the declared widget type, or the lookup fails and names
   * the field involved.
   */
  @UiThread
  public ChangeSignatureActivity_ViewBinding(final T target, View source) {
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
    target.et_signature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'et_signature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_signature, "field 'btnSave' and method 'saveName'");
    target.btnSave = Utils.castView(view, R.id.btn_change_signature, "field 'btnSave'", Button.class);
    // Kept because unbind nulls target.btnSave before it removes this listener.
    saveNameViewSource = view;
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
    // A second unbind finds target already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.et_signature = null;
    target.btnSave = null;

    backViewSource.setOnClickListener(null);
    backViewSource = null;
    saveNameViewSource.setOnClickListener(null);
    saveNameViewSource = null;

    // Cleared last, so any later unbind stops at the check above.
    this.target = null;
  }
}
