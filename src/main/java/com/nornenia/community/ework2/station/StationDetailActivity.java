/*
 * Shows one station's details for a given date and lets the user choose how many units to book.
 * The station id and date string come from the launching Intent and are used to fetch a
 * StationBean through a Volley GsonRequest. The response fills the slider, the texts and the
 * booking controls. The plus and minus buttons and a text watcher keep the count between 1 and the
 * station's amount. Booking or opening the web detail passes the count, the bean and the date to a
 * child activity. When a child returns a result carrying "result_pay_complete", this activity
 * forwards it and finishes. onDestroy cancels requests tagged with the request element.
 */
package com.nornenia.community.ework2.station;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.data.StationBean;
import com.nornenia.community.ework2.download.HouseDetailElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;

public class StationDetailActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.slider_layout)
    SliderLayout mSliderLayout;
    @BindView(R.id.tv_station_name)
    TextView mTvStationName;
    @BindView(R.id.tv_station_remain_number)
    TextView mTvStationRemainNumber;
    @BindView(R.id.tv_delte_station)
    TextView mTvDelteStation;
    @BindView(R.id.et_station_book_number)
    EditText mEtStationBookNumber;
    @BindView(R.id.tv_add_station)
    TextView mTvAddStation;
    @BindView(R.id.tv_book_date)
    TextView mTvBookDate;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_provide)
    TextView mTvProvide;
    @BindView(R.id.tv_book_now)
    TextView mTvBookNow;
    @BindView(R.id.rl_more)
    RelativeLayout mRlMoreDetail;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mLayoutUiContainer;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;

    /**
     * Replaced by each successful response; fillDeailView runs only after this assignment, so the
     * text watcher its setText calls trigger can read the amount.
     */
    private StationBean mStationBean;
    private HouseDetailElement mStationDetailElement;
    /**
     * The booking count, starting at 1; the handlers and the text watcher keep it within 1 and the
     * station's amount.
     */
    private int bookNumber = 1;
    private BaseSliderView.OnSliderClickListener sliderClickListener;
    /**
     * Passed unchanged into the request parameters, the booking-date label and every child Intent.
     */
    private String dateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        ButterKnife.bind(this);

        initData(getIntent());
        initView();
        initEvent();
        getStationDetail();
    }

    private void initData(Intent intent) {
        // Only the id of the passed station is used here; the displayed bean is the one the server
        // returns.
        StationBean station = intent.getParcelableExtra("key_station_detail");
        dateString = intent.getStringExtra("key_station_detail_date");
        mStationDetailElement = new HouseDetailElement();
        // The element carries the id and date as request parameters and also serves as the tag
        // that onDestroy cancels by.
        mStationDetailElement.setParams(station.getId(), dateString);
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.tv_title_station_detail));
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.tv_add_station,
            R.id.tv_delte_station, R.id.tv_book_now, R.id.rl_more, R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // A tap on the status view retries the request, except while a request is still in
                // flight.
                if (mLayoutLoadingStatus.isLoading()) {
                    return;
                }
                getStationDetail();
                break;
            case R.id.tv_add_station:
                // The typed value is read first so the increment starts from what the field shows;
                // with amount 3, "3" stops at the limit while "2" becomes 3.
                String addText = mEtStationBookNumber.getText().toString();
                if (!TextUtils.isEmpty(addText)) {
                    bookNumber = Integer.parseInt(addText);
                }
                if (bookNumber >= mStationBean.getAmount()) {
                    return;
                }
                bookNumber++;
                mEtStationBookNumber.setText("" + bookNumber);
                break;
            case R.id.tv_delte_station:
                String deleteText = mEtStationBookNumber.getText().toString();
                if (!TextUtils.isEmpty(deleteText)) {
                    // Values below 1 count as 1 and are not decremented further; for example "5"
                    // becomes 4, while "0" or "-2" leave the count at 1 without rewriting the
                    // field.
                    bookNumber = Math.max(1, Integer.parseInt(deleteText));
                }
                if (bookNumber <= 1) {
                    return;
                }
                bookNumber--;
                mEtStationBookNumber.setText("" + bookNumber);
                break;
            case R.id.tv_book_now:
                String s = mEtStationBookNumber.getText().toString();
                // An empty or non-positive entry is booked as 1, and the normalized value is
                // written back before launching the order screen.
                if (TextUtils.isEmpty(s)) {
                    bookNumber = 1;
                } else {
                    bookNumber = Integer.parseInt(s);
                    if (bookNumber <= 0) {
                        bookNumber = 1;
                    }
                }
                mEtStationBookNumber.setText("" + bookNumber);
                Intent intent = new Intent(StationDetailActivity.this, StationOrderActivity.class);
                intent.putExtra("key_station_book_number", bookNumber);
                intent.putExtra("key_station_book", mStationBean);
                intent.putExtra("key_station_detail_date", dateString);
                // Both child screens use request code 0, and onActivityResult only checks the
                // returned extras.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_more:
                // Gets the same count, bean and date as the order screen, but the bean goes under
                // "key_station_detail".
                Intent goWebDetailIntent = new Intent(StationDetailActivity.this, StationWebDetailActivity.class);
                goWebDetailIntent.putExtra("key_station_detail", mStationBean);
                goWebDetailIntent.putExtra("key_station_detail_date", dateString);
                goWebDetailIntent.putExtra("key_station_book_number", bookNumber);
                startActivityForResult(goWebDetailIntent, 0);
                break;
        }
    }

    private void initEvent() {
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                // Each slide's bundle carries its index and the image paths string, which are
                // forwarded so the viewer opens on the tapped image.
                Bundle mBundle = slider.getBundle();
                int index = mBundle.getInt("key_image_index", 0);
                String imgPaths = mBundle.getString("key_image_paths");
                Intent intent = new Intent(StationDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", imgPaths);
                intent.putExtra("key_image_index_comment", index);
                startActivity(intent);
            }
        };

        mEtStationBookNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clamps typed values: empty or non-positive text gives 1 without changing the
                // field. Above the maximum, for example "8" with amount 5, the count becomes 5 and
                // the field is rewritten. That rewrite re-enters this watcher, which now finds 5
                // in range and stops.
                String result = s.toString();
                if (TextUtils.isEmpty(result)) {
                    bookNumber = 1;
                } else {
                    bookNumber = Integer.parseInt(result);
                    int maxNumber;
                    // The maximum is never below 1, so an amount of 0 or less still allows a count
                    // of 1.
                    if (mStationBean.getAmount() <= 1) {
                        maxNumber = 1;
                    } else {
                        maxNumber = mStationBean.getAmount();
                    }
                    if (bookNumber <= 0) {
                        bookNumber = 1;
                    } else if (bookNumber > maxNumber) {
                        bookNumber = maxNumber;
                        mEtStationBookNumber.setText("" + bookNumber);
                    }
                }
            }
        });
    }

    /**
     * 获取房屋信息
     */
    private void getStationDetail() {
        // The status view is switched to loading before the request, so retry taps are ignored
        // until a response or error arrives.
        mLayoutLoadingStatus.loading();
        GsonRequest<StationBean> request = new GsonRequest<>(
                mStationDetailElement,
                StationBean.class,
                new Response.Listener<StationBean>() {
                    @Override
                    public void onResponse(StationBean response) {
                        // A null body is treated like a failure so the status view stays up and
                        // can be tapped to retry.
                        if (response == null) {
                            mLayoutLoadingStatus.loadDataFail();
                        } else {
                            mStationBean = response;
                            fillDeailView(mStationBean);
                            // The content becomes visible and the status view is removed only
                            // after the views are filled.
                            ViewUtil.visiable(mLayoutUiContainer);
                            ViewUtil.gone(mLayoutLoadingStatus);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error helper handles the Volley error first; the status view is then
                        // put in its failed state, where a tap retries.
                        VolleyErrorHelper.handleError(error, StationDetailActivity.this);
                        mLayoutLoadingStatus.loadDataFail();
                    }
                });
        // Queued on the application-wide queue; the element passed to the request matches the tag
        // cancelled in onDestroy.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 填充详情
     */
    private void fillDeailView(StationBean foodBean) {
        // The image field is split into separate entries; an empty field gives an empty list for
        // the slider.
        String housesImg = foodBean.getHouseImage();
        ArrayList<String> houseImages = new ArrayList<>();
        boolean hasImg = !TextUtils.isEmpty(housesImg);
        if (hasImg) {
            String[] imgs = UploadAdapter.splitImage(housesImg);
            for (int i = 0; i < imgs.length; i++) {
                houseImages.add(imgs[i]);
            }
        }

        SliderLayoutUtils.initFoodsliderLayout(mSliderLayout, houseImages, StationDetailActivity.this, sliderClickListener);

        // Writing the count runs the text watcher, which clamps bookNumber against the amount of
        // the bean just loaded.
        mEtStationBookNumber.setText("" + bookNumber);
        mTvStationName.setText(foodBean.getHouseName());
        // The remaining amount is formatted into a string resource, and the date label combines
        // dateString with the value Utils.getWeek derives from it.
        mTvStationRemainNumber.setText(String.format(getString(R.string.tv_station_remain), "" + foodBean.getAmount()));
        mTvBookDate.setText(String.format(getString(R.string.tv_station_book_date), dateString, Utils.getWeek(dateString)));
        mEtStationBookNumber.setText("" + bookNumber);
        mTvAddress.setText(foodBean.getHouseAddr());
        mTvPrice.setText(foodBean.getPrice());
        mTvProvide.setText(foodBean.getMatched());

        // The row that opens the web detail is shown only when the bean reports further details.
        if (foodBean.hasMoreDetail()) {//是否有后续
            //展示后续内容
            ViewUtil.visiable(mRlMoreDetail);
        } else {
            ViewUtil.gone(mRlMoreDetail);
        }

        // With nothing left, booking is disabled and the open-time label is not filled; otherwise
        // the label gets the common house bean's start and end times.
        if (foodBean.getAmount() <= 0) {
            mTvBookNow.setEnabled(false);
        } else {
            mTvBookNow.setEnabled(true);
            mTvOpenTime.setText(String.format(getString(R.string.station_open_time), foodBean.getCommonHouseBean().getStartTime(),
                    foodBean.getCommonHouseBean().getEntTime()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without the pay-complete extra, including a null Intent, keep this screen open.
        if (null != data && data.hasExtra("result_pay_complete")) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any still-queued detail request tagged with this element.
        MyApplication.getInstance().cancelPendingRequests(mStationDetailElement);
    }
}
