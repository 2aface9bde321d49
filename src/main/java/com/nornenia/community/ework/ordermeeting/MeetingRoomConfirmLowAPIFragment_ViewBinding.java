/*
 * Ties MeetingRoomConfirmLowAPIFragment to the same five view ids that
 * MeetingRoomConfirmBottomFragment_ViewBinding uses. The constructor fills the image, name, price
 * and two button fields, and routes both buttons to the fragment's onClick with the clicked view,
 * so the fragment can branch on it. unbind clears every field and listener, once.
 */
package com.nornenia.community.ework.ordermeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mifc.o.R;

public class MeetingRoomConfirmLowAPIFragment_ViewBinding implements Unbinder {
  private MeetingRoomConfirmLowAPIFragment target;

  private View viewBtnConfirm;

  private View viewBtnDismiss;

  @UiThread
  public MeetingRoomConfirmLowAPIFragment_ViewBinding(final MeetingRoomConfirmLowAPIFragment target, View source) {
    this.target = target;

    View view;
    target.mIvMeetingRoom = Utils.findRequiredViewAsType(source, R.id.iv_meeting_room, "field 'mIvMeetingRoom'", RoundedImageView.class);
    target.mTvNameMeetingRoom = Utils.findRequiredViewAsType(source, R.id.tv_name_meeting_room, "field 'mTvNameMeetingRoom'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // findRequiredView keeps the raw view for the listener, while castView checks that it is a
    // Button for the field; both name the field in any error they raise.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    // Clicks arrive through ButterKnife's debouncing listener, so repeats in quick succession are
    // not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "field 'mBtnDismiss' and method 'onClick'");
    target.mBtnDismiss = Utils.castView(view, R.id.btn_dismiss, "field 'mBtnDismiss'", Button.class);
    viewBtnDismiss = view;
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
    MeetingRoomConfirmLowAPIFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated call hits the exception
    // above.
    this.target = null;

    target.mIvMeetingRoom = null;
    target.mTvNameMeetingRoom = null;
    target.mTvPrice = null;
    target.mBtnConfirm = null;
    target.mBtnDismiss = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnDismiss.setOnClickListener(null);
    viewBtnDismiss = null;
  }
}
