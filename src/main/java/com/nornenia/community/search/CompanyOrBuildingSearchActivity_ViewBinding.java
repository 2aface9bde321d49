/*
 * Looks up the view pager by id inside source and stores it in the activity's mViewpager field;
 * unbind() sets that field and the target back to null.
 */
package com.nornenia.community.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.DisableScrollViewPager;
import com.mifc.o.R;

public class CompanyOrBuildingSearchActivity_ViewBinding<T extends CompanyOrBuildingSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyOrBuildingSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", DisableScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewpager = null;

    this.target = null;
  }
}
