// Generated code from Butter Knife (written by hand in the generated form). Do not modify!
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class ShippingAddressAddActivity_ViewBinding<T extends ShippingAddressAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShippingAddressAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, so both
    // fields are set once construction returns. The quoted text only names the field in that
    // error.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mSmartTabLayout = null;

    this.target = null;
  }
}
