/*
 * Shows a property home screen: a slider of ad images, four wave-ball gauges with percentages, and
 * entry points for repair, complaint, notices, service sign-up and an activity page. Two Volley
 * requests fill the slider and the gauges, and each sets its own success flag; whichever finishes
 * second builds the slider and starts the waves, so the content is shown only after both have
 * finished. The flags, image paths and percentages survive view re-creation through saveBundle or
 * the saved instance state, and they are reset when the current project id changes. Repair,
 * complaint and sign-up taps go out over EventBus and come back to an identity check before an
 * activity opens. The host activity drives reloads through the IRefreshFragment callbacks.
 */
package com.nornenia.community.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.complain.ComplainActivityNew;
import com.nornenia.community.data.RetCertificate;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.dialog.PromptDialogFailed;
import com.nornenia.community.download.HomeAdElement;
import com.nornenia.community.download.HomeChartElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.QRInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.home.callback.IRefreshFragment;
import com.nornenia.community.models.FunctionUtil;
import com.nornenia.community.notice.NoticeActivity;
import com.nornenia.community.repair.RepairActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.slider.Tricks.ViewPagerEx;
import com.nornenia.community.views.wave.WaveHelper;
import com.nornenia.community.views.wave.WaveView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PropetyFragment extends BaseFragment
		implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener,
		HttpDownload.OnDownloadFinishedListener, IRefreshFragment, PromptDialog.OnPromptClickListener,
		PromptDialogFailed.OnPromptClickListener {
	/**
	 * Bundle keys that onSaveInstanceState and onDestroyView both write and loadSaveData reads, so
	 * one restore path works for either source.
	 */
	private static final String KEY_STATUS_LOAD_AD = "key_status_load_ad";
	private static final String KEY_SAVE_IMAGES = "key_save_images";
	private static final String KEY_STATUS_LOAD_CHART = "key_status_load_chart";
	private static final String KEY_PERCENT_SAFTY = "key_percent_safty";
	private static final String KEY_PERCENT_CLEAN = "key_percent_clean";
	private static final String KEY_PERCENT_DEVICE = "key_percent_device";
	private static final String KEY_PERCENT_SERVER = "key_percent_server";
	/**
	 * Snapshot taken in onDestroyView, so a new view for the same fragment instance can skip the
	 * requests that already succeeded.
	 */
	private Bundle saveBundle;
	/**
	 * Set to true when the ad response parses without error; refreshView and the reveal of the
	 * content need this flag and loadChartSuc both true.
	 */
	private boolean loadAdSuc = false;
	/**
	 * Set to true after the chart request finishes, including on a network error, in which case
	 * the current percentages are kept.
	 */
	private boolean loadChartSuc = false;
	/**
	 * Ad image paths in server order, handed to the slider and saved with the state.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	@BindView(R.id.slider_fragment_propety)
	SliderLayout sliderLayout;

	@BindView(R.id.wave_safety)
	WaveView waveSafety;
	@BindView(R.id.wave_clean)
	WaveView waveClean;
	@BindView(R.id.wave_device)
	WaveView waveDevice;
	@BindView(R.id.wave_service)
	WaveView waveService;
	@BindView(R.id.tv_percrnt_safety)
	TextView tvPercrntSafety;
	@BindView(R.id.tv_percrnt_clean)
	TextView tvPercrntClean;
	@BindView(R.id.tv_percrnt_device)
	TextView tvPercrntDevice;
	@BindView(R.id.tv_percrnt_service)
	TextView tvPercrntService;

	/**
	 * Built together in setWaveBall and torn down together, so a non-null waveSafetyHelper is used
	 * as the sign that all four exist.
	 */
	private WaveHelper waveSafetyHelper;
	private WaveHelper waveCleanyHelper;
	private WaveHelper waveDeviceHelper;
	private WaveHelper waveServiceHelper;

	@BindView(R.id.tv_repair)
	TextView tv_repair;
	@BindView(R.id.tv_complain)
	TextView tv_complain;
	@BindView(R.id.tv_notice)
	TextView tv_notice;
	@BindView(R.id.tv_apply_service)
	TextView tv_service;
	@BindView(R.id.tv_activity)
	TextView tv_activity;

	@BindView(R.id.rl_apply_service)
	View rl_service;
	@BindView(R.id.id_activity)
	View rl_activity;
	@BindView(R.id.id_repair)
	View rtly_repair;
	@BindView(R.id.id_complain)
	View rtly_complain;
	@BindView(R.id.id_notice)
	View rtly_notice;
	@BindView(R.id.id_chart)
	View v_chart;

	@BindView(R.id.layout_loading_status)
	LoadStateView mLoadStateView;
	@BindView(R.id.layout_ui_container)
	PercentLinearLayout container;

	private static final String TAG = "PropetyFragment";
	private Unbinder mUnbinder;
	private QRInfoElement mQrInfoElement;
	private PromptDialog mPromptDialog;
	private PromptDialogFailed mPromptDialogFailed;
	/**
	 * Set in onAttach only when the activity implements IRefreshFragment; onCreate registers this
	 * fragment with it under position 3.
	 */
	private IRefreshFragment homeActivity;
	private HomeAdElement mHomeAdElement;
	private HomeChartElement mHomeChartElement;

	/**
	 * Module tree set through setFunctionModule; initView hides each section whose module code is
	 * absent from it.
	 */
	private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
	/**
	 * Percentages as fractions from 0 to 1; these defaults stay in use until a chart response with
	 * values arrives.
	 */
	private float mSaftyPercent = 0.9f;
	private float mCleanPercent = 0.85f;
	private float mDevicePercent = 0.87f;
	private float mServerPercent = 0.76f;

	private int waveBorderColor = Color.parseColor("#BBBBBB");
	private int waveBorderWidth = 4;

	public PropetyFragment() {
		// Required empty public constructor
	}

	public static PropetyFragment newInstance(String param1) {
		PropetyFragment fragment = new PropetyFragment();
		return fragment;
	}

	/**
	 * Must be called before initView runs, or initView leaves every section visible with its
	 * layout text.
	 */
	public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo) {
		mModuleInfo = moduleInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate()");
		// The host registers this fragment by position; reloadFragment later receives the position
		// values chosen by the host.
		homeActivity.addFragmentListener(3, this);
		mQrInfoElement = new QRInfoElement();
		mHomeAdElement = new HomeAdElement();
		mHomeChartElement = new HomeChartElement();
		mPromptDialog = new PromptDialog(getActivity());
		mPromptDialog.setOnPromptClickListener(this);
		mPromptDialog.setCanceledOnTouchOutside(false);
		noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());

		// Stores the current project id the first time, so the comparison in loadSaveData has a
		// value to compare against.
		if (TextUtils.isEmpty(PreferencesUtils.getCurrentProjectId(getActivity(), TAG))) {
			PreferencesUtils.putCurrentProjectId(getActivity(), TAG, CacheUtils.getProjectId());
		}
	}

	/**
	 * The first two branches do the same thing: they clear both flags and the image list, show the
	 * loading view and fetch both parts again. mLoadStateView is null until the view is bound, so
	 * these events are ignored while there is no view.
	 */
	public void onEvent(HomeRefreshEvent homeFoodRefreshEvent) {
		if (homeFoodRefreshEvent.isHomeFoodRefresh() && mLoadStateView != null) {
			loadAdSuc = false;
			loadChartSuc = false;
			if (imagePaths != null) {
				imagePaths.clear();
			}
			ViewUtil.visiable(mLoadStateView);
			ViewUtil.invisible(container);
			loadPropetyData();
		} else if (homeFoodRefreshEvent.isLoginSuccessByNetwokrReconnect() && mLoadStateView != null) {
			loadAdSuc = false;
			loadChartSuc = false;
			if (imagePaths != null) {
				imagePaths.clear();
			}
			ViewUtil.visiable(mLoadStateView);
			ViewUtil.invisible(container);
			loadPropetyData();
		} else if (homeFoodRefreshEvent.isRefreshLatestStatus()
				&& homeFoodRefreshEvent.getEventData().equals(TAG)) {
			checkStatus(clickType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.i(TAG, "onCreateView()");
		// Views are bound before the listeners are set and before EventBus registration, because
		// initEvent and the event handlers use the bound fields. loadSaveData runs before
		// loadPropetyData, so restored flags skip the requests that already succeeded.
		View view = inflater.inflate(R.layout.fragment_propety, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
		initEvent();
		loadSaveData(savedInstanceState);
		loadPropetyData();
		return view;
	}

	/**
	 * Restores from the system bundle when there is one, otherwise from saveBundle kept across
	 * view re-creation, otherwise starts with both flags false. If the stored project id differs
	 * from the current one, both flags are cleared and the new id is stored, so the data is
	 * fetched again for the new project. Image paths and percentages are read only for a part
	 * whose flag is still true, and the UI is rebuilt only if both are.
	 */
	private void loadSaveData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			loadAdSuc = savedInstanceState.getBoolean(KEY_STATUS_LOAD_AD);
			loadChartSuc = savedInstanceState.getBoolean(KEY_STATUS_LOAD_CHART, false);
			if (!PreferencesUtils.getCurrentProjectId(getActivity(), TAG)
					.equals(CacheUtils.getProjectId())) {
				loadAdSuc = false;
				loadChartSuc = false;
				PreferencesUtils.putCurrentProjectId(getActivity(), TAG, CacheUtils.getProjectId());
			}
			if (loadAdSuc) {
				imagePaths = savedInstanceState.getStringArrayList(KEY_SAVE_IMAGES);
			}
			if (loadChartSuc) {
				mSaftyPercent = savedInstanceState.getFloat(KEY_PERCENT_SAFTY, 0.9f);
				mCleanPercent = savedInstanceState.getFloat(KEY_PERCENT_CLEAN, 0.85f);
				mDevicePercent = savedInstanceState.getFloat(KEY_PERCENT_DEVICE, 0.87f);
				mServerPercent = savedInstanceState.getFloat(KEY_PERCENT_SERVER, 0.76f);
			}
			if (loadAdSuc && loadChartSuc) {
				initViewPage(imagePaths);
				refreshView();
			}
		} else {
			if (saveBundle != null) {
				loadAdSuc = saveBundle.getBoolean(KEY_STATUS_LOAD_AD);
				loadChartSuc = saveBundle.getBoolean(KEY_STATUS_LOAD_CHART, false);
				if (!PreferencesUtils.getCurrentProjectId(getActivity(), TAG)
						.equals(CacheUtils.getProjectId())) {
					loadAdSuc = false;
					loadChartSuc = false;
					PreferencesUtils.putCurrentProjectId(getActivity(), TAG,
							CacheUtils.getProjectId());
				}
				if (loadAdSuc) {
					imagePaths = saveBundle.getStringArrayList(KEY_SAVE_IMAGES);
				}
				if (loadChartSuc) {
					mSaftyPercent = saveBundle.getFloat(KEY_PERCENT_SAFTY, 0.9f);
					mCleanPercent = saveBundle.getFloat(KEY_PERCENT_CLEAN, 0.85f);
					mDevicePercent = saveBundle.getFloat(KEY_PERCENT_DEVICE, 0.87f);
					mServerPercent = saveBundle.getFloat(KEY_PERCENT_SERVER, 0.76f);
				}
				if (loadAdSuc && loadChartSuc) {
					initViewPage(imagePaths);
					refreshView();
				}
			} else {
				loadAdSuc = false;
				loadChartSuc = false;
				imagePaths = new ArrayList<>();
			}
		}
	}

	/**
	 * The waves need a measured size, and existing helpers are cancelled first so the waves are
	 * rebuilt with the current percentages. Before layout (width 0) the work is posted to run after
	 * layout and then routed through mHandler. If the height is still 0 then, nothing starts and the
	 * loading view stays.
	 */
	private void refreshView() {
		if (loadAdSuc && loadChartSuc) {
			if (waveSafetyHelper != null) {
				waveSafetyHelper.removeCallback();
				waveSafetyHelper.cancel();
				waveCleanyHelper.removeCallback();
				waveCleanyHelper.cancel();
				waveDeviceHelper.removeCallback();
				waveDeviceHelper.cancel();
				waveServiceHelper.removeCallback();
				waveServiceHelper.cancel();
				// Only the first helper is cleared here: the other three are replaced when
				// setWaveBall runs, and the null check below tests only this field.
				waveSafetyHelper = null;
			}
			if (waveSafetyHelper == null) {
				if (waveSafety.getWidth() > 0) {
					ViewUtil.gone(mLoadStateView);
					ViewUtil.visiable(container);
					setWaveBall();
					startWaveBallAnimation();
				} else {
					waveSafety.post(new Runnable() {
						@Override
						public void run() {
							if (waveSafety != null) {
								if (waveSafety.getHeight() > 0) {
									mHandler.sendEmptyMessage(TAG_START_ANIMATION);
									LogUtils.i(TAG, "绘制成功");
								} else {
									LogUtils.e(TAG, "绘制失败");
								}
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_STATUS_LOAD_AD, loadAdSuc);
		outState.putStringArrayList(KEY_SAVE_IMAGES, imagePaths);
		outState.putBoolean(KEY_STATUS_LOAD_CHART, loadChartSuc);
		outState.putFloat(KEY_PERCENT_SAFTY, mSaftyPercent);
		outState.putFloat(KEY_PERCENT_CLEAN, mCleanPercent);
		outState.putFloat(KEY_PERCENT_DEVICE, mDevicePercent);
		outState.putFloat(KEY_PERCENT_SERVER, mServerPercent);
	}

	private String detailType;

	/**
	 * The four percentage labels open the same detail chart with type ids "1" to "4", in the order
	 * safety, clean, device, service.
	 */
	@OnClick(R.id.tv_percrnt_safety)
	public void gotoSafetyDetail() {
		detailType = "1";
		goHomePageDetail(detailType);
	}

	@OnClick(R.id.tv_percrnt_clean)
	public void gotoCleanDetail() {
		detailType = "2";
		goHomePageDetail(detailType);
	}

	@OnClick(R.id.tv_percrnt_device)
	public void gotoDeviceDetail() {
		detailType = "3";
		goHomePageDetail(detailType);
	}

	@OnClick(R.id.tv_percrnt_service)
	public void gotoServiceDetail() {
		detailType = "4";
		goHomePageDetail(detailType);
	}


	@Override
	public void initView() {
		if (mModuleInfo != null) {
			if (!FunctionUtil.hasFuncModule(mModuleInfo, "M0401")) {
				ViewUtil.gone(sliderLayout);
			}
			if (!FunctionUtil.hasFuncModule(mModuleInfo, "M0402")) {
				ViewUtil.gone(v_chart);
			}

			RetFunctionModuleNavigate.FunctionModuleInfo Repair =
					FunctionUtil.getFuncModule(mModuleInfo, "M0403");
			if (Repair == null) {
				ViewUtil.gone(rtly_repair);
			} else {
				setName(tv_repair, Repair.getName(), R.string.property_repair);
			}

			RetFunctionModuleNavigate.FunctionModuleInfo Complain =
					FunctionUtil.getFuncModule(mModuleInfo, "M0404");
			if (Complain == null) {
				ViewUtil.gone(rtly_complain);
			} else {
				setName(tv_complain, Complain.getName(), R.string.property_complain);
			}

			RetFunctionModuleNavigate.FunctionModuleInfo Notice =
					FunctionUtil.getFuncModule(mModuleInfo, "M0405");
			if (Notice == null) {
				ViewUtil.gone(rtly_notice);
			} else {
				setName(tv_notice, Notice.getName(), R.string.property_notice);
			}

			RetFunctionModuleNavigate.FunctionModuleInfo applyService =
					FunctionUtil.getFuncModule(mModuleInfo, "M0406");
			if (applyService == null) {
				ViewUtil.gone(rl_service);
			} else {
				setName(tv_service, applyService.getName(), R.string.property_apply_service);
			}

			RetFunctionModuleNavigate.FunctionModuleInfo activity =
					FunctionUtil.getFuncModule(mModuleInfo, "M0407");
			if (activity == null) {
				ViewUtil.gone(rl_activity);
			} else {
				ViewUtil.visiable(rl_activity);
				setName(tv_activity, activity.getName(), R.string.property_activity);
				rl_activity.setTag(activity);
			}
		}
	}

	/**
	 * Falls back to the string resource when the name is null or empty, so an entry never has a
	 * blank label.
	 */
	private void setName(TextView view, String name, int resId) {
		if (name != null && !name.equals("")) {
			view.setText(name);
		} else {
			view.setText(resId);
		}
	}

	private void initViewPage(ArrayList<String> imagepaths) {
		SliderLayoutUtils.initPropetyFragmentSliderLayout(sliderLayout, imagepaths,
				getActivity(), this);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

	}

	/**
	 * Ignored while a load is running, so repeated taps do not queue duplicate requests.
	 */
	@OnClick(R.id.layout_load_btn_reload)
	public void reload() {
		if (mLoadStateView.isLoading()) {
			return;
		}
		loadPropetyData();
	}

	/**
	 * Every listener returns early on a fast double tap. Repair, complaint and service sign-up
	 * pass their type 0, 1 or 2 to getLatestState instead of opening an activity directly.
	 */
	private void initEvent() {
		rtly_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}

				Intent intent = new Intent(getActivity(), NoticeActivity.class);
				getActivity().startActivity(intent);
			}
		});

		rtly_repair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				getLatestState(0);
			}
		});

		rtly_complain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				getLatestState(1);
			}
		});

		rl_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				getLatestState(2);
			}
		});

		rl_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// The tag was set in initView; without it the tap does nothing.
				RetFunctionModuleNavigate.FunctionModuleInfo info =
						(RetFunctionModuleNavigate.FunctionModuleInfo) view.getTag();
				if (info != null) {
					Intent intent = new Intent(getActivity(), HtmlActivity.class);
					intent.putExtra("key_home_detail_url",
							HtmlUtils.getActivityUrl(info.getUrl()));
					intent.putExtra("key_home_detail_title",
							info.getName());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Only the parts whose flag is false are fetched, so a reload after one part fails fetches
	 * just that part. Both requests use the current token and project id, and each callback checks
	 * the other flag so the UI is built once both are done.
	 */
	private void loadPropetyData() {
		if (!loadAdSuc) {
			mLoadStateView.loading();
			mHomeAdElement.setFixedParams(CacheUtils.getToken());
			mHomeAdElement.setParams(CacheUtils.getProjectId(), "ADP003");
			MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeAdElement,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							try {
								RetHomeAd retHomeAd = mHomeAdElement.parseListResponse(s);
								// An empty ad list leaves the earlier image paths in place but
								// still counts as success.
								if (!retHomeAd.getList().isEmpty()) {
									if (!imagePaths.isEmpty()) {
										imagePaths.clear();
									}

									int len = retHomeAd.getList().size();
									for (int i = 0; i < len; i++) {
										RetHomeAd.AdvInfo advInfo = retHomeAd.getList().get(i);
										String imagePath = advInfo.getAdvertisingImg();
										imagePaths.add(imagePath);
									}
								}
								loadAdSuc = true;
								if (loadChartSuc) {
									initViewPage(imagePaths);
									refreshView();
								}
							} catch (Exception e) {
								e.printStackTrace();
								mLoadStateView.loadDataFail();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
					mLoadStateView.loadDataFail();
				}
			}));
		}

		if (!loadChartSuc) {
			mLoadStateView.loading();
			mHomeChartElement.setParams(CacheUtils.getProjectId());
			mHomeChartElement.setFixedParams(CacheUtils.getToken());
			MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeChartElement,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							try {
								// The body must be non-empty and contain a comma to be parsed;
								// otherwise the default or earlier percentages are kept. Each
								// entry is an integer percent, so "[90,85,87,76]" gives 0.9, 0.85,
								// 0.87 and 0.76, and a missing entry becomes "0". With fewer than
								// four entries, get throws and the catch shows the load failure.
								if (!TextUtils.isEmpty(s) && s.contains(",")) {
									JSONArray jsonArray = new JSONArray(s);
									List<String> mList = new ArrayList<>();
									for (int i = 0; i < jsonArray.length(); i++) {
										mList.add(jsonArray.optString(i, "0"));
									}
									mSaftyPercent = Integer.parseInt(mList.get(0)) / 100.0f;
									mCleanPercent = Integer.parseInt(mList.get(1)) / 100.0f;
									mDevicePercent = Integer.parseInt(mList.get(2)) / 100.0f;
									mServerPercent = Integer.parseInt(mList.get(3)) / 100.0f;
								}
								loadChartSuc = true;
								if (loadAdSuc) {
									initViewPage(imagePaths);
									refreshView();
								}
							} catch (Exception e) {
								e.printStackTrace();
								mLoadStateView.loadDataFail();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
					// A chart error is not fatal: it is marked done so the ads can still be shown
					// with the current percentages.
					loadChartSuc = true;
					if (loadAdSuc) {
						initViewPage(imagePaths);
						refreshView();
					}
				}
			}));
		}
	}

	/**
	 * 显示UI
	 *
	 * @param suc
	 */
	private void showPropetyUI(boolean suc) {
		// Chooses the load-state view for the login status kept in CacheUtils. Status "1" shows an
		// empty verification state and either a toast for enterprise accounts or the prompt
		// dialog. Status "2" only shows a toast. Status "3" loads the data and shows the content,
		// and status "4" shows the failure dialog with the audit description. Any other status
		// does nothing here.
		if (mLoadStateView == null) {
			return;
		}
		if (suc) {
			if (CacheUtils.getStatus().equals("1")) {
				mLoadStateView.loadEmptyVerification();
				if (CacheUtils.isEnterpriseAccount()) {
					ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
				} else {
					mPromptDialog.show();
				}
			} else if (CacheUtils.getStatus().equals("2"))

			{
				ToastUtil.shwoBottomToast(getActivity(), "信息验证中...");
			} else if (CacheUtils.getStatus().equals("3")) {
				loadPropetyData();
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(container);
			} else if (CacheUtils.getStatus().equals("4")) {
				mPromptDialogFailed = new PromptDialogFailed(getActivity());
				mPromptDialogFailed.setOnPromptClickListener(this);
				mPromptDialogFailed.setInfo(CacheUtils.getLoginInfo().getAuditDesc());
				mPromptDialogFailed.show();
				mLoadStateView.loadFailVerification();
			}
		} else {
			mLoadStateView.loadNetWorkFail();
		}
	}


	/**
	 * Passed to the identity check together with mPromptDialog.
	 */
	NoticeUIT003Dialog noticeUIT003Dialog;
	private int clickType = 0;//0:报修；1：投诉；2:报名

	/**
	 * 检查验证状态,投诉、报修、报名返回之前检查
	 */
	private void checkStatus(int type) {
		// The identity check picks the callback; on a pass the type chosen at tap time decides
		// which screen opens, and any other type opens nothing.
		CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
			@Override
			public void onIdentityPass() {
				if (type == 0) {
					Intent mRepairIntent = new Intent(getActivity(), RepairActivity.class);
					getActivity().startActivity(mRepairIntent);
				} else if (type == 1) {
					Intent mComplainIntent = new Intent(getActivity(), ComplainActivityNew.class);
					getActivity().startActivity(mComplainIntent);
				} else if (type == 2) {
					Intent mApplyServiceIntent = new Intent(getActivity(), ApplyServiceActivity.class);
					startActivity(mApplyServiceIntent);
				}
			}

			@Override
			public void onIdentyAuditting() {
				ToastUtil.shwoBottomToast(getActivity(), "资料审核中");
			}
		});
	}

	@Override
	public void onPromptClick(boolean isRight) {
		if (isRight) {
			// 审核认证
			if (CacheUtils.isEnterpriseAccount()) {
				ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
			} else {
				Intent authIntent = new Intent(getActivity(), CodeIdentityActivityNew.class);
				getActivity().startActivityForResult(authIntent, 0);
			}
		}
	}

	/**
	 * On success the audit description in the cached login info is updated, the host is asked to
	 * reload position 1, and the UI is shown as successful. On error it shows the UI with the flag
	 * as it stands, which is still true if an earlier request succeeded.
	 */
	public void getPropetyQrInfo() {
		if (mLoadStateView != null) {
			mLoadStateView.loading();
		}
		mQrInfoElement.setFixedParams(CacheUtils.getToken());
		MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(mQrInfoElement,
				RetCertificate.CertificateInfo.class, TAG, new Response.Listener<RetCertificate.CertificateInfo>() {
			@Override
			public void onResponse(RetCertificate.CertificateInfo certificateInfo) {
				CacheUtils.getLoginInfo().setAuditDesc(certificateInfo.getAuditDesc());
				loadPropetyQrInfoSuc = true;
				homeActivity.reloadFragment(1);
				showPropetyUI(loadPropetyQrInfoSuc);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				VolleyErrorHelper.handleError(volleyError, getActivity());
				showPropetyUI(loadPropetyQrInfoSuc);
			}
		}));
	}

	/**
	 * The double-tap guard covers all four detail labels.
	 */
	private void goHomePageDetail(String typeId) {
		if (Utils.isFastDoubleClick()) {
			return;
		}

		Intent intent = new Intent(getActivity(), HomePageDetailLineChartActivity.class);
		intent.putExtra("key_type_home_page_detail", typeId);
		getActivity().startActivityForResult(intent, 0);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			if (activity instanceof IRefreshFragment) {
				homeActivity = (IRefreshFragment) activity;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (sliderLayout != null) {
			if (getUserVisibleHint()) {
				sliderLayout.startAutoCycle();
			} else {
				sliderLayout.stopAutoCycle();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This may be called before onCreateView, when sliderLayout is still null.
		super.setUserVisibleHint(isVisibleToUser);
		if (sliderLayout != null) {
			if (isVisibleToUser) {
				sliderLayout.startAutoCycle();
			} else {
				sliderLayout.stopAutoCycle();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(TAG, "onPause()");
		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
		}
	}

	@Override
	public void onDestroyView() {
		// Pending start-animation messages are removed first so the handler cannot touch views
		// after unbinding. The state snapshot is taken before the views are released, then the
		// in-flight requests, the wave helpers and the EventBus registration from onCreateView are
		// torn down.
		super.onDestroyView();
		LogUtils.i(TAG, "onDestroyView()");
		if (mHandler != null) {
			mHandler.removeMessages(TAG_START_ANIMATION);
		}
		saveBundle = new Bundle();
		saveBundle.putBoolean(KEY_STATUS_LOAD_AD, loadAdSuc);
		saveBundle.putStringArrayList(KEY_SAVE_IMAGES, imagePaths);
		saveBundle.putBoolean(KEY_STATUS_LOAD_CHART, loadChartSuc);
		saveBundle.putFloat(KEY_PERCENT_SAFTY, mSaftyPercent);
		saveBundle.putFloat(KEY_PERCENT_CLEAN, mCleanPercent);
		saveBundle.putFloat(KEY_PERCENT_DEVICE, mDevicePercent);
		saveBundle.putFloat(KEY_PERCENT_SERVER, mServerPercent);
		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
			sliderLayout.removeAllSliders();
		}
		if (mUnbinder != null) {
			mUnbinder.unbind();
		}
		MyApplication.getInstance().cancelPendingRequests(mHomeAdElement);
		MyApplication.getInstance().cancelPendingRequests(mHomeChartElement);

		if (waveSafetyHelper != null) {
			waveSafetyHelper.removeCallback();
			waveSafetyHelper.cancel();
			waveSafetyHelper = null;
		}

		if (waveCleanyHelper != null) {
			waveCleanyHelper.removeCallback();
			waveCleanyHelper.cancel();
			waveCleanyHelper = null;
		}
		if (waveDeviceHelper != null) {
			waveDeviceHelper.removeCallback();
			waveDeviceHelper.cancel();
			waveDeviceHelper = null;
		}
		if (waveServiceHelper != null) {
			waveServiceHelper.removeCallback();
			waveServiceHelper.cancel();
			waveServiceHelper = null;
		}
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDownloadFinished(String url, int resultCode, String path) {

	}

	@Override
	public void refreshFragment(boolean success, Bundle saveBundle) {
		if (success) {
			if (saveBundle == null) {
				mLoadStateView.loadEmptyInvitation();
			} else {
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(container);
			}
		} else {
			mLoadStateView.loadNetWorkFail();
		}
	}

	private boolean loadPropetyQrInfoSuc = false;

	@Override
	public void reloadFragment(int position) {
		LogUtils.i(TAG, "reloadFragment()");
		// Positions 1, 3 and 4 all show the UI as successful, position 0 fetches the ads again,
		// and position 2 or any other value fetches the QR info again.
		switch (position) {
			case 0:
				loadAdSuc = false;
				loadPropetyData();
				break;
			case 1:
				loadPropetyQrInfoSuc = true;
				showPropetyUI(loadPropetyQrInfoSuc);
				break;
			case 2:
				getPropetyQrInfo();
				break;
			case 3:
				loadPropetyQrInfoSuc = true;
				showPropetyUI(loadPropetyQrInfoSuc);
				break;
			case 4:
				loadPropetyQrInfoSuc = true;
				showPropetyUI(loadPropetyQrInfoSuc);
				break;
			default:
				getPropetyQrInfo();
				break;
		}
	}

	// 以下方法页面不需要，空实现
	@Override
	public void resetView() {

	}

	@Override
	public void changerWelfareFragment(int position) {

	}

	@Override
	public void changeFoodSortType(int sortType) {

	}

	@Override
	public void inviteVisitor() {

	}

	@Override
	public void showView(int flag) {

	}

	@Override
	public void addFragmentListener(int fragmentPosition, IRefreshFragment iRefreshFragment) {

	}

	@Override
	public void getLatestState(int type) {
		this.clickType = type;
		EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
	}

	/**
	 * Message code used between the post-layout callback in refreshView and mHandler.
	 */
	private final int TAG_START_ANIMATION = 1;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment; its
	 * message shows the content and starts the waves once the wave views have a size.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == TAG_START_ANIMATION) {
				ViewUtil.gone(mLoadStateView);
				ViewUtil.visiable(container);
				setWaveBall();
				startWaveBallAnimation();
			}
		}
	};

	/**
	 * Builds all four helpers from the current percentages and sets the border and wave colours.
	 * Each callback writes the int it receives into the matching label with a "%" suffix.
	 */
	private void setWaveBall() {
		LogUtils.e("PropetyFragment", "getWidth():" + waveSafety.getWidth() + ",getHeight():" + waveSafety.getHeight());
		waveSafetyHelper = new WaveHelper(waveSafety, mSaftyPercent);
		waveSafety.setWaveColor(
				Color.parseColor("#44068DBC"),
				Color.parseColor("#440094D7"));
		waveSafety.setBorder(waveBorderWidth, Color.parseColor("#0094D7"));
		waveSafetyHelper.setCallback(new WaveHelper.AnimatorCallback() {
			@Override
			public void onAnimationUpdate(int percent) {
				tvPercrntSafety.setText(percent + "%");
			}
		});

		waveClean.setBorder(waveBorderWidth, Color.parseColor("#32CD32"));
		waveClean.setWaveColor(
				Color.parseColor("#4433B633"),
				Color.parseColor("#4432CD32"));
		waveCleanyHelper = new WaveHelper(waveClean, mCleanPercent);
		waveCleanyHelper.setCallback(new WaveHelper.AnimatorCallback() {
			@Override
			public void onAnimationUpdate(int percent) {
				tvPercrntClean.setText(percent + "%");
			}
		});

		waveDevice.setBorder(waveBorderWidth, Color.parseColor("#FA5050"));
		waveDevice.setWaveColor(
				Color.parseColor("#44DD4747"),
				Color.parseColor("#44FA5050"));
		waveDeviceHelper = new WaveHelper(waveDevice, mDevicePercent);
		waveDeviceHelper.setCallback(new WaveHelper.AnimatorCallback() {
			@Override
			public void onAnimationUpdate(int percent) {
				tvPercrntDevice.setText(percent + "%");
			}
		});


		waveService.setBorder(waveBorderWidth, Color.parseColor("#FFB357"));
		waveService.setWaveColor(
				Color.parseColor("#44E29B4D"),
				Color.parseColor("#44FFB357"));
		waveServiceHelper = new WaveHelper(waveService, mServerPercent);
		waveServiceHelper.setCallback(new WaveHelper.AnimatorCallback() {
			@Override
			public void onAnimationUpdate(int percent) {
				tvPercrntService.setText(percent + "%");
			}
		});
	}

	/**
	 * 开始波浪球动画
	 */
	private void startWaveBallAnimation() {
		// One null check covers all four helpers because setWaveBall creates them together.
		if (waveSafetyHelper != null) {
			waveSafetyHelper.start();
			waveCleanyHelper.start();
			waveDeviceHelper.start();
			waveServiceHelper.start();
			LogUtils.i(TAG, "开始波浪球动画");
		}
	}
}
