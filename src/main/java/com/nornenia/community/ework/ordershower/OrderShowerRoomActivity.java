/*
 * Books a shower-room slot. onCreate binds the views, registers for EventBus and builds the
 * request elements. It then requests the room's price and remark and sets up the slider pictures.
 * The date starts as today and is replaced by a ReservationTimeEvent from the calendar dialog; the
 * sex comes from the two icons handled in onClick; the slot comes from a picker filled by a
 * request keyed on the current date and sex. Changing the date or the sex clears the slot, and
 * checkButton enables submit only when both sex and slot are set. A successful booking returns
 * RESULT_OK with the order id and a message, then finishes.
 */
package com.nornenia.community.ework.ordershower;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.datepicker.DateUtils;
import com.nornenia.community.dialog.TimesSquareCalendarDialog;
import com.nornenia.community.download.HomeAdElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.data.ShowerRoomInfo;
import com.nornenia.community.ework.download.ShowerRoomBookElement;
import com.nornenia.community.ework.download.ShowerRoomInfoElement;
import com.nornenia.community.ework.download.ShowerRoomTimeElement;
import com.nornenia.community.goodwelfare.ReservationTimeEvent;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 预约淋浴间: 顶部是 e办公的广告图(由 EWorkActivity 带来, 没带时自己取), 下面选日期(日历)、性别和
 * 当天该性别还空着的时段后提交。成功时以 RESULT_OK 交回预约单号和提示信息后关闭。
 */
public class OrderShowerRoomActivity extends BaseSwipBackAppCompatActivity {

    private static final String TAG = "OrderShowerRoomActivity";
    /**
     * Sent as the sex parameter of the slot and booking requests. mSex holds one of these two
     * values, or stays null until an icon is tapped, which is what orderTime and checkButton test.
     */
    private static final String SEX_MAN = "1";
    private static final String SEX_WOMAN = "2";

