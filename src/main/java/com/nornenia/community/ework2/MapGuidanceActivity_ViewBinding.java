/*
 * Binds MapGuidanceActivity's four views and routes clicks on the back icon and the navigate text
 * to its single onClick(View), which tells them apart by id. The two clickable views are kept here
 * so unbind can remove their listeners before clearing the activity's fields.
 */
package com.nornenia.community.ework2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.mifc.o.R;

public class MapGuidanceActivity_ViewBinding<T extends MapGuidanceActivity> implements Unbinder {
  protected T target;

  private View view2131299034;

  private View view2131297338;

  @UiThread
  public MapGuidanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'mTvSaveActionBarTop' and method 'onClick'");
    target.mTvSaveActionBarTop = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'mTvSaveActionBarTop'", TextView.class);
    view2131299034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the activity's switch can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mMapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapview'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSaveActionBarTop = null;
    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mMapview = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131299034.setOnClickListener(null);
    view2131299034 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;

    this.target = null;
  }
}
