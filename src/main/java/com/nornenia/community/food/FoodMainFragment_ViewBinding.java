/*
 * Connects the layout of FoodMainFragment to its fields. The constructor looks up each view by id
 * and assigns it to a field, and routes clicks on the more icon to showMore. unbind clears those
 * fields and detaches the click listener, leaving the binding unusable afterwards.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class FoodMainFragment_ViewBinding<T extends FoodMainFragment> implements Unbinder {
  protected T target;

  private View viewIvShowMoreType;

  @UiThread
  public FoodMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that names the field when the id is absent from
    // the layout, instead of leaving the field null.
    target.loadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    target.uiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'uiContainer'");
    target.actionBarOperation = Utils.findRequiredView(source, R.id.action_bar_food_operation, "field 'actionBarOperation'");
    target.cbChangeViewFragmentFood = Utils.findRequiredViewAsType(source, R.id.cb_change_view_fragment_food, "field 'cbChangeViewFragmentFood'", CheckBox.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewpagerDisableScroll = Utils.findRequiredViewAsType(source, R.id.viewpager_disable_scroll, "field 'viewpagerDisableScroll'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_show_more_type, "field 'ivMore' and method 'showMore'");
    target.ivMore = Utils.castView(view, R.id.iv_show_more_type, "field 'ivMore'", ImageView.class);
    // The clicked view is kept so unbind can remove its listener.
    viewIvShowMoreType = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; FoodMainFragment calls it once from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadStateView = null;
    target.uiContainer = null;
    target.actionBarOperation = null;
    target.cbChangeViewFragmentFood = null;
    target.smartTabLayout = null;
    target.viewpagerDisableScroll = null;
    target.ivMore = null;

    // Removing the listener drops the view's reference to the fragment.
    viewIvShowMoreType.setOnClickListener(null);
    viewIvShowMoreType = null;

    this.target = null;
  }
}
