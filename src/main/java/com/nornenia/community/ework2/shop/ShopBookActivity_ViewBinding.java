/*
 * Binds ShopBookActivity's seven view fields to views found in the given source. Clicks on the
 * submit button and on the tenancy row go to the target's onClick through
 * DebouncingOnClickListener. The tenancy row has no field on the target and is looked up only to
 * attach its listener. unbind clears the target's fields and both listeners, so a second call
 * throws IllegalStateException.
 */
package com.nornenia.community.ework2.shop;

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

public class ShopBookActivity_ViewBinding<T extends ShopBookActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the submit button's click listener.
   */
  private View view2131296589;

  /**
   * The only reference to the tenancy row, kept so unbind can remove its listener.
   */
  private View view2131297302;

  @UiThread
  public ShopBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_site_addr, "field 'tv_addr'", TextView.class);
    target.tv_tenancy = Utils.findRequiredViewAsType(source, R.id.tv_tenancy, "field 'tv_tenancy'", TextView.class);
    target.et_use = Utils.findRequiredViewAsType(source, R.id.et_use, "field 'et_use'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    target.et_contact_name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'et_contact_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up for the click alone: the description names just the method, and no target field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.id_tenancy, "method 'onClick'");
    view2131297302 = view;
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
    // A null target means unbind already ran, so the second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.tv_addr = null;
    target.tv_tenancy = null;
    target.et_use = null;
    target.et_contact_phone = null;
    target.et_contact_name = null;
    target.btn_submit = null;

    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;

    this.target = null;
  }
}
