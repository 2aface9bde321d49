/*
 * Gathers public static final constants that screens share: String keys under which a value is
 * stored and later read back, int request codes that tell a caller which launched screen is
 * answering, and a result code of -1, the same number as Android's Activity.RESULT_OK. There are
 * no methods or state, and every member is a compile-time constant, so javac copies its value into
 * each user and changing a value means rebuilding those users. Matching is by exact,
 * case-sensitive string, so the value and not the constant name decides what meets; several values
 * differ from their names, and two pairs of constants share one value. The request codes cover 10
 * through 33 with no number used twice, so a new code must lie outside that range to stay unique.
 */
package com.nornenia.community.utils;

/**
 * 页面跳转Util;
 */

public class IntentUtil {
    /**  是否注册  */
    public static final String KEY_IS_REGISTER="key_is_register";

    /**  网页详情链接  */
    public static final String KEY_HTML_DETAIL_URL="key_home_detail_url";
    
    /**  网页详情，顶部标题  */
    public static final String KEY_HTML_DETAIL_TITLE="key_home_detail_title";
    
    /**
     * The value uses the key_html_ prefix, while KEY_HTML_DETAIL_URL and KEY_HTML_DETAIL_TITLE
     * above use key_home_; lookups compare the whole string, so always go through the constant
     * rather than rebuilding a key from its name.
     */
    public static final String KEY_HTML_SHOW_ACTION_BAR="key_html_show_action_bar";
    
    /**  公告详情id  */
    public static final String KEY_ID_NOTICE_DETAIL="key_id_notice_detail";

    /**  楼层 */
    public static final String KEY_FLAT_ID="key_flat_id";

    /**  房间 */
    public static final String KEY_FLAT_ROOM_ID="key_flat_room_id";
    /**  房间地址 */
    public static final String KEY_FLAT_ROOM_ADDR="key_flat_room_addr";
    /**  房型 */
    public static final String KEY_FLAT_ROOM_TYPE="key_flat_room_type";
    /**  押金 */
    public static final String KEY_FLAT_ROOM_DEPOSIT="key_flat_room_deposit";
    /**
     * Like the other KEY_FLAT_ROOM_* keys, this value is the constant name in lower case, so it
     * cannot collide with the KEY_HOUSE_* keys further down.
     */
    public static final String KEY_FLAT_ROOM_NAME="key_flat_room_name";
    /**
     * Latitude and longitude go under two separate keys, so a reader must fetch both to rebuild
     * one position; a missing one is simply absent.
     */
    public static final String KEY_FLAT_ROOM_LAT="key_flat_room_lat";
    public static final String KEY_FLAT_ROOM_LON="key_flat_room_lon";

    /**
     * Choice result and choice type are two different strings, key_flat_choose_result and
     * key_flat_choose_type, so both can be present together without one replacing the other.
     */
    public static final String KEY_FLAT_CHOOSE_RESULT="key_flat_choose_result";
    public static final String KEY_FLAT_CHOOSE_TYPE="key_flat_choose_type";
    public static final String KEY_FLAT_FILTER_INFO="key_flat_filter_info";
    /**
     * A region answer is split into an id key and a name key; a reader that fetches only the id
     * gets no name.
     */
    public static final String KEY_FLAT_REGION_RESULT_ID="key_flat_region_result_id";
    public static final String KEY_FLAT_REGION_RESULT_NAME="key_flat_region_result_name";

    /**
     * The KEY_HOUSE_* set is separate from KEY_FLAT_ROOM_*: a value put under key_flat_room_addr
     * is not found under key_house_addr, and the coordinate keys differ too (key_flat_room_lat
     * against key_house_latitude).
     */
    public static final String KEY_HOUSE_ADDR="key_house_addr";
    public static final String KEY_HOUSE_ID="key_house_id";
    public static final String KEY_HOUSE_INFO="key_house_info";
    public static final String KEY_HOUSE_LATITUDE="key_house_latitude";
    public static final String KEY_HOUSE_LONGITUDE="key_house_longitude";
    public static final String KEY_HOUSE_TYPE="key_house_type";


