/*
 * Carries one event between the home screens and others: a type string taken from the TYPE
 * constants, an event data string, and optional extras for some types. Each constructor fixes the
 * type plus one group of extras: a parent business id, a spec position with a buy number, or a
 * module list. The constructors that take no event data set it to an empty string. Receivers test
 * the type through the is… methods, each comparing eventType with one or two constants by string
 * equality, and read the matching extras through getters. Fields never set keep their defaults,
 * null or 0.
 */
package com.nornenia.community.home;

import com.nornenia.community.data.RetFunctionModuleNavigate;

import java.util.List;

/**
 * 首页及各页面之间通过 EventBus 传递的刷新事件: eventType 指明事件种类, eventData 为附带的数据
 * (如项目ID、搜索关键字、接口返回的内容、发出者的类名)。
 */
public class HomeRefreshEvent {
	/**
	 * Events match by string value, so every constant here needs a distinct value; a repeated
	 * value would make two is… checks true for the same event.
	 */
	public static final String TYPE_GET_LATEST_STATUS = "type_get_latest_status";
	public static final String TYPE_REFRESH_LATEST_STATUS = "type_refresh_latest_status";
	public static final String TYPE_REFRESH_PASS_CODE_FRAGMENT = "type_refresh_pass_code_fragment";
	public static final String TYPE_PASS_CODE_PROJECT_PICTURE_REFRESH = "type_fragment_pass_code_project_picture_refresh";
	public static final String TYPE_REFRESH_AUDIT_LIST = "type_refresh_audit_list";
	public static final String TYPE_GET_PROJECT_PICTURE = "type_activity_get_project_picture";
	public static final String TYPE_HOME_FOOD_REFRESH = "type_fragment_home_food_project_refresh";
	public static final String TYPE_REFRESH_HOME_NEWS = "type_fragment_refresh_home_news";
	public static final String TYPE_GET_NEWS_NOTIFICATION = "type_get_news_notification";
	public static final String TYPE_GET_PROJECT_SUCCESS = "type_get_project_success";
	public static final String TYPE_LOGIN_SUCCESS_BY_NETWORK_RECONNECT = "type_login_success_by_network_reconnect";
	public static final String TYPE_REFRESH_HOME_FOOD_NETWORK_CONNECTED = "type_refresh_home_food_network_connected";
	public static final String TYPE_REFRESH_FOOD_LIST_NETWORK_CONNECTED = "type_refresh_food_list_network_connected";
	public static final String TYPE_FOOD_TROLLEY_REFRESH = "type_food_trolley_refresh";
	public static final String TYPE_CHANGE_FOOD_LIST_VIEW = "type_change_food_list_view";
	public static final String TYPE_OPERATE_PRODUCT_IN_DETAIL = "type_operate_product_in_detail";
	public static final String TYPE_OPERATE_PRODUCT_IN_WEB_DETAIL = "type_operate_product_in_web_detail";
	public static final String TYPE_DISMISS_FRAGMENT_IN_DETAIL = "type_dismiss_fragment_in_detail";
	public static final String TYPE_DISMISS_FRAGMENT_IN_WEB_DETAIL = "type_dismiss_fragment_in_web_detail";
	public static final String TYPE_BOOK_BATH_ROOM_SUCCESS = "type_book_bath_room_success";
	public static final String TYPE_RETURN_GOOD_WELFARE = "type_return_good_welfare";
	public static final String TYPE_RETURN_HOME = "type_return_home";
	public static final String TYPE_SCROLL_TO_NEWS = "type_scroll_to_news";
	public static final String TYPE_RED_FLOWER_PAY_SUCCESS = "red_flower_pay_success";
	public static final String TYPE_REFRESH_FUNCTION_MODULE = "type_refresh_function_module";

	/**
	 * Set from an argument only by the first two constructors; the others pass an empty string, so
	 * it is null only when a caller passes null.
	 */
	private String eventData;
	private String eventType;
	/** type_change_food_list_view: 所属的商家分类ID */
	private String parentBusinessId;
	/** 商品详情中选中的规格位置及购买数量 */
	private int specPosition;
	/**
	 * Meaningful only for events built with the spec-position constructor; otherwise it is 0, like
	 * specPosition.
	 */
	private int buyNumber;
	/** refresh_module_list_emp / refresh_module_list_ent: 编辑后的服务模块 */
	private List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList;
	/** 预约成功的提示信息 */
	private String messageBookSuccess;

	/**
	 * Base constructor; the others delegate here, so all extras start at null or 0.
	 */
	public HomeRefreshEvent(String eventData, String eventType) {
		this.eventData = eventData;
		this.eventType = eventType;
	}

	public HomeRefreshEvent(String eventData, String eventType, String parentBusinessId) {
		this(eventData, eventType);
		this.parentBusinessId = parentBusinessId;
	}

	/**
	 * Example: new HomeRefreshEvent(TYPE_OPERATE_PRODUCT_IN_DETAIL, 2, 3) gives eventData "", spec
	 * position 2 and buy number 3, and isOperateProductInDetailEvent returns true.
	 */
	public HomeRefreshEvent(String eventType, int specPosition, int buyNumber) {
		this("", eventType);
		this.specPosition = specPosition;
		this.buyNumber = buyNumber;
	}

