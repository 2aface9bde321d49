/*
 * Collects and submits an order for the service product passed in the intent, then moves the user
 * on to payment or to the order detail screen. Contact fields start from cached login info, and a
 * background request may fill the address field with a company name. Text watchers, date picks and
 * that response each update mFlag and call checkEnable, which enables the submit control for the
 * current price. A free product's order opens the detail screen after a one-second delay. A priced
 * one goes to payment with requestCode 6, then to the detail screen with requestCode 1, whose
 * return finishes this activity with result 1.
 */
package com.nornenia.community.service;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.EpProductDetailBean;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.data.RoomKindBean;
import com.nornenia.community.download.CommitElement;
import com.nornenia.community.download.GetHotelKindListElement;
import com.nornenia.community.download.PassAreaElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.pay.SelectPaymentMethodActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.mifc.o.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 服务预约最终下单页面
 */
public class ServiceMerchantActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "MerchantDetailsActivity";
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_house_kind)
    TextView mTvHouseKind;
    @BindView(R.id.ll_company_addr)
    LinearLayout mLlCompanyAddr;
    @BindView(R.id.ll_enter_date)
    LinearLayout mLlEnterDate;
    @BindView(R.id.tv_enter_date)
    TextView mTvEnterDate;
    @BindView(R.id.ll_leave_date)
    LinearLayout mLlLeaveDate;
    @BindView(R.id.tv_leave_date)
    TextView mTvLeaveDate;
    @BindView(R.id.et_write_ask)
    EditText mEtWriteAsk;
    @BindView(R.id.et_link_kind)
    EditText mEtLinkKind;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_go_pay)
    TextView mTvGoPay;
    @BindView(R.id.ll_go_to_pay)
    LinearLayout mGoToPay;
    @BindView(R.id.et_address)
    EditText mEtAddr;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.cd_commit)
    CardView mCdCommit;
    @BindView(R.id.ll_house_kind)
    LinearLayout mLlHouseKind;
    @BindView(R.id.ll_grog_shop)
    LinearLayout mLlGrogShop;
    @BindView(R.id.et_linkman)
    EditText mEtLinkman;
    /**
     * Holds the ButterKnife binding from onCreate and is released in onDestroy, after which the
     * bound view fields are null.
     */
    private Unbinder mUnbinder;
    private Dialog mRoomKindDialog;
    private TimePickerDialog mDialogYearMonthDay;
    private DateFormat mDateFormat;
    /**
     * Stays null until the matching date row is picked, and is sent to the order request as it
     * stands, so a non-hotel order usually carries null dates.
     */
    private String mEnterDate;
    private String mLeaveDate;
    /**
     * Indexes into mFlag; each slot records whether one required input is currently filled.
     */
    private final int FLAG_ENTER = 0;
    private final int FLAG_LEAVE = 1;
    private final int FLAG_LINKMAN = 2;
    private final int FLAG_LINKKIND = 3;
    private final int FLAG_ADDRESS = 4;
    /**
     * Set in initData from the product bean's id and passed as the first argument of commit.
     */
    private String mOrderId = "";
    private String mProductId = "";
    /**
     * Filled by the getCompanyName response with the cname of the first entry whose identity is
     * "UIT002", or set to "" on an empty list or a failed request.
     */
    private String mCompanyName = "";
    /**
     * Indexed by the FLAG_ constants: enter, leave, linkman, linkkind, address. The two date flags
     * become true when a date is picked. Linkman and linkkind become true when login info supplies
     * them, and address becomes true when a company name is found or the module code starts with
     * "M02".
     */
    private boolean [] mFlag = new boolean[]{false,false,false,false,false};
    /**
     * 365 * 24 * 60 * 60 is 31,536,000 as an int, then * 1000l widens to long, giving
     * 31,536,000,000 ms, a span of 365 days; it caps how far ahead the date picker reaches.
     */
    long threeYears = 365 * 24 * 60 * 60 * 1000l;
    /**
     * Marks which date row opened the picker; at most one of isEnter and isLeave is true after a
     * row is tapped.
     */
    private boolean isEnter = false;
    private boolean isLeave = false;
    private List<RoomKindBean> mRoomKindBeanList;
    private GetHotelKindListElement mGetHotelKindListElement;
    /**
     * Empty until the room-kind dialog first opens, which sets it to the first list entry; it is
     * sent as-is in the order.
     */
    private String mRoomType = "";
    private CommitElement mCommitElement;
    /**
     * The order response split on commas; index 2 is used as the id for the detail screen, and
     * indices 0 to 2 go to the payment screen.
     */
    private String[] mResponseArr;
    /**
     * Read from the intent in initData; checkEnable and giveStateToButton both consult it, so it
     * must be set before they run.
     */
    private EpProductDetailBean mMEpProductBean;
    private PassAreaElement mPassAreaElement;

    /**
     * Binding must come first because initView, initData and initEvent all touch bound views.
     * initView runs before the watchers exist, so its prefilled text sets the flags by hand rather
     * than through afterTextChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_mc);
        mUnbinder=ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    /**
     * Prefills linkman and phone from the cached login info and sets their flags only when each
     * value is non-empty.
     */
    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(getString(R.string.service_order));
        if (!TextUtils.isEmpty(CacheUtils.getLoginInfo().getUserName())){
            mEtLinkman.setText(CacheUtils.getLoginInfo().getUserName());
            mFlag[FLAG_LINKMAN] = true;
        }
        if (!TextUtils.isEmpty(CacheUtils.getLoginInfo().getTel())){
            mEtLinkKind.setText(CacheUtils.getLoginInfo().getTel());
            mFlag[FLAG_LINKKIND] = true;
        }
    }

    /**
     * Reads the product and module code, starts the company-name lookup, and shows either the pay
     * bar or the commit card. The rows and flags are set from the module code before the final
     * checkEnable.
     */
    private void initData() {
        mCommitElement = new CommitElement();
        mGetHotelKindListElement = new GetHotelKindListElement();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mPassAreaElement = new PassAreaElement();

        mMEpProductBean = (EpProductDetailBean) getIntent().getSerializableExtra("key_payment_pay_money");
        mOrderId = mMEpProductBean.getId();
        mProductId = mMEpProductBean.getVendors().getProductId();
        // Asynchronous: its response arrives later on the main thread and may overwrite the
        // address field and FLAG_ADDRESS.
        getCompanyName();
        //处理底部按钮
        if ("0".equals(mMEpProductBean.getVendors().getTotalPrice())) {
            ViewUtil.gone(mGoToPay);
            ViewUtil.visiable(mCdCommit);
        } else {
            ViewUtil.gone(mCdCommit);
            ViewUtil.visiable(mGoToPay);
            initGoToPay(mMEpProductBean.getVendors().getTotalPrice());
        }
        String moduleCode = getIntent().getStringExtra("key_moduel_code");
        if ("M040417".equals(moduleCode)) {
            ViewUtil.visiable(mLlGrogShop);
        }
        // Only the first three characters are compared: "M040417" gives "M04", so the address row
        // stays visible and FLAG_ADDRESS stays false until it is filled. A code starting "M02"
        // hides the row and marks the address as satisfied.
        if ("M02".equals(moduleCode.substring(0, 3))) {
            mFlag[FLAG_ADDRESS] = true;
            ViewUtil.gone(mLlCompanyAddr);
        } else {
            ViewUtil.visiable(mLlCompanyAddr);
        }

        checkEnable();
    }

    /**
     * Requests the user's authentication list, picks a company name from it, writes that into the
     * address field and rechecks the submit state. On a parse exception mCompanyName keeps its
     * earlier value. The error listener only clears the name and leaves the field and flags
     * untouched.
     */
    public void getCompanyName(){
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPassAreaElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "认证列表"+response);
                try {
                    Gson gson = new Gson();
                    List<PassAuthenticationModle> list = gson.fromJson(response,
                            new TypeToken<List<PassAuthenticationModle>>() {}.getType());
                    // A non-empty list with no "UIT002" entry leaves mCompanyName unchanged, which
                    // is "" unless an earlier response set it.
                    if (!list.isEmpty()) {
                        for (PassAuthenticationModle modle : list) {
                            if ("UIT002".equals(modle.getIdentity())) {
                                mCompanyName = modle.getCname();
                                LogUtils.i(TAG, "公司名称" + mCompanyName);
                                break;
                            }
                        }
                    }else {
                        mCompanyName = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Guards against a response that arrives after onDestroy, when ButterKnife has
                // nulled the bound views.
                if (mEtAddr != null) {
                    // Setting the text also runs the address TextWatcher added in initEvent, so
                    // FLAG_ADDRESS is set from whether this text is empty before the lines below
                    // run.
                    mEtAddr.setText(mCompanyName);
                }
                if (!TextUtils.isEmpty(mCompanyName)) {
                    mFlag[FLAG_ADDRESS] = true;
                }
                checkEnable();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCompanyName = "";
            }
        }));
    }

    /**
     * Shows the total and wires the pay bar; a tap is dropped when Utils.isFastDoubleClick reports
     * a repeat, and otherwise validates with isTip false, so success leads to the payment screen.
     */
    private void initGoToPay(String totalPrice) {
        mTvMoney.setText(totalPrice);
        mTvGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()){
                    return;
                }
                commitCondition(false);
            }
        });
    }

    /**
     * Checks linkman, then phone, then address after trimming; the first empty one shows its toast
     * and stops. The request text may be empty. isTip selects the free-order path in commit, and
     * the address is sent in the company-name slot.
     */
    private void commitCondition(boolean isTip) {
        String condition = mEtWriteAsk.getText().toString().trim();
        String name = mEtLinkman.getText().toString().trim();
        String phone = mEtLinkKind.getText().toString().trim();
        String addr = mEtAddr.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.shwoBottomToast(MyApplication.getInstance(),getString(R.string.enter_link_man));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shwoBottomToast(MyApplication.getInstance(),getString(R.string.enter_link_kind));
            return;
        }

        if (TextUtils.isEmpty(addr)) {
            ToastUtil.shwoBottomToast(MyApplication.getInstance(),getString(R.string.enter_company));
            return;
        }
        commit(mOrderId, mProductId, addr, condition, isTip);
    }

    /**
     * Wires the three text watchers, the back, commit, date-row and room-kind clicks, and creates
     * the shared date listener.
     */
    private void initEvent() {
        mEtLinkman.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher tests untrimmed text, so a field holding only spaces sets the flag
                // true and can enable the button. commitCondition trims it to empty and then
                // rejects it with a toast.
                if (!TextUtils.isEmpty(s.toString())){
                    mFlag[FLAG_LINKMAN] = true;
                    checkEnable();
                }else {
                    mFlag[FLAG_LINKMAN] = false;
                    checkEnable();
                }
            }
        });

        mEtLinkKind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())){
                    mFlag[FLAG_LINKKIND] = true;
                    checkEnable();
                }else {
                    mFlag[FLAG_LINKKIND] = false;
                    checkEnable();
                }
            }
        });

        mEtAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!TextUtils.isEmpty(s.toString())){
                    mFlag[FLAG_ADDRESS] = true;
                    checkEnable();
                }else {
                    mFlag[FLAG_ADDRESS] = false;
                    checkEnable();
                }
            }
        });
        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        // Passes isTip true, so a successful order goes to the detail screen after the delayed
        // handler message instead of to payment.
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitCondition(true);
            }
        });
        // Selecting the enter row clears isLeave so the shared listener writes only the enter
        // date.
        mLlEnterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEnter = true;
                isLeave = false;
                initDatePickerDialog();
            }
        });

        mLlLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLeave = true;
                isEnter = false;
                initDatePickerDialog();
            }
        });
        // Each tap sends a fresh room-kind request and builds a new dialog from its response.
        mLlHouseKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHouseKindList();
            }
        });

        // Must be assigned here, before any date row can be tapped, because initDatePickerDialog
        // hands the current mOnDateSetListener to the builder only once.
        mOnDateSetListener = new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                Date date = new Date(millseconds);
                // One listener serves both date rows. isEnter or isLeave, set by the row that was
                // tapped, decides which field gets the date. Each flag is cleared once a date
                // is set or the other row is tapped.
                if (isEnter){
                    mEnterDate = mDateFormat.format(date);
                    mTvEnterDate.setText(mEnterDate);
                    mFlag[FLAG_ENTER] = true;
                    isEnter = false;
                }
                if (isLeave){
                    mLeaveDate = mDateFormat.format(date);
                    mTvLeaveDate.setText(mLeaveDate);
                    mFlag[FLAG_LEAVE] = true;
                    isLeave = false;
                }
                checkEnable();
            }
        };

    }

    private OnDateSetListener mOnDateSetListener;
    /**
     * Builds the year-month-day picker on first use and reuses it afterwards for both rows. The
     * minimum is now and the maximum is now plus threeYears, both taken at the first build, so
     * later openings keep those bounds.
     */
    private void initDatePickerDialog() {
        if (mDialogYearMonthDay == null) {
            mDialogYearMonthDay = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + threeYears)
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setCyclic(false)
                    .setCallBack(mOnDateSetListener)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId(getString(R.string.hotel_invite))
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .build();
        }
        mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * 获取酒店房型列表
     */
    public void getHouseKindList() {
        // Parses the room-kind response into beans, collects their values in order for the wheel,
        // and opens the chooser. An empty response shows nothing and gives no toast, while a
        // network error shows the failure toast.
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGetHotelKindListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)){
                    Gson gson = new Gson();
                    mRoomKindBeanList = gson.fromJson(response, new TypeToken<List<RoomKindBean>>(){}.getType());
                    ArrayList<String> list = new ArrayList<>();
                    for (RoomKindBean bean : mRoomKindBeanList) {
                        list.add(bean.getVal());
                    }
                    LogUtils.i(TAG,mRoomKindBeanList.toString());
                    // A new Dialog replaces mRoomKindDialog on every response, so the finish
                    // button always dismisses the latest one.
                    mRoomKindDialog = new Dialog(ServiceMerchantActivity.this, R.style.my_dialog);
                    LinearLayout root = (LinearLayout) LayoutInflater.from(ServiceMerchantActivity.this).inflate(
                            R.layout.layout_choose_gender, null);
                    WheelView wvRoomKind = (WheelView) root.findViewById(R.id.wv_choose_gender);
                    TextView tvFinish = (TextView) root.findViewById(R.id.tv_finish);
                    initDialog(root,wvRoomKind,tvFinish,list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shwoBottomToast(MyApplication.getInstance(),Utils.getString(R.string.get_room_kind_fail));
            }
        }));
    }

    /**
     * Fills the wheel, preselects index 0 and copies that entry into the label and mRoomType.
     * Opening the dialog alone therefore picks a room type: with entries A and B, mRoomType is A
     * until the wheel reports B. Then it styles the window and shows it.
     */
    private void initDialog(LinearLayout root, WheelView wvRoomKind, TextView tvFinish,ArrayList<String> list) {
        wvRoomKind.setItems(list);
        wvRoomKind.setSeletion(0);
        LogUtils.i(TAG,"房型"+mTvHouseKind.getText().toString());
        // Needs at least one entry; the label shows the first value before the user scrolls.
        mTvHouseKind.setText(list.get(0));
        mRoomType = list.get(0);
        wvRoomKind.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mTvHouseKind.setText(item);
                mTvHouseKind.setTextColor(Color.BLACK);
                mRoomType = item;
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRoomKindDialog != null) {
                    mRoomKindDialog.dismiss();
                }
            }
        });
        // Sets the dialog to the screen's full width with wrapped height, pinned to the bottom
        // with the dialogstyle animation.
        mRoomKindDialog.setContentView(root);
        Window windowPick = mRoomKindDialog.getWindow();
        windowPick.setGravity(Gravity.BOTTOM);
        windowPick.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = windowPick.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        windowPick.setAttributes(lp);
        mRoomKindDialog.show();
        checkEnable();
    }


    /**
     * 验证是否可提交
     */
    private void checkEnable() {
        // The hotel service, whose service name equals the hotel_invite string, also needs both
        // dates. Every other service needs only the linkman, phone and address flags. The date
        // slots of mFlag are ignored outside the hotel case.
        if (Utils.getString(R.string.hotel_invite).equals(mMEpProductBean.getServiceName())) {
            if (mFlag[FLAG_ENTER] && mFlag[FLAG_LEAVE] && mFlag[FLAG_LINKMAN] && mFlag[FLAG_LINKKIND] && mFlag[FLAG_ADDRESS]) {
                giveStateToButton(true);
            } else {
                giveStateToButton(false);
            }
        } else {
            if (mFlag[FLAG_LINKMAN] && mFlag[FLAG_LINKKIND] && mFlag[FLAG_ADDRESS]) {
                giveStateToButton(true);
            } else {
                giveStateToButton(false);
            }
        }
    }

    /**
     * 对按钮的状态进行设置
     */
    private void giveStateToButton(boolean canUse) {
        // Enables the same control that initData showed: the commit button for a price of "0",
        // otherwise the pay text.
        if (mMEpProductBean != null) {
            if ("0".equals(mMEpProductBean.getVendors().getTotalPrice())) {
                mBtnCommit.setEnabled(canUse);
            } else {
                mTvGoPay.setEnabled(canUse);
            }
        }
    }

    /**
     * 提交订单
     */
    private void commit(String orderId, String productId, String companyName, String condition, boolean isTip) {
        // Linkman and phone are re-read and trimmed here. Dates may be null and the room type ""
        // when never chosen, and the product classify comes from the intent bean.
        mCommitElement.setParams(orderId, productId,mEtLinkman.getText().toString().trim(),mEtLinkKind.getText().toString().trim(), companyName, condition, mEnterDate,
                mLeaveDate, mRoomType,
                mMEpProductBean.getProductClassify());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCommitElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The response is split on commas; for a response of "a,b,c", element 2, "c",
                    // is the id later sent to the detail screen.
                    mResponseArr = response.split(",");
                    if (isTip) {
                        // The thread only posts a message; mHandler was created on the main
                        // thread, so handleMessage and its activity start run there, one second
                        // later.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                Message msg = Message.obtain();
                                msg.obj = mResponseArr[2];
                                mHandler.sendMessageDelayed(msg, 1000L);
                            }
                        }.start();
                    } else {
                        // onActivityResult treats requestCode 6 as the payment return and reads
                        // mResponseArr[2] then, so the array must still hold this response.
                        SelectPaymentMethodActivity.selectPaymentMethod(ServiceMerchantActivity.this, getString(R.string.service_appointment),
                                getString(R.string.service_appointment), mResponseArr[0], mResponseArr[1], mResponseArr[2], 6);
                    }
                }
                // Logged whether or not the response was empty; an empty response leaves the user
                // on this screen without a message.
                LogUtils.i(TAG, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.shwoBottomToast(MyApplication.getInstance(),getString(R.string.commit_order_fail));
            }
        }));
    }

    /**
     * Receives the order id as msg.obj and opens the detail screen with requestCode 1, which
     * onActivityResult turns into finishing this activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;
            Intent intent = new Intent(ServiceMerchantActivity.this, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", id);
            startActivityForResult(intent,1);
            ToastUtil.shwoBottomToast(MyApplication.getInstance(),getString(R.string.yet_commit));
        }
    };
    /**
     * Code 6 is the payment return and opens the detail screen only when the result data carries
     * "result_pay_complete"; otherwise the user stays here. Code 1 is the detail screen's return
     * and always finishes with result 1, whatever resultCode was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (data != null && data.hasExtra("result_pay_complete")) {
                Intent intent = new Intent(this, SubscribeDetailsNewActivity.class);
                intent.putExtra("key_id_subscribe_detail", mResponseArr[2]);
                startActivityForResult(intent,1);
            }
        }else if (requestCode == 1){
            setResult(1);
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound views are null, which is why the company-name response checks
        // mEtAddr before writing.
        mUnbinder.unbind();
        // The pending order and company-name requests are cancelled here, matched by their
        // elements.
        MyApplication.getInstance().cancelPendingRequests(mCommitElement);
        MyApplication.getInstance().cancelPendingRequests(mPassAreaElement);
    }

}