    /**  是否是从我通行的社区进入实名认证页面   */
    public static final String KEY_IS_FROM_MY_PASS_AREA_IDENTY="key_is_from_my_area_identy";

    /** 前往我的小区  */
    public static final String KEY_JUMP_TO_MY_PASS_AREA="key_jump_to_my_pass_area";

    /** 续期（重认证） */
    public static final String KEY_RENEWAL_IDENTIFITION="key_renewal_identifition";

    /**  前往首页  */
    public  static  final String KEY_JUMP_TO_HOMEPAGE="key_jump_to_homepage";

    /** 前往好福利  */
    public  static  final String KEY_JUMP_TO_GOOD_WELFARE="key_jump_to_good_welfare";

    /**  服务悬浮球跳转信息  */
    public static final String KEY_SERVICE_JUMP_INFO ="key_service_jump_info";
    /**  功能模块模块编码  */
    public static final String KEY_MODUEL_CODE ="key_moduel_code"; 
    /**  编辑功能模块  */
    public static final int REQUEST_CODE_EDIT_MODULE = 33;
    
    /**  参数福利详情，标题  */
    @Deprecated
    public static final String KEY_TITLE_WELFARE_DETAIL ="key_title_parameters_detail";
    @Deprecated
    public static final String KEY_URL_WELFARE_DETAIL ="key_url_welfare_detail";

    /**
     * The value key_url_parameters_detail shares the _parameters_detail ending with the title and
     * model keys, but all three strings differ, so none overwrites another.
     */
    public static final String KEY_PARAMETERS_WELFARE_DETAIL ="key_url_parameters_detail";
    public static final String KEY_MODEL_WELFARE_DETAIL ="key_model_parameters_detail";

    /**
     * Value matches the name in lower case, key_status_group_on.
     */
    public static final String KEY_STATUS_GROUP_ON = "key_status_group_on";

    /**  首页详情类型  */
    public static final String KEY_TYPE_HOME_PAGE_DETAIL = "key_type_home_page_detail";
    

    /** 是否显示版本更新 */
    public static final String KEY_SHOW_UPDATE_DIALOG = "key_show_update_dialog";
    /**  手机号   */
    public static final String KEY_CODE_PHONE_NUM="key_code_phone_num";
    /**  领券类型  */
    public static final String KEY_CODE_GIVE_TYPE="key_code_give_type";
    /**  一级卡券  */
    public static final String KEY_CODE_CARD_TYPE_ONE="key_code_card_type_one";
    /**  三级卡券  */
    public static final String KEY_CODE_CARD_BEAN_THREE = "key_code_card_bean_three";
    /**  卡券情况  */
    public static final String KEY_CODE_CARD_BEAN="key_code_card_bean";
    
    /**  刮刮卡卡券  */
    public static final String KEY_CODE_SCRATCH_CARD_BEAN="key_code_scratch_card_bean";
    /**
     * Sits among the KEY_CODE_* keys, and like them its value is the lower-case constant name,
     * key_code_person_bean.
     */
    public static final String KEY_CODE_PERSON_BEAN="key_code_person_bean";
    /**  是否来自报修投诉  */
    public static final String KEY_IS_FROM_REPAIR_AND_COMPLAIN="key_is_from_repair_and_complain";
    /**
     * KEY_CODE_IDENTITY through KEY_CODE_ISREPAIR each use a distinct key_code_ string, so any mix
     * of them can be passed at once.
     */
    public static final String KEY_CODE_IDENTITY = "key_code_identity";
    public static final String KEY_CODE_BIND_TYPE = "key_code_bind_type";
    public static final String KEY_CODE_LOCATION_CITY= "key_code_location_city";
    public static final String KEY_CODE_BUS_CODE = "key_code_bus_code";
    /**
     * key_code_isrepair has no underscore between is and repair, and it is a different key from
     * key_is_from_repair_and_complain above; reading one never returns the other.
     */
    public static final String KEY_CODE_ISREPAIR = "key_code_isrepair";

    /** 当前选择城市  */
    public static final String KEY_CURRENT_CHOOSE_CITY= "key_current_choose_city";

