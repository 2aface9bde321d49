/*
 * Collects the string keys for intent extras and the integer request codes and choice-type values
 * used by the e-work booking screens, so the screen that puts a value and the screen that reads it
 * share one name. Each key's text is its constant name in lower case.
 */
package com.nornenia.community.ework;

public class EWorkConstantData {

    public static final String KEY_ORDER_TABLE_ID = "key_order_table_id";
    // 电话
    public static final String KEY_ORDER_TABLE_PHONE = "key_order_table_phone";
    public static final String KEY_ORDER_CHOOSE_TYPE = "key_order_choose_type";
    // 筛选区域
    public static final String KEY_ORDER_CHOOSE_AREA = "key_order_choose_area";
    // 筛选租期
    public static final String KEY_ORDER_CHOOSE_TENANCY = "key_order_choose_tenancy";
    // 筛选开始时间
    public static final String KEY_ORDER_CHOOSE_BEGIN_TIME = "key_order_choose_begin_time";
    // 返回结果
    public static final String KEY_ORDER_CHOOSE_RESULT = "key_order_choose_result";
    // request code
    public static final int REQUEST_ORDER_TABLE = 5;
    public static final int REQUEST_ORDER_TABLE_DETAILS = 6;
    public static final int REQUEST_ORDER_TABLE_BOOK = 7;
    public static final int REQUEST_ORDER_TABLE_DETAILS_WEB = 8;
    /**
     * These choice-type values are separate from the request codes, even though both are small
     * integers.
     */
    public static final int ORDER_CHOOSE_TYPE_AREA = 0;
    public static final int ORDER_CHOOSE_TYPE_TIME = 1;

    /**
     * The request codes 2 to 8 in this class are all distinct, and none equals 0, the code
     * EWorkActivity uses for the shower-room screen, so each screen's result can be told apart by
     * its code.
     */
    public static final int REQUEST_CHOOSE_AREA = 2;
    public static final int REQUEST_CHOOSE_TENANCY = 3;
    public static final int REQUEST_CHOOSE_TIME = 4;

    public static final String KEY_CHOOSE_TIME_RESULT = "key_choose_time_result";

    public static final String KEY_ID_MEETING_ROOM_DETAIL = "key_id_meeting_room_detail";
    /**
     * EWorkActivity treats a result carrying this extra as a successful booking, reads the message
     * from it, re-posts it as an event and closes.
     */
    public static final String RESULT_BOOK_SUCCESS_MESSAGE = "result_book_success_message";

    //开始时间
    public static final String KEY_ORDER_MEETING_BEGIN_TIME = "key_order_meeting_begin_time";
    //结束时间
    public static final String KEY_ORDER_MEETING_END_TIME = "key_order_meeting_end_time";
    //人数
    public static final String KEY_ORDER_MEETING_PERSON_NUMBER = "key_order_meeting_person_number";
    //是否需要投影仪
    public static final String KEY_ORDER_MEETING_NEED_PROJECTOR = "key_order_meeting_need_projector";
    //详情信息
    public static final String KEY_MEETING_ROOM_DETAIL_INFO = "key_meeting_room_detail_info";

    public static final String KEY_DATE_BOOK_BATH_ROOM = "key_date_book_bath_room";

    public static final String KEY_SEX_BOOK_BATH_ROOM = "key_sex_book_bath_room";
    //显示确定预定对话框
    public static final String KEY_SHOW_CONFIRM_FRAGMENT_IN_DETAIL = "key_show_confirm_fragment_in_detail";
    //图片Bath
    public static final String KEY_IMAGE_BATH_ROOM="key_image_bath_room";

}
