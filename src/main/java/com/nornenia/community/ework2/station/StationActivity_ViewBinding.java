/*
 * Wires StationActivity's view fields to the views under a given root and sends clicks on four of
 * them to its onClick. The constructor looks each required view up by id, casts it to the field's
 * type and stores it on the target; the four clickable views are also kept in this class's own
 * fields so unbind can detach their listeners. unbind clears the target's fields, removes those
 * listeners and nulls target, so a second call throws IllegalStateException.
 */
package com.nornenia.community.ework2.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.mifc.o.R;

public class StationActivity_ViewBinding<T extends StationActivity> implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * Each view_ field is kept only so unbind can remove the click listener set on it.
   */
  private View view_img_back_action_bar_top;

  private View view_tv_today;

  private View view_tv_tomorrow;

  private View view_tv_choice_date;

  @UiThread
  public StationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view_img_back_action_bar_top = view;
    // The debouncing listener filters rapid repeated clicks before doClick forwards the view to
    // the activity, so onClick branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTvToday' and method 'onClick'");
    target.mTvToday = Utils.castView(view, R.id.tv_today, "field 'mTvToday'", TextView.class);
    view_tv_today = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tomorrow, "field 'mTvTomorrow' and method 'onClick'");
    target.mTvTomorrow = Utils.castView(view, R.id.tv_tomorrow, "field 'mTvTomorrow'", TextView.class);
    view_tv_tomorrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choice_date, "field 'mTvChoiceDate' and method 'onClick'");
    target.mTvChoiceDate = Utils.castView(view, R.id.tv_choice_date, "field 'mTvChoiceDate'", TextView.class);
    view_tv_choice_date = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the check and the field clearing use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mViewpager = null;
    target.mSmartTabLayout = null;
    target.mTvToday = null;
    target.mTvTomorrow = null;
    target.mTvChoiceDate = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view_img_back_action_bar_top.setOnClickListener(null);
    view_img_back_action_bar_top = null;
    view_tv_today.setOnClickListener(null);
    view_tv_today = null;
    view_tv_tomorrow.setOnClickListener(null);
    view_tv_tomorrow = null;
    view_tv_choice_date.setOnClickListener(null);
    view_tv_choice_date = null;

    // Set last so a repeated unbind fails at the null check instead of touching fields twice.
    this.target = null;
  }
}