    /**  设置：公司信息 */
    public static final String KEY_EDIT_COMPANY_INFO="key_edit_company_info";
    /**  设置：个人信息 */
    public static final String KEY_PERSONAL_INFO="key_personal_info";
    
    /**  设置：绑定个人邮箱 */
    public static final String KEY_BIND_PERSONAL_EMAIL="key_bind_personal_email";
    
    /**  设置：账户信息 */
    public static final String KEY_ACCOUNT_INFO="key_account_info";
    
    /**
     * key_list_choose_city, key_current_choose_city and key_city_list are three distinct strings,
     * so a list and a single city are kept under separate entries.
     */
    public static final String KEY_LIST_CHOOSE_CITY="key_list_choose_city";
    /**
     * Distinct from the KEY_COUPON_COMPANY_MODEL and KEY_FOOD_COMPANY_INFO keys further down.
     */
    public static final String KEY_RESERVATION_COMPANY="key_reservation_company";
    /**  预约 该商品是否需要预约时间 */
    public static final String KEY_IS_HAVE_EXPECT_TIME="key_is_have_expect_time";
    /**  预约 是否需要选择预约时间 */
    public static final String KEY_IS_CHOOSE_TIME="key_is_choose_time";
    /**  项目id   */
    public static final String KEY_PROJECT_ID="key_project_id";
    /**  城市节点   */
    public static final String KEY_CITY_NODE="key_city_node";
    /**  项目名称   */
    public static final String KEY_PROJECT_NAME="key_project_name";
    /**  城市名称 */
    public static final String KEY_CITY_NAME="key_city_name";
    /**  城市列表 */
    public static final String KEY_CITY_LIST="key_city_list";
    
    /**
     * Each add/pick pair uses two different strings, for example key_add_car and key_pick_car, so
     * both can be set without one replacing the other.
     */
    public static final String KEY_ADD_CAR = "key_add_car";
    public static final String KEY_PICK_CAR = "key_pick_car";
    public static final String KEY_ADD_ADDRESS = "key_add_address";
    public static final String KEY_PICK_ADDRESS = "key_pick_address";
    public static final String KEY_ADD_INVOICE = "key_add_invoice";
    public static final String KEY_PICK_INVOICE = "key_pick_invoice";
    /**
     * key_invoice_info is separate from key_add_invoice and key_pick_invoice above.
     */
    public static final String KEY_INVOICE_INFO = "key_invoice_info";

    /**
     * The car info and car code keys are separate from the add/pick car keys, so reading
     * key_car_info does not see what was put under key_add_car.
     */
    public static final String KEY_CAR_INFO = "key_car_info";
    public static final String KEY_CAR_CODE = "key_car_code";
    public static final String KEY_ADDRESS_INFO = "key_address_info";
    
    /**
     * Differs from KEY_PAYMENT_PAY_ID further down (key_payment_order_id against
     * key_payment_pay_id), so the two ids are separate entries.
     */
    public static final String KEY_PAYMENT_ORDER_ID = "key_payment_order_id";
    
    
    
    /**
     * The value is the constant name in lower case, key_data_refresh_fragment.
     */
    public static final String KEY_DATA_REFRESH_FRAGMENT="key_data_refresh_fragment";

    /**
     * The three KEY_PARKING_* keys are independent strings, so any one can be passed without the
     * others.
     */
    public static final String KEY_PARKING_INFO="key_parking_info";

    public static final String KEY_PARKING_CARNUM="key_parking_carnum";

    public static final String KEY_PARKING_RECORD="key_parking_record";


    /**
     * key_is_release_com and key_is_release_repair are two separate flags; setting one leaves the
     * other absent.
     */
    public static final String KEY_IS_RELEASE_COM="key_is_release_com";

    public static final String KEY_IS_RELEASE_REPAIR="key_is_release_repair";
    
    /**
     * A bare key_type_code, distinct from the longer KEY_TYPE_* keys such as key_type_coupon.
     */
    public static final String KEY_TYPE_CODE="key_type_code";

