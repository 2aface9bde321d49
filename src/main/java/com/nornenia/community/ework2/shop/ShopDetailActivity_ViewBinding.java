/*
 * Connects ShopDetailActivity's fields to the views of its layout with ButterKnife and sends
 * clicks on four views to the activity's single onClick method. The constructor looks up each
 * required view by ID and fails with a message naming the field if a view is missing or has the
 * wrong type. The four clickable views are also kept in private fields so that unbind can detach
 * their listeners. unbind nulls the activity's view fields and those listeners, and it may run
 * only once.
 */
package com.nornenia.community.ework2.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View view_img_back_action_bar_top;

  private View view_layout_loading_status;

  private View view_tv_contact_service;

  private View view_tv_apply_check_in;

  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is not in the source hierarchy. The text argument names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view_img_back_action_bar_top = view;
    // DebouncingOnClickListener ignores further clicks until the one being handled has finished,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    view_layout_loading_status = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tv_contact_service' and method 'onClick'");
    target.tv_contact_service = Utils.castView(view, R.id.tv_contact_service, "field 'tv_contact_service'", TextView.class);
    view_tv_contact_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The apply view gets a listener but has no activity field. It is kept only in
    // view_tv_apply_check_in for unbind.
    view = Utils.findRequiredView(source, R.id.tv_apply_check_in, "method 'onClick'");
    view_tv_apply_check_in = view;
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
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitle = null;
    target.mLayoutLoadingStatus = null;
    target.mUiContainer = null;
    target.mRecyclerview = null;
    target.tv_contact_service = null;

    // Removing the listeners lets go of the anonymous listeners, which hold the activity through
    // the captured target.
    view_img_back_action_bar_top.setOnClickListener(null);
    view_img_back_action_bar_top = null;
    view_layout_loading_status.setOnClickListener(null);
    view_layout_loading_status = null;
    view_tv_contact_service.setOnClickListener(null);
    view_tv_contact_service = null;
    view_tv_apply_check_in.setOnClickListener(null);
    view_tv_apply_check_in = null;

    this.target = null;
  }
}