	/**
	 * The module list is stored as given, with eventData set to "".
	 */
	public HomeRefreshEvent(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList, String eventType) {
		this("", eventType);
		this.moduleList = moduleList;
	}

	public String getEventData() {
		return eventData;
	}

	public String getEventType() {
		return eventType;
	}

	/**
	 * Changing the type after construction changes what every is… method returns, since they all
	 * read eventType at call time.
	 */
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public int getSpecPosition() {
		return specPosition;
	}

	public int getBuyNumber() {
		return buyNumber;
	}

	public List<RetFunctionModuleNavigate.FunctionModuleInfo> getModuleList() {
		return moduleList;
	}

	/**
	 * No constructor sets this value; it is null unless setMessageBookSuccess has been called.
	 */
	public String getMessageBookSuccess() {
		return messageBookSuccess;
	}

	public void setMessageBookSuccess(String messageBookSuccess) {
		this.messageBookSuccess = messageBookSuccess;
	}

	/**
	 * The constant is the receiver, so a null eventType gives false rather than throwing.
	 */
	private boolean is(String type) {
		return type.equals(eventType);
	}

	/** 请求最新的认证状态(eventData 为请求者的类名) */
	public boolean isGetLatestStatus() {
		return is(TYPE_GET_LATEST_STATUS);
	}

	/** 最新的认证状态已取回(eventData 仍为请求者的类名) */
	public boolean isRefreshLatestStatus() {
		return is(TYPE_REFRESH_LATEST_STATUS);
	}

	public boolean isRefreshPassCodeFragment() {
		return is(TYPE_REFRESH_PASS_CODE_FRAGMENT);
	}

	public boolean isPasscodeBackgroundRefresh() {
		return is(TYPE_PASS_CODE_PROJECT_PICTURE_REFRESH);
	}

	public boolean isRefreshAuditList() {
		return is(TYPE_REFRESH_AUDIT_LIST);
	}

	public boolean isGetProjectPicture() {
		return is(TYPE_GET_PROJECT_PICTURE);
	}

	public boolean isHomeFoodRefresh() {
		return is(TYPE_HOME_FOOD_REFRESH);
	}

	public boolean isGetLatestHomeNews() {
		return is(TYPE_REFRESH_HOME_NEWS);
	}

	public boolean isHomeNewsNoticification() {
		return is(TYPE_GET_NEWS_NOTIFICATION);
	}

	public boolean isGetDefaultProject() {
		return is(TYPE_GET_PROJECT_SUCCESS);
	}

	public boolean isLoginSuccessByNetwokrReconnect() {
		return is(TYPE_LOGIN_SUCCESS_BY_NETWORK_RECONNECT);
	}

	public boolean isRefreshHomeFoodNetworConnectEvent() {
		return is(TYPE_REFRESH_HOME_FOOD_NETWORK_CONNECTED);
	}

	public boolean isRefreshFoodListNetworConnectEvent() {
		return is(TYPE_REFRESH_FOOD_LIST_NETWORK_CONNECTED);
	}

	public boolean isTrolleyRefresh() {
		return is(TYPE_FOOD_TROLLEY_REFRESH);
	}

	public boolean isChangeFoodViewType() {
		return is(TYPE_CHANGE_FOOD_LIST_VIEW);
	}

	/** 事件是否属于该商家分类 */
	public boolean isParentBusiness(String businessId) {
		// Handles null on both sides: an event built without a parent business id matches no id,
		// and a null argument matches nothing.
		return parentBusinessId != null && parentBusinessId.equals(businessId);
	}

	public boolean isOperateProductInDetailEvent() {
		// True for either the native-detail or the web-detail variant, so one receiver handles
		// both.
		return is(TYPE_OPERATE_PRODUCT_IN_DETAIL) || is(TYPE_OPERATE_PRODUCT_IN_WEB_DETAIL);
	}

	public boolean isDismissFragmentInDetailEvent() {
		// Pairs the native-detail and web-detail dismiss types in the same way.
		return is(TYPE_DISMISS_FRAGMENT_IN_DETAIL) || is(TYPE_DISMISS_FRAGMENT_IN_WEB_DETAIL);
	}

	public boolean isBookBathRoomSuccess() {
		return is(TYPE_BOOK_BATH_ROOM_SUCCESS);
	}

	public boolean isReturnGoodWelfare() {
		return is(TYPE_RETURN_GOOD_WELFARE);
	}

	public boolean isReturnHome() {
		return is(TYPE_RETURN_HOME);
	}

	public boolean isScrollToNews() {
		return is(TYPE_SCROLL_TO_NEWS);
	}

	public boolean isRedFlowerPaySuccess() {
		return is(TYPE_RED_FLOWER_PAY_SUCCESS);
	}

	public boolean isRefreshFunctionModule() {
		return is(TYPE_REFRESH_FUNCTION_MODULE);
	}

	@Override
	public String toString() {
		// Only the type and the data are printed; the extras are left out.
		return "HomeRefreshEvent{eventType=" + eventType + ", eventData=" + eventData + "}";
	}
}