    /**
     * Distinct from KEY_MODUEL_CODE above, whose value keeps the moduel spelling.
     */
    public static final String KEY_MODULE_INFO="key_module_info";

    /**   预定人手机号 */
    public static final String PHONE_NUMBER="phone_number";
    /**   会议室号 */
    public static final String MEET_ID="meet_id";

    /**
     * Unlike PHONE_NUMBER and MEET_ID just above, which have no key_ prefix, this value does.
     */
    public static final String KEY_TYPE_MEET_ANSWER="key_type_meet_answer";


    /**
     * Every KEY_COUPON_* value here is distinct from the others, so each coupon value travels
     * under its own entry.
     */
    public static final String KEY_TYPE_COUPON="key_type_coupon";
    public static final String KEY_COUPON_COMPANY_MODEL = "key_coupon_company_model";
    public static final String KEY_COUPON_DETAIL_PUSH_ID = "key_coupon_detail_push_id";
    public static final String KEY_COUPON_MODEL_TO_DETAIL = "key_coupon_model_to_detail";
    /**
     * The value is key_coupon_use_integral, spelled integral, while the payment keys below spell
     * it interal; the two spellings never match.
     */
    public static final String KEY_COUPON_USE_INTEGRAL = "key_coupon_use_integral";
    
    /**   购物车商品列表 */
    public static final String KEY_PRODUCT_TROLLEY_LIST_FOOD_ORDER = "key_product_trolley_list_food_order";
    
    /**
     * Deprecated like the others here: javac warns at each use, but the key string still matches
     * at run time.
     */
    @Deprecated
    public static final String KEY_ORDER_NUMBER_SUBSCRIBE_DETAIL = "key_order_number_subscribe_detail";
    /**
     * The value is key_flag_crazy_buy_remind, distinct from both crazy-buy keys further down.
     */
    public static final String KEY_FLAG_CRAZY_BUY_REMIND = "key_flag_crazy_buy_remind";

    /**
     * key_type_subscribe and key_id_subscribe_detail are distinct from the deprecated
     * key_order_number_subscribe_detail, so a number put under that key is not read back under the
     * id key.
     */
    public static final String KEY_TYPE_SUBSCRIBE = "key_type_subscribe";
    public static final String KEY_ID_SUBSCRIBE_DETAIL = "key_id_subscribe_detail";
    
    /**   食堂商品详情 */
    public static final String KEY_FOOD_DETAIL_INFO = "key_food_detail_info";

    /**   食堂商品详情id */
    public static final String KEY_ID_FODD_DETAIL = "key_id_food_detail";
    
    /**   食堂商品详情 选中规格 */
    public static final String KEY_FOOD_DETAIL_SELECT_SPEC_POSITION = "key_food_detail_select_spec_position";
    
    /**   食堂订单 创建 订单类型 */
    public static final String KEY_FOOD_TYPE = "key_food_type";
    
    /**   食堂订单 创建 门店  */
    public static final String KEY_FOOD_COMPANY_INFO= "key_food_company_info";
    /**   食堂订单 创建 菜品规格 */
    public static final String KEY_FOOD_SPEC_INFO= "key_food_spec_info";
    
    /**   push 推送消息  食堂商品详情 */
    public static final String KEY_PUSH_FOOD_DETAIL = "key_push_food_detail";
    
    /**   推送消息商品ID */
    public static final String KEY_PUSH_PRODUCT_MESSAGE_ID = "key_push_product_message_id";
    
    /**
     * key_food_buy_is_crazy_buy and the key below are different strings, so the food and product
     * crazy-buy flags are never confused.
     */
    public static final String KEY_FOOD_BUY_IS_CRAZY_BUY = "key_food_buy_is_crazy_buy";
    /**
     * The value is key_product_is_crazy_buy, without the order in the constant name; only the
     * string counts when a value is read back.
     */
    public static final String KEY_PRODUCT_ORDER_IS_CRAZY_BUY = "key_product_is_crazy_buy";
    /**   页面活动类型  */
    public static final String KEY_PRODUCT_ACT_TYPE = "key_product_act_type";
    /**   页面活动id  */
    public static final String KEY_PRODUCT_ACT_ID = "key_product_act_id";
    /**   食堂订单 创建  数量 */
    public static final String KEY_FOOD_BUY_NUMBER= "key_food_buy_number";

