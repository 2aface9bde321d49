/*
 * Butter Knife binding for PassCodeNormalActivity. The constructor looks up btn_back in source and
 * stores it on the target. unbind clears it and drops the target, so a second call to unbind
 * throws.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class PassCodeNormalActivity_ViewBinding<T extends PassCodeNormalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PassCodeNormalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if btn_back is absent or is not a Button.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;

    this.target = null;
  }
}
