/*
 * Binds MeetingRoomDetailWebActivity's views from the given source view and clears them again. The
 * constructor fills six target fields, requiring each id to exist. It sends clicks on the back
 * image, the loading status view and the book button to the target's onClick(View), which
 * dispatches on the view id. Each clicked view is kept in a field so unbind can remove its
 * listener. unbind then nulls the target's fields and the target itself.
 */
package com.nornenia.community.ework.ordermeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.mifc.o.R;

public class MeetingRoomDetailWebActivity_ViewBinding<T extends MeetingRoomDetailWebActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views so unbind can clear their listeners after the
   * target's fields are nulled.
   */
  private View view2131297338;

  private View view2131297630;

  private View view2131296492;

  @UiThread
  public MeetingRoomDetailWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131297338 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // second tap on any of these views is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the target's single onClick can tell the three sources
        // apart by id.
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_webView_container_meeting_room_detail, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_book, "field 'mBtnBook' and method 'onClick'");
    target.mBtnBook = Utils.castView(view, R.id.btn_book, "field 'mBtnBook'", Button.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", BottomSheetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: target is set to null at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mLayoutLoadingStatus = null;
    target.mRelativeLayout = null;
    target.mBtnBook = null;
    target.mLayoutUiContainer = null;

    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;

    this.target = null;
  }
}
