/*
 * Shows the details of one table, identified by the id in the intent extras, and leads on to
 * booking it, opening a web detail page or calling its phone. onCreate builds the layout in code:
 * a background image under a vertical column that holds a load-state view, the fading-header
 * scroll content and a footer with two buttons. initData hides the content, shows loading and
 * calls getTableDetails. Its response either shows an empty state or reveals the content and runs
 * fillView, which fills the slider, prices and tags and starts a reverse geocode whose callback
 * places the map marker. The chosen area, tenancy and begin time are only passed through to the
 * next screens, and an OK result from either of those screens is returned by finishing with OK.
 */
package com.nornenia.community.ework.ordertable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.ework.EWorkConstantData;
import com.nornenia.community.ework.Util;
import com.nornenia.community.ework.data.RetTableDetails;
import com.nornenia.community.ework.download.TableDetailsElement;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.fadingactionbar.extras.FadingActionBarHelper;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 工位预约详情
 */
public class OrderTableDetailsActivity extends BaseSwipBackAppCompatActivity implements OnGetGeoCoderResultListener {

    /**
     * Built in initContentView with the header and content layouts. Its createView supplies
     * scrollView, and its initActionBar must run after setContentView.
     */
    private FadingActionBarHelper helper;
    private FrameLayout rootView;
    private ActionBar actionBar;

    private LoadStateView loadStateView;

    private SliderLayout sliderLayout;
    private TextView tv_monthly_price;
    private TextView tv_daily_price;

    private TextView tv_area;
    private TagGroup tagGroupFoodDesc;

    private TextView tv_desc;
    //图文详情
    private RelativeLayout rlFoodMoreDetail;

    private MapView mMapView;

    private Button btnAddToTrolley;
    private Button btnBuy;

    //地图
    private BaiduMap mBaiduMap;
    private GeoCoder mSearch = null; // 搜索模块

    private View scrollView;
    private View footView;

    private TableDetailsElement mTableDetailsElement;
    private RetTableDetails.TableDetailsInfo mTableDetailsInfo;

    private BaseSliderView.OnSliderClickListener sliderClickListener;

