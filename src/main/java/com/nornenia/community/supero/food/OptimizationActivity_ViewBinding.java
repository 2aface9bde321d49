/*
 * Wires OptimizationActivity's views from its layout root. Each required view is looked up by id
 * and cast into the matching field of the target. The loading-state view, the back image and the
 * shopping-trolley image also get click listeners that call reload, back and gotoShoppingTrolley
 * on the target. Those three views are kept in this binder as well, so that unbind can detach
 * their listeners. The constructor runs on the UI thread. unbind may be called only once, and
 * after it the target's fields are null.
 */
package com.nornenia.community.supero.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class OptimizationActivity_ViewBinding<T extends OptimizationActivity> implements Unbinder {
  protected T target;

  /**
   * This field exists only so that unbind can remove the listener. The target's own field is
   * cleared first, so it can't be used for that.
   */
  private View loadStateViewOnClick;

  private View imgBackOnClick;

  private View imgShoppingTrolleyOnClick;

  @UiThread
  public OptimizationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // both the field and the method, so the failure message points at what needed the view.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateViewOnClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // call reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley' and method 'gotoShoppingTrolley'");
    target.imgShoppingTrolley = Utils.castView(view, R.id.img_shopping_trolley_action_bar_top, "field 'imgShoppingTrolley'", ImageView.class);
    imgShoppingTrolleyOnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoShoppingTrolley();
      }
    });
    // The remaining four views need no listener, so findRequiredViewAsType does the lookup and the
    // cast in one step.
    target.tvShoppingTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_number_trolley_action_bar_top, "field 'tvShoppingTrolleyNum'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_disable_scroll, "field 'viewpager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.imgBack = null;
    target.imgShoppingTrolley = null;
    target.tvShoppingTrolleyNum = null;
    target.viewpager = null;
    target.smartTabLayout = null;
    target.tvtitle = null;

    // The anonymous listeners capture the target. Clearing them from the kept views stops the
    // views from holding the activity through those listeners.
    loadStateViewOnClick.setOnClickListener(null);
    loadStateViewOnClick = null;
    imgBackOnClick.setOnClickListener(null);
    imgBackOnClick = null;
    imgShoppingTrolleyOnClick.setOnClickListener(null);
    imgShoppingTrolleyOnClick = null;

    // Clearing target last marks this binder as used up.
    this.target = null;
  }
}
