/*
 * Stores app settings in one private SharedPreferences file through typed put/get pairs, each
 * written with commit. Missing values read as "" for strings, false for booleans and -1 for longs.
 * Keys ending in "_" are prefixes joined with a page tag, account, business ID or URL, so one
 * setting holds a separate value per ID. The repair-address history and the web cache entries are
 * JSON strings built with Gson.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * 应用设置，保存在一个 SharedPreferences 文件里。每一对 put/get 使用同一个 key。
 */
public class PreferencesUtils {
    /**
     * Every method reads and writes this one file, so all keys in the class, including ones
     * supplied by callers, share one namespace.
     */
    private static final String PREFERENCE_NAME = "community_preferences";

    private static final String KEY_IS_NEED_UPDATE = "key_is_need_update";
    private static final String KEY_CHECK_UPDATE_COMPLETED = "key_check_update_completed";
    private static final String KEY_LATEST_UPDATE_CODE = "key_latest_update_code";
    private static final String KEY_LATEST_VERSION_NUMBER = "key_latest_version_number";
    private static final String KEY_LATEST_UPDATE_INFO = "key_latest_update_info";
    private static final String KEY_ADD_PASS_AREA = "key_add_pass_area";
    private static final String KEY_CERTIFICATE_CHANGED = "key_certificate_changed";
    private static final String KEY_TEMPORARY_PASS_CODE_NOTICE = "key_temporary_pass_code_notice";
    private static final String KEY_USER_PROJECT_ID = "key_user_project_id";
    private static final String KEY_USER_PROJECT_NAME = "key_user_project_name";
    /**
     * Prefix keys; e.g. the tag "home" gives "key_current_project_id_home".
     */
    private static final String KEY_CURRENT_PROJECT_ID = "key_current_project_id_";
    private static final String KEY_CURRENT_PROJECT_PICTURE = "key_current_project_picture_";
    private static final String KEY_CURRENT_BUSINESS_VIEW_TYPE = "key_current_business_view_type_";
    private static final String KEY_HEAD_PHOTO_URL = "key_head_photo_url_";
    private static final String KEY_LANGUAGE = "key_language";
    private static final String KEY_RECENT_SEARCH = "key_recent_search";
    private static final String KEY_REPAIR_HISTORY_ADDR = "key_repair_history_addr";
    /**
     * Shared prefix for cached images and cached data entries, so each URL has one slot that
     * either kind overwrites.
     */
    private static final String KEY_WEB_VIEW_CACHE = "key_web_view_cache_";
    /** 报修历史地址最多保留的条数 */
    private static final int MAX_REPAIR_HISTORY_ADDR = 10;

