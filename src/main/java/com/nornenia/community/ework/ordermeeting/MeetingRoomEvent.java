/*
 * Message that the confirmation fragments post on the EventBus. The flag names the screen that
 * showed them, and isConfirm separates confirm from dismiss.
 */
package com.nornenia.community.ework.ordermeeting;

public class MeetingRoomEvent {
  private boolean isInDetailActivity = true;
  /**
   * Stays false unless setConfirm(true) is called, which marks a dismissal.
   */
  private boolean isConfirm = false;

  public MeetingRoomEvent(boolean isInDetailActivity) {
    this.isInDetailActivity = isInDetailActivity;
  }

  public boolean isInDetailActivity() {
    return isInDetailActivity;
  }

  public boolean isConfirm() {
    return isConfirm;
  }

  public void setConfirm(boolean confirm) {
    isConfirm = confirm;
  }
}
