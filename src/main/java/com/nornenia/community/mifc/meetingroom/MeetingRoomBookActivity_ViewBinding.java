/*
 * Binds MeetingRoomBookActivity's two text fields and its submit button by id from the source
 * view, failing when a required view is missing or of the wrong type. It routes debounced clicks
 * on the submit and contacts buttons to submit and pickContact. Both clicked views are kept so
 * unbind can detach their listeners.
 */
package com.nornenia.community.mifc.meetingroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class MeetingRoomBookActivity_ViewBinding<T extends MeetingRoomBookActivity> implements Unbinder {
  protected T target;

  private View view2131296515;

  private View view2131296589;

  @UiThread
  public MeetingRoomBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    // The submit button is both a field and a click target, so the single view found here is cast
    // into the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The contacts button is only a click target, so it is not stored on the activity, only in
    // view2131296515 for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_contants, "method 'pickContact'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_contact_name = null;
    target.et_contact_phone = null;
    target.btn_submit = null;

    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