    private String mTableId;
    private String mArea, mTenancy, mBeginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom action bar is installed before the content view. helper.initActionBar then
        // runs after setContentView, using the helper that initContentView has already built.
        initActionBar();
        initContentView();
        setContentView(rootView);
        helper.initActionBar(this);

        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTableId = getIntent().getStringExtra("key_order_table_id");
        mArea = getIntent().getStringExtra("key_order_choose_area");
        mTenancy = getIntent().getStringExtra("key_order_choose_tenancy");
        mBeginTime = getIntent().getStringExtra("key_order_choose_begin_time");
        initView();
        initEvent();
        // initView must come before initEvent and initData: listeners attach to the views it looks
        // up, and the request from initData can reach fillView, which uses the mSearch created
        // there.
        initData();
    }

    private void initContentView() {
        helper = (FadingActionBarHelper) new FadingActionBarHelper()
                .actionBarBackground(R.drawable.bg_customer_action_bar)
                .headerLayout(R.layout.layout_order_table_details_header)
                .contentLayout(R.layout.layout_order_table_details_content)
                .parallax(false);
        rootView = new FrameLayout(this);

        LinearLayout llMain = new LinearLayout(this);

        ImageView bgIv = new ImageView(this);
        bgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgIv.setImageResource(R.drawable.bg_layout_base);
        // The background image is added to the FrameLayout first, so llMain, added next, draws on
        // top of it.
        rootView.addView(bgIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootView.addView(llMain, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        llMain.setOrientation(LinearLayout.VERTICAL);
        loadStateView = new LoadStateView(this);
        // Takes full height with no weight. This works because initData and the response handler
        // keep only one of this view and the scroll content visible at a time.
        llMain.addView(loadStateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scrollView = helper.createView(this);
        // A weight of 1.0 lets the scroll content take whatever height the footer leaves. The
        // footer is added after it with default layout params, which give it a wrap-content height
        // in this vertical column.
        llMain.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));

        footView = LayoutInflater.from(this).inflate(R.layout.layout_order_table_details_footer, null);
        llMain.addView(footView);
    }

    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.layout_order_table_details_action_bar);
    }

    /**
     * Handles clicks from the custom action bar by view id; only btn_back does anything, and it
     * finishes the screen.
     */
    public void onClickActionBar(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void initData() {
        mTableDetailsElement = new TableDetailsElement();
        // Content and footer stay hidden while loading. The footer buttons' handlers read
        // mTableDetailsInfo, so they cannot be pressed before a response has set it.
        ViewUtil.gone(scrollView);
        ViewUtil.gone(footView);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getTableDetails();
    }

    private void initView() {
        sliderLayout = (SliderLayout) rootView.findViewById(R.id.slider_activity_food_detail);
        tv_monthly_price = (TextView) rootView.findViewById(R.id.tv_monthly_price);
        tv_daily_price = (TextView) rootView.findViewById(R.id.tv_daily_price);

        tv_area = (TextView) rootView.findViewById(R.id.tv_area);
        tagGroupFoodDesc = (TagGroup) rootView.findViewById(R.id.tag_group_food_desc);

        tv_desc = (TextView) rootView.findViewById(R.id.tv_desc);

        rlFoodMoreDetail = (RelativeLayout) rootView.findViewById(R.id.rl_food_more_detail);

        mMapView = (MapView) rootView.findViewById(R.id.bmapView);
        btnAddToTrolley = (Button) footView.findViewById(R.id.btn_add_to_shopping_trolley);
        btnBuy = (Button) footView.findViewById(R.id.btn_buy);

        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        // Reverse-geocode results are delivered to onGetReverseGeoCodeResult on this activity.
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    private void initEvent() {
        loadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the load-state view retries the request. A tap while a request is
                // already loading is ignored, so two requests never run at once from here.
                if (loadStateView.isLoading()) {
                    return;
                }
                loadStateView.loading();
                getTableDetails();
            }
        });

        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                Bundle bundle = slider.getBundle();
                // The slider carries its image index and paths in its bundle; a missing index
                // falls back to 0, the first image.
                int selectedIndex = bundle.getInt("key_image_index", 0);
                String imageUrls = bundle.getString("key_image_paths");
                Intent intent = new Intent(OrderTableDetailsActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", imageUrls);
                intent.putExtra("key_image_index_comment", selectedIndex);
                startActivity(intent);
            }
        };

        rlFoodMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped, so only one web screen is started.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(OrderTableDetailsActivity.this, OrderTableDetailsWebActivity.class);
                intent.putExtra("key_order_table_id", mTableId);
                intent.putExtra("key_order_choose_area", mArea);
                intent.putExtra("key_order_choose_tenancy", mTenancy);
                intent.putExtra("key_order_choose_begin_time", mBeginTime);
                intent.putExtra("key_order_table_phone", mTableDetailsInfo.getPhone());
                // With REQUEST_ORDER_TABLE_DETAILS_WEB, an OK result from the web screen finishes
                // this screen with OK too.
                startActivityForResult(intent, EWorkConstantData.REQUEST_ORDER_TABLE_DETAILS_WEB);
            }
        });

        btnAddToTrolley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Dials only when the phone is present and non-empty; otherwise the tap does
                // nothing.
                String phone = mTableDetailsInfo.getPhone();
                if (phone != null && !phone.equals("")) {
                    Utils.callUp(OrderTableDetailsActivity.this, phone);
                }
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(OrderTableDetailsActivity.this, OrderTableBookActivity.class);
                intent.putExtra("key_order_table_id", mTableId);
                intent.putExtra("key_order_choose_area", mArea);
                intent.putExtra("key_order_choose_tenancy", mTenancy);
                intent.putExtra("key_order_choose_begin_time", mBeginTime);
                // With REQUEST_ORDER_TABLE_BOOK, a successful booking finishes this screen with OK,
                // so the caller sees the result.
                startActivityForResult(intent, EWorkConstantData.REQUEST_ORDER_TABLE_BOOK);
            }
        });
    }

    @Override
    public void onResume() {
        // The map view follows the activity lifecycle. The slider cycles only while the screen is
        // resumed and is stopped again in onPause.
        mMapView.onResume();
        super.onResume();
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_ORDER_TABLE_BOOK: booking screen, REQUEST_ORDER_TABLE_DETAILS_WEB: detail web
        // screen
        if (requestCode == EWorkConstantData.REQUEST_ORDER_TABLE_BOOK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == EWorkConstantData.REQUEST_ORDER_TABLE_DETAILS_WEB && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    protected void onDestroy() {
        // Map and geocoder are released before super.onDestroy, and the slider is stopped and
        // emptied afterwards. The EventBus registration from onCreate is removed last, so it does
        // not outlive the activity.
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        super.onDestroy();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus in this package throws on register when a subscriber has no onEvent method. This
     * empty handler keeps the registration in onCreate valid, and HomeRefreshEvent posts are
     * received and ignored.
     */
    public void onEvent(HomeRefreshEvent homeRefreshEvent) {

    }

    /**
     * Reuses the single element and resets its id, so a retry from the load-state view sends the
     * same request again.
     */
    private void getTableDetails() {
        mTableDetailsElement.setParams(mTableId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mTableDetailsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mTableDetailsElement.parseResponseData(response);
                mTableDetailsInfo = mTableDetailsElement.getRet().getInfo();
                // A null info means there is nothing to show: the load-state view switches to its
                // empty message while content and footer stay hidden.
                if (mTableDetailsInfo == null) {
                    loadStateView.loadEmpty(R.string.table_details_empty);
                } else {
                    ViewUtil.visiable(scrollView);
                    ViewUtil.visiable(footView);
                    ViewUtil.gone(loadStateView);
                    fillView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the load-state view shows its failure state, which the tap handler in
                // initEvent turns into a retry.
                loadStateView.loadDataFail();
            }
        }));
    }

    private void fillView() {
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        // The slider images come from the list built from getOfficeImages, and taps on them open
        // the full-screen viewer through sliderClickListener.
        SliderLayoutUtils.initTableSliderLayout(sliderLayout, Util.getImageList(mTableDetailsInfo.getOfficeImages()), this, sliderClickListener);

        tv_monthly_price.setText(mTableDetailsInfo.getFeeMonthUnit());
        tv_daily_price.setText(mTableDetailsInfo.getFeeDayUnit());

        tv_area.setText(mTableDetailsInfo.getOfficeArea());
        List tabs = Util.getImageList(mTableDetailsInfo.getOfficeLabel2());
        // The tag list is applied only when it is non-null and non-empty, so otherwise the tag
        // group keeps its layout state.
        if (tabs != null && tabs.size() > 0) {
            tagGroupFoodDesc.setTags(tabs);
        }
        tv_desc.setText(mTableDetailsInfo.getOfficeLabel1());

        // The left footer button shows the phone number as its label, and its click handler dials
        // that same number.
        btnAddToTrolley.setText(mTableDetailsInfo.getPhone());

        // Only exactly "0" hides the web detail row; any other value, null included, shows it.
        if ("0".equals(mTableDetailsInfo.getOfficeLabel3())) {
            ViewUtil.gone(rlFoodMoreDetail);
        } else {
            ViewUtil.visiable(rlFoodMoreDetail);
        }

        try {
            // Latitude and longitude arrive as strings. A null makes Float.valueOf throw
            // NullPointerException, and text such as "abc" throws NumberFormatException. Either
            // one skips the geocode, so no marker is placed.
            float shopLat = Float.valueOf(mTableDetailsInfo.getLatitude()).floatValue();
            float shopLon = Float.valueOf(mTableDetailsInfo.getLongitude()).floatValue();
            LatLng ptCenter = new LatLng(shopLat, shopLon);
            // The geocode is requested for these coordinates, but the marker is later placed at
            // the location that the result reports.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed result leaves the map untouched. On success, earlier overlays are
        // cleared so a repeated load shows one marker, and the map centres on it.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }
}
