/*
 * Dialog form of the meeting room confirmation. It shows the room's name, price and first image
 * and posts a MeetingRoomEvent on the default EventBus when either button is pressed. The style is
 * set in onCreate, views are bound in onCreateView, filled from the arguments in onViewCreated and
 * unbound in onDestroyView. Unlike the bottom-sheet form, it dismisses itself straight after
 * posting, so the receiver only has to act on the choice.
 */
package com.nornenia.community.ework.ordermeeting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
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

import com.nornenia.community.ework.data.MeetingRoomDetailModel;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.upload.UploadAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

public class MeetingRoomConfirmLowAPIFragment extends DialogFragment {

  /**
   * Tag under which the dialog is added to the FragmentManager when shown.
   */
  public static final String TAG = "MeetingRoomConfirmLowAPIFragment";
  @BindView(R.id.iv_meeting_room) RoundedImageView mIvMeetingRoom;
  @BindView(R.id.tv_name_meeting_room) TextView mTvNameMeetingRoom;
  @BindView(R.id.tv_price) TextView mTvPrice;
  @BindView(R.id.btn_confirm) Button mBtnConfirm;
  @BindView(R.id.btn_dismiss) Button mBtnDismiss;
  private Unbinder mUnbinder;
  private MeetingRoomDetailModel mDetailModel;
  private boolean isInDetailActivity = true;

  @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run before the dialog is built, so it belongs in onCreate; the dialog gets no
    // title bar and the custom theme.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_meeting_room_dialog_appcompat);
  }

  @Nullable @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
      @Nullable final Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_meeting_room_deail_low_api, container, false);
    mUnbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle bundle = getArguments();
    // With no arguments, initView is skipped because it dereferences mDetailModel without a check.
    if (bundle != null) {
      mDetailModel = (MeetingRoomDetailModel) bundle.getSerializable("key_meeting_room_detail_info");
      // A missing key yields true, the same default as the field.
      isInDetailActivity = bundle.getBoolean("key_show_confirm_fragment_in_detail", true);
      initView();
      initEvent();
    }
  }

  private void initView() {
    mTvNameMeetingRoom.setText(mDetailModel.getName());
    mTvPrice.setText(mDetailModel.getPriceUnit());
    String boardroomImages = mDetailModel.getBoardroomImages();
    // A null or empty image string, or one that splits into no entries, loads an empty path, so
    // only the placeholder shows.
    if (!TextUtils.isEmpty(boardroomImages)) {
      String[] splitImages = UploadAdapter.splitImage(boardroomImages);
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
        MeetingRoomEvent event = new MeetingRoomEvent(isInDetailActivity);
        event.setConfirm(true);
        // EventBus delivers onEvent subscribers on the posting thread, so they run before dismiss
        // below, while the dialog is still showing.
        EventBus.getDefault().post(event);
        dismiss();
        break;
      case R.id.btn_dismiss:
        // The same event type with isConfirm still false marks a cancel.
        event = new MeetingRoomEvent(isInDetailActivity);
        EventBus.getDefault().post(event);
        dismiss();
        break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding is skipped if onCreateView never set mUnbinder.
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
  }
}
