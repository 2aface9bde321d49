/*
 * Builds the URLs that the app's web pages are loaded from. Each public static method starts from
 * a ConfigUtils base, a fixed page path or a caller-supplied address, then appends query
 * parameters read from CacheUtils at call time, such as token, pid, userId, appversion and lang.
 * The class keeps no state of its own, so a URL reflects whatever CacheUtils holds when the method
 * runs, and the methods can be called in any order. The builders differ in which parameters they
 * add, whether they check for an existing '?' before choosing '?' or '&', and whether they add a
 * p= timestamp.
 */
package com.nornenia.community.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nornenia.community.ework2.data.StationBean;

public class HtmlUtils {
    /**
     * Log tag under which the builders below report each finished URL.
     */
    private static final String TAG = "HtmlUtils";

    /**
     * 获取首页html
     * 
     * @return
     */
    public static String getHomeUrl() {
        // Produces SERVER_HTML_HOME followed by token, pid, userId, appversion and lang in that
        // fixed order. Because '?' is hard-coded, SERVER_HTML_HOME is expected to carry no query
        // of its own.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(ConfigUtils.SERVER_HTML_HOME);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "home url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 首页详情的html,判断有没有token,userId等必须的参数
     *
     * @param url
     * @return
     */
    public static String getHomeDetailUrl(String url) {
        // Adds token, userId and pid only when the given url does not already contain "token=",
        // "userId=" or "pid=". These are plain substring tests, so a longer key that ends in one
        // of these names counts as present. Example: "a.html?pid=9" gains "&token=…&userId=…" but
        // keeps its own pid.
        StringBuilder sbUrlBuilder = new StringBuilder(url);
        if (!TextUtils.isEmpty(url)) {
            // The separator choice happens only here; the userId and pid steps below always use
            // '&' because by then a '?' is present, either from the url or from this step.
            if (!url.contains("token=")) {
                if (url.contains("?")) {
                    sbUrlBuilder.append("&");
                } else {
                    sbUrlBuilder.append("?");
                }
                sbUrlBuilder.append("token=");
                sbUrlBuilder.append(CacheUtils.getToken());
            }
            if (!url.contains("userId=")) {
                sbUrlBuilder.append("&userId=");
                sbUrlBuilder.append(CacheUtils.getUserId());
            }
            if (!url.contains("pid=")) {
                sbUrlBuilder.append("&pid=");
                sbUrlBuilder.append(CacheUtils.getProjectId());
            }
        }
        // appversion and lang are appended on every path, whether or not the url already carries
        // them. They are also appended when url is empty, since they sit outside the isEmpty
        // block.
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "home detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 福利的html
     * 
     * @return
     */
    public static String getWelfareUrl() {
        // Same shape as getHomeUrl but on SERVER_WELFARE_HTML, and the user id goes out under the
        // key uid instead of userId.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(ConfigUtils.SERVER_WELFARE_HTML);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&uid=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "welfare url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 获得邀请码的html
     * 
     * @return
     */
    public static String getInviteUrl(String cid, String pid) {
        // Carries no token or user id. The caller's cid becomes id and pid becomes projectId, and
        // only lang is taken from CacheUtils.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(ConfigUtils.SERVER_CODE_HTML);
        sbUrlBuilder.append("?id=");
        sbUrlBuilder.append(cid);
        sbUrlBuilder.append("&projectId=");
        sbUrlBuilder.append(pid);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "invite url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 获取申请服务的html
     * 
     * @return
     */
    public static String getApplyServiceUrl() {
        // The page path is fixed and already starts with '/', so it is appended straight after
        // SERVER_HTML. This builder adds no userId or appversion.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
        sbUrlBuilder.append("/Pages/Pro/prolist.html");
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "apply service url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 获取我的申请服务的html
     *
     * @param addr
     * @return
     */
    public static String getMyApplyServiceUrl(String addr) {
        // Makes sure exactly one slash joins SERVER_HTML and addr. Example: "Pages/x.html" and
        // "/Pages/x.html" both become SERVER_HTML + "/Pages/x.html".
        StringBuilder sbUrlBuilder = new StringBuilder();
        if (!addr.startsWith("/")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML + "/");
        } else {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
        }
        sbUrlBuilder.append(addr);
        // The '?' test runs on the whole builder, so an addr that already has a query gets
        // "&token=…" and one without gets "?token=…".
        if (sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("&");
        } else {
            sbUrlBuilder.append("?");
        }
        sbUrlBuilder.append("token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "apply service url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }
    /**
     * 获取美食详情
     *
     * @param id
     * @return
     */
    public static String getFoodDetail(String id) {
        // The id argument, not CacheUtils.getProjectId(), fills the pid parameter here.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(ConfigUtils.SERVER_HTML_FOOD_DETAIL);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "home url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 推送首页详情
     */
    public static String getPushHomeDetailUrl(String url) {
        // Starts the appended part with "&token=", so the url passed in is expected to already
        // contain a query string. No '?' is ever added.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(url);
        sbUrlBuilder.append("&token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "push home detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getCrazyBuyAndGroup(String url) {
        // Also starts with '&', so url must already hold a '?'. The p= value is the current time
        // in milliseconds, so calls made at least a millisecond apart return different strings.
        StringBuilder sbUrlBuilder = new StringBuilder(url);
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&p=");
        sbUrlBuilder.append(System.currentTimeMillis());
        sbUrlBuilder.append("&lang=");

        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "getCrazyBuyAndGroup:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getHumorUrl(String url) {
        // Opposite of the two methods above: it always opens a new query with '?', so the url
        // passed in should have none.
        StringBuilder sbUrlBuilder = new StringBuilder();
        sbUrlBuilder.append(url);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "humor url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    // 测试链接
    public static String getTestHtml() {
        // Returns a fixed address with only the token varying. It does not read ConfigUtils or the
        // current project id.
        return "http://192.168.0.178:8888/Pages/Act/ActList.html?pid=f0b6e0d9-924d-11e5-9fd2-1051721b3e5d&token=" + CacheUtils.getToken();
    }

    /**
     * 活动
     *
     * @return
     */
    public static String getActivityUrl(String addr) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // An empty or null addr falls back to the fixed myActivity page, so this method always has
        // a path to build on.
        if (TextUtils.isEmpty(addr)) {
            addr = "Pages/NewIndex/Activity/myActivity.html";
        }
        // The check is a substring test for "http" anywhere in addr. Any such addr is used as it
        // is; every other addr is placed after SERVER_HTML and a slash.
        if (!addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML + "/");
        }
        sbUrlBuilder.append(addr);
        // Always opens the query with '?', so addr is expected to carry no query. The app version
        // goes out under the key android_version here, not appversion.
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&android_version=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        LogUtils.e(TAG, "activity url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 服务
     *
     * @return
     */
    public static String getMyServiceUrl(String addr) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // A null addr or one without "http" is treated as relative and gets SERVER_HTML plus a
        // slash in front; an addr that already starts with '/' therefore ends up with two slashes
        // after the base.
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML + "/");
        }
        sbUrlBuilder.append(addr);
        // Chooses the separator from the assembled string. Example: "Pages/s.html?t=2" becomes
        // SERVER_HTML + "/Pages/s.html?t=2&token=…".
        if (sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("&");
        } else {
            sbUrlBuilder.append("?");
        }
        sbUrlBuilder.append("token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        // The millisecond timestamp in p= makes each call produce a different URL. Unlike most
        // builders here, this one sends userId but no pid.
        sbUrlBuilder.append("&p=");
        sbUrlBuilder.append(System.currentTimeMillis());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "my servide url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 是否为从“我的”页面进入的
     *
     * @param addr
     * @param isMine if the value is true,add the param 'frommine' to the webview's url
     * @return
     */
    public static String getMyHouseUrl(String addr, boolean isMine) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Prefixing and separator selection follow the same rules as getMyServiceUrl; this builder
        // differs only in the parameters it appends.
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML + "/");
        }
        sbUrlBuilder.append(addr);
        if (sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("&");
        } else {
            sbUrlBuilder.append("?");
        }
        sbUrlBuilder.append("token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&p=");
        sbUrlBuilder.append(System.currentTimeMillis());
        // frommine=1 is added only when isMine is true and sits between p and lang. With isMine
        // false the key is left out entirely rather than sent as 0.
        if (isMine) {
            sbUrlBuilder.append("&frommine=1");
        }
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "my house url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 物流信息
     */
    public static String getLogisticsInfoUrl(String code) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // code is used as a full URL with no server prefix. Only token and lang are added, joined
        // with '&' when code already contains '?' and with '?' otherwise.
        if (code != null && code.contains("?")) {
            sbUrlBuilder.append(code).append("&").append("token=")
                    .append(CacheUtils.getToken());
        } else {
            sbUrlBuilder.append(code).append("?").append("token=")
                    .append(CacheUtils.getToken());
        }
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "logistics info url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 获取站点webview跳转链接
     *
     * @return
     */
    public static String getStationWebUrl(StationBean bean) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Uses the station bean's id as the pid value. A null bean fails here because getId() is
        // called on it directly.
        sbUrlBuilder.append(ConfigUtils.SERVER_HTML_STATION_DETAIL);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(bean.getId());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "station web url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 获取论坛详情webview跳转链接
     *
     * @return
     */
    public static String getWebDetailUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Shares its base with getStationWebUrl, so getWebDetailUrl(bean.getId()) builds the same
        // string as getStationWebUrl(bean).
        sbUrlBuilder.append(ConfigUtils.SERVER_HTML_STATION_DETAIL);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "web detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getVRUrl(String addr) {
        LogUtils.e(TAG, "VR addr:" + addr);
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Only an addr containing "https" is used as is. Any other addr, including an http one, is
        // appended straight after SERVER_HTML with no slash added.
        if (!addr.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
        }
        sbUrlBuilder.append(addr);
        // Starts with '&', so addr must already carry a query string. lang is the only parameter
        // added.
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "VR url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getFullUrl(String url) {
        // Relative inputs are completed against SERVER_HTML, with one slash inserted unless url
        // already starts with '/'. Example: "Pages/a.html" becomes SERVER_HTML + "/Pages/a.html".
        if (url == null || !url.contains("http")) {
            StringBuilder sbUrl = new StringBuilder();
            sbUrl.append(ConfigUtils.SERVER_HTML);
            if (url != null && !url.startsWith("/")) {
                sbUrl.append("/");
            }
            sbUrl.append(url);
            url = sbUrl.toString();
        }
        StringBuilder fullUrl = new StringBuilder(url);
        // The separator is decided on the completed url. Example: "/Pages/a.html?x=1" gives
        // SERVER_HTML + "/Pages/a.html?x=1&token=…&userId=…&pid=…&p=<millis>&lang=…".
        if (!url.contains("?")) {
            fullUrl.append("?");
        } else {
            fullUrl.append("&");
        }

        fullUrl.append("token=");
        fullUrl.append(CacheUtils.getToken());
        fullUrl.append("&userId=");
        fullUrl.append(CacheUtils.getUserId());
        fullUrl.append("&pid=");
        fullUrl.append(CacheUtils.getProjectId());
        fullUrl.append("&p=");
        fullUrl.append(System.currentTimeMillis());
        fullUrl.append("&lang=");
        fullUrl.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "full url:" + fullUrl.toString());
        return fullUrl.toString();
    }

    /**
     * Returns the raw text after key= up to the next '&' or the end of url. It returns null when
     * either argument is empty or the key is absent. No URL decoding is done.
     */
    private static String getParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        // Tries the "&key=" form first and then "?key=", so a key that appears in both places is
        // read from its first '&' occurrence. Matching on the leading separator keeps "pid" from
        // matching inside "xpid=".
        String pattern = "&" + key + "=";
        int start = url.indexOf(pattern);
        if (start == -1) {
            pattern = "?" + key + "=";
            start = url.indexOf(pattern);
        }
        if (start == -1) {
            return null;
        }
        // Example: url "x?a=1&b=2" with key "b" finds "&b=" at index 5, so the value starts at 8
        // and has no later '&', which gives "2". With key "a", "?a=" at index 1 gives the span
        // from 4 to the '&' at 5, which is "1".
        int end = url.indexOf("&", start + pattern.length());
        if (end == -1) {
            return url.substring(start + pattern.length());
        }
        return url.substring(start + pattern.length(), end);
    }

    /**
     * 获取QR_addr，id
     * 
     */
    public static String getQrData(String addr, String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Relative or null addr values are completed against SERVER_HTML, with a slash added
        // unless addr starts with '/'. An addr containing "http" is used unchanged.
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            if (addr != null && !addr.startsWith("/")) {
                sbUrlBuilder.append("/");
            }
        }
        sbUrlBuilder.append(addr);
        if (!sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("?");
        } else {
            sbUrlBuilder.append("&");
        }
        // Only id is appended, with no token or language, so the result depends on CacheUtils for
        // nothing.
        sbUrlBuilder.append("id=");
        sbUrlBuilder.append(id);
        LogUtils.i(TAG, "QR_url" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getApplyVr(String id, String VRTitle) {
        // Rewrites the segment between the first '&' and the following ';' into the literal
        // "%C2%B0". Example: "25&deg;C" splits into ["25","deg;C"], then "deg;C" splits into
        // ["deg","C"], which gives "25%C2%B0C". Only title[0] and value[1] survive, so "a&b;c;d"
        // becomes "a%C2%B0c".
        if (!TextUtils.isEmpty(VRTitle)) {
            String[] title = VRTitle.split("&");
            // A title with no '&' leaves afterAmp empty, and splitting "" yields a single element,
            // so the length check below leaves VRTitle unchanged.
            String afterAmp = title.length > 1 ? title[1] : "";
            String[] value = afterAmp.split(";");
            String entityName = value[0];
            // Replacing the whole string with itself-as-target always yields "%C2%B0", whatever
            // text sat before the ';'.
            String encodedDegree = entityName.replace(entityName, "%C2%B0");
            if (value.length > 1) {
                VRTitle = title[0] + encodedDegree + value[1];
            }
        }
        StringBuilder sbUrlBuilder = new StringBuilder();
        String vrPath = "Pages/NewIndex/VR/apply.html";
        // vrPath is a fixed relative literal, so this branch always runs and the result always
        // begins with SERVER_HTML and a slash.
        if (!vrPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(vrPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&VRTitle=");
        // VRTitle is appended without encoding, so any '&' or '#' it still holds after the rewrite
        // above becomes part of the query structure.
        sbUrlBuilder.append(VRTitle);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&native=1");
        LogUtils.e(TAG, "vr_url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getADetails(String id, String vrId, String VRTitle) {
        // Applies the same title rewrite as getApplyVr; for example "25&deg;C" again becomes
        // "25%C2%B0C" before it is placed in the query.
        if (!TextUtils.isEmpty(VRTitle)) {
            String[] title = VRTitle.split("&");
            String afterAmp = title.length > 1 ? title[1] : "";
            String[] value = afterAmp.split(";");
            String entityName = value[0];
            String encodedDegree = entityName.replace(entityName, "%C2%B0");
            if (value.length > 1) {
                VRTitle = title[0] + encodedDegree + value[1];
            }
        }
        StringBuilder sbUrlBuilder = new StringBuilder();
        String vrPath = "Pages/NewIndex/VR/detailComp.html";
        // The path is a literal without "https", so SERVER_HTML and a slash are always prefixed.
        if (!vrPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(vrPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        // Carries both the caller's id and a separate vrId, unlike getApplyVr, which sends only
        // id.
        sbUrlBuilder.append("&vrId=");
        sbUrlBuilder.append(vrId);
        sbUrlBuilder.append("&VRTitle=");
        sbUrlBuilder.append(VRTitle);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&native=1");
        LogUtils.e(TAG, "vr_url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getSeeVr(String VRTitle) {
        // Applies the same title rewrite as getApplyVr. This page receives no id, only the title
        // plus the common token, pid, lang and appversion values.
        if (!TextUtils.isEmpty(VRTitle)) {
            String[] title = VRTitle.split("&");
            String afterAmp = title.length > 1 ? title[1] : "";
            String[] value = afterAmp.split(";");
            String entityName = value[0];
            String encodedDegree = entityName.replace(entityName, "%C2%B0");
            if (value.length > 1) {
                VRTitle = title[0] + encodedDegree + value[1];
            }
        }
        StringBuilder sbUrlBuilder = new StringBuilder();
        String vrPath = "Pages/NewIndex/VR/applytype.html";
        if (!vrPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(vrPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&VRTitle=");
        sbUrlBuilder.append(VRTitle);
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&native=1");
        LogUtils.e(TAG, "vr_url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 运营活动
     * 
     * @param id
     * @return
     */
    public static String getNewsUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        String newsPath = "Pages/NewIndex/newsDetail.html";
        // newsPath is constant and never contains "https", so SERVER_HTML and a slash always lead
        // the result.
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "news_url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 商城活动
     * 
     * @param id
     * @return
     */
    public static String getActUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Builds the same parameter list as getNewsUrl but points at the activity detail page.
        String newsPath = "Pages/NewIndex/Activity/detail.html";
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        LogUtils.e(TAG, "news_url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 查看评论列表
     * 
     * @param id
     * @return
     */
    public static String getComment(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Same parameters as getActUrl on the comments page, plus backIndex=1 at the end.
        String newsPath = "Pages/NewIndex/comments.html";
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&backIndex=1");
        LogUtils.e(TAG, "comment_url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 活动链接，带活动图片、标题和价格
     * 
     * @param id
     * @return
     */
    public static String getAct(String id,String newsPath,String imgUrl,String actTitle,String integral) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Unlike the fixed-path builders, newsPath comes from the caller, so an address containing
        // "https" is used without the server prefix.
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&actImg=");
        // Uri.encode percent-encodes the image URL, title and price so their own '?', '&' or '='
        // characters stay inside one parameter value. id is appended without encoding.
        sbUrlBuilder.append(Uri.encode(imgUrl));
        sbUrlBuilder.append("&actTitle=");
        sbUrlBuilder.append(Uri.encode(actTitle));
        sbUrlBuilder.append("&actPrice=");
        sbUrlBuilder.append(Uri.encode(integral));
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&backIndex=1");
        LogUtils.e(TAG, "comment_url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    public static String getPDFUrl(String newsPath) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Same prefix rule as getAct. No token or other parameters are added, so the path is
        // returned only made absolute.
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        LogUtils.e(TAG, "pdf_url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 查看商圈
     */
    public static String getDetailUrl(String addr, String id) {
        LogUtils.i(TAG,"data"+addr);
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Relative or null addr values get SERVER_HTML and, unless they start with '/', a slash.
        // Example: "Pages/d.html?x=1" becomes SERVER_HTML + "/Pages/d.html?x=1&id=…".
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            if (addr != null && !addr.startsWith("/")) {
                sbUrlBuilder.append("/");
            }
        }
        sbUrlBuilder.append(addr);
        if (!sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("?");
        } else {
            sbUrlBuilder.append("&");
        }
        sbUrlBuilder.append("id=");
        sbUrlBuilder.append(id);
        // The project id is sent under the key sys_projectId here rather than pid.
        sbUrlBuilder.append("&sys_projectId=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        LogUtils.i(TAG, "detail_url" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 查看服务介绍
     */
    public static String getIntroduceUrl(String addr, String id, String bussinessId) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // Prefix and separator rules match getDetailUrl; the bussinessId argument is sent as
        // companyId.
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            if (addr != null && !addr.startsWith("/")) {
                sbUrlBuilder.append("/");
            }
        }
        sbUrlBuilder.append(addr);
        if (!sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("?");
        } else {
            sbUrlBuilder.append("&");
        }
        sbUrlBuilder.append("id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&companyId=");
        sbUrlBuilder.append(bussinessId);
        sbUrlBuilder.append("&token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        LogUtils.i(TAG, "detail_url" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    /**
     * 获取url上带token
     * 
     * @param url
     * @return
     */
    public static String getTokenUrl(String url) {
        StringBuilder sbUrlBuilder = new StringBuilder(url);
        // When url has no '?' a new query is opened; otherwise token joins the existing one with
        // '&'. Example: "a.html" becomes "a.html?token=…" and "a.html?x=1" becomes
        // "a.html?x=1&token=…".
        if (url != null && !url.contains("?")) {
            sbUrlBuilder.append("?");
        } else {
            sbUrlBuilder.append("&");
        }
        sbUrlBuilder.append("token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        LogUtils.e(TAG, "get token url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    /**
     * 刮刮乐
     * 
     * @param id
     * @return
     */
    public static String getScratchOffUrl(String id) {
        StringBuilder sbUrl = new StringBuilder(ConfigUtils.SERVER_HTML);
        // The page path already ends with '?', so gameId follows it directly and the token is
        // joined with '&'.
        sbUrl.append("/Pages/Act/scratchCard.html?");
        sbUrl.append("gameId=").append(id);
        sbUrl.append("&token=");
        sbUrl.append(CacheUtils.getToken());
        LogUtils.e(TAG, "get scratch-off url:" + sbUrl.toString());
        return sbUrl.toString();
    }

    /**
     * 获取企业特色详情
     * 
     * @param id
     * @return
     */
    public static String getFeatureDetailUrl(String id) {

        StringBuilder sbUrl = new StringBuilder(ConfigUtils.SERVER_HTML);
        // Same layout as getScratchOffUrl: a fixed path ending in '?', then id and token only.
        sbUrl.append("/Pages/newIndex/Miens/detail.html?");
        sbUrl.append("id=").append(id);
        sbUrl.append("&token=");
        sbUrl.append(CacheUtils.getToken());
        LogUtils.e(TAG, "get enterprise feature detail url:" + sbUrl.toString());
        return sbUrl.toString();
    }

    /**
     * 蓝筹客详情
     * 
     * @param addr
     * @param id
     * @return
     */
    public static String getCompanyDetail(String addr, String id) {

        StringBuilder sbUrlBuilder = new StringBuilder();
        // Prefix and separator rules match getQrData, but token is appended after id.
        if (addr == null || !addr.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            if (addr != null && !addr.startsWith("/")) {
                sbUrlBuilder.append("/");
            }
        }
        sbUrlBuilder.append(addr);
        if (!sbUrlBuilder.toString().contains("?")) {
            sbUrlBuilder.append("?");
        } else {
            sbUrlBuilder.append("&");
        }
        sbUrlBuilder.append("id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        LogUtils.i(TAG, "QR_url" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getSendRedFlower(String uid , String giveType){
        // Starts from SERVER_HTML with a fixed path ending in '?'. The caller's uid is sent as
        // userId, and CacheUtils.getUserId() is not used.
        StringBuilder builder = new StringBuilder(ConfigUtils.SERVER_HTML);
        builder.append("/Pages/newIndex/Flower/sendFlower.html?");
        builder.append("userId=");
        builder.append(uid);
        builder.append("&token=");
        builder.append(CacheUtils.getToken());
        builder.append("&pid=");
        builder.append(CacheUtils.getProjectId());
        builder.append("&giveType=");
        builder.append(giveType);

        LogUtils.e(TAG, "get enterprise feature detail url:" + builder.toString());
        return builder.toString();
    }

    public static String getEdu(String newsId,boolean isWifi) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        // newsPath already begins with '/' and the branch below always adds another, so the result
        // contains two slashes between SERVER_HTML and Pages.
        String newsPath = "/Pages/Edu/eduDetail.html";
        if (!newsPath.contains("https")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&newsId=");
        sbUrlBuilder.append(newsId);
        sbUrlBuilder.append("&isWifi=");
        // The boolean is appended through StringBuilder.append(boolean), so the page receives the
        // literal text true or false.
        sbUrlBuilder.append(isWifi);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        sbUrlBuilder.append("&appversion=");
        sbUrlBuilder.append(CacheUtils.getAppVersion());
        sbUrlBuilder.append("&lang=");
        sbUrlBuilder.append(CacheUtils.getCurLanguage());
        sbUrlBuilder.append("&backIndex=1");
        LogUtils.e(TAG, "comment_url:" + sbUrlBuilder.toString());

        return sbUrlBuilder.toString();
    }

    public static String getHotelDetailUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        String newsPath = "Pages/NewIndex/Hotle/hotelDetail.html";
        // This check tests for "http" rather than "https", but the literal path contains neither,
        // so the prefix is always added.
        if (!newsPath.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(newsPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());
        LogUtils.e(TAG, "hotel detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getHouseDetailUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        String detailPath = "Pages/NewIndex/AcRecom/AcademyDetail.html";
        // detailPath is a fixed relative literal, so SERVER_HTML and a slash are always prefixed.
        // The query carries token, pid, id and userId, with no lang or appversion.
        if (!detailPath.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(detailPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&pid=");
        sbUrlBuilder.append(CacheUtils.getProjectId());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        sbUrlBuilder.append("&userId=");
        sbUrlBuilder.append(CacheUtils.getUserId());

        LogUtils.e(TAG, "house detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }

    public static String getMeetingRoomDetailUrl(String id) {
        StringBuilder sbUrlBuilder = new StringBuilder();
        String meetingRoomDetailPath = "Pages/NewIndex/MeetingRoom/meetingRoomDes.html";
        // The path is a relative literal, so the prefix branch always runs. Only token and id are
        // appended, with no pid, userId or lang.
        if (!meetingRoomDetailPath.contains("http")) {
            sbUrlBuilder.append(ConfigUtils.SERVER_HTML);
            sbUrlBuilder.append("/");
        }
        sbUrlBuilder.append(meetingRoomDetailPath);
        sbUrlBuilder.append("?token=");
        sbUrlBuilder.append(CacheUtils.getToken());
        sbUrlBuilder.append("&id=");
        sbUrlBuilder.append(id);
        LogUtils.e(TAG, "meeting room detail url:" + sbUrlBuilder.toString());
        return sbUrlBuilder.toString();
    }
}
