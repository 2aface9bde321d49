/*
 * Binds the views of an OrderShowerRoomActivity layout to the activity's fields and sends clicks
 * on seven views to its onClick, submit, orderDate and orderTime methods. The constructor looks up
 * each view by id inside the source view and casts the ones that are stored in fields. It also
 * keeps a private reference to every view it gives a click listener. unbind reverses all of this
 * once: it nulls the activity's fields, detaches every listener it set, and then drops the target
 * so that a second call fails.
 */
package com.nornenia.community.ework.ordershower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class OrderShowerRoomActivity_ViewBinding<T extends OrderShowerRoomActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These view references exist only so unbind can remove the listeners set on them. None of them
   * are handed to the activity.
   */
  private View loadingStatusView;

  private View loadingPicView;

  private View submitView;

  private View orderDateView;

  private View orderTimeView;

  private View selectManView;

  private View selectWomanView;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw if the id is missing from
   * source or the view is not of the requested class. A layout without one of these ids therefore
   * fails here rather than later. The description strings only appear in those error messages.
   */
  @UiThread
  public OrderShowerRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    loadingStatusView = view;
    // Debouncing listeners ignore a click that arrives while an earlier click is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both loading views and both sex images share onClick, so the activity must tell them
        // apart by the id of the passed view.
        target.onClick(p0);
      }
    });
    target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_pic, "field 'mLoadStateView' and method 'onClick'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_pic, "field 'mLoadStateView'", LoadStateView.class);
    loadingPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSelectSex = Utils.findRequiredViewAsType(source, R.id.ll_select_sex, "field 'mLlSelectSex'", LinearLayout.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.mTvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'mTvOrderCost'", TextView.class);
    target.mTvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'mTvOrderRemark'", TextView.class);
    // The submit button both fills btn_submit and calls submit(), which takes no view argument.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mSliderFragmentEwork = Utils.findRequiredViewAsType(source, R.id.slider_fragment_ework, "field 'mSliderFragmentEwork'", SliderLayout.class);
    // The date and time rows get click listeners but are never stored in fields of the activity.
    view = Utils.findRequiredView(source, R.id.id_order_date, "method 'orderDate'");
    orderDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_time, "method 'orderTime'");
    orderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_man, "method 'onClick'");
    selectManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_woman, "method 'onClick'");
    selectWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Activity fields are cleared first, then the listeners, and target is nulled last. Because of
   * that order, a second call throws instead of touching references that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutLoadingStatus = null;
    target.mLayoutUiContainer = null;
    target.mLoadStateView = null;
    target.mLlSelectSex = null;
    target.tv_order_date = null;
    target.tv_order_time = null;
    target.mTvOrderCost = null;
    target.mTvOrderRemark = null;
    target.btn_submit = null;
    target.mSliderFragmentEwork = null;

    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    loadingPicView.setOnClickListener(null);
    loadingPicView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    orderDateView.setOnClickListener(null);
    orderDateView = null;
    orderTimeView.setOnClickListener(null);
    orderTimeView = null;
    selectManView.setOnClickListener(null);
    selectManView = null;
    selectWomanView.setOnClickListener(null);
    selectWomanView = null;

    this.target = null;
  }
}
