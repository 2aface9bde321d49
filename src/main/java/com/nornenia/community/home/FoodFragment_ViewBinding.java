/*
 * Binds a FoodFragment's title, cart image and cart-count badge, and sends taps on the cart image
 * to checkTrolley. FoodFragment gets this object from ButterKnife.bind and calls unbind in
 * onDestroyView. unbind nulls the three fields, removes the cart listener and drops the target, so
 * unbinding twice throws IllegalStateException.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class FoodFragment_ViewBinding<T extends FoodFragment> implements Unbinder {
  protected T target;

  private View checkTrolleyView;

  @UiThread
  public FoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley' and method 'checkTrolley'");
    target.imgShoppingTrolley = Utils.castView(view, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley'", ImageView.class);
    checkTrolleyView = view;
    // This debounce runs on top of checkTrolley's own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTrolley();
      }
    });
    target.tvShoppingTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_number_trolley_action_bar_top, "field 'tvShoppingTrolleyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.imgShoppingTrolley = null;
    target.tvShoppingTrolleyNum = null;

    // The listener captures the fragment, so it is removed before the cart view reference is
    // dropped.
    checkTrolleyView.setOnClickListener(null);
    checkTrolleyView = null;
    this.target = null;
  }
}
