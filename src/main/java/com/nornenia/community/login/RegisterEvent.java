/*
 * Plain message object passed over EventBus between the register activity and its step pages.
 * eventType, fixed at construction, says which side should act, and receivers filter on it
 * together with scrollTo. The other fields are optional payload and stay null or false unless they
 * are set.
 */
package com.nornenia.community.login;

import android.graphics.Bitmap;

/**
 * 注册页与其各步骤页之间的 EventBus 消息. ACTIVITY_EVENT_TYPE 发给注册页 (翻到 scrollTo 页或选头像),
 * FRAGMENT_EVENT_TYPE 发给各步骤页 (带上前一步填好的手机号、验证码或头像).
 */
public class RegisterEvent {
    public static final int ACTIVITY_EVENT_TYPE = 1;
    public static final int FRAGMENT_EVENT_TYPE = 2;

    private int eventType;
    /**
     * Target page or step index; 0 unless it is set.
     */
    private int scrollTo;
    private boolean takePicture;
    /**
     * Has a setter but no getter in this class.
     */
    private Bitmap headBitmap;
    /**
     * Receivers call toString on it; the code step passes a fresh builder so no buffer is shared.
     */
    private StringBuilder phoneBuilder;
    private String authCode;

    public RegisterEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getScrollTo() {
        return scrollTo;
    }

    public void setScrollTo(int scrollTo) {
        this.scrollTo = scrollTo;
    }

    public boolean isTakePicture() {
        return takePicture;
    }

    public void setTakePicture(boolean takePicture) {
        this.takePicture = takePicture;
    }

    public void setHeadBitmap(Bitmap headBitmap) {
        this.headBitmap = headBitmap;
    }

    public StringBuilder getPhoneBuilder() {
        return phoneBuilder;
    }

    public void setPhoneBuilder(StringBuilder phoneBuilder) {
        this.phoneBuilder = phoneBuilder;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
