/*
 * EventBus message holding the Date for which StationListFragment.onEvent reloads its station
 * list.
 */
package com.nornenia.community.ework2.station;

import java.util.Date;

public class StationEvent {
    private final Date mDate;

    public StationEvent(Date date) {
        mDate = date;
    }

    public Date getDate() {
        return mDate;
    }
}