    /**
     * key_food_detail and key_food_detail_info are different keys; a value put under one is not
     * found under the other.
     */
    public static final String KEY_FOOD_DETAIL = "key_food_detail";
    
    
    /**   详情页传到订单页   详情数据   */
    public static final String KEY_PRODUCT_DETAIL_TO_FOOD_ORDER = "key_product_detail_list_food_order";
    /**
     * The value is the constant name in lower case, key_product_id_to_coupon.
     */
    public static final String KEY_PRODUCT_ID_TO_COUPON = "key_product_id_to_coupon";
    /**   详情页传到订单页   规格类型   */
    public static final String KEY_PRODUCT_DETAIL_SPEC_TO_FOOD_ORDER = "key_product_detail_spec_food_order";
    
    /**   详情页传到订单页   数量   */
    public static final String KEY_PRODUCT_DETAIL_NUMBER_TO_FOOD_ORDER = "key_product_detail_number_food_order";
    
    /**   选择预约时段/时间 跳转  */
    public static final String KEY_STATION_DETAIL = "key_station_detail";
    
    /**   预约跳转传递时间  */
    public static final String KEY_STATION_DETAIL_DATE = "key_station_detail_date";
    
    /**   Flat预约地址  */
    public static final String KEY_WELFARE_FLAT_LATLNG = "key_welfare_flat_latlng";
    /**   Flat 详情  */
    public static final String KEY_WELFARE_FLAT_DETAIL = "key_welfare_flat_detail";
    /**   Flat 入住时间  */
    public static final String KEY_WELFARE_FLAT_CHECK_IN = "key_welfare_flat_check_in";
    
    /**
     * Deprecated: compile-time warning only, and the string still matches at run time.
     */
    @Deprecated
    public static final String KEY_PAYMENT_JUST_ONE_PRODUCT = "key_payment_just_one_product";
    
    /**   预约工位数量 */
    public static final String KEY_STATION_BOOK_NUMBER = "key_station_book_number";
    
    /**   预约工位 */
    public static final String KEY_STATION_BOOK = "key_station_book";
    
    /**   切换项目 */
    public static final int REQUEST_CODE_CHANGE_PROJECT = 17;
    /**   会议室预约成功返回列表页 */
    public static final int REQUEST_MEETING_ROOM_ORDER = 31;
    /**   切换城市 */
    public static final int REQUEST_CODE_CHANGE_CITY = 18;
    /**   选择联系人 */
    public static final int REQUEST_CODE_PICK_CONTACTS = 19;
    /**   添加/编辑 地址 */
    public static final int REQUEST_CODE_ADD_ADDRESS = 20;
    /**   添加/编辑 开票信息 */
    public static final int REQUEST_CODE_ADD_INVOICE = 21;
    /**   添加/编辑/选择 车辆 */
    public static final int REQUEST_CODE_ADD_CAR = 22;
    /**   车牌码 */
    public static final int REQUEST_CODE_CAR_CODE = 23;
    
    /**   报修投诉选择小区 */
    public static final int REQUEST_CODE_PROPERTY = 24;
    
    /**   投诉选择公司 */
    public static final int REQUEST_CODE_COMPANY = 25;
    
    /**   投诉选择楼栋区域 */
    public static final int REQUEST_CODE_AREA = 26;
    
    /**   选择车辆 */
    public static final int REQUEST_CODE_CAR = 27;
    
    /**   车位选择 */
    public static final int REQUEST_CODE_PARKING = 28;
    
    /**   预约车位成功返回列表页 */
    public static final int REQUEST_CODE_PARK_ORDER = 29;
    
    /**   预定日期选择 */    
    public static final int REQUEST_MEETING_ROOM_TIME = 30;
    
    /**   选择发票 */    
    public static final int REQUEST_CODE_INVOICE = 32;

