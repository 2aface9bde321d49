/*
 * Static helpers shared across the app: account and app flags kept in one private preferences
 * file, logout with restart on login timeout, a double-click guard, and network, package and
 * intent helpers. It also covers unit conversion, regex validation, price parsing, and time
 * parsing and formatting. Time strings go through convertLongTime, whose 0 result means
 * unparseable and makes the formatting methods return their input unchanged. lastClickTime is the
 * only mutable static field, and only the synchronized isFastDoubleClick changes it.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nornenia.community.app.MyApplication;
import com.nornenia.community.models.LoginModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Utils {
    private static final String TAG = "Utils";
    /**
     * Every setting accessor below reads this file, so renaming it means values saved under the
     * old name are no longer read.
     */
    private static final String SETTINGS = "app_settings";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PRIVATE_VAL = "private_val";
    private static final String KEY_PRIVATE_NUM = "private_num";
    private static final String KEY_AGREEMENT_PRIVACY = "agreement_privacy";
    private static final String KEY_FIRST_IN = "first_in";
    private static final String KEY_PARKING_FIRST = "parking_first";
    private static final String KEY_PUSH_SWITCH = "push_switch";

    /** 两次点击间隔小于这个值（毫秒）算作重复点击 */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Elapsed-realtime time of the last accepted click. It starts at 0, so the first call sees an
     * interval equal to the device uptime.
     */
    private static long lastClickTime;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    // ---------------- 账号与设置 ----------------

    /**
     * 保存登录用的账号密码，启动时用来自动登录。
     */
    public static void saveAccountInfo(Context context, String account, String password) {
        // Both values go in one edit, so they are committed together.
        settings(context).edit().putString(KEY_ACCOUNT, account).putString(KEY_PASSWORD, password).commit();
    }

    /**
     * {账号, 密码}，没有时为 ""。
     */
    public static String[] getAccountInfo(Context context) {
        SharedPreferences sp = settings(context);
        // Always returns a two-element array and never null, unlike getPassCode.
        return new String[]{sp.getString(KEY_ACCOUNT, ""), sp.getString(KEY_PASSWORD, "")};
    }

    /**
     * 只清除密码（账号保留用于登录页回填），下次启动不再自动登录。
     */
    public static void clearPassword(Context context) {
        settings(context).edit().putString(KEY_PASSWORD, "").commit();
    }

    /**
     * 保存离线通行码：私钥（二维码内容）和串号。
     */
    public static void savePassCode(Context context, String privateVal, String privateNum) {
        settings(context).edit().putString(KEY_PRIVATE_VAL, privateVal).putString(KEY_PRIVATE_NUM, privateNum).commit();
    }

    /**
     * {私钥, 串号}；没有保存过通行码时返回 null。
     */
    public static String[] getPassCode(Context context) {
        SharedPreferences sp = settings(context);
        String privateVal = sp.getString(KEY_PRIVATE_VAL, "");
        // An empty or missing value counts as no pass code, so a saved empty private value also
        // reads back as null.
        if (TextUtils.isEmpty(privateVal)) {
            return null;
        }
        return new String[]{privateVal, sp.getString(KEY_PRIVATE_NUM, "")};
    }

    public static void setAgreementPrivacy(Context context, boolean agree) {
        settings(context).edit().putBoolean(KEY_AGREEMENT_PRIVACY, agree).commit();
    }

    /**
     * 是否已同意服务协议和隐私政策，默认否。
     */
    public static boolean getAgreementPrivacy(Context context) {
        return settings(context).getBoolean(KEY_AGREEMENT_PRIVACY, false);
    }

    public static void setFirstIn(Context context, boolean firstIn) {
        settings(context).edit().putBoolean(KEY_FIRST_IN, firstIn).commit();
    }

    /**
     * 是否第一次进入（显示引导页），默认是。
     */
    public static boolean getFirstIn(Context context) {
        return settings(context).getBoolean(KEY_FIRST_IN, true);
    }

    public static void setParkingFirst(Context context, boolean first) {
        settings(context).edit().putBoolean(KEY_PARKING_FIRST, first).commit();
    }

    /**
     * 是否第一次进入停车缴费，默认是。
     */
    public static boolean getParkingFirst(Context context) {
        return settings(context).getBoolean(KEY_PARKING_FIRST, true);
    }

    /**
     * 推送开关：1 开，0 关。
     */
    public static void setPushSwitch(Context context, int switchCode) {
        settings(context).edit().putInt(KEY_PUSH_SWITCH, switchCode).commit();
    }

    /**
     * 没有设置过时返回 -1。
     */
    public static int getPushSwitch(Context context) {
        // -1 lets callers tell a value that was never set apart from an explicit 0 or 1.
        return settings(context).getInt(KEY_PUSH_SWITCH, -1);
    }

    /**
     * 登录超时：清除登录状态和保存的密码，关闭所有页面，重新从启动页进入（启动页再转到登录）。
     */
    public static void loginTimeout(Context context) {
        // Session state is cleared before the activities are finished and the launcher intent is
        // started, so the new task begins logged out.
        LoginModel.getInstance().logout();
        CacheUtils.setLoginInfo(null);
        CacheUtils.setProjectId("");
        CacheUtils.setProjectName("");
        CacheUtils.setStatus("");
        clearPassword(context);
        ActivityUtils.getInstance().exitAllActivity();
        // The launch intent is null when the package has no launcher entry, and then no restart
        // happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK allows starting from a non-activity context. CLEAR_TASK removes what
            // remains of the old back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    // ---------------- 系统 ----------------

    public static String getString(int resId) {
        return MyApplication.getInstance().getString(resId);
    }

    /**
     * 防止重复点击：距上次点击不到 500 毫秒时返回 true。用开机以来的时间计时，不受改系统时间影响。
     * 同一毫秒内的再次调用（同一次点击里查两次，如 NewsCommonFragment 的条目点击）不算重复点击。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        // interval > 0 keeps a second call in the same millisecond from counting as a repeat. A
        // rejected click does not update the timestamp. Example: clicks at 10000, 10300 and 10600
        // ms are accepted, rejected (300) and accepted (600).
        if (interval > 0 && interval < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着 WIFI。
     */
    public static boolean getWifiEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only the active network is checked, so a Wi-Fi connection that is not the active network
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName and a failed lookup both give an empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 按点分隔的数字逐段比较版本号：version1 较新返回 1，相同返回 0，较旧返回 -1。
     * 例如 "2.10" 比 "2.9" 新；缺少的段按 0 算，非数字段按 0 算。
     */
    public static int compareVersionName(String version1, String version2) {
        // A null or empty version has no segments, so it compares equal to "0" and older than "1".
        String[] parts1 = TextUtils.isEmpty(version1) ? new String[0] : version1.split("\\.");
        String[] parts2 = TextUtils.isEmpty(version2) ? new String[0] : version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? parseIntOrZero(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseIntOrZero(parts2[i]) : 0;
            if (v1 != v2) {
                // Example: "2.10" against "2.9.1" matches on 2, then 10 > 9 returns 1 before the
                // third segment is read.
                return v1 > v2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseIntOrZero(String s) {
        try {
            // Whitespace is trimmed, but text like "3a" or an out-of-range number throws
            // NumberFormatException and counts as 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 设备信息：品牌、型号、系统版本、应用版本。
     */
    public static String getDeviceInfo(Context context) {
        return "brand:" + Build.BRAND + ",model:" + Build.MODEL + ",android:" + Build.VERSION.RELEASE
                + ",sdk:" + Build.VERSION.SDK_INT + ",app:" + getVersionName(context);
    }

    /**
     * 是否安装了指定包名的应用（如百度地图 com.baidu.BaiduMap）。
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号界面并填好号码。
     */
    public static void callUp(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        startActivity(context, intent);
    }

    /**
     * 拨打处理步骤中的联系人电话(contactVal)。
     */
    public static void callUp(Context context, com.nornenia.community.data.RetSubscribeDetails.AppraisalInfo info) {
        if (info == null) {
            return;
        }
        callUp(context, info.getContactVal());
    }

    /**
     * 打开邮件应用写信给指定地址。
     */
    public static void sendEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim()));
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtils.e(TAG, "no activity for " + intent);
        }
    }

    /**
     * 震动一下（通行码刷新、开门成功时的提示）。
     */
    public static void callVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Vibrates once for 200 ms. Devices without a vibrator are skipped.
            vibrator.vibrate(200);
        }
    }

    // ---------------- 尺寸 ----------------

    public static int getDip(int dp, Context context) {
        // Same as dp2px with the arguments swapped and an int dp.
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density
        // 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    /**
     * 让嵌在 ScrollView 里的 ListView 按全部子项撑开高度。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED measure specs let each row report its natural height without parent
            // limits.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so n rows add n-1 divider heights. Example: 3 rows of 100 px
        // with 2 px dividers give 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    // ---------------- 校验 ----------------

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 固定电话：可带区号，如 021-12345678、01012345678、12345678 */
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,4})?$");
    /** 400/800 服务电话，如 400-123-4567 */
    private static final Pattern SPEC_TEL = Pattern.compile("^[48]00-?\\d{3}-?\\d{4}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 身份证号：15 位数字，或 17 位数字加一位数字/X */
    private static final Pattern ID_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /**
     * ASCII letters only. Chinese characters, digits and spaces fail.
     */
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z]+$");

    public static boolean isMobileNO(String mobile) {
        // These validators trim their input and return false for null. isEnglish is the exception
        // and does not trim.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isTelNO(String tel) {
        return tel != null && TEL.matcher(tel.trim()).matches();
    }

    public static boolean isSpecTelNO(String tel) {
        return tel != null && SPEC_TEL.matcher(tel.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isIDNo(String idNo) {
        return idNo != null && ID_NO.matcher(idNo.trim()).matches();
    }

    /**
     * 是否全是英文字母。
     */
    public static boolean isEnglish(String text) {
        // Without trimming, leading or trailing spaces make the result false. An empty string is
        // also false.
        return text != null && ENGLISH.matcher(text).matches();
    }

    // ---------------- 数字与价格 ----------------

    public static double getDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float getFloatPrice(String price) {
        try {
            return Float.parseFloat(price.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /**
     * 价格取整数部分，如 "3000" 为 3000，"1500.5" 为 1500；无法解析时为 0。
     */
    public static int getPrice(String price) {
        // The cast truncates toward zero, so "-1.5" gives -1.
        return (int) getDouble(price);
    }

    /**
     * 价格保留 scale 位小数（四舍五入），如 ("12.5", 2) 为 "12.50"；无法解析时按 0 算。
     */
    public static String formatPrice(String price, int scale) {
        BigDecimal value;
        try {
            // BigDecimal keeps the decimal digits exactly, so "2.675" at scale 2 rounds HALF_UP to
            // "2.68". Null or bad text gives "0.00".
            value = new BigDecimal(price.trim());
        } catch (RuntimeException e) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------- 文字 ----------------

    /**
     * 公告重要程度："1" 为重要。
     */
    public static String getDegreeStr(String degree) {
        // Any value other than "1", including null, gives an empty label.
        return "1".equals(degree) ? "重要" : "";
    }

    /**
     * 公寓房型："2" 整租，"3" 合租。
     */
    public static String getRoomType(String roomType) {
        if ("2".equals(roomType)) {
            return "整租";
        } else if ("3".equals(roomType)) {
            return "合租";
        }
        return "";
    }

    // ---------------- 时间 ----------------
    // 服务器的时间是毫秒数（数字或数字字符串）；也接受 "yyyy-MM-dd HH:mm:ss" 等日期字符串。

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss"};

    /**
     * 时间字符串转毫秒；无法解析时为 0。
     */
    public static long convertLongTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        // Up to 13 digits is read directly as epoch milliseconds. Longer digit strings are passed
        // to the date patterns.
        if (value.matches("\\d{1,13}")) {
            return Long.parseLong(value);
        }
        // Longer patterns come first because parse accepts a matching prefix. Trying "yyyy-MM-dd"
        // first would drop the time part of a full timestamp.
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new formatter is created for each attempt, so no SimpleDateFormat instance is
                // shared between threads.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value).getTime();
            } catch (ParseException ignored) {
            }
        }
        // 0 also marks unparseable input, so callers treat the literal time "0" the same as bad
        // text.
        return 0;
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 按 pattern 格式化；空字符串返回 ""，无法解析的原样返回。
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = convertLongTime(time);
        // When parsing fails, the raw input is returned as is.
        return millis == 0 ? time : formatTime(millis, pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * "MM-dd HH:mm"
     */
    public static String formatMDHMTime(String time) {
        return formatTime(time, "MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String formatTime2Date(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    /**
     * 相对时间：1 分钟内 "刚刚"，1 小时内 "N分钟前"，当天 "N小时前"，昨天 "昨天 HH:mm"，
     * 今年 "MM-dd"，更早 "yyyy-MM-dd"。
     */
    public static String convertTime(long time) {
        long now = System.currentTimeMillis();
        // diff is negative for future times, so they skip the first three branches and get a date
        // format.
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // Example: a time 90 minutes ago, still after today's midnight, fails the first two checks
        // and returns "1小时前", because hours are truncated.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff >= 0 && time >= startOfToday) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (time < startOfToday && time >= startOfToday - 24 * 60 * 60 * 1000L) {
            return "昨天 " + formatTime(time, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Older times, and future ones, show month and day when the year matches and the full date
        // otherwise.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return formatTime(time, "MM-dd");
        }
        return formatTime(time, "yyyy-MM-dd");
    }

    public static String convertTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = convertLongTime(time);
        return millis == 0 ? time : convertTime(millis);
    }

    /**
     * "yyyy-MM-dd" 对应的星期，如 "周二"；无法解析时为 ""。
     */
    public static String getWeek(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
            // WEEK_DAYS.
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, 0);
    }

    public static boolean isTomorrow(Date date) {
        return isSameDay(date, 1);
    }

    private static boolean isSameDay(Date date, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // Shifting by whole days before comparing year and day of year handles year boundaries.
        // From the last day of a year, tomorrow is day 1 of the next year.
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }
}
