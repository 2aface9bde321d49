/*
 * Looks up the view pager and smart tab layout of a SubscribeActivity under the given root view
 * and stores them in its fields. unbind nulls both fields and then drops the target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import com.nornenia.community.views.tablayout.SmartTabLayout;

public class SubscribeActivity_ViewBinding<T extends SubscribeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;
    target.mSmartTabLayout = null;


    this.target = null;
  }
}
