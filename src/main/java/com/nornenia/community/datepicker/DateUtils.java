package com.nornenia.community.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static final long ONE_DAY = 24L * 60 * 60 * 1000;

    /**
     * 把 timeMillis 加上 dayOffset 天后按 pattern 格式化，如 getDateString(now, 0, "yyyy-MM-dd")
     */
    public static String getDateString(long timeMillis, int dayOffset, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis + dayOffset * ONE_DAY));
    }
}
