/*
 * Connects WelfareFoodActivity's view fields and click handlers to views found by id under a
 * source view, and reverses that in unbind. Three views are kept in private fields because they
 * get debounced click listeners forwarding to reload, back and gotoShoppingTrolley. The other four
 * are only looked up, cast and assigned. unbind nulls the target's seven fields, removes the three
 * listeners and clears the target, and a second call throws IllegalStateException.
 */
package com.nornenia.community.food;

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

public class WelfareFoodActivity_ViewBinding<T extends WelfareFoodActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind nulls it, and a null here marks bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can detach the listener set on this view; the same applies to the next two
   * fields.
   */
  private View view2131297630;

  private View view2131297338;

  private View view2131297347;

  @UiThread
  public WelfareFoodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source; the string names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // Repeated clicks in quick succession are ignored before forwarding to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
    // Views with no click handler are found and cast in one call and are not kept in this class.
    target.tvShoppingTrolleyNum = Utils.findRequiredViewAsType(source, R.id.tv_number_trolley_action_bar_top, "field 'tvShoppingTrolleyNum'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_disable_scroll, "field 'viewpager'", ViewPager.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time is an error, detected by the null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.imgBack = null;
    target.imgShoppingTrolley = null;
    target.tvShoppingTrolleyNum = null;
    target.viewpager = null;
    target.smartTabLayout = null;
    target.tvtitle = null;

    // Listeners are removed because each anonymous listener captures the target activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;

    this.target = null;
  }
}