    /**
     * Fetched on every call; the system caches the instance per file name, so the file is not
     * reread each time.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the caller until the file is saved; its boolean
        // result is ignored.
        getPreferences(context).edit().putString(key, value).commit();
    }

    private static String getString(Context context, String key) {
        // Missing keys read as "", never null, so an unset value cannot be told apart from a
        // stored empty string.
        return getPreferences(context).getString(key, "");
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    private static boolean getBoolean(Context context, String key) {
        // Missing keys read as false, the same as a stored false.
        return getPreferences(context).getBoolean(key, false);
    }

    // ---- 版本更新 ----

    public static void putIsNeedUpdate(Context context, boolean isNeedUpdate) {
        putBoolean(context, KEY_IS_NEED_UPDATE, isNeedUpdate);
    }

    public static boolean getIsNeedUpdate(Context context) {
        return getBoolean(context, KEY_IS_NEED_UPDATE);
    }

    public static void putCheckUpdateCompleted(Context context, boolean completed) {
        putBoolean(context, KEY_CHECK_UPDATE_COMPLETED, completed);
    }

    public static boolean getCheckUpdateCompleted(Context context) {
        return getBoolean(context, KEY_CHECK_UPDATE_COMPLETED);
    }

    public static void putLatestUpdateCode(Context context, String code) {
        putString(context, KEY_LATEST_UPDATE_CODE, code);
    }

    public static String getLatestUpdateCode(Context context) {
        return getString(context, KEY_LATEST_UPDATE_CODE);
    }

    public static void putLatestVersionNumber(Context context, String versionNumber) {
        putString(context, KEY_LATEST_VERSION_NUMBER, versionNumber);
    }

    public static String getLatestVersionnumber(Context context) {
        return getString(context, KEY_LATEST_VERSION_NUMBER);
    }

    public static void putLatestUpdateInfo(Context context, String updateInfo) {
        putString(context, KEY_LATEST_UPDATE_INFO, updateInfo);
    }

    public static String getLatestUpdateInfo(Context context) {
        return getString(context, KEY_LATEST_UPDATE_INFO);
    }

    // ---- 通行证 ----

    public static void putAddPassArea(Context context, boolean added) {
        putBoolean(context, KEY_ADD_PASS_AREA, added);
    }

    public static boolean getAddPassArea(Context context) {
        return getBoolean(context, KEY_ADD_PASS_AREA);
    }

    public static void putCertificateChanged(Context context, boolean changed) {
        putBoolean(context, KEY_CERTIFICATE_CHANGED, changed);
    }

    public static boolean getCertificateChanged(Context context) {
        return getBoolean(context, KEY_CERTIFICATE_CHANGED);
    }

    public static void putTemporaryPassCodeNotice(Context context, boolean notice) {
        putBoolean(context, KEY_TEMPORARY_PASS_CODE_NOTICE, notice);
    }

    public static boolean getTemporaryPassCodeNotice(Context context) {
        return getBoolean(context, KEY_TEMPORARY_PASS_CODE_NOTICE);
    }

    // ---- 项目 ----

    public static void putUserProjectId(Context context, String projectId) {
        putString(context, KEY_USER_PROJECT_ID, projectId);
    }

    public static String getUserProjectId(Context context) {
        return getString(context, KEY_USER_PROJECT_ID);
    }

    public static void putUserProjectName(Context context, String projectName) {
        putString(context, KEY_USER_PROJECT_NAME, projectName);
    }

    public static String getUserProjectName(Context context) {
        return getString(context, KEY_USER_PROJECT_NAME);
    }

    /**
     * 各页面（以 tag 区分）上次加载数据时所在的项目，用来判断项目是否切换过。
     */
    public static void putCurrentProjectId(Context context, String tag, String projectId) {
        putString(context, KEY_CURRENT_PROJECT_ID + tag, projectId);
    }

    public static String getCurrentProjectId(Context context, String tag) {
        return getString(context, KEY_CURRENT_PROJECT_ID + tag);
    }

    public static void putProjectIdIsChanged(Context context, String key, boolean changed) {
        // Unlike the other setters, the key is used as given with no prefix, so the caller chooses
        // it and must avoid the class's own keys.
        putBoolean(context, key, changed);
    }

    public static boolean getProjectIdIsChanged(Context context, String key) {
        return getBoolean(context, key);
    }

    /**
     * 项目图片，按账号保存。
     */
    public static void putCurrentProjectPicture(Context context, String account, String picture) {
        putString(context, KEY_CURRENT_PROJECT_PICTURE + account, picture);
    }

    public static String getCurrentProjectPicture(Context context, String account) {
        return getString(context, KEY_CURRENT_PROJECT_PICTURE + account);
    }

    // ---- 用户 ----

    public static void putHeadPhotUrl(Context context, String account, String url) {
        // The account is appended to the prefix, so each account keeps its own photo URL.
        putString(context, KEY_HEAD_PHOTO_URL + account, url);
    }

    public static void putLanguage(Context context, String language) {
        putString(context, KEY_LANGUAGE, language);
    }

    public static String getLanguage(Context context) {
        return getString(context, KEY_LANGUAGE);
    }

    /**
     * 最近搜索，以逗号分隔的一串关键字。
     */
    public static void putRecentSearch(Context context, String content) {
        // Stored exactly as given; joining and splitting the keywords is done by the caller.
        putString(context, KEY_RECENT_SEARCH, content);
    }

    public static String getRecentSearch(Context context) {
        return getString(context, KEY_RECENT_SEARCH);
    }

