/*
 * Carries the result of a date pick: whether it was confirmed, which is fixed at construction, and
 * the chosen date.
 */
package com.nornenia.community.goodwelfare;

import java.util.Date;

/**
 * 日历对话框(TimesSquareCalendarDialog)选好的预约日期, 经 EventBus 交给预约页面
 */
public class ReservationTimeEvent {
    private boolean isConfirm;
    /**
     * Null until setDate is called.
     */
    private Date date;

    public ReservationTimeEvent(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
