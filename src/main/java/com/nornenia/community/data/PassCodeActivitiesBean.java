/*
 * Interprets a pass-code notice whose string type marks either an expired code or a running
 * activity. A null or empty type reports neither.
 */
package com.nornenia.community.data;

import android.text.TextUtils;

public class PassCodeActivitiesBean {

    //type 1-过期 2-有活动

    private String type;
    private String msg;

    public boolean passCodeOutDate(){
        if (TextUtils.isEmpty(type)){
            return false;
        }

        // The exact string "1" means expired. Any other value, including "2", gives false.
        return type.equals("1");
    }

    public boolean existActivities(){
        if (TextUtils.isEmpty(type)){
            return false;
        }

        return type.equals("2");
    }

    public String getMsg() {
        // A null message is normalised to "".
        if (TextUtils.isEmpty(msg)){
            return "";
        }
        return msg;
    }
}
