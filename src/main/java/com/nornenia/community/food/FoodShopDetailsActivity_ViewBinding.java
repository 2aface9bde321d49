/*
 * Binds FoodShopDetailsActivity's annotated fields to views looked up by id in the source view,
 * and routes clicks on the loading-state view to the activity's reload(). unbind() reverses this:
 * it nulls every bound field, removes the click listener and may run only once per binding.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class FoodShopDetailsActivity_ViewBinding<T extends FoodShopDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener attached in the constructor.
   */
  private View loadStateView;

  @UiThread
  public FoodShopDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateView = view;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // burst of taps triggers reload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // Each remaining view is found and cast in one step, failing with the field name if it is
    // absent or of another type.
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.rbShopRating = Utils.findRequiredViewAsType(source, R.id.rb_shop_rating, "field 'rbShopRating'", RatingBar.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tvShopPrice'", TextView.class);
    target.tvShopAddr = Utils.findRequiredViewAsType(source, R.id.tv_shop_addr, "field 'tvShopAddr'", TextView.class);
    target.tvShopCuisine = Utils.findRequiredViewAsType(source, R.id.tv_shop_cuisine, "field 'tvShopCuisine'", TextView.class);
    target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.tvTitle = null;
    target.ivShopLogo = null;
    target.tvShopName = null;
    target.rbShopRating = null;
    target.tvShopPrice = null;
    target.tvShopAddr = null;
    target.tvShopCuisine = null;
    target.tvShopTime = null;
    target.pullToRefreshRecyclerView = null;

    // Removing the listener drops the view's reference back to the activity.
    loadStateView.setOnClickListener(null);
    loadStateView = null;

    this.target = null;
  }
}
