package com.nornenia.community.utils;

/**
 * 服务器地址配置。运行环境由 initUrl(SUPPORT_ENV 的下标) 选择; 本机环境的地址来自系统属性
 * server.host (默认 127.0.0.1) 和 server.port (默认 8080), 即本机上的后台服务。
 */
public class ConfigUtils {
	private static final String TAG = "ConfigUtils";

	/** 可切换的运行环境, 下标即 initUrl 的参数 */
	public static final String[] SUPPORT_ENV = {"本机环境"};

	public static String SERVER_LOGIN;
	public static String SERVER_CHECK_UPDATE;
	public static String SERVER_HOME;
	public static String SERVER_PERSONAL;
	public static String SERVER_REPAIR;
	public static String SERVER_IDENTITY;
	public static String SERVER_FOOD;
	public static String SERVER_PASS_CODE_PUSH;
	public static String SERVER_HTML;
	public static String SERVER_HTML_HOME;
	public static String SERVER_WELFARE_HTML;
	public static String SERVER_CODE_HTML;
	public static String SERVER_HTML_FOOD_DETAIL;
	public static String SERVER_HTML_STATION_DETAIL;

	/** 自定义下载(强制更新)的安装包保存目录 */
	public static final String FILE_APK_CUSTOMER_DOWNLOAD = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/community/apk";
	/** 网页缓存 (图片、JSON) 的保存目录 */
	public static final String FILE_HTML = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/community/html";
	/** 录音文件的保存目录 */
	public static final String FILE_MEDIA = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/community/media";
	/** 网页中下载的文档的保存目录 */
	public static final String FILE_DOC = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/community/doc";
	/** 企业服务页是否显示合作方标志 */
	public static final boolean IS_SHOW_BRIDGE_LOGO = false;

	static {
		// Runs on class load, before any field is read. If server.port is not numeric and
		// server.push.port is unset, parseInt throws here and the class fails to initialize.
		initUrl(0);
	}

	/**
	 * 是否 ASAP 版本: 向导和登录用 ...TF 页面。由系统属性 app.asap 选择 (launcher 和测试可设), 默认否。
	 */
	public static boolean isASAP() {
		return Boolean.getBoolean("app.asap");
	}

	/**
	 * 是否可同时搜索公司和楼宇 (否则只搜索公司)。由系统属性 app.building.search 选择, 默认否。
	 */
	public static boolean isBuildingSearchEnabled() {
		return Boolean.getBoolean("app.building.search");
	}

	/**
	 * 是否系统升级中的项目 (其服务暂停, 只保留停车缴费)。项目ID由系统属性 app.hanlin.projects 给出 (逗号分隔), 默认没有。
	 */
	public static boolean isHanlinProject(String projectId) {
		if (projectId == null || projectId.length() == 0) {
			return false;
		}
		// The default "" splits to {""}, which never equals the non-empty projectId. Entries are
		// trimmed, so "a, b" matches the project "b".
		for (String id : System.getProperty("app.hanlin.projects", "").split(",")) {
			if (projectId.equals(id.trim())) {
				return true;
			}
		}
		return false;
	}

	public static void initUrl(int env) {
		String host = System.getProperty("server.host", "127.0.0.1") + ":" + System.getProperty("server.port", "8080");
		String api = "http://" + host;
		SERVER_LOGIN = api;
		SERVER_CHECK_UPDATE = api;
		SERVER_HOME = api;
		SERVER_PERSONAL = api;
		SERVER_REPAIR = api;
		SERVER_IDENTITY = api;
		SERVER_FOOD = api;
		// 通行码推送的长连接在单独的端口上: server.push.port, 默认为 server.port 的下一个
		SERVER_PASS_CODE_PUSH = "ws://" + System.getProperty("server.host", "127.0.0.1") + ":" + System.getProperty("server.push.port",
				String.valueOf(Integer.parseInt(System.getProperty("server.port", "8080")) + 1)) + "/push";
		SERVER_HTML = api + "/html";
		SERVER_HTML_HOME = SERVER_HTML + "/home";
		SERVER_WELFARE_HTML = SERVER_HTML + "/welfare";
		SERVER_CODE_HTML = SERVER_HTML + "/code";
		SERVER_HTML_FOOD_DETAIL = SERVER_HTML + "/food";
		SERVER_HTML_STATION_DETAIL = SERVER_HTML + "/station";
		LogUtils.i(TAG, SUPPORT_ENV[env] + ":" + api);
	}
}
