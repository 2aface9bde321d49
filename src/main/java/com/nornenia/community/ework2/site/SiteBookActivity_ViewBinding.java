/*
 * Connects SiteBookActivity's submit button, text views and contact inputs to its layout with
 * ButterKnife. Clicks on the button and on three rows go to the activity's onClick method. Every
 * view is required, so a missing ID or wrong type fails in the constructor with a message naming
 * the field or method. The four clickable views are kept in private fields so that unbind can
 * remove their listeners after clearing the activity's fields. unbind can run only once.
 */
package com.nornenia.community.ework2.site;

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

public class SiteBookActivity_ViewBinding<T extends SiteBookActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, and a second unbind call is refused
   * because of that.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View view_btn_submit;

  private View view_id_end_time;

  private View view_id_start_time;

  private View view_id_site_use;

  @UiThread
  public SiteBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view_btn_submit = view;
    // The debouncing listener ignores further clicks until the current one has been handled, which
    // keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so findRequiredViewAsType both looks them up and checks their
    // type in one call.
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_site_use = Utils.findRequiredViewAsType(source, R.id.tv_site_use, "field 'tv_site_use'", TextView.class);
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    target.tv_site_addr = Utils.findRequiredViewAsType(source, R.id.tv_site_addr, "field 'tv_site_addr'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    // The end time, start time and use rows have no activity fields. Only their click listeners
    // are attached, and the rows are remembered here.
    view = Utils.findRequiredView(source, R.id.id_end_time, "method 'onClick'");
    view_id_end_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_start_time, "method 'onClick'");
    view_id_start_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_site_use, "method 'onClick'");
    view_id_site_use = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_submit = null;
    target.tv_end_time = null;
    target.tv_site_use = null;
    target.tv_site_name = null;
    target.tv_site_addr = null;
    target.tv_start_time = null;
    target.et_contact_phone = null;
    target.et_contact_name = null;

    // Detaching the listeners drops the anonymous listeners, which capture target and would
    // otherwise keep the activity reachable from these views.
    view_btn_submit.setOnClickListener(null);
    view_btn_submit = null;
    view_id_end_time.setOnClickListener(null);
    view_id_end_time = null;
    view_id_start_time.setOnClickListener(null);
    view_id_start_time = null;
    view_id_site_use.setOnClickListener(null);
    view_id_site_use = null;

    this.target = null;
  }
}
