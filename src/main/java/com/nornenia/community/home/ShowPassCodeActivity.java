/*
 * Shows a rotating QR pass code, reports door-open results pushed by the server, and after a
 * countdown moves the user on to HomeActivity. onCreate checks the login state and registers a
 * GenerateCodeUtil listener. Each new code from that listener is encoded into a key, drawn as a QR
 * bitmap off the main thread, and registered with the server by refreshPassCode. CodeConnectUtil
 * push messages and the theme-activity query update the shared flag and text fields, then call
 * showPassNotice to pick which panel is visible. The countdown, the delayed handler message, taps
 * and the back key all lead to startHomeActivity, and its flag lets only the first of them
 * navigate.
 */
package com.nornenia.community.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.PassCodeActivitiesBean;
import com.nornenia.community.data.PassCodePushModel;
import com.nornenia.community.data.RetCertificate;
import com.nornenia.community.dialog.NoPassJurisdictionDialog;
import com.nornenia.community.download.PassCodeActivitiesElement;
import com.nornenia.community.download.QRInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.login.LoginActivityNew;
import com.nornenia.community.login.LoginActivityTF;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.passphrase.CodeConnectUtil;
import com.nornenia.community.passphrase.EncodeUtil;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.passphrase.PassCodeRefreshElement;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.droidflakes.FlakeView;
import com.nornenia.qrcode.EncodingHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mifc.o.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;

public class ShowPassCodeActivity extends BaseNormalAppCompatActivity
{
	private static final String TAG = "ShowPassCodeActivity";

	/**
	 * 用于显示倒数画面
	 */
	@BindView(R.id.tv_count_down_activity_show_passcode)
	TextView tvCountDown;

	/**
	 * 显示通行码二维码
	 */
	@BindView(R.id.iv_qrcode_activity_show_passcode)
	ImageView ivQrcode;

	/**
	 * 是否需要启动通行码倒计时
	 */
	private boolean startTime = true;

	/**
	 * 标识该页面是否已暂停
	 */
	private boolean isStoped = false;

	/**
	 * 通行码显示部分父View
	 */
	@BindView(R.id.container_bottom_activity_show_passcode)
	View bottomContainer;

	@Deprecated
	@BindView(R.id.iv_finish_activity_show_passcode)
	ImageView ivFinish;

	/**
	 * 此Activity中使用到的GIF
	 */
	@BindView(R.id.iv_gif_activity_show_passcode)
	ImageView ivGif;

	/**
	 * Taken from ivGif's drawable in initData and started at the end of onCreate's setup;
	 * onDestroy stops it and sets it to null.
	 */
	private AnimationDrawable animationDrawable;

	/**
	 * 通行码的code
	 */
	@Deprecated
	@BindView(R.id.tv_code_activity_show_passcode)
	TextView tvCode;

	@Deprecated
	@BindView(R.id.tv_definite_time_activity_show_passcode)
	TextView tvDefiniteTime;

	@Deprecated
	private WebSocketHandler webSocketHandler;
	/**
	 * Created in initData; onDestroy disconnects it only when isConnected reports true.
	 */
	private WebSocketConnection mConnection;
	/**
	 * Built in initData from the push server base, "/01/" and the cached token.
	 */
	private String soketUri;

	private QRInfoElement mQrInfoElement;
	/**
	 * Holds the last successful certificate response, so the error path can hand it back to
	 * showPassCodeUI.
	 */
	private RetCertificate.CertificateInfo mCertificateInfo;

	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;

	@BindView(R.id.ll_container_activities)
	LinearLayout mLlContainerActivities;

	@BindView(R.id.tv_activities)
	TextView mTvActivities;

	@BindView(R.id.ll_container_pass_fail_info)
	LinearLayout mLlContainerPassFailInfo;

	@BindView(R.id.tv_pass_fail_notice)
	TextView mTvPassFailNotice;

	@BindView(R.id.rl_container_pass_success_info)
	RelativeLayout mLlContainerPassSuccessInfo;

	@BindView(R.id.tv_pass_success_notice)
	TextView mTvPassSuccessNotice;

	@BindView(R.id.iv_pass_code_out_date)
	ImageView mIvPassCodeOutDate;

	@BindView(R.id.ll_pass_notice)
	LinearLayout mLlPassNotice;

