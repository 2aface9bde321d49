/*
 * Binds the guidance screen's views for ButterKnife. The constructor finds each required view in
 * source, casts it, assigns it to the activity's package-visible fields, and routes clicks on the
 * save and back views to target.onClick through debouncing listeners. unbind reverses this by
 * nulling the fields and listeners. It may run only once, because it clears target and a second
 * call throws.
 */
package com.nornenia.community.goodwelfare.flat;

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

public class WelfareFlatGuidanceActivity_ViewBinding<T extends WelfareFlatGuidanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View saveView;

  private View backView;

  @UiThread
  public WelfareFlatGuidanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws, citing the given description, when the layout lacks the id, so
    // binding stops at the first missing view.
    View view  = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'mTvSaveActionBarTop' and method 'onClick'");
    target.mTvSaveActionBarTop = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'mTvSaveActionBarTop'", TextView.class);
    saveView= view;
    // Both views send clicks to the same onClick, which tells them apart by view id;
    // DebouncingOnClickListener drops clicks that follow another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view  = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    backView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSaveActionBarTop = null;
    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mMapview = null;

    saveView.setOnClickListener(null);
    this.saveView = null;

    backView.setOnClickListener(null);
    this.backView = null;

    this.target = null;
  }
}
