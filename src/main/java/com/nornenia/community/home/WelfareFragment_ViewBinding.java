/*
 * Binds WelfareFragment's two parallel sections, food and flat, to views under a layout root and
 * releases them in unbind. Each section has a load-state view whose debounced click calls
 * reloadFood or reloadFlat, plus a container, a content view, a slider and a pull-to-refresh list.
 * Only the two load-state views are kept in this binding, because they are the only ones with
 * listeners to remove. A second unbind throws IllegalStateException.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.community.views.slider.SliderLayout;
import com.mifc.o.R;

public class WelfareFragment_ViewBinding<T extends WelfareFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener that calls reloadFood.
   */
  private View foodLoadStateView;

  private View flatLoadStateView;

  @UiThread
  public WelfareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status_food_fragment_welfare, "field 'mFoodLoadStateView' and method 'reloadFood'");
    target.mFoodLoadStateView = Utils.castView(view, R.id.layout_loading_status_food_fragment_welfare, "field 'mFoodLoadStateView'", LoadStateView.class);
    foodLoadStateView = view;
    // Debounced so repeated taps in quick succession do not start several food reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadFood();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status_flat_fragment_welfare, "field 'mFlatLoadStateView' and method 'reloadFlat'");
    target.mFlatLoadStateView = Utils.castView(view, R.id.layout_loading_status_flat_fragment_welfare, "field 'mFlatLoadStateView'", LoadStateView.class);
    flatLoadStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadFlat();
      }
    });
    // The four container and content views are typed as plain View, so ButterKnife does no class
    // check on them.
    target.foodContainer = Utils.findRequiredView(source, R.id.layout_ui_container_food_fragment_welfare, "field 'foodContainer'");
    target.flatContainer = Utils.findRequiredView(source, R.id.layout_ui_container_flat_fragment_welfare, "field 'flatContainer'");
    target.foodView = Utils.findRequiredView(source, R.id.layout_food_fragment_welfare, "field 'foodView'");
    target.flatView = Utils.findRequiredView(source, R.id.layout_flat_fragment_welfare, "field 'flatView'");
    target.foodSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_food_fragment_welfare, "field 'foodSliderLayout'", SliderLayout.class);
    // The food list uses the shared listview_pull_to_refresh id, unlike the flat list, which has
    // its own id.
    target.foodPtr = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'foodPtr'", PullToRefreshRecyclerView.class);
    target.flatSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_flat_fragment_welfare, "field 'flatSliderLayout'", SliderLayout.class);
    target.flatPtr = Utils.findRequiredViewAsType(source, R.id.listview_flat, "field 'flatPtr'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to the views so the fragment does not keep them reachable
    // after unbind.
    target.mFoodLoadStateView = null;
    target.mFlatLoadStateView = null;
    target.foodContainer = null;
    target.flatContainer = null;
    target.foodView = null;
    target.flatView = null;
    target.foodSliderLayout = null;
    target.foodPtr = null;
    target.flatSliderLayout = null;
    target.flatPtr = null;

    // Detaching the listeners cuts each view's link back to the fragment through the captured
    // target.
    foodLoadStateView.setOnClickListener(null);
    foodLoadStateView = null;
    flatLoadStateView.setOnClickListener(null);
    flatLoadStateView = null;

    // Cleared last so the null check makes any repeat call fail fast.
    this.target = null;
  }
}
