/*
 * Connects WelfareWebActivity's annotated fields to views in the layout and sends clicks on the
 * back image, the go-back text and the loading overlay to its onClick. The constructor finds each
 * view by id and throws if one is missing or has the wrong type. It keeps the three clickable
 * views so unbind can later remove their listeners. Debouncing listeners merge rapid repeated
 * taps.
 */
package com.nornenia.community.goodwelfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class WelfareWebActivity_ViewBinding<T extends WelfareWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listener on this clickable view.
   */
  private View view2131297338;

  private View view2131298764;

  private View view2131297630;

  @UiThread
  public WelfareWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.actionBar = Utils.findRequiredView(source, R.id.layout_action_bar, "field 'actionBar'");
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_action_bar_top, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_more_action_bar_top, "field 'tvBack'", TextView.class);
    view2131298764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'onClick'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionBar = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvBack = null;
    target.loadStateView = null;
    target.mUiContainer = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131298764.setOnClickListener(null);
    view2131298764 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