	@BindView(R.id.fl_ui_container)
	FrameLayout uiContainer;

	@BindView(R.id.fl_pass_code_container)
	FrameLayout mFlQrCodeContainer;

	@BindView(R.id.layout_count_down_container)
	LinearLayout mCountDownContainer;

	/**
	 * Receives the current pass code as its params before each refresh request, and is also the
	 * tag used to cancel those requests in onDestroy.
	 */
	private PassCodeRefreshElement mPassCodeRefreshElement;
	/**
	 * Describes the theme-activity query and is the tag used to cancel it in onDestroy.
	 */
	private PassCodeActivitiesElement mPassCodeActivitiesElement;

	/**
	 * Created in initData before any request is sent, because getThemeActivities parses with it;
	 * each push message replaces it with a fresh instance.
	 */
	private Gson mGson;

	/**
	 * Stays null until the first QR bitmap is drawn, which is why every cancel is guarded by a
	 * null check.
	 */
	private CountDownTimer closeActivityCountDownTimer;

	/**
	 * Set only by a tap on the activity panel and passed to HomeActivity as an extra.
	 */
	private boolean jumpToGoodwelfare;

	/**
	 * Set only by a tap on the fail panel while there is no pass code, and forwarded as an extra.
	 */
	private boolean jumpToMyPassArea;

	private NoPassJurisdictionDialog openFailDialog;

	public ShowPassCodeActivity() {

	}

