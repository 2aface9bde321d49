/*
 * Shows a landing screen that loads two things in parallel over Volley: a list of slider image
 * URLs and a project info bean with a phone number, PM value, name and address. The content
 * appears only once both requests have settled. The two int status fields are shared by both
 * callback pairs, and whichever callback runs second sees the other status non-zero and calls
 * initViewPage. initViewPage swaps the loading view for the container and fills the slider, the
 * call button and the info views. A reconnect event reruns whichever request had not succeeded,
 * and four tiles open other booking screens, guarded against fast double clicks.
 */
package com.nornenia.community.ework2;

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
import com.nornenia.community.ework2.data.HousePMBean;
import com.nornenia.community.ework2.download.HousePMInfoElement;
import com.nornenia.community.ework2.shop.ShopActivity;
import com.nornenia.community.ework2.site.SiteActivity;
import com.nornenia.community.ework2.station.StationActivity;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.meetingroom.MeetingRoomActivity;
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

public class EWork2Activity extends BaseSwipBackAppCompatActivity {

	@BindView(R.id.layout_ui_container)
	PercentRelativeLayout container;

	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.btn_change_project)
	Button btn_service;

	private String mPmOutdoor;
	private String mPMIndoor;


	@BindView(R.id.slider_ework)
	SliderLayout sliderLayout;

	private TablePMServiceElement mTablePMServiceElement;
	private HousePMBean mHousePMBean;
	/**
	 * Phone number dialled by the call button; it becomes an empty string when the info response
	 * parses to null, and setService then hides the button.
	 */
	private String mServiceTel;

	private HomeAdElement mHomeAdElement;
	private HousePMInfoElement mHousePMInfoElement;

	/**
	 * Slider image URLs filled by the ad response; a later empty or failed response leaves the
	 * previous entries in place.
	 */
	private ArrayList<String> imagePaths= new ArrayList<>();
	@BindView(R.id.id_pm)
	View v_pm;
	@BindView(R.id.tv_pm)
	TextView tv_pm;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_addr)
	TextView tv_addr;

	/**
	 * Request states shared by all four callbacks: 0 while pending, 1 once a response arrived, 2
	 * after a network error; initViewPage runs only when neither is 0.
	 */
	private int mLoadAdStatus = 0;
	private int mLoadPMStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ework2);
		// Binding has to come before initTitleBar, which writes to the bound title and button
		// views.
		ButterKnife.bind(this);
		initTitleBar();
		initView();
		initEvent();
		initData();
		EventBus.getDefault().register(this);
	}

	private void initTitleBar(){
		tv_title.setText(R.string.ework2_title);
		btn_service.setText(R.string.service);
		btn_service.setEnabled(true);
	}

	private void initData() {
		mHomeAdElement = new HomeAdElement();
		mTablePMServiceElement = new TablePMServiceElement();
		mHousePMInfoElement = new HousePMInfoElement();
		// The content stays hidden behind the loading view until both requests have settled.
		ViewUtil.visiable(mLoadStateView);
		ViewUtil.gone(container);
		mLoadStateView.loading();

		// Both requests are queued back to back, and either may finish first.
		loadPropetyData();
		getPMService();
	}

	/**
	 * Runs for every posted HomeRefreshEvent, but acts only after a reconnect login. It reruns
	 * each request whose status is not 1, resetting it to 0 so initViewPage waits for the fresh
	 * answer. For example, with ad status 1 and info status 2, only getPMService runs, and its
	 * callback sees ad status 1 and rebuilds the page.
	 */
	public void onEvent(HomeRefreshEvent mHomeRefreshEvent){
		if (mHomeRefreshEvent.isLoginSuccessByNetwokrReconnect()){
			if (1 == mLoadAdStatus){
				if (1 == mLoadPMStatus){
					//不用更新
				}else {
					//更新项目信息
					mLoadPMStatus = 0;
					getPMService();
				}
			}else {
				if (1 == mLoadPMStatus){
					//更新广告信息
					mLoadAdStatus = 0;
					loadPropetyData();
				}else {
					//一起更新
					mLoadAdStatus = 0;
					mLoadPMStatus = 0;
					loadPropetyData();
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
		// Dials mServiceTel; the button is hidden whenever that number is null or empty, so this
		// is only reachable with a number set.
		Utils.callUp(this,mServiceTel);
	}

	@OnClick(R.id.id_order_table)
	public void orderTable(){
		// A quick repeated tap returns early so the same screen is not started twice.
		if(Utils.isFastDoubleClick()){
			return;
		}
		Intent intent = new Intent(this, StationActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.id_order_meeting_room)
	public void orderMeetingRoom(){
		if(Utils.isFastDoubleClick()){
			return;
		}
		Intent intent = new Intent(this, MeetingRoomActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.id_order_shower_room)
	public void orderShowerRoom(){
		if(Utils.isFastDoubleClick()){
			return;
		}
		Intent intent = new Intent(this, SiteActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.id_order_visit)
	public void orderVisit(){
		if(Utils.isFastDoubleClick()){
			return;
		}
		Intent intent = new Intent(this, ShopActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops EventBus from delivering onEvent to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private BaseSliderView.OnSliderClickListener sliderClickListener;

	private void initView(){

	}


	private void initEvent(){
		this.sliderClickListener =  new BaseSliderView.OnSliderClickListener() {
			@Override
			public void onSliderClick(BaseSliderView baseSliderView) {
				// The index and the path string come from the bundle each slider view carries and
				// are forwarded under the keys the picture viewer reads.
				final Bundle bundle = baseSliderView.getBundle();
				int imageIndex = bundle.getInt("key_image_index",0);
				String imagePaths = bundle.getString("key_image_paths");
				Intent intent = new Intent(EWork2Activity.this,LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment",imagePaths);
				intent.putExtra("key_image_index_comment",imageIndex);
				startActivity(intent);
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful result carrying a booking message, this re-posts it as a
		// HomeRefreshEvent with the detail id and message, then closes this screen.
		if(null != data){
			if(Activity.RESULT_OK == resultCode){
				if(data.hasExtra("result_book_success_message")){
					final String idSubscribeDetail = data.getStringExtra("key_id_subscribe_detail");
					final String messageBookSuccess = data.getStringExtra("result_book_success_message");
					HomeRefreshEvent homeRefreshEvent = new HomeRefreshEvent(idSubscribeDetail,"type_book_bath_room_success");
					homeRefreshEvent.setMessageBookSuccess(messageBookSuccess);
					EventBus.getDefault().post(homeRefreshEvent);
					finish();
				}
			}
		}
	}

	private void initViewPage(ArrayList<String> imagePaths) {

		// Swaps the loading view for the real content; this is reached only after both requests
		// have settled.
		ViewUtil.gone(this.mLoadStateView);
		ViewUtil.visiable(container);

		sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
		SliderLayoutUtils.initTableSliderLayout(sliderLayout,imagePaths,
				EWork2Activity.this,sliderClickListener);

		// These read fields set by getPMService; if that request failed, mHousePMBean is null and
		// mServiceTel unset, so the PM view and call button are hidden.
		setService();
		setPM();
	}

	private void loadPropetyData(){
		// The request is keyed by the cached project id plus a fixed position code.
		mHomeAdElement.setParams(CacheUtils.getProjectId(),"ADP006");
		ListStringRequest mrequest = new ListStringRequest(mHomeAdElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The status is set before parsing so that a parse exception still counts
						// as settled and the page can still appear.
						mLoadAdStatus = 1;
						try {
							RetHomeAd responseData = mHomeAdElement.parseListResponse(response);
							// The old URLs are cleared only when the new list is non-empty, so an
							// empty response keeps the earlier slider images.
							if (!responseData.getList().isEmpty()) {

								if(!EWork2Activity.this.imagePaths.isEmpty()){
									EWork2Activity.this.imagePaths.clear();
								}

								int size = responseData.getList().size();
								for(int i=0; i<size;i++){
									RetHomeAd.AdvInfo advInfo = responseData.getList().get(i);
									String item = advInfo.getAdvertisingImg();
									EWork2Activity.this.imagePaths.add(item);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// If the info request has already settled, this is the second callback and
						// builds the page; otherwise the info callback will.
						if(0 != mLoadPMStatus){
							initViewPage(EWork2Activity.this.imagePaths);
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error still counts as settled, so the page appears with whatever image
				// list it already holds.
				mLoadAdStatus = 2;
				if(0 != mLoadPMStatus) {
					initViewPage(EWork2Activity.this.imagePaths);
				}
			}
		});

		MyApplication.getInstance().addToRequestQueue(mrequest);
	}

	private void getPMService(){
		ListStringRequest lsrequest = new ListStringRequest(mHousePMInfoElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The parser may return null, which the next line turns into an empty
						// phone number.
						mHousePMBean = mHousePMInfoElement.parseResponseData(response);
						mServiceTel = (null != mHousePMBean) ? mHousePMBean.getTel() : "";
						mLoadPMStatus = 1;
						if(0 != mLoadAdStatus){
							initViewPage(EWork2Activity.this.imagePaths);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failure leaves mHousePMBean as it was, so setPM hides the PM view when
						// no bean was ever parsed.
						mLoadPMStatus = 2;
						if(0 != mLoadAdStatus){
							initViewPage(EWork2Activity.this.imagePaths);
						}
					}
				});
		MyApplication.getInstance().addToRequestQueue(lsrequest);
	}

	private void setService(){
		// A null or empty number hides the call button.
		if(null == mServiceTel || mServiceTel.equals("")){
			ViewUtil.gone(btn_service);
		}else {
			ViewUtil.visiable(btn_service);
		}
	}

	private void setPM(){
		// The PM view is shown only when a bean exists and its PM value is non-empty, e.g. a null
		// bean or a value of "" hides it.
		if(null == mHousePMBean || null == mHousePMBean.getPmvalue() || mHousePMBean.getPmvalue().equals("")){
			ViewUtil.gone(v_pm);
		}else {
			ViewUtil.visiable(v_pm);
			tv_pm.setText(mHousePMBean.getPmvalue());
		}

		// Name and address are written only when a bean exists; otherwise the layout's default
		// text stays.
		if (mHousePMBean != null) {
			tv_name.setText(mHousePMBean.getProjectName());
			tv_addr.setText(mHousePMBean.getAddress());
		}
	}
}
