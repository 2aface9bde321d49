/*
 * Connects HomeFoodFragment's annotated fields to views in the given layout and wires two click
 * handlers, each through a DebouncingOnClickListener: the load-state view calls reload() and the
 * cart icon calls gotoShoppingTrolley(). unbind() nulls the fields and removes both listeners, and
 * it may run only once.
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

import com.nornenia.community.views.DisableScrollViewPager;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class HomeFoodFragment_ViewBinding<T extends HomeFoodFragment> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the load-state view.
   */
  private View view2131297630;

  /**
   * Kept so that unbind can remove the click listener from the cart icon.
   */
  private View view2131297347;

  @UiThread
  public HomeFoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // The listener captures target, so it is removed again in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley' and method 'gotoShoppingTrolley'");
    target.imgShoppingTrolley = Utils.castView(view, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley'", ImageView.class);
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoShoppingTrolley();
      }
    });
    target.tvShoppingTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_number_trolley_action_bar_top, "field 'tvShoppingTrolleyNum'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_disable_scroll, "field 'viewpager'", DisableScrollViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadStateView = null;
    target.imgShoppingTrolley = null;
    target.tvShoppingTrolleyNum = null;
    target.viewpager = null;
    target.smartTabLayout = null;
    target.tvtitle = null;

    // Removing the listeners drops the views' references to target held by the anonymous
    // listeners.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
