/*
 * Shows a meeting room's name, price and first image in a bottom sheet and reports the user's
 * choice as a MeetingRoomEvent on the default EventBus. Views are bound in onCreateView, filled in
 * onViewCreated and unbound in onDestroyView. The arguments supply the MeetingRoomDetailModel and
 * a flag telling subscribers which screen showed the sheet. After a click the fragment does not
 * close itself, so closing the sheet is left to whoever handles the event.
 */
package com.nornenia.community.ework.ordermeeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.nornenia.community.ework.data.MeetingRoomDetailModel;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.upload.UploadAdapter;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

public class MeetingRoomConfirmBottomFragment extends BottomSheetFragment {

  @BindView(R.id.iv_meeting_room) RoundedImageView mIvMeetingRoom;
  @BindView(R.id.tv_name_meeting_room) TextView mTvNameMeetingRoom;
  @BindView(R.id.tv_price) TextView mTvPrice;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;
  @BindView(R.id.btn_dismiss) Button mBtnDismiss;
  private MeetingRoomDetailModel mDetailModel;
  /**
   * Defaults to true when the argument is absent. It is copied into every posted event so a
   * subscriber can ignore events meant for another screen.
   */
  private boolean isInDetailActivity = true;
  private Unbinder mUnbinder;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_meeting_room_deail, container, false);
    mUnbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    // Without arguments the model stays null and neither initView nor initEvent runs, so the views
    // keep their layout defaults.
    if (bundle != null) {
      mDetailModel = (MeetingRoomDetailModel) bundle.getSerializable("key_meeting_room_detail_info");
      isInDetailActivity = bundle.getBoolean("key_show_confirm_fragment_in_detail", true);
      initView();
      initEvent();
    }
  }

  private void initView() {
    mTvNameMeetingRoom.setText(mDetailModel.getName());
    mTvPrice.setText(mDetailModel.getPriceUnit());
    String boardroomImages = mDetailModel.getBoardroomImages();
    // A null or empty image string falls back to loading an empty path, which leaves the small
    // placeholder showing.
    if (!TextUtils.isEmpty(boardroomImages)) {
      String[] splitImages = UploadAdapter.splitImage(boardroomImages);
      // Only the first entry is shown; if splitImage returns three paths, only index 0 is loaded.
      // An empty result takes the placeholder branch.
      if (splitImages.length >= 1) {
        GlideUtil.loadPic(this, splitImages[0], mIvMeetingRoom, R.drawable.pic_smallpicplaceholder, true);
      } else {
        GlideUtil.loadPic(this, "", mIvMeetingRoom, R.drawable.pic_smallpicplaceholder, true);
      }
    } else {
      GlideUtil.loadPic(this, "", mIvMeetingRoom, R.drawable.pic_smallpicplaceholder, true);
    }
  }

  private void initEvent() {

  }

  @OnClick({R.id.btn_confirm, R.id.btn_dismiss}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_confirm:
        // Confirm sets isConfirm to true; the dismiss branch posts the same kind of event with
        // isConfirm left false.
        MeetingRoomEvent event = new MeetingRoomEvent(isInDetailActivity);
        event.setConfirm(true);
        EventBus.getDefault().post(event);
        break;
      case R.id.btn_dismiss:
        event = new MeetingRoomEvent(isInDetailActivity);
        EventBus.getDefault().post(event);
        break;
    }
  }

  @Override public void onResume() {
    super.onResume();
    StatService.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // mUnbinder is set in onCreateView, which always runs before this callback for a fragment with
    // a view.
    mUnbinder.unbind();
  }
}
