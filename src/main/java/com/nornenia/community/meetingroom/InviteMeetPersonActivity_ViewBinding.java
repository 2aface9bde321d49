/*
 * Connects the activity's @BindView fields to views. The constructor looks up each required view
 * by id in source and casts it to the field's type, and unbind clears those fields. The header and
 * footer views inflated in the activity are not handled here.
 */
package com.nornenia.community.meetingroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class InviteMeetPersonActivity_ViewBinding<T extends InviteMeetPersonActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteMeetPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is absent or the view
    // has another type.
    target.mLoadingStatus = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadingStatus'", LoadStateView.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.id_container, "field 'mUiContainer'", RelativeLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.mEditMeetTheme = Utils.findRequiredViewAsType(source, R.id.et_meet_theme, "field 'mEditMeetTheme'", EditText.class);
    target.mIvLinkManList = Utils.findRequiredViewAsType(source, R.id.image_linkman_list, "field 'mIvLinkManList'", ImageView.class);
    target.mRclJoinList = Utils.findRequiredViewAsType(source, R.id.rcl_list_join_person, "field 'mRclJoinList'", RecyclerView.class);
    target.mCdSendNow = Utils.findRequiredViewAsType(source, R.id.cd_send_now, "field 'mCdSendNow'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingStatus = null;
    target.mUiContainer = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.mEditMeetTheme = null;
    target.mIvLinkManList = null;
    target.mRclJoinList = null;
    target.mCdSendNow = null;

    this.target = null;
  }
}
