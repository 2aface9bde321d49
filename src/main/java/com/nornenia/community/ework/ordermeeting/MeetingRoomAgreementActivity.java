/*
 * Shows the meeting room booking agreement text under a title bar whose back icon closes the page.
 */
package com.nornenia.community.ework.ordermeeting;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 会议室预订协议(预订会议室页面的"预订协议"链接打开)
 */
public class MeetingRoomAgreementActivity extends BaseSwipBackAppCompatActivity {

  @BindView(R.id.img_back_action_bar_top) ImageView mImgBackActionBarTop;
  @BindView(R.id.tv_title_action_bar_top) TextView mTvTitleActionBarTop;
  @BindView(R.id.tv_agreement) TextView mTvAgreement;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meeting_room_agreement);
    // Binding must come after setContentView, because the annotated fields are looked up in the
    // inflated layout.
    ButterKnife.bind(this);
    ViewUtil.visiable(mImgBackActionBarTop);
    mTvTitleActionBarTop.setText(R.string.meeting2_agreement_title);
    mTvAgreement.setText(R.string.meeting2_agreement_content);
  }

  /**
   * ButterKnife wires this to the back icon's click; finishing returns to the page that opened the
   * agreement.
   */
  @OnClick(R.id.img_back_action_bar_top) public void onClick() {
    finish();
  }
}
