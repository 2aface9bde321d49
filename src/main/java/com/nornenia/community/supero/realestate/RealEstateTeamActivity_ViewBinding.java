/*
 * Binds RealEstateTeamActivity's ViewPager, title text, back image, tab layout and loading-state
 * view from the layout by id. Each lookup throws if its view is missing or has another type. No
 * listeners are set here, because the activity attaches its own back click handler. unbind nulls
 * the five fields and can run once; after that target is null and another call throws
 * IllegalStateException.
 */
package com.nornenia.community.supero.realestate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class RealEstateTeamActivity_ViewBinding<T extends RealEstateTeamActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealEstateTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups can run in any order, since each field depends only on its own id.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.mSmartTabLayout = null;
    target.mLoadStateView = null;

    this.target = null;
  }
}
