/*
 * Butter Knife binding for NoticeActivity1. The constructor finds the back button, the title and
 * the btn_change_project view in source, stores them in the activity's fields and routes clicks on
 * both buttons to target.onClick; unbind reverses all of it.
 */
package com.nornenia.community.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class NoticeActivity1_ViewBinding<T extends NoticeActivity1> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the back button's listener.
   */
  private View view2131427495;

  private View view2131427497;

  @UiThread
  public NoticeActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the view, and the quoted text names the field
    // in that message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The activity field btnSave is bound to the view with id btn_change_project.
    view = Utils.findRequiredView(source, R.id.btn_change_project, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_change_project, "field 'btnSave'", Button.class);
    view2131427497 = view;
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
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnSave = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427497.setOnClickListener(null);
    view2131427497 = null;

    this.target = null;
  }
}
