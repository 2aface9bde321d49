/*
 * Declares a support-library Fragment whose package-visible fields Butter Knife fills from a
 * layout: a percent-layout UI container, a slider, a load-state view, and four WaveView gauges for
 * safety, clean, device and service. Each gauge is paired with a TextView for its figure. The
 * public methods are the targets a binding in the same package can wire clicks to.
 */
package com.nornenia.community.home;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.wave.WaveView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * 物业首页 (水球): 只有第一次提交的 NewWaveBallFragment_ViewBinding 提到它, 没有页面显示它;
 * 这里只留绑定用到的控件和方法.
 */
public class NewWaveBallFragment extends Fragment {
    @BindView(R.id.layout_ui_container)
    PercentLinearLayout uiContainer;
    @BindView(R.id.slider_fragment_home)
    SliderLayout sliderLayout;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.wave_safety)
    WaveView waveSafety;
    /**
     * Each WaveView is followed by the TextView that shows its figure. The tv_percrnt_* ids must
     * match the layout exactly as spelled.
     */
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

    public void reLoad() {
    }

    public void gotoSafetyDetail() {
    }

    public void gotoCleanDetail() {
    }

    public void gotoDeviceDetail() {
    }

    public void gotoServiceDetail() {
    }
}