	/**
	 * Becomes true when showPassNotice schedules the delayed jump, so HomeActivity receives that
	 * flag.
	 */
	private boolean jumpToHomepage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pass_code);
		setStatPageName("通行码倒计时");
		// Binding must come before initData and initView, because they read ivGif's drawable and
		// write text into bound views; the animation is started only after initData has fetched
		// it.
		ButterKnife.bind(ShowPassCodeActivity.this);
		initData();
		initView();
		initAnimation();
		initEvent();
		animationDrawable.start();

		//检查登录状态.
		if (LoginModel.getInstance().isLoading()) {
			// While login is still in progress, or only an offline login exists, the listener
			// waits for the next status change, and the theme query and QR redraw happen there
			// instead.
			LogUtils.e(TAG, "isLoading");
			LoginModel.getInstance().addLoginStatusChangedListener(listener);
		} else if (LoginModel.getInstance().isLogin()) {
			LogUtils.e(TAG, "isLogin");
			//查询主题活动.
			getThemeActivities();
		} else if (LoginModel.getInstance().isOfflineLogin()){
			LogUtils.e(TAG, "isOfflineLogin");
			LoginModel.getInstance().addLoginStatusChangedListener(listener);
		} else {
			LogUtils.e(TAG, "isFailed");
			// The return skips registering the code generator and opening the push connection when
			// there is no login.
			goLoginActivity();
			return;
		}

		GenerateCodeUtil.updatePassCode(new GenerateCodeUtil.PassCodeChangedListener() {
			@Override
			public void onPassCodeChanged(String passCode) {
				// refreshPassCode below reads mPassCode, so it must be assigned first; the login
				// listener also reuses this last stored value.
				mPassCode = passCode;
				String key = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode, "A",
						CacheUtils.getAppVersion());
				LogUtils.e(TAG, mPassCode + "," + key);
				//创建 二维码.
				new DrawPassCodeTask().execute(key);
				refreshPassCode();
			}
		});

		// Code type 0 is set before the listener is attached and the connection is opened; the
		// login listener repeats the same close, set-type and open sequence.
		CodeConnectUtil.getInstance().setCodeType(0);
		CodeConnectUtil.getInstance()
				.setCodeConnectListener(new CodeConnectUtil.CodeConnectListener() {
					@Override
					public void onFailed() {
						LogUtils.e(TAG, "onFailed");
						// A failed connection is retried straight away.
						CodeConnectUtil.getInstance().tryReconnection();
					}

					@Override
					public void onClose(boolean isClosedByUser) {
						LogUtils.e(TAG, "onClose:" + isClosedByUser);

						// A close is retried only when it was not requested by the user.
						if (!isClosedByUser) {
							CodeConnectUtil.getInstance().tryReconnection();
						}
					}

					@Override
					public void onTextMessage(String result) {
						LogUtils.i(TAG, "<<<<<<收到推送>>>>>>,内容为:" + result);
						try {
							if (!TextUtils.isEmpty(result)) {
								// Any non-empty message counts as proof that the connection works
								// and stops the timeout timer.
								openWebSocketSuccess = true;
								webSocketTimeOutCountDownTimer.cancel();
							}
							//收到内容
							mGson = new Gson();
							// For an empty or null message Gson returns a null model, the
							// NullPointerException on getAct is caught below, and the screen is
							// left unchanged.
							PassCodePushModel model = mGson.fromJson(result, PassCodePushModel.class);
							if (model.getAct().equals("connect")) {
								// A "connect" act rebuilds the success text from the nickname and
								// shows it with no rain and no delayed jump.
								passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice), CacheUtils.getLoginInfo().getNickName());
								showPassNotice(haveActivities, activitiesDescription, havePassCode,
										passFailDescription, passSuccessDescription, false, false, true);
							} else if (model.getAct().equals("openDoor")) {
								// Code "000" vibrates and shows the server's describe text with
								// rain and a delayed jump. "001" and every other code force a new
								// pass code and show describe as the failure text.
								if (model.getCode().equals("000")) {
									Utils.callVibrate(ShowPassCodeActivity.this);
									passSuccessDescription = model.getDescribe();
									showPassNotice(haveActivities, activitiesDescription, havePassCode,
											passFailDescription, passSuccessDescription, true, true, true);
								} else if (model.getCode().equals("001")) {
									GenerateCodeUtil.updateForce();
									passFailDescription = model.getDescribe();
									showPassNotice(haveActivities, activitiesDescription, havePassCode,
											passFailDescription, passSuccessDescription, false, false, false);
								} else {
									LogUtils.i("ShowPassCodeActivity", "开门失败");
									GenerateCodeUtil.updateForce();
									passFailDescription = model.getDescribe();
									showPassNotice(haveActivities, activitiesDescription, havePassCode,
											passFailDescription, passSuccessDescription, false, false, false);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// Opened only after the listener is attached, so the first message is not lost.
		CodeConnectUtil.getInstance().openConnection();
	}

	private String mPassCode;

	/**
	 * 登录状态变化监听
	 */
	private LoginModel.LoginStatusChangedListener listener = new LoginModel.LoginStatusChangedListener() {
		@Override
		public void onLoginStatusChanged(int loginStatus, int errorCode, String errMessage) {
			// The listener removes itself first; the offline branch adds it back so it keeps
			// waiting for the next change.
			LoginModel.getInstance().removeLoginStatusChangedListener(listener);
			if (LoginModel.getInstance().isLogin()) {
				String key = EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode, "A",
						CacheUtils.getAppVersion());
				LogUtils.e(TAG, mPassCode + "," + key);
				//创建 二维码.
				new DrawPassCodeTask().execute(key);
				//重新建立通行码连接.
				CodeConnectUtil.getInstance().closeConnection();
				CodeConnectUtil.getInstance().setCodeType(0);
				CodeConnectUtil.getInstance().openConnection();
				//查询主题活动.
				getThemeActivities();
			} else if (LoginModel.getInstance().isOfflineLogin()) {
				LoginModel.getInstance().addLoginStatusChangedListener(listener);
			} else {
				goLoginActivity();
			}
		}
	};

	/**
	 * An empty body, a null bean or a JSON syntax error all reset the state to no activity, pass
	 * code present and empty fail text; every successful response ends in a success-style
	 * showPassNotice with no rain and no jump. A network error is only reported and leaves the
	 * state and panels as they were.
	 */
	private void getThemeActivities() {

		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPassCodeActivitiesElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtils.i("ShowPassCodeActivity", "查询主题活动:" + response);
				if (!TextUtils.isEmpty(response)) {
					try {
						PassCodeActivitiesBean passCodeActivitiesBean = mGson.fromJson(response, PassCodeActivitiesBean.class);
						if (passCodeActivitiesBean != null) {
							if (passCodeActivitiesBean.existActivities()) {
								haveActivities = true;
								activitiesDescription = passCodeActivitiesBean.getMsg();
							} else {
								activitiesDescription = "";
								haveActivities = false;
							}
							// When the bean reports both an activity and an expired code,
							// activitiesDescription and passFailDescription receive the same
							// getMsg text.
							if (passCodeActivitiesBean.passCodeOutDate()) {
								havePassCode = false;
								passFailDescription = passCodeActivitiesBean.getMsg();
							} else {
								havePassCode = true;
							}
						} else {
							activitiesDescription = "";
							haveActivities = false;
							havePassCode = true;
							passFailDescription = "";
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						activitiesDescription = "";
						haveActivities = false;
						havePassCode = true;
						passFailDescription = "";
					}
				} else {
					activitiesDescription = "";
					haveActivities = false;
					havePassCode = true;
					passFailDescription = "";
				}
				showPassNotice(haveActivities, activitiesDescription, havePassCode,
						passFailDescription, passSuccessDescription, false, false, true);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError volleyError) {
				VolleyErrorHelper.handleError(volleyError, ShowPassCodeActivity.this);
			}
		}));
	}

	/**
	 * These fields are shared by the push handler, the theme query and the click listeners; every
	 * showPassNotice call passes their current values.
	 */
	private boolean haveActivities = false;
	private String activitiesDescription = "";

	private boolean havePassCode = true;
	private String passFailDescription = "";

	private String passSuccessDescription = "";

	/**
	 * 是否有活动.hasActivities.
	 * 有活动,传入true, 若true则不进行后续的处理. 否则显示passcode 的显示.
	 *
	 * @param hasActivities       是否将显示区域填充为Activity的介绍形式
	 * @param activitiesText      Activity的描述
	 * @param hasPassCode         是否有通行码
	 * @param passFailText        通行码不可用的描述
	 * @param passSuccessText     通行码通过后的描述
	 * @param enableRain          是否将显示区域设置为雨滴样式
	 * @param ifDelayJumpToServer 是否延迟跳转首页
	 * @param success             有通行码时是否展示成功信息
	 */
	private void showPassNotice(boolean hasActivities, String activitiesText,
								boolean hasPassCode, String passFailText, String passSuccessText,
								boolean enableRain, boolean ifDelayJumpToServer, boolean success) {
		// The activity branch takes precedence: the success and fail panels are hidden whatever
		// the value of success, and only the expired-code image follows hasPassCode. For example,
		// a "000" push with an activity starts rain and jumps after 4 s; without an activity it
		// jumps after 1 s; with no pass code, rain, jump and success are all ignored.
		if (hasActivities) {//有主题活动
			ViewUtil.visiable(mLlContainerActivities);
			//显示主题活动文字.
			mTvActivities.setText(activitiesText);
			ViewUtil.gone(mLlContainerPassSuccessInfo);
			ViewUtil.gone(mLlContainerPassFailInfo);
			if (hasPassCode) {// 有通行码.
				ViewUtil.gone(mIvPassCodeOutDate);
			} else {
				ViewUtil.visiable(mIvPassCodeOutDate);
			}
			if (enableRain) {
				startRainAnimation();
			}
			if (ifDelayJumpToServer) {
				// mHandler handles message 100 and navigates unless isClickFinish is already set;
				// jumpToHomepage marks that this delayed path was scheduled.
				mHandler.sendEmptyMessageDelayed(100, 4 * 1000);
				jumpToHomepage = true;
			}
		} else {
			if (hasPassCode) {
				//有通行码
				if (success) {
					//成功展示
					ViewUtil.gone(mIvPassCodeOutDate);
					ViewUtil.gone(mLlContainerActivities);
					ViewUtil.visiable(mLlContainerPassSuccessInfo);
					ViewUtil.gone(mLlContainerPassFailInfo);
					mTvPassSuccessNotice.setText(passSuccessText);
				} else {
					//失败
					ViewUtil.gone(mIvPassCodeOutDate);
					ViewUtil.gone(mLlContainerActivities);
					ViewUtil.gone(mLlContainerPassSuccessInfo);
					ViewUtil.visiable(mLlContainerPassFailInfo);
					mTvPassFailNotice.setText(passFailText);
				}
				if (ifDelayJumpToServer) {
					mHandler.sendEmptyMessageDelayed(100, 1 * 1000);
					jumpToHomepage = true;
				}
			} else {
				//无通行码,
				ViewUtil.visiable(mIvPassCodeOutDate);
				ViewUtil.gone(mLlContainerActivities);
				ViewUtil.gone(mLlContainerPassSuccessInfo);
				ViewUtil.visiable(mLlContainerPassFailInfo);
				mTvPassFailNotice.setText(passFailText);
			}
		}
	}

	@Deprecated
	private void opConnection() {
		// The timeout timer is started before connecting; a WebSocketException falls back to the
		// offline code cached on the device.
		webSocketTimeOutCountDownTimer.start();
		LogUtils.i("ShowPassCodeActivity", "soketUri:" + soketUri);
		try {
			mConnection.connect(soketUri, webSocketHandler);
		} catch (WebSocketException e) {
			e.printStackTrace();
			showOfflineCode();
		}
	}

	private FlakeView mFlakeView;
	/**
	 * Stays 0 until getActiveTime fills it in; 0 or below means no value has been chosen yet.
	 */
	private int countDownNumber = 0;

	private void initData()
	{
		mQrInfoElement = new QRInfoElement();
		animationDrawable = (AnimationDrawable) ivGif.getDrawable();
		mConnection = new WebSocketConnection();
		soketUri = ConfigUtils.SERVER_PASS_CODE_PUSH + "/01/" + CacheUtils.getToken();
		openFailDialog = new NoPassJurisdictionDialog(this);
		openFailDialog.setType("2");

		// Both the field and the extra's default are true, so only an explicit false extra turns
		// the update dialog off.
		if (getIntent().hasExtra("key_show_update_dialog"))
			showUpdateDialog = getIntent().getBooleanExtra("key_show_update_dialog",
					true);

		mPassCodeRefreshElement = new PassCodeRefreshElement();
		mPassCodeActivitiesElement = new PassCodeActivitiesElement();
		mGson = new Gson();

		// Prefilled with the nickname so a success notice has text before any push arrives.
		passSuccessDescription = String.format(getString(R.string.tv_pass_code_user_notice), CacheUtils.getLoginInfo().getNickName());
	}

	private void initView()
	{
		mTvPassSuccessNotice.setText(String.format(getString(R.string.tv_pass_code_user_notice), CacheUtils.getLoginInfo().getNickName()));
	}

	private void initAnimation() {
	}

	/**
	 * Any existing flake view is removed first, so repeated "000" pushes never stack views. If
	 * creating the view throws, the error is logged and no rain is shown.
	 */
	private void startRainAnimation() {
		if (mFlakeView != null) {
			uiContainer.removeView(mFlakeView);
			mFlakeView = null;
		}
		try {
			mFlakeView = new FlakeView(this);
			uiContainer.addView(mFlakeView);
			mFlakeView.resume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when there is no rain view, so every navigation path can call it
	 * unconditionally; onDestory runs before the view is removed.
	 */
	private void stopRainAnimation() {
		if (mFlakeView != null) {
			mFlakeView.onDestory();
			if (uiContainer != null) {
				uiContainer.removeView(mFlakeView);
			}
			mFlakeView = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// isStoped is set by onPause, so a resume after a pause forces a new code; the first
		// resume after onCreate does not.
		if (isStoped){
			GenerateCodeUtil.updateForce();
		}
		isStoped = false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		isStoped = true;
	}


	private AnimatorSet getAnimatorSet(ImageView imageView, float form1, float to1,
									   float form2, float to2, int duration) {
		AnimatorSet animatorSet = new AnimatorSet();

		// Both animators repeat forever (-1 is ValueAnimator.INFINITE) with linear timing, and the
		// set gives them the same duration. For example, arguments (0, 100, 0, 50, 2000) slide the
		// image 100 px across and 50 px down every 2 s, then restart.
		ValueAnimator XImage = ObjectAnimator.ofFloat(imageView, "translationX",
				form1, to1);
		XImage.setRepeatCount(-1);
		XImage.setInterpolator(new LinearInterpolator());

		ValueAnimator YImage = ObjectAnimator.ofFloat(imageView, "translationY",
				form2, to2);
		YImage.setRepeatCount(-1);
		YImage.setInterpolator(new LinearInterpolator());

		animatorSet.playTogether(XImage, YImage);
		animatorSet.setDuration(duration);
		return animatorSet;
	}

	@OnClick(R.id.btn_reload)
	public void reload() {
		//点击请求载入
		if (mLoadStateView.isLoading())
			return;

	}

	@OnClick(R.id.iv_finish_activity_show_passcode)
	public void gotoHomeActivity()
	{
		// Close, back and panel taps land here. The countdown and the handler call
		// startHomeActivity directly. The flag makes the navigation happen once.
		if (Utils.isFastDoubleClick())
		{
			return;
		}
		startHomeActivity();
	}

	private void startHomeActivity()
	{
		// The first caller wins; later calls from the timer's onFinish, the handler or a tap
		// return here without doing anything.
		if (alreadSartActivity)
		{
			return;
		}
		dimissDialog();
		alreadSartActivity = true;
		Intent intent = new Intent(this, HomeActivity.class);
		// The four flags set by the taps and by showPassNotice travel to HomeActivity as extras.
		intent.putExtra("key_show_update_dialog", showUpdateDialog);
		intent.putExtra("key_jump_to_good_welfare", jumpToGoodwelfare);
		intent.putExtra("key_jump_to_my_pass_area", jumpToMyPassArea);
		intent.putExtra("key_jump_to_homepage", jumpToHomepage);
		// Every other activity is closed before HomeActivity starts, and finish then removes this
		// one, so only HomeActivity remains.
		ActivityUtils.getInstance().exitAllExcept(ShowPassCodeActivity.this);
		startActivity(intent);
		finish();
	}

	private CountDownTimer webSocketTimeOutCountDownTimer;

	private int webSocketTimeOutCount = 3;

	private void initEvent() {
		// A 3 s timeout ticking once per second; opConnection starts it and the first non-empty
		// push cancels it.
		webSocketTimeOutCountDownTimer = new CountDownTimer(webSocketTimeOutCount * 1000,
				1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				LogUtils.d(TAG,
						"长连接超时剩余时间:" + (millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				if (!openWebSocketSuccess) {
				}
			}
		};

		mLlContainerActivities.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling the timer keeps its onFinish from calling startHomeActivity after this
				// tap has already done so.
				if (closeActivityCountDownTimer != null) {
					closeActivityCountDownTimer.cancel();
				}
				// The flag is set before navigating so it is already true when the intent is
				// built.
				jumpToGoodwelfare = true;
				stopRainAnimation();
				gotoHomeActivity();
			}
		});

		mLlContainerPassFailInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//havePassCode为false，表示没有通行码
				if (!havePassCode) {
					// A tap on the fail panel navigates only when there is no pass code; while a
					// valid code shows failure text the tap does nothing.
					jumpToMyPassArea = true;
					stopRainAnimation();
					gotoHomeActivity();
				}

			}
		});
	}


	@Deprecated
	private void getPassCodeQrInfo() {
		// The token is sent as the fixed parameters. On success the audit description is cached on
		// the login info; on error the network-fail state is shown and the bottom container is
		// revealed.
		mLoadStateView.loading();
		mQrInfoElement.setFixedParams(CacheUtils.getToken());
		MyApplication.getInstance()
				.addToRequestQueue(
						new GsonRequest<RetCertificate.CertificateInfo>(
								mQrInfoElement,
								RetCertificate.CertificateInfo.class,
								TAG,
								new Response.Listener<RetCertificate.CertificateInfo>() {
									@Override
									public void onResponse(
											RetCertificate.CertificateInfo response) {
										CacheUtils.getLoginInfo()
												.setAuditDesc(response.getAuditDesc());
										mCertificateInfo = response;
										showPassCodeUI(true, mCertificateInfo);
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											final VolleyError volleyError) {
										VolleyErrorHelper
												.handleErrorWithoutToast(
														volleyError,
														ShowPassCodeActivity.this);
										// The stored certificate is passed here but is not read in
										// the failure branch.
										showPassCodeUI(false, mCertificateInfo);
										ViewUtil.visiable(bottomContainer);
									}
								}));
	}

	private void showPassCodeUI(boolean isSuccess,
								RetCertificate.CertificateInfo certificateInfo) {
		if (isSuccess) {
			tvCode.setText(certificateInfo.getQrNum());
			new DrawPassCodeTask().execute(certificateInfo.getQrVal());
		} else {
			mLoadStateView.loadNetWorkFail();
		}
	}

	private void showPassCodeUI(boolean isSuccess,
								PassCodePushModel certificateInfo) {
		// Same as the certificate overload, but also shows the push model's expiry time.
		if (isSuccess) {

			tvCode.setText(certificateInfo.getQrNum());
			// 有效期至xx年xx月xx日xx时xx分xx秒
			tvDefiniteTime.setText("有效期至：" + certificateInfo.getLoseTime());
			new DrawPassCodeTask().execute(certificateInfo.getQrVal());

		} else {
			mLoadStateView.loadNetWorkFail();
		}
	}

	@OnClick(R.id.iv_finish)
	public void close()
	{
		// isClickFinish stops a pending message 100 from navigating after this close.
		isClickFinish = true;
		stopRainAnimation();
		gotoHomeActivity();
	}

	@OnClick(R.id.iv_update_qr_code)
	public void refresh() {
		// With isAuto false, the refreshPassCode triggered by the forced code shows a toast on
		// success.
		isAuto = false;
		GenerateCodeUtil.updateForce();
	}

	@OnClick(R.id.fl_pass_code_container)
	public void clickCodeRefresh() {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		//没有通行码时不刷新
		if (!havePassCode) {
			return;
		}
		// Double taps are ignored, and so are taps while there is no pass code; otherwise this
		// works like refresh.
		isAuto = false;
		GenerateCodeUtil.updateForce();
	}

	private class DrawPassCodeTask extends
			AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs off the main thread; the bitmap side comes from Utils.getDip(220, ...).
			return EncodingHandler
					.createQRCode(params[0], Utils.getDip(220, ShowPassCodeActivity.this));
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap leaves every view unchanged and does not start the countdown.
			if (result != null) {
				ivQrcode.setImageBitmap(result);
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(mFlQrCodeContainer);
				ViewUtil.visiable(mCountDownContainer);
				ViewUtil.visiable(ivQrcode);
				ViewUtil.visiable(bottomContainer);

				// startTime lets only the first drawn code start the countdown; later codes redraw
				// the image without restarting it. For example, a stored 30 counts down from 30″,
				// and with nothing stored it counts from 60″.
				if (startTime) {
					startTime = false;
					countDownNumber = getActiveTime();
					tvCountDown.setText(countDownNumber + "″");
					// 倒计时动画
					closeActivityCountDownTimer = new CountDownTimer(countDownNumber * 1000,
							1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							// Integer division shows whole seconds remaining, so 59 800 ms left
							// displays as 59″.
							tvCountDown.setText((millisUntilFinished / 1000) + "″");
						}

						@Override
						public void onFinish() {
							tvCountDown.setText("0″");

							// Setting isClickFinish stops a pending message 100 from trying to
							// navigate again.
							isClickFinish = true;
							stopRainAnimation();
							startHomeActivity();
						}
					};
					closeActivityCountDownTimer.start();
				}

			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 100 comes only from showPassNotice; rain is stopped only when an activity is
			// shown, and the countdown is cancelled so it cannot fire after navigation.
			if (msg.what == 100 && !isClickFinish) {
				if (haveActivities) {
					stopRainAnimation();
				}

				if (closeActivityCountDownTimer != null) {
					closeActivityCountDownTimer.cancel();
				}
				startHomeActivity();
			}
		}
	};


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes through the double-click check before navigating; the event is
			// still passed to super.
			gotoHomeActivity();
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean alreadSartActivity = false;
	private boolean isClickFinish = false;

	private boolean showUpdateDialog = true;

	private void dimissDialog() {
		if (openFailDialog != null && openFailDialog.isShowing()){
			openFailDialog.dismiss();
		}

	}

	@Override
	protected void onDestroy()
	{
		// The login listener, code generator and code connection are released first, and pending
		// message 100 is removed so the handler cannot navigate after destroy.
		LoginModel.getInstance().removeLoginStatusChangedListener(listener);
		GenerateCodeUtil.destroy();
		CodeConnectUtil.getInstance().close();

		mHandler.removeMessages(100);
		dimissDialog();
		super.onDestroy();

		// Each request element doubles as the tag that cancels its pending requests.
		MyApplication.getInstance().cancelPendingRequests(mQrInfoElement);
		MyApplication.getInstance().cancelPendingRequests(
				mPassCodeActivitiesElement);

		MyApplication.getInstance().cancelPendingRequests(mPassCodeRefreshElement);
		if (closeActivityCountDownTimer != null) {
			closeActivityCountDownTimer.cancel();
			closeActivityCountDownTimer = null;
		}
		if (mConnection.isConnected()) {
			// closeConnectionBySelf is set before disconnecting, marking the close as started
			// here.
			closeConnectionBySelf = true;
			mConnection.disconnect();
			mConnection = null;
		}

		animationDrawable.stop();
		animationDrawable = null;
	}

	private void showOfflineCode()
	{
		// Element 0 is drawn as the QR content and element 1 is shown as the code text; a null
		// result leaves everything as it was.
		String[] codeAndContent = Utils.getPassCode(this);
		if (codeAndContent != null)
		{
			tvCode.setText(codeAndContent[1]);
			tvDefiniteTime.setText("");
			new DrawPassCodeTask().execute(codeAndContent[0]);
		}
	}

	private final int passAnimationTag = 100;

	private boolean closeConnectionBySelf = false;
	private boolean openWebSocketSuccess = false;

	public static boolean saveActiveTime(final Context context, int number)
	{
		SharedPreferences preferences = context.getSharedPreferences("ActiveTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("TIME", number);
		// commit writes synchronously and returns whether the value was saved.
		return editor.commit();
	}

	/**
	 * 读取倒计数.
	 */
	public static int loadActiveTime(final Context context)
	{
		SharedPreferences preferences = context.getSharedPreferences("ActiveTime", Context.MODE_PRIVATE);
		// Returns 0 when nothing is stored, which getActiveTime treats as unset.
		return preferences.getInt("TIME", 0);
	}

	private int getActiveTime()
	{
		// A positive in-memory value is kept as it is; otherwise the stored value is used, and
		// otherwise 60. For example, memory 0 and stored 45 gives 45, and both 0 gives 60.
		if (countDownNumber <= 0)
		{
			countDownNumber = loadActiveTime(this);
		}
		//设置倒数时间.默认为60S.
		if (countDownNumber <= 0)
		{
			countDownNumber = 60;
		}
		return countDownNumber;
	}

	private void setActiveTime(int time)
	{
		countDownNumber = time;
		// Only positive times are stored; 0 or a negative value changes memory only, so the next
		// getActiveTime falls back to the stored value or 60.
		if (time > 0)
		{
			ShowPassCodeActivity.saveActiveTime(this, time);
		}
	}

	private void refreshPassCode()
	{
		// The flag is captured and then reset, so this request's toast choice stays fixed. For
		// example, refresh sets false, the forced code calls here and this response toasts, while
		// later automatic codes do not.
		boolean auto = isAuto;
		isAuto = true;
		mPassCodeRefreshElement.setParams(mPassCode);
		MyApplication.getInstance()
				.addToRequestQueue(
						new ListStringRequest(mPassCodeRefreshElement,
								new Response.Listener<String>()
								{
									@Override
									public void onResponse(String response)
									{
										// The refresh element parses the response itself; errors
										// are reported through VolleyErrorHelper.
										mPassCodeRefreshElement
												.parseResponse(response);
										if (!auto)
										{
											ToastUtil.shwoCenterToast(
													ShowPassCodeActivity.this,
													"刷新成功");
										}
									}
								}, new Response.ErrorListener()
								{
									@Override
									public void onErrorResponse(VolleyError e)
									{
										VolleyErrorHelper.handleError(e, ShowPassCodeActivity.this);
									}
								}));
	}

	private boolean isAuto = true;

	private void goLoginActivity() {
		// A call inside the double-click window returns at once; otherwise the login screen is
		// chosen by ConfigUtils.isASAP(), flagged as coming from a failed login here, and this
		// activity finishes.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent;
		if (ConfigUtils.isASAP()) {
			intent = new Intent(this, LoginActivityTF.class);
		} else {
			intent = new Intent(this, LoginActivityNew.class);
		}
		intent.putExtra("key_login_fail_from_main", true);
		startActivity(intent);
		finish();
	}
}