    /**
     * 商户的显示方式，按商户 id 保存。
     */
    public static void putCurrentBusinessViewType(Context context, String businessId, String viewType) {
        // One entry per business ID under the prefix.
        putString(context, KEY_CURRENT_BUSINESS_VIEW_TYPE + businessId, viewType);
    }

    /**
     * 报修/投诉提交成功后记下所选地址（JSON 数组，最近的在前，重复的只留一条，最多 10 条）。
     */
    public static void saveRepairHistoryAddr(Context context, Object address) {
        // A null address leaves the history unchanged.
        if (address == null) {
            return;
        }
        // Converted to a JSON tree so it can be compared structurally with the stored elements.
        Gson gson = new Gson();
        JsonElement current = gson.toJsonTree(address);
        // The new address is added first, so it is always the newest entry.
        JsonArray history = new JsonArray();
        history.add(current);
        String saved = getString(context, KEY_REPAIR_HISTORY_ADDR);
        if (saved.length() > 0) {
            try {
                // Stored text that is not a JSON array throws here and is handled by the catch
                // below.
                JsonArray old = new JsonParser().parse(saved).getAsJsonArray();
                for (JsonElement element : old) {
                    // Checked before each add, so the list never exceeds 10. With 10 old entries
                    // and a new address, the oldest one is dropped.
                    if (history.size() >= MAX_REPAIR_HISTORY_ADDR) {
                        break;
                    }
                    // Structural equality drops the older copy of the same address; old [A, B, C]
                    // plus B gives [B, A, C].
                    if (!element.equals(current)) {
                        history.add(element);
                    }
                }
            } catch (RuntimeException e) {
                // 旧数据无法解析时只保留本次地址
            }
        }
        putString(context, KEY_REPAIR_HISTORY_ADDR, history.toString());
    }

    // ---- 通用 ----

    public static void putLong(Context context, String key, long value) {
        // Uses the raw key with no prefix.
        getPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * 没有保存过时返回 -1。
     */
    public static long getLong(Context context, String key) {
        // A stored -1 reads the same as a missing key.
        return getPreferences(context).getLong(key, -1);
    }

    public static void removeSharedPreferenceByKey(Context context, String key) {
        // Removes the key exactly as given; to drop a prefixed entry, the caller must pass the
        // full prefixed key.
        getPreferences(context).edit().remove(key).commit();
    }

    // ---- 网页缓存（HomeDetailActivity） ----
    // 每个资源以它的 key（地址）保存一条 JSON：{"key":..., "value":...}，
    // 图片的 value 是下载到本地的文件路径。

    /**
     * 保存已下载到本地的网页图片。
     */
    public static void putWebViewImage(Context context, String key, File file) {
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        json.addProperty("value", file.getAbsolutePath());
        putString(context, KEY_WEB_VIEW_CACHE + key, json.toString());
    }

    /**
     * 已缓存图片的 JSON，没有时返回 ""。
     */
    public static String getWebViewImage(Context context, String key) {
        // Returns the whole JSON string, not the file path; the caller reads the path from its
        // "value" field.
        return getString(context, KEY_WEB_VIEW_CACHE + key);
    }

    /**
     * 保存网页缓存的数据条目（WebViewCacheBean），以它的 key 为键。
     */
    public static void putWebViewJson(Context context, Object webViewCacheBean) {
        // A null bean becomes JSON null and is skipped by the check below.
        JsonElement json = new Gson().toJsonTree(webViewCacheBean);
        if (!json.isJsonObject()) {
            return;
        }
        // An entry with no "key" field, or a null one, is silently not saved. A key that is not a
        // primitive makes getAsString throw.
        JsonElement key = json.getAsJsonObject().get("key");
        if (key == null || key.isJsonNull()) {
            return;
        }
        putString(context, KEY_WEB_VIEW_CACHE + key.getAsString(), json.toString());
    }

    /**
     * 该地址是否已缓存过（图片或数据条目）。
     */
    public static boolean getCacheUrl(Context context, String url) {
        // Checks only that an entry exists under the prefixed URL, not that any cached file it
        // names still exists.
        return getPreferences(context).contains(KEY_WEB_VIEW_CACHE + url);
    }
}
