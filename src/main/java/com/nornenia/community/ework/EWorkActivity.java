/*
 * Shows the e-work hub: a slider of ad images, an optional PM line and service-phone button, and
 * four entries that open the table, meeting-room, shower-room and visit booking screens. On
 * creation two independent Volley requests run, one for ad images and one for PM and phone data.
 * The loading view stays up until both have finished, by success or by error, and whichever
 * callback finishes second calls initViewPage; the two status fields are the only link between
 * them. A refresh event after a reconnect login reruns any request that has not succeeded, and a
 * successful shower booking is re-posted as an event before the screen closes.
 */
package com.nornenia.community.ework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.download.HomeAdElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.ework.download.TablePMServiceElement;
import com.nornenia.community.ework.ordermeeting.OrderMeetingRoomFilterActivity;
import com.nornenia.community.ework.ordershower.OrderShowerRoomActivity;
import com.nornenia.community.ework.ordertable.OrderTableFilterActivity;
import com.nornenia.community.ework.ordervisit.OrderVisitActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class EWorkActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_change_project)
    Button btn_service;

    @BindView(R.id.id_pm)
    View v_pm;
    @BindView(R.id.tv_pm)
    TextView tv_pm;

    @BindView(R.id.layout_ui_container)
    PercentRelativeLayout container;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.slider_ework)
    SliderLayout sliderLayout;


    /**
     * Image URLs from the ad response, shown in the slider and handed to the shower-room screen; a
     * response with an empty list leaves the previous entries in place.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    // 0: not loaded yet, 1: loaded, 2: failed
    private int mLoadAdStatus = 0;
    /**
     * Same meaning for the PM and phone request; each callback only checks the other status for
     * non-zero, so a failure (2) counts as finished and still lets the page show.
     */
    private int mLoadPMStatus = 0;

    /**
     * Request descriptors reused for every load, including reloads from onEvent; they are created
     * in initData, so no request can be queued before it runs.
     */
    private HomeAdElement mHomeAdElement;
    private TablePMServiceElement mTablePMServiceElement;

    /**
     * Filled only by a successful PM response and null until then, which setPM and setService
     * treat as absent and hide their views.
     */
    private String mPMIndoor;
    private String mPmOutdoor;
    private String mServiceTel;

    /**
     * Built in initEvent, which onCreate runs before initData, so it is set before any response
     * can reach initViewPage.
     */
    private BaseSliderView.OnSliderClickListener sliderClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ework);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout, and must precede initTitleBar, which writes to them.
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initEvent();
        initData();

        //注册
        EventBus.getDefault().register(this);

    }

    private void initTitleBar() {
        tv_title.setText(R.string.ework_title);
        btn_service.setText(R.string.service);
        // Enabled here, but setService later hides the button unless a phone number has arrived.
        btn_service.setEnabled(true);
    }

    private void initView() {

    }

    private void initData() {
        mHomeAdElement = new HomeAdElement();
        mTablePMServiceElement = new TablePMServiceElement();
        // The loading view covers the content until both requests have reported; initViewPage
        // reverses these two visibilities.
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(container);
        mLoadStateView.loading();
        // Both requests run at once and may answer in either order; their callbacks arrive on the
        // main thread, so the status fields are read and written without locking.
        loadPropetyData();
        getPMService();
    }


    //收到EventBus的消息
    public void onEvent(com.nornenia.community.home.HomeRefreshEvent event) {
        // Only a login after a network reconnect triggers reloads. Each request not yet succeeded
        // (status 0 or 2) is reset to 0 and sent again, while a succeeded one keeps 1. Example: ad
        // failed (2), PM succeeded (1), so only the ad request is reset and resent; when it
        // answers it sees PM status 1 and shows the page. The reset to 0 stops the other callback
        // from revealing the page before the reload ends.
        if (event.isLoginSuccessByNetwokrReconnect()) {
            if (mLoadAdStatus != 1) {
                if (mLoadPMStatus != 1) {
                    mLoadAdStatus = 0;
                    mLoadPMStatus = 0;
                    loadPropetyData();
                    getPMService();
                } else {
                    mLoadAdStatus = 0;
                    loadPropetyData();
                }
            } else {
                if (mLoadPMStatus != 1) {
                    mLoadPMStatus = 0;
                    getPMService();
                }
            }

        }
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_change_project)
    public void service() {
        // The button is hidden by setService when the number is null or empty, so this normally
        // runs only with a number.
        Utils.callUp(this, mServiceTel);
    }


    @OnClick(R.id.id_order_table)
    public void orderTable() {
        // Drops a second quick tap so the booking screen is not started twice; the other entries
        // below use the same guard.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, OrderTableFilterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_order_meeting_room)
    public void orderMeetingRoom() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, OrderMeetingRoomFilterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.id_order_shower_room)
    public void orderShowerRoom() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, OrderShowerRoomActivity.class);
        // The list stays empty until the ad request succeeds with at least one item.
        intent.putExtra(EWorkConstantData.KEY_IMAGE_BATH_ROOM, imagePaths);
        // Started for a result so that a successful booking comes back through onActivityResult.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.id_order_visit)
    public void orderVisit() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, OrderVisitActivity.class);
        startActivity(intent);
    }

    private void initEvent() {
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                // The slider's bundle supplies the tapped index (default 0) and the paths as one
                // string; both are forwarded under LookCommentPicActivity's own key names.
                Bundle bundle = slider.getBundle();
                int index = bundle.getInt("key_image_index", 0);
                String paths = bundle.getString("key_image_paths");
                Intent intent = new Intent(EWorkActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", paths);
                intent.putExtra("key_image_index_comment", index);
                startActivity(intent);
            }
        };
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from holding and calling into a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result that carries the booking-success message, whatever the request
        // code; any other result leaves this screen open.
        if (null != data && Activity.RESULT_OK == resultCode && data.hasExtra(EWorkConstantData
                .RESULT_BOOK_SUCCESS_MESSAGE)) {
            String id = data.getStringExtra("key_id_subscribe_detail");
            String message = data.getStringExtra(EWorkConstantData.RESULT_BOOK_SUCCESS_MESSAGE);
            // Passes the booking id and message on to other subscribers, then closes this screen.
            HomeRefreshEvent event = new HomeRefreshEvent(id, "type_book_bath_room_success");
            event.setMessageBookSuccess(message);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Runs once both requests have reported and may run again after a reconnect reload,
     * re-initialising the slider with the current list and re-applying the phone and PM views.
     */
    private void initViewPage(ArrayList<String> paths) {
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(container);
        //指示器的显示
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators
                .Right_Bottom);
        SliderLayoutUtils.initTableSliderLayout(sliderLayout, paths, this, sliderClickListener);

        setService();
        setPM();
    }


    private void loadPropetyData() {
        // Parameters are set on every call, so a reload uses the current project id.
        mHomeAdElement.setParams(CacheUtils.getProjectId(), "ADP004");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeAdElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Status becomes 1 before parsing, so a parse exception still counts as
                        // loaded and the page shows with the previous list.
                        mLoadAdStatus = 1;
                        try {
                            RetHomeAd retHomeAd = mHomeAdElement.parseListResponse(response);
                            // The list is replaced only when the response has items; clearing
                            // first stops a reload from appending duplicates. Example: 3 old paths
                            // and a new response of 2 items leave exactly the 2 new paths.
                            if (!retHomeAd.getList().isEmpty()) {
                                if (!imagePaths.isEmpty()) {
                                    imagePaths.clear();
                                }
                                int size = retHomeAd.getList().size();
                                for (int i = 0; i < size; i++) {
                                    String path = retHomeAd.getList().get(i).getAdvertisingImg();
                                    imagePaths.add(path);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A non-zero PM status means that request already finished, so this is the
                        // second callback and reveals the page; if it is still 0, the PM callback
                        // does it later.
                        if (mLoadPMStatus != 0) {
                            initViewPage(imagePaths);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure still counts as finished so the screen is not stuck loading;
                        // the page shows whatever images the list already holds.
                        mLoadAdStatus = 2;

                        if (mLoadPMStatus != 0) {
                            initViewPage(imagePaths);
                        }
                    }
                }));
    }


    private void getPMService() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mTablePMServiceElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing fills the element's result, which getRet then exposes for indoor
                        // PM, outdoor PM and the phone number.
                        mTablePMServiceElement.parseResponseData(response);

                        mPMIndoor = mTablePMServiceElement.getRet().getIndoor();
                        mPmOutdoor = mTablePMServiceElement.getRet().getOutdoor();
                        mServiceTel = mTablePMServiceElement.getRet().getServicetel();

                        mLoadPMStatus = 1;
                        // Mirrors the ad callback: only the later of the two callbacks reveals the
                        // page.
                        if (mLoadAdStatus != 0) {
                            initViewPage(imagePaths);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mLoadPMStatus = 2;

                        if (mLoadAdStatus != 0) {
                            initViewPage(imagePaths);
                        }
                    }
                }
        ));
    }

    private void setService() {
        // The button shows only for a non-null, non-empty number; otherwise it is removed from the
        // layout.
        if (mServiceTel!=null&&!(mServiceTel.equals(""))) {
            ViewUtil.visiable(btn_service);
        } else {
            ViewUtil.gone(btn_service);
        }

    }

    private void setPM() {
        // Both readings must be non-null and non-empty; the format receives outdoor first, then
        // indoor, so the placeholders in pm_str follow that order.
        if (mPMIndoor!=null&&!(mPMIndoor.equals(""))&&mPmOutdoor!=null&&!(mPmOutdoor.equals(""))) {
            ViewUtil.visiable(v_pm);
            tv_pm.setText(String.format(getString(R.string.pm_str),
                    mPmOutdoor, mPMIndoor));
        } else {
            ViewUtil.gone(v_pm);
        }
    }


}