    /**
     * Covers mLayoutUiContainer while the room info loads; a click on it that reaches onClick
     * after a failure retries getShowerRoomInfo.
     */
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    PercentLinearLayout mLayoutUiContainer;
    /**
     * Shown instead of the slider while pictures load; a click on it that reaches onClick after a
     * failure retries loadPictures.
     */
    @BindView(R.id.layout_loading_pic)
    LoadStateView mLoadStateView;
    @BindView(R.id.ll_select_sex)
    LinearLayout mLlSelectSex;
    @BindView(R.id.tv_order_date)
    TextView tv_order_date;
    /**
     * Its text is the only record of the chosen slot: checkButton and submit read it, and an empty
     * text means no slot.
     */
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_cost)
    TextView mTvOrderCost;
    @BindView(R.id.tv_order_remark)
    TextView mTvOrderRemark;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.slider_fragment_ework)
    SliderLayout mSliderFragmentEwork;

    /**
     * Slider image addresses, taken from the intent extra or filled by loadPictures; initPictures
     * makes it non-null before loadPictures ever runs, so clear() there cannot hit null.
     */
    private ArrayList<String> imagePaths;
    private String mSex;
    /**
     * Always a yyyy-MM-dd string: set to today in initData and replaced only by onEvent.
     */
    private String mDate;

    /**
     * Each request is built from one of these elements, and onDestroy cancels pending requests for
     * all four, so they are created once in initData and reused for every retry.
     */
    private ShowerRoomInfoElement mShowerRoomInfoElement;
    private ShowerRoomTimeElement mShowerRoomTimeElement;
    private ShowerRoomBookElement mShowerRoomBookElement;
    private HomeAdElement mHomeAdElement;
    private BaseSliderView.OnSliderClickListener sliderClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_shower_room);
        // Binding must come first, because initData and the loaders below write to the bound views
        // straight away.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives the calendar's date
        // for the life of the screen.
        EventBus.getDefault().register(this);
        initTitleBar();
        // initEvent must run before initPictures, because showPictures hands sliderClickListener
        // to the slider and would otherwise pass null.
        initEvent();
        // initData must run before initPictures, which reads the imagePaths that initData takes
        // from the intent.
        initData();
        getShowerRoomInfo();
        initPictures();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.meeting_order_shower_room);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                // Each slide's bundle carries the path string and an index, with the index falling
                // back to 0 when absent; both are forwarded as extras to the picture viewer.
                Bundle bundle = slider.getBundle();
                Intent intent = new Intent(OrderShowerRoomActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", bundle.getString("key_image_paths"));
                intent.putExtra("key_image_index_comment", bundle.getInt("key_image_index", 0));
                startActivity(intent);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra(EWorkConstantData.KEY_IMAGE_BATH_ROOM);
        mShowerRoomInfoElement = new ShowerRoomInfoElement();
        mShowerRoomTimeElement = new ShowerRoomTimeElement();
        mShowerRoomBookElement = new ShowerRoomBookElement();
        mHomeAdElement = new HomeAdElement();
        // The screen starts on today's date with no slot chosen, so submit starts disabled.
        mDate = DateUtils.getDateString(System.currentTimeMillis(), 0, "yyyy-MM-dd");
        tv_order_date.setText(mDate);
        tv_order_time.setText("");
        checkButton();
    }

    /**
     * 日历对话框选好的日期; 换了日期后已选的时段作废
     */
    public void onEvent(ReservationTimeEvent event) {
        // A cancelled dialog, or an event without a date, leaves the current choice untouched.
        if (!event.isConfirm() || event.getDate() == null) {
            return;
        }
        String date = DateUtils.getDateString(event.getDate().getTime(), 0, "yyyy-MM-dd");
        // Picking the same day again keeps the chosen slot; only a real change clears it, since
        // slots are fetched per date.
        if (!date.equals(mDate)) {
            mDate = date;
            tv_order_date.setText(mDate);
            tv_order_time.setText("");
            checkButton();
        }
    }

    public void orderDate() {
        // Rapid repeat taps are ignored so that a second dialog is not stacked on the first.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        new TimesSquareCalendarDialog().show(getSupportFragmentManager(), "TimesSquareCalendarDialog");
    }

    /**
     * 先选性别; 取当天该性别还空着的时段让用户选
     */
    public void orderTime() {
        // The slot request needs a sex, so without one the method only shows a toast and sends no
        // request.
        if (TextUtils.isEmpty(mSex)) {
            ToastUtil.shwoBottomToast(this, R.string.meeting2_choose_sex_first);
            return;
        }
        showLoadingDialog();
        // The request uses the date and sex at tap time, so the picker offers slots only for that
        // pair; onEvent and selectSex clear the slot whenever either value changes.
        mShowerRoomTimeElement.setParams(mDate, mSex);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mShowerRoomTimeElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        final ArrayList<String> times = mShowerRoomTimeElement.parseListResponse(response);
                        // An empty list means nothing is free for this date and sex: a toast
                        // replaces the picker and the current slot is kept.
                        if (times.isEmpty()) {
                            ToastUtil.shwoBottomToast(OrderShowerRoomActivity.this, R.string.meeting2_shower_full);
                            return;
                        }
                        OptionsPickerView<String> picker = new OptionsPickerView<String>(OrderShowerRoomActivity.this);
                        picker.setTitle(getString(R.string.meeting2_shower_time));
                        picker.setPicker(times);
                        picker.setCyclic(false);
                        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3) {
                                // The picker has a single column, so options1 indexes straight
                                // into times; for example, picking the second row sets
                                // times.get(1).
                                tv_order_time.setText(times.get(options1));
                                checkButton();
                            }
                        });
                        picker.show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, OrderShowerRoomActivity.this);
                    }
                }));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_loading_status:
                // A tap while the request is still running is ignored, so retries never queue a
                // second request.
                if (mLayoutLoadingStatus.isLoading()) {
                    return;
                }
                getShowerRoomInfo();
                break;
            case R.id.layout_loading_pic:
                if (mLoadStateView.isLoading()) {
                    return;
                }
                loadPictures();
                break;
            case R.id.iv_select_man:
                selectSex(SEX_MAN);
                break;
            case R.id.iv_select_woman:
                selectSex(SEX_WOMAN);
                break;
        }
    }

    /**
     * 换了性别后已选的时段作废(时段按性别各自计)
     */
    private void selectSex(String sex) {
        // Tapping the icon that is already chosen keeps the slot; the selected states and the
        // button are refreshed either way.
        if (!sex.equals(mSex)) {
            mSex = sex;
            tv_order_time.setText("");
        }
        findViewById(R.id.iv_select_man).setSelected(SEX_MAN.equals(mSex));
        findViewById(R.id.iv_select_woman).setSelected(SEX_WOMAN.equals(mSex));
        checkButton();
    }

    private void checkButton() {
        // The date is never empty, so only the sex and the slot decide; for example, a sex chosen
        // with the slot cleared by a date change leaves the button disabled.
        btn_submit.setEnabled(!TextUtils.isEmpty(mSex) && !TextUtils.isEmpty(tv_order_time.getText().toString()));
    }

    public void submit() {
        // Guards against a double tap sending two booking requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        showLoadingDialog();
        // The slot is captured now, so the success message shows the slot that was sent even if
        // the text changes before the response arrives.
        final String time = tv_order_time.getText().toString();
        mShowerRoomBookElement.setParams(mDate, time, mSex);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mShowerRoomBookElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        // Parsing fills the element, which is what lets getOrderId be read on the
                        // next line.
                        mShowerRoomBookElement.parseResponseData(response);
                        Intent data = new Intent();
                        data.putExtra("key_id_subscribe_detail", mShowerRoomBookElement.getOrderId());
                        data.putExtra(EWorkConstantData.RESULT_BOOK_SUCCESS_MESSAGE,
                                getString(R.string.meeting2_shower_book_success, mDate, time));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, OrderShowerRoomActivity.this);
                    }
                }));
    }

    private void getShowerRoomInfo() {
        // The form stays hidden until the price and remark arrive, so the user cannot book without
        // seeing the cost.
        ViewUtil.visiable(mLayoutLoadingStatus);
        ViewUtil.gone(mLayoutUiContainer);
        mLayoutLoadingStatus.loading();
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<ShowerRoomInfo>(mShowerRoomInfoElement,
                ShowerRoomInfo.class,
                new Response.Listener<ShowerRoomInfo>() {
                    @Override
                    public void onResponse(ShowerRoomInfo response) {
                        // A null body counts as a failure: the loading view switches to its retry
                        // state and the form stays hidden.
                        if (response == null) {
                            mLayoutLoadingStatus.loadDataFail();
                            return;
                        }
                        mTvOrderCost.setText(response.getPriceUnit());
                        mTvOrderRemark.setText(response.getRemark());
                        ViewUtil.gone(mLayoutLoadingStatus);
                        ViewUtil.visiable(mLayoutUiContainer);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No toast is shown here; the retry state of the loading view reports the
                        // failure instead.
                        VolleyErrorHelper.handleErrorWithoutToast(error, OrderShowerRoomActivity.this);
                        mLayoutLoadingStatus.loadDataFail();
                    }
                }));
    }

    /**
     * EWorkActivity 带来的广告图直接显示; 没有时(如从首页菜单进入)自己取 e办公广告位的图
     */
    private void initPictures() {
        // Pictures from the intent are shown as they are; an absent or empty extra triggers the
        // fetch into a fresh list.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            showPictures();
        } else {
            imagePaths = new ArrayList<String>();
            loadPictures();
        }
    }

    private void loadPictures() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mSliderFragmentEwork);
        mLoadStateView.loading();
        mHomeAdElement.setParams(CacheUtils.getProjectId(), "ADP004");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeAdElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetHomeAd retHomeAd = mHomeAdElement.parseListResponse(response);
                            // The list is cleared only once parsing returns, so an exception
                            // thrown by the parse leaves the earlier paths in place.
                            imagePaths.clear();
                            for (RetHomeAd.AdvInfo info : retHomeAd.getList()) {
                                imagePaths.add(info.getAdvertisingImg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs even after an exception, so the slider is shown with whatever
                        // paths were collected, possibly none, rather than the retry state.
                        showPictures();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a network error shows the retry state; tapping that view calls
                        // loadPictures again.
                        mLoadStateView.loadDataFail();
                    }
                }));
    }

    private void showPictures() {
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(mSliderFragmentEwork);
        SliderLayoutUtils.initTableSliderLayout(mSliderFragmentEwork, imagePaths, this, sliderClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSliderFragmentEwork != null) {
            mSliderFragmentEwork.stopAutoCycle();
        }
        // Pending requests for all four elements are cancelled, including the slot and booking
        // requests started by taps.
        MyApplication.getInstance().cancelPendingRequests(mShowerRoomInfoElement);
        MyApplication.getInstance().cancelPendingRequests(mShowerRoomTimeElement);
        MyApplication.getInstance().cancelPendingRequests(mShowerRoomBookElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeAdElement);
    }
}
