/*
 * Collects fixed page names used as statistics labels, each one a Chinese display string for one
 * screen of the app. The class has no methods, and callers read the constants directly. The string
 * value is what gets passed on as the label, while the constant name only matters to code.
 */
package com.nornenia.community.utils;

/**
 * All values are distinct, so no two screens share a label. Changing a value changes the label
 * that callers pass on, while renaming a constant only affects code that refers to it.
 */
public class StatUtil {
    public static final String STAT_PAGE_GUIDE = "引导界面";
    public static final String STAT_PAGE_REGISTER = "注册界面";
    public static final String STAT_PAGE_RETRIEVE = "找回密码界面";
    public static final String STAT_PAGE_RESERVATION = "吃饭订座";
    public static final String STAT_PAGE_HOTEL_TICKET = "酒店机票";
    public static final String STAT_PAGE_FOOD = "吃货界面";
    public static final String STAT_PAGE_GOODWELFARE = "好福利界面";
    public static final String STAT_PAGE_LOGIN = "登录界面";
    public static final String STAT_PAGE_BOOT = "启动界面";
    public static final String STAT_PAGE_HOME = "首页界面";
    public static final String STAT_PAGE_MAIN = "主界面";
    public static final String STAT_PAGE_RICHSCAN = "扫一扫";
    public static final String STAT_PAGE_MESSAGE = "消息通知";
    public static final String STAT_PAGE_MY = "我的";
    public static final String STAT_PAGE_PERSONAL_DETAIL = "个人信息";
    public static final String STAT_PAGE_COUPON = "卡券";
    public static final String STAT_PAGE_PERSONAL_SERVICE = "个人服务";
    public static final String STAT_PAGE_ENTERPRISE_SERVICE = "企业服务";
    public static final String STAT_PAGE_ENTERPRISE_COMMENT = "企业服务评论界面";
    public static final String STAT_PAGE_HUMOR = "每日一笑界面";
    /**
     * Despite the SUB name, this value and the next one label an order list screen and an order
     * detail screen.
     */
    public static final String STAT_PAGE_SUB = "订单列表";
    public static final String STAT_PAGE_SUB_DETAIL = "订单详情";
    public static final String STAT_PAGE_NOTICE = "物业公告列表";
    public static final String STAT_PAGE_NOTICE_DETAIL = "物业公告详情";
    public static final String STAT_PAGE_COMPLAIN = "投诉列表";
    public static final String STAT_PAGE_COMPLAIN_COMMENT = "投诉评论列表";
    public static final String STAT_PAGE_ADD_COMPLAIN = "新建投诉";
    public static final String STAT_PAGE_REPAIR = "报修列表";
    public static final String STAT_PAGE_REPAIR_DETAIL = "报修详情";
    public static final String STAT_PAGE_ADD_REPAIR = "新建报修";
    public static final String STAT_PAGE_SETTING = "设置";
    /**
     * The HOUSE_LIST value labels a recommendation list rather than a plain house list.
     */
    public static final String STAT_PAGE_HOUSE_LIST = "翰林推介列表";
    public static final String STAT_PAGE_HOTEL_LIST = "酒店资讯";
    public static final String STAT_PAGE_PRODUCT = "产品列表";
    public static final String STAT_PAGE_PRODUCT_DETAIL = "产品详情";
    /**
     * This value labels a building search list screen, and STAT_PAGE_FLAT below labels an
     * apartment screen.
     */
    public static final String STAT_PAGE_BUILDING_LIST = "搜索楼宇列表界面";
    public static final String STAT_PAGE_FLAT = "公寓";
    public static final String STAT_PAGE_INVITE = "邀请列表";
    public static final String STAT_PAGE_INVITE_DETAIL = "邀请详情";
    public static final String STAT_PAGE_ADD_INVITE = "新建邀请";
    public static final String STAT_PAGE_NEW_RED_FLOWER_LIST = "最新红花榜";
    public static final String STAT_PAGE_RED_FLOWER_LIST_TOP_TEN = "红花榜TOP10";
    /**
     * The pass-related labels cover a passcode countdown, a pass area list, the passcode screen
     * itself and pass area verification, so each step of that flow gets its own label.
     */
    public static final String STAT_PAGE_PASSAGE_COUNTDOWN = "通行码倒计时";
    public static final String STAT_PAGE_PASS_AREA = "通行区域";
    public static final String STAT_PAGE_PASSCODE = "通行码界面";
    public static final String STAT_PAGE_ADD_PASS_AREA = "通行区域认证";
    public static final String STAT_PAGE_PARKPAY = "停车缴费";
    public static final String STAT_PAGE_REAL_ESTATE_TEAM = "物业团队";
    /**
     * These two label the sortable versions of the enterprise and personal service screens,
     * separate from the plain STAT_PAGE_ENTERPRISE_SERVICE and STAT_PAGE_PERSONAL_SERVICE labels.
     */
    public static final String STAT_PAGE_ENTERPRISE_SERVICE_EDIT = "企业应用可排序界面";
    public static final String STAT_PAGE_PERSONAL_SERVICE_EDIT = "个人应用可排序界面";

}