    /**   房间详情 */
    public static final int REQUEST_CODE_FLAT_DETAILS = 10;
    /**   房间筛选 */
    public static final int REQUEST_CODE_FLAT_FILTER = 11;
    /**   房间区域 */
    public static final int REQUEST_CODE_FLAT_REGION = 12;
    /**   房间户型 */
    public static final int REQUEST_CODE_FLAT_LAYOUT = 13;
    
    /**   选择房间搜索区域 */    
    public static final int REQUEST_CODE_FLAT_AREA = 14;
    /**   房间朝向选择界面  */
    public static final int REQUEST_CODE_FLAT_ASPECT = 15;
    /**   房间选择地址  */
    public static final int REQUEST_CODE_FLAT_ADDR = 16;
    
    /**   成功结果code */
    public static final int RESULT_CODE_OK = -1;
    
    /**   选择地址结果 */
    public static final String RESULT_SAVE_ADDRESS = "ADDR";

    /** 预约时间结果 */
    public static final String RESULT_RESERVATION_TIME = "result_reservation_time";
    /** 预约日期结果 */
    public static final String RESULT_RESERVATION_DATE = "result_reservation_date";
    
    /** 支付订单金额 */
    public static final String RESULT_PAY_ORDER_PRICE = "result_pay_order_price";
    
    /** 支付订单id */
    public static final String RESULT_PAY_ORDER_ID = "result_pay_order_id";
    
    /** 支付完成 */
    public static final String RESULT_PAY_COMPLETE = "result_pay_complete";
    
    /**  选择优惠券结果  */
    public static final String RESULT_SELECTED_COUPON = "result_selected_coupon";
    
    /**  选择城市结果  */
    public static final String RESULT_CHOOSE_CITY = "result_select_city";
    
    /** 支付成功 联系人 */
    public static final String KEY_PAY_SUCCESS_USER_NAME = "CONTACT";
    
    /** 支付成功 手机号 */
    public static final String KEY_PAY_SUCCESS_USER_PHONE = "PHONE";
    
    /** 支付成功 地址 */
    public static final String KEY_PAY_SUCCESS_USER_ADDRESS = "ADDR";
    
    /** 支付成功 订单id */
    public static final String KEY_PAY_SUCCESS_ORDER_ID = "SUBID";
    
    /** 支付成功 订单金额 */
    public static final String KEY_PAY_SUCCESS_ORDER_PRICE = "PRODUCTPRICE";

    /**
     * Lower-case with the key_ prefix, unlike the upper-case CONTACT, PHONE, ADDR, SUBID and
     * PRODUCTPRICE keys above; case counts, so "phone" would not match "PHONE".
     */
    public static final String KEY_TYPE_PAY_SUCCESS = "key_type_pay_success";

    /** 支付结果 */
    public static final String KEY_PAY_RESULT_STATUS = "pay_status";
    /**
     * pay_failed and pay_refund take the bare lower-case form of pay_status, without the key_
     * prefix most keys here carry.
     */
    public static final String KEY_PAY_RESULT_FAILED = "pay_failed";
    public static final String KEY_PAY_RESULT_REFUND = "pay_refund";
    
    /**   修改用户名成功 */
    public static final String RESULT_SAVE_USER_NAME = "result_saved_user_name";
    
    /**   选择企业结果 */
    public static final String RESULT_SELECTED_COMPANY = "ENTERPRISE";
    
    /**   选择小区结果 */
    public static final String RESULT_SELECTED_PROPETY = "PROPERTY";
    
    /**   选择楼栋区域结果 */
    public static final String RESULT_SELECTED_BUILDING = "result_selected_building";
    
    /**   选择投诉类型结果 */
    public static final String RESULT_SELECTED_COMPLAIN_TYPE = "result_selected_complain_type";
    
    /**   修改头像成功 */
    public static final String RESULT_SAVE_HEAD = "result_saved_head_pic";
    
    /**   修改账户信息成功 */
    public static final String RESULT_SAVE_ACCOUNT_INFO = "result_save_account_info";
    
