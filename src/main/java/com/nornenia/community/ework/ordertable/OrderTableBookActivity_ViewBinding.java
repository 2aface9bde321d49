/*
 * Wires the booking screen to its layout. It looks up the two EditTexts and the submit button into
 * the target's fields, and routes clicks on the submit and contact-picker buttons to submit() and
 * pickContact() through debouncing listeners. unbind() reverses all of this by nulling the
 * target's view fields and detaching both listeners, and it may run only once.
 */
package com.nornenia.community.ework.ordertable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class OrderTableBookActivity_ViewBinding<T extends OrderTableBookActivity> implements Unbinder {
  protected T target;

  private View viewSubmit;

  private View viewPickContact;

  @UiThread
  public OrderTableBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    // The submit view is also kept in viewSubmit, so unbind can still detach its listener after
    // the target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contants, "method 'pickContact'");
    viewPickContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_contact_name = null;
    target.et_contact_phone = null;
    target.btn_submit = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPickContact.setOnClickListener(null);
    viewPickContact = null;

    this.target = null;
  }
}
