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

	static {
		initUrl(0);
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
		SERVER_PASS_CODE_PUSH = "ws://" + host + "/push";
		SERVER_HTML = api + "/html";
		SERVER_HTML_HOME = SERVER_HTML + "/home";
		SERVER_WELFARE_HTML = SERVER_HTML + "/welfare";
		SERVER_CODE_HTML = SERVER_HTML + "/code";
		SERVER_HTML_FOOD_DETAIL = SERVER_HTML + "/food";
		SERVER_HTML_STATION_DETAIL = SERVER_HTML + "/station";
		LogUtils.i(TAG, SUPPORT_ENV[env] + ":" + api);
	}
}
