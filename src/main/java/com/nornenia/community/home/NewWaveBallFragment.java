package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetHomeAd;
import com.nornenia.community.download.HomeAdElement;
import com.nornenia.community.download.HomeChartElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.wave.WaveView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 物业首页: 广告图与四个满意度水球 (安全、保洁、设备、服务); 点水球打开该项的详情
 */
public class NewWaveBallFragment extends BaseFragment {
    private static final String TAG = "NewWaveBallFragment";

    @BindView(R.id.layout_ui_container)
    PercentLinearLayout uiContainer;
    @BindView(R.id.slider_fragment_home)
    SliderLayout sliderLayout;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.wave_safety)
    WaveView waveSafety;
    @BindView(R.id.tv_percrnt_safety)
    TextView tvPercrntSafety;
    @BindView(R.id.wave_clean)
    WaveView waveClean;
    @BindView(R.id.tv_percrnt_clean)
    TextView tvPercrntClean;
    @BindView(R.id.wave_device)
    WaveView waveDevice;
    @BindView(R.id.tv_percrnt_device)
    TextView tvPercrntDevice;
    @BindView(R.id.wave_service)
    WaveView waveService;
    @BindView(R.id.tv_percrnt_service)
    TextView tvPercrntService;

    private Unbinder mUnbinder;

    private HomeAdElement mHomeAdElement;
    private HomeChartElement mHomeChartElement;

    private boolean loadAdSuc;
    private boolean loadChartSuc;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /** 安全、保洁、设备、服务的满意度 (0 到 1) */
    private float[] mPercents = new float[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatPageName("物业首页");
        mHomeAdElement = new HomeAdElement();
        mHomeChartElement = new HomeChartElement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_wave_ball, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        loadData();
        return view;
    }

    private void loadData() {
        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(uiContainer);
        mLoadStateView.loading();
        if (!loadAdSuc) {
            mHomeAdElement.setParams(CacheUtils.getProjectId(), "ADP003");
            MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeAdElement,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                RetHomeAd retHomeAd = mHomeAdElement.parseListResponse(response);
                                imagePaths.clear();
                                for (RetHomeAd.AdvInfo advInfo : retHomeAd.getList()) {
                                    imagePaths.add(advInfo.getAdvertisingImg());
                                }
                                loadAdSuc = true;
                                refreshView();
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
            mHomeChartElement.setParams(CacheUtils.getProjectId());
            mHomeChartElement.setFixedParams(CacheUtils.getToken());
            MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mHomeChartElement,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                if (!TextUtils.isEmpty(s) && s.contains(",")) {
                                    JSONArray jsonArray = new JSONArray(s);
                                    for (int i = 0; i < mPercents.length && i < jsonArray.length(); i++) {
                                        mPercents[i] = Integer.parseInt(jsonArray.optString(i, "0")) / 100.0f;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadChartSuc = true;
                            refreshView();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyErrorHelper.handleErrorWithoutToast(volleyError, getActivity());
                    loadChartSuc = true;
                    refreshView();
                }
            }));
        }
        refreshView();
    }

    /**
     * 广告与满意度都取到后才显示
     */
    private void refreshView() {
        if (!loadAdSuc || !loadChartSuc || mLoadStateView == null) {
            return;
        }
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(uiContainer);
        SliderLayoutUtils.initPropetyFragmentSliderLayout(sliderLayout, imagePaths, getActivity(), null);
        setWave(waveSafety, tvPercrntSafety, mPercents[0]);
        setWave(waveClean, tvPercrntClean, mPercents[1]);
        setWave(waveDevice, tvPercrntDevice, mPercents[2]);
        setWave(waveService, tvPercrntService, mPercents[3]);
    }

    private void setWave(WaveView waveView, TextView tvPercent, float percent) {
        waveView.setWaterLevelRatio(percent);
        tvPercent.setText(Math.round(percent * 100) + "%");
    }

    public void reLoad() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        loadData();
    }

    public void gotoSafetyDetail() {
        goHomePageDetail("1");
    }

    public void gotoCleanDetail() {
        goHomePageDetail("2");
    }

    public void gotoDeviceDetail() {
        goHomePageDetail("3");
    }

    public void gotoServiceDetail() {
        goHomePageDetail("4");
    }

    private void goHomePageDetail(String typeId) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        LogUtils.i(TAG, "goHomePageDetail:" + typeId);
        Intent intent = new Intent(getActivity(), HomePageDetailLineChartActivity.class);
        intent.putExtra("key_type_home_page_detail", typeId);
        startActivity(intent);
    }

    @Override
    public void initView() {
    }

    @Override
    public void showView(int dataType) {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyApplication.getInstance().cancelPendingRequests(mHomeAdElement);
        MyApplication.getInstance().cancelPendingRequests(mHomeChartElement);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
