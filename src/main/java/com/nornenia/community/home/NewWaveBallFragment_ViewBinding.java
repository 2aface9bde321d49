/*
 * Attaches a layout's views to the matching fields of a NewWaveBallFragment and routes clicks on
 * the load-state view and the four wave views to the fragment's reload and detail methods. The
 * constructor looks up each required view by id and casts it to the field's type. unbind later
 * nulls those fields and detaches the listeners. The constructor runs once against the inflated
 * view, and unbind works once after it; a second call throws.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.wave.WaveView;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class NewWaveBallFragment_ViewBinding<T extends NewWaveBallFragment> implements Unbinder {
  protected T target;

  /**
   * This and the four fields below hold each view that received a click listener, so unbind can
   * remove the listener and release the view.
   */
  private View loadingStatusView;

  private View safetyWaveView;

  private View cleanWaveView;

  private View deviceWaveView;

  private View serviceWaveView;

  @UiThread
  public NewWaveBallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler: the view is looked up
    // once, cast for the field, then given the listener.
    View view;
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", PercentLinearLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_fragment_home, "field 'sliderLayout'", SliderLayout.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both; findRequiredView fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reLoad'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on the next posted
    // frame, so a quick double tap calls reLoad once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.wave_safety, "field 'waveSafety' and method 'gotoSafetyDetail'");
    target.waveSafety = Utils.castView(view, R.id.wave_safety, "field 'waveSafety'", WaveView.class);
    safetyWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSafetyDetail();
      }
    });
    target.tvPercrntSafety = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_safety, "field 'tvPercrntSafety'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_clean, "field 'waveClean' and method 'gotoCleanDetail'");
    target.waveClean = Utils.castView(view, R.id.wave_clean, "field 'waveClean'", WaveView.class);
    cleanWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCleanDetail();
      }
    });
    target.tvPercrntClean = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_clean, "field 'tvPercrntClean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_device, "field 'waveDevice' and method 'gotoDeviceDetail'");
    target.waveDevice = Utils.castView(view, R.id.wave_device, "field 'waveDevice'", WaveView.class);
    deviceWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDeviceDetail();
      }
    });
    target.tvPercrntDevice = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_device, "field 'tvPercrntDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_service, "field 'waveService' and method 'gotoServiceDetail'");
    target.waveService = Utils.castView(view, R.id.wave_service, "field 'waveService'", WaveView.class);
    serviceWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoServiceDetail();
      }
    });
    target.tvPercrntService = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_service, "field 'tvPercrntService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing listener views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uiContainer = null;
    target.sliderLayout = null;
    target.mLoadStateView = null;
    target.waveSafety = null;
    target.tvPercrntSafety = null;
    target.waveClean = null;
    target.tvPercrntClean = null;
    target.waveDevice = null;
    target.tvPercrntDevice = null;
    target.waveService = null;
    target.tvPercrntService = null;

    // Removing the listeners stops the anonymous handlers, which hold the target, from calling
    // into a fragment whose bindings are gone.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    safetyWaveView.setOnClickListener(null);
    safetyWaveView = null;
    cleanWaveView.setOnClickListener(null);
    cleanWaveView = null;
    deviceWaveView.setOnClickListener(null);
    deviceWaveView = null;
    serviceWaveView.setOnClickListener(null);
    serviceWaveView = null;

    // Nulling target last marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
