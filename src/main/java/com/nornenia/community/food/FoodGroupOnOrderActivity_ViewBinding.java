/*
 * Binds the views of a FoodGroupOnOrderActivity layout to its fields and sends three clicks to
 * separate activity methods. The back image goes to back(), the loading-state view to reload() and
 * the confirm button to confirmPay(). The constructor finds and casts each view by id, keeping the
 * three clickable ones so that unbind can detach their listeners and null every field it set.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class FoodGroupOnOrderActivity_ViewBinding<T extends FoodGroupOnOrderActivity> implements Unbinder {
  protected T target;

  private View imgBackClick;
  private View loadStateClick;
  private View btnConfirmClick;

  @UiThread public FoodGroupOnOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView or findRequiredViewAsType call throws if the id is missing or the view
    // is of another type, so an incomplete layout fails at construction.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBackActionBarTop' and method 'back'");
    target.imgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBackActionBarTop'", ImageView.class);
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitleActionBarTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'reload'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    loadStateClick = view;
    // Clicking the loading-state view retries the load through reload(); the debouncing listener
    // filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.reload();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvTotleMoney = Utils.findRequiredViewAsType(source, R.id.tv_totle_money, "field 'tvTotleMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmPay'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmPay();
      }
    });
    // mUiContainer and tvTotlePrice are display-only and get no listener.
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackActionBarTop = null;
    target.tvTitleActionBarTop = null;
    target.loadStateView = null;
    target.recyclerview = null;
    target.tvTotleMoney = null;
    target.btnConfirm = null;
    target.mUiContainer = null;
    target.tvTotlePrice = null;

    // The listeners capture target, so each one is removed before the stored view reference is
    // dropped.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    loadStateClick.setOnClickListener(null);
    loadStateClick = null;
    btnConfirmClick.setOnClickListener(null);
    btnConfirmClick = null;

    this.target = null;
  }
}
