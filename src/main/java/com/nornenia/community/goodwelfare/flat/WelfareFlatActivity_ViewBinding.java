/*
 * Connects a WelfareFlatActivity to its laid-out views. The constructor looks up each required
 * view by id under the source view, casts it and stores it in the activity's fields, then attaches
 * click listeners that all forward to the activity's onClick. Five clicked views are also kept in
 * this object's own fields: three of them have no field on the activity, and unbind needs every
 * one to detach its listener. unbind undoes the constructor and may run only once per binding.
 */
package com.nornenia.community.goodwelfare.flat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

public class WelfareFlatActivity_ViewBinding<T extends WelfareFlatActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks a binding that
   * has already been cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds a view that received a click listener, so that unbind can
   * remove the listener later.
   */
  private View view2131297338;

  private View view2131297630;

  private View view2131298112;

  private View view2131298115;

  private View view2131298084;

  @UiThread
  public WelfareFlatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the failure message, naming the field and method that
    // needed this view.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131297338 = view;
    // A DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick, which
    // hands the view to the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mIvArrawPosition = Utils.findRequiredViewAsType(source, R.id.iv_arraw_position, "field 'mIvArrawPosition'", ImageView.class);
    target.mIvArrawRentalPrice = Utils.findRequiredViewAsType(source, R.id.iv_arraw_rental_price, "field 'mIvArrawRentalPrice'", ImageView.class);
    target.mIvArrawMoreFilter = Utils.findRequiredViewAsType(source, R.id.iv_arraw_more_filter, "field 'mIvArrawMoreFilter'", ImageView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvRentalPrice = Utils.findRequiredViewAsType(source, R.id.tv_rental_price, "field 'mTvRentalPrice'", TextView.class);
    target.mTvDetailFliter = Utils.findRequiredViewAsType(source, R.id.tv_detail_fliter, "field 'mTvDetailFliter'", TextView.class);
    target.mLlFilterContainer = Utils.findRequiredViewAsType(source, R.id.ll_filter_container, "field 'mLlFilterContainer'", LinearLayout.class);
    // The loading-state view is both stored on the activity and made clickable, so a tap on it
    // also reaches onClick.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListviewPullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mListviewPullToRefresh'", PullToRefreshRecyclerView.class);
    target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", RelativeLayout.class);
    // The three rl_ rows are bound for clicks only; the field in this class is the only reference
    // kept to each of them.
    view = Utils.findRequiredView(source, R.id.rl_position, "method 'onClick'");
    view2131298112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rental_price, "method 'onClick'");
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_fliter, "method 'onClick'");
    view2131298084 = view;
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
    T target = this.target;
    // A second call to unbind fails here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mIvArrawPosition = null;
    target.mIvArrawRentalPrice = null;
    target.mIvArrawMoreFilter = null;
    target.mTvPosition = null;
    target.mTvRentalPrice = null;
    target.mTvDetailFliter = null;
    target.mLlFilterContainer = null;
    target.mLayoutLoadingStatus = null;
    target.mListviewPullToRefresh = null;
    target.mLayoutUiContainer = null;

    // Listeners are removed before the fields are nulled, while the views are still reachable;
    // otherwise the views would keep listeners that point at the activity.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131298112.setOnClickListener(null);
    view2131298112 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
    view2131298084.setOnClickListener(null);
    view2131298084 = null;

    this.target = null;
  }
}
