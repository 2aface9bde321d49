/*
 * Butter Knife binding for ChooseAreaDetailsActivity: the constructor finds three required views
 * in the source view by id, casts them to LinearLayout, LoadStateView and Button, and writes them
 * into the target's fields. unbind() nulls those fields and then the stored target, so each
 * binding is used in one order: construct, then unbind once.
 */
package com.nornenia.community.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ChooseAreaDetailsActivity_ViewBinding<T extends ChooseAreaDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseAreaDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() sees the cleared target and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.btnBack = null;

    this.target = null;
  }
}