    /**   修改个性签名成功 */
    public static final String RESULT_SAVE_SIGNATURE = "result_save_signature";
    
    /**   修改个人邮箱成功 */
    public static final String RESULT_SAVE_PERSONAL_EMAIL = "result_save_personal_email";
    
    /**   修改公司邮箱成功 */
    public static final String RESULT_SAVE_COMPNAY_EMAIL = "result_save_compnay_email";
    
    /**   修改手机号成功 */
    public static final String RESULT_SAVE_PHONE = "result_save_phone";
    
    /**   发布成功 */
    public static final String RESULT_RELEASE_SUCCESS = "result_release_success";
    
    /**   身份认证成功 */
    public static final String RESULT_GET_CERTIFICATE_SUCCESS = "result_get_certificate_success";
    
    /**   选择投诉工单结果 */
    public static final String RESULT_INCIDENT_INFO_COMPLAIN = "result_incident_info_complain";
    /**   刷新进度查询报修投诉列表 */
    public static final String RESULT_REFRESH_REPAIR_LIST = "result_refresh_repair_list";
    
    /**
     * Distinct from RESULT_EDUCATION_PAY_FOR_SELF below, so both results can be returned together.
     */
    public static final String RESULT_EDUCATION_INFO = "result_education_info";
    
    /**   自费支持结果 */
    public static final String RESULT_EDUCATION_PAY_FOR_SELF = "result_education_pay_for_self";
    
    /**   维修工单信息 */
    public static final String KEY_INCIDENT_INFO_REPAIR = "key_incidentinfo_repair";
    
    /**
     * The value is the constant name in lower case, key_education_sign_in.
     */
    public static final String KEY_EDUCATION_SIGN_IN = "key_education_sign_in";
    
    /**
     * The value is key_finish_and_refresh, separate from KEY_DATA_REFRESH_FRAGMENT above.
     */
    public static final String KEY_FINISH_AND_REFRESH = "key_finish_and_refresh";
    
    /**   是否报修评论 */
    public static final String KEY_IS_REPAIR_COMMENT = "key_is_repair_comment";
    
    /**
     * A short upper-case key, in the same style as WOID, BUSID and TYPE below; case counts, so
     * "code" or key_type_code would not match it.
     */
    public static final String KEY_TYPE_STAFF = "CODE";

    /**   报事报修工单id */
    public static final String KEY_WOID_COMMENT = "WOID";
    
    /**
     * SUBID is also the value of KEY_PAY_SUCCESS_ORDER_ID, so both constants name the same key; in
     * one set of extras, a put under either overwrites what the other stored.
     */
    public static final String KEY_SUBSID_COMMENT = "SUBID";
    
    /**
     * The value BUSID is distinct from BUSSTEPID below; the match is exact, not by prefix.
     */
    public static final String KEY_BUSID_COMMENT = "BUSID";
    
    /**   报事报修环节id */
    public static final String KEY_BUSSTEPID_COMMENT = "BUSSTEPID";
    
    /**   评价类型 */
    public static final String KEY_APPRAISAL_TYPE_COMMENT = "TYPE";
    
    /**   点击公司列表跳转到底层楼栋列表bean */
    public static final String KEY_PARENT_CHOOSE_COMPANY = "key_parent_choose_company";

    /**
     * The value is key_type_staff_choose_building, separate from KEY_PARENT_CHOOSE_BUILDING below.
     */
    public static final String KEY_TYPE_STAFF_CHOOSE_BUILDING = "key_type_staff_choose_building";
    
    
    
    /**
     * The three KEY_PARENT_CHOOSE_* keys (company, building, propety) are distinct strings, so
     * each parent level's value is kept apart.
     */
    public static final String KEY_PARENT_CHOOSE_BUILDING = "key_parent_choose_building";
    
    /**
     * The value keeps the spelling propety; a reader must use this constant, because
     * key_parent_choose_property would not match.
     */
    public static final String KEY_PARENT_CHOOSE_PROPETY = "key_parent_choose_propety";
    
    /**   图片路径 */
    public static final String KEY_IMAGE_PATH_COMMENT = "key_image_path_comment";
    
