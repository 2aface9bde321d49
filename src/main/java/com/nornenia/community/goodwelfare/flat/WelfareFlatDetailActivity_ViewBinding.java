/*
 * Binds the flat detail screen's views into fields of the target activity and routes clicks on
 * four views to the target's one onClick method: the back image, the loading status view, contact
 * service and apply check-in. Each view is looked up by id in the source tree, and every clickable
 * one is also kept in a field here so unbind can detach its listener. Contact service and apply
 * check-in have no field in the target, only a click binding, so unbind clears five target fields
 * but four listeners. Create it once on the UI thread and unbind it at most once.
 */
package com.nornenia.community.goodwelfare.flat;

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

/**
 * ButterKnife 8.8.1 生成形式的绑定 (本项目不做注解处理, 手写)
 */
public class WelfareFlatDetailActivity_ViewBinding<T extends WelfareFlatDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null to reject a repeated call.
   */
  protected T target;

  private View viewImgBackActionBarTop;

  private View viewLayoutLoadingStatus;

  private View viewTvContactService;

  private View viewTvApplyCheckIn;

  @UiThread
  public WelfareFlatDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    viewImgBackActionBarTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitle'", TextView.class);
    // The view is looked up once as a plain View and then cast to LoadStateView; castView throws,
    // naming the field, if the layout holds a different type.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    viewLayoutLoadingStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
    // Only a method binding: the view is found but not stored on the target, so the target cannot
    // reach it through a field.
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "method 'onClick'");
    viewTvContactService = view;
    // Every listener forwards to the same onClick, so the target has to switch on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_check_in, "method 'onClick'");
    viewTvApplyCheckIn = view;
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
    // A second unbind throws IllegalStateException rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitle = null;
    target.mLayoutLoadingStatus = null;
    target.mRecyclerview = null;
    target.mUiContainer = null;

    // Listeners are removed after the fields are nulled, using the views held here. Each anonymous
    // listener captures target, so leaving them set would keep the activity reachable.
    viewImgBackActionBarTop.setOnClickListener(null);
    viewImgBackActionBarTop = null;
    viewLayoutLoadingStatus.setOnClickListener(null);
    viewLayoutLoadingStatus = null;
    viewTvContactService.setOnClickListener(null);
    viewTvContactService = null;
    viewTvApplyCheckIn.setOnClickListener(null);
    viewTvApplyCheckIn = null;

    this.target = null;
  }
}
