/*
 * Wires the code-submit screen's views into the target activity's fields and sends clicks on the
 * two check boxes and the back image to its checkFamily, checkTenant and onClick methods. The
 * constructor looks up every view at once in the given source view. unbind undoes this by nulling
 * the fields and detaching the three listeners, and it may run only once per binding.
 */
package com.nornenia.community.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class CodeSubmitActivity_ViewBinding<T extends CodeSubmitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener later; the tenant and back view fields below
   * serve the same purpose.
   */
  private View familyClickView;

  private View tenantClickView;

  private View backClickView;

  @UiThread
  public CodeSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // a layout missing any of these ids fails construction instead of leaving a null field.
    target.v_identity = Utils.findRequiredView(source, R.id.id_identity, "field 'v_identity'");
    view = Utils.findRequiredView(source, R.id.cb_family, "field 'cb_family' and method 'checkFamily'");
    target.cb_family = Utils.castView(view, R.id.cb_family, "field 'cb_family'", CheckBox.class);
    familyClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a quick double tap calls checkFamily once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_tenant, "field 'cb_tenant' and method 'checkTenant'");
    target.cb_tenant = Utils.castView(view, R.id.cb_tenant, "field 'cb_tenant'", CheckBox.class);
    tenantClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTenant();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.v_identity = null;
    target.cb_family = null;
    target.cb_tenant = null;
    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.tv_hint = null;

    familyClickView.setOnClickListener(null);
    familyClickView = null;
    tenantClickView.setOnClickListener(null);
    tenantClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