    /**   图片 index */
    public static final String KEY_IMAGE_INDEX_COMMENT = "key_image_index_comment";
    
    /**   会议室 id */
    public static final String KEY_MEETING_ROOM_ID = "key_meeting_room_id";
    /**   会议室信息 */
    public static final String KEY_MEETING_ROOM_INFO = "key_meeting_room_info";
    /**   日期 */
    public static final String KEY_MEETING_ROOM_DATE = "key_meeting_room_date";
    /**   时间 */
    public static final String KEY_MEETING_ROOM_START_TIME = "key_meeting_room_start_time";
    /**   时长 */
    public static final String KEY_MEETING_ROOM_DURATION = "key_meeting_room_duration";
    /**   Cost */
    public static final String KEY_MEETING_ROOM_COST = "key_meeting_room_cost";
    /**   提醒 */
    public static final String KEY_MEETING_ROOM_REMIND = "key_meeting_room_remind";
    /**   会议主题 */
    public static final String KEY_MEETING_ROOM_SUBJECT = "key_meeting_room_subject";
    
    /**   金额 */
    public static final String KEY_PAYMENT_PAY_MONEY= "key_payment_pay_money";
    
    /**   总额 */
    public static final String KEY_PAYMENT_PAY_TOTAL= "key_payment_pay_total";
    
    /**   id */
    public static final String KEY_PAYMENT_PAY_ID = "key_payment_pay_id";
    
    /**   product*/
    public static final String KEY_PAYMENT_PRODUCT_NAME = "key_payment_product_name";
    
    /**   description*/
    public static final String KEY_PAYMENT_PRODUCT_DESCRIBE = "key_payment_product_describe";
    
    /**
     * Deprecated: javac warns at each use, and the string still works as a key.
     */
    @Deprecated
    public static final String KEY_PAYMENT_REFRESH_TROLLEY_INFO = "key_payment_refresh_trolley_info";
    
    /**   订单中是否使用积分*/
    @Deprecated
    public static final String KEY_PAYMENT_USE_INTETRAL = "key_payment_use_interal";

    /**
     * Not deprecated, unlike the similarly named key below; key_request_interal_money_model and
     * key_payment_order_interal_model are different strings.
     */
    public static final String KEY_REQUEST_INTERAL_MONEY_MODEL = "key_request_interal_money_model";
    
    /**
     * Deprecated: compile-time warning only, and the value is unchanged.
     */
    @Deprecated
    public static final String KEY_PAYMENT_ORDER_INTERAL_MODEL = "key_payment_order_interal_model";
    
    /**   商品列表*/
    @Deprecated
    public static final String KEY_PAYMENT_SUB_PRODUCT_FOOD = "key_payment_sub_product_food";

    /**
     * Buy status and the reason it cannot be bought go under two separate keys, so a reader
     * fetches each one on its own.
     */
    public static final String KEY_PRODUCT_CAN_BUY_STATUS = "key_product_can_buy_status";
    
    /**
     * The value is key_product_can_not_buy_description, with can_not written as two words.
     */
    public static final String KEY_PRODUCT_CAN_NOT_BUY_DESCRIPTION = "key_product_can_not_buy_description";
    
    /**
     * Deprecated: javac warns at each use, and the key still matches at run time.
     */
    @Deprecated
    public static final String KEY_PRODUCT_JSON_FOOD_ORDER = "key_product_json_food_order";

    /**
     * The value is the constant name in lower case, key_show_passcode_countdown.
     */
    public static final String KEY_SHOW_PASSCODE_COUNTDOWN  ="key_show_passcode_countdown";

    /** 登录过期，未授权  */
    public static final String ERROR_LOGIN_TIME_OUT="error_login_time_out";

    /** 登录失败，来自于主界面  */
    public static final String KEY_LOGIN_FAIL_FROM_MAIN="key_login_fail_from_main";
    /** 是否主动登出  */
    public static final String KEY_LOGIN_OUT_BY_SELF="key_login_out_by_self";
    //联系方式
    public static final String CONTACT = "contact";
}
