// Generated code from Butter Knife (form of version 8.8.1), written by hand.
package com.nornenia.community.mifc2.tenement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

/**
 * Binds AuditActivity's pager and tab layout from a source view, and unbind clears them. It may be
 * unbound only once.
 */
public class AuditActivity_ViewBinding<T extends AuditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view id, or a view of another type, fails here with the field name in the message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mSmartTabLayout = null;

    this.target = null;
  }
}
