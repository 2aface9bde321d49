/*
 * Binds the property-page layout to the target fragment. It fills about twenty view fields,
 * including a slider, several entry rows with their labels, and four wave gauges each paired with
 * a percent label. It routes taps on the loading-status view to reload and taps on each gauge to
 * that gauge's detail method. Each of the five clickable views is also kept in a private field, so
 * unbind can remove every listener after nulling the fragment's fields. Construction must come
 * first, and unbind may run only once.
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

public class PropetyFragment_ViewBinding<T extends PropetyFragment> implements Unbinder {
  protected T target;

  private View loadingStatusView;

  /**
   * Each of these four gauge views is held here only so that unbind can detach the click listener
   * set on it.
   */
  private View waveSafetyView;

  private View waveCleanView;

  private View waveDeviceView;

  private View waveServiceView;

  @UiThread
  public PropetyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view both fills mLoadStateView and receives the reload listener, which is why it is
    // fetched once into the local and then cast.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'container'", PercentLinearLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_fragment_propety, "field 'sliderLayout'", SliderLayout.class);
    // These rows are stored as plain View with no cast, so any view type at these ids is accepted.
    // Only a missing id fails.
    target.v_chart = Utils.findRequiredView(source, R.id.id_chart, "field 'v_chart'");
    target.rtly_notice = Utils.findRequiredView(source, R.id.id_notice, "field 'rtly_notice'");
    target.rtly_repair = Utils.findRequiredView(source, R.id.id_repair, "field 'rtly_repair'");
    target.rtly_complain = Utils.findRequiredView(source, R.id.id_complain, "field 'rtly_complain'");
    target.rl_service = Utils.findRequiredView(source, R.id.rl_apply_service, "field 'rl_service'");
    target.tv_repair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tv_repair'", TextView.class);
    target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_apply_service, "field 'tv_service'", TextView.class);
    target.rl_activity = Utils.findRequiredView(source, R.id.id_activity, "field 'rl_activity'");
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    // Each gauge follows the same steps: find it, cast it to WaveView, keep it for unbind, then
    // attach a debounced listener that calls its own detail method. Mixing up one id or method
    // name sends taps to the wrong detail screen.
    view = Utils.findRequiredView(source, R.id.wave_safety, "field 'waveSafety' and method 'gotoSafetyDetail'");
    target.waveSafety = Utils.castView(view, R.id.wave_safety, "field 'waveSafety'", WaveView.class);
    waveSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSafetyDetail();
      }
    });
    // The percent label is a separate TextView. This binding only wires it up and sets no text on
    // it.
    target.tvPercrntSafety = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_safety, "field 'tvPercrntSafety'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_clean, "field 'waveClean' and method 'gotoCleanDetail'");
    target.waveClean = Utils.castView(view, R.id.wave_clean, "field 'waveClean'", WaveView.class);
    waveCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCleanDetail();
      }
    });
    target.tvPercrntClean = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_clean, "field 'tvPercrntClean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_device, "field 'waveDevice' and method 'gotoDeviceDetail'");
    target.waveDevice = Utils.castView(view, R.id.wave_device, "field 'waveDevice'", WaveView.class);
    waveDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDeviceDetail();
      }
    });
    target.tvPercrntDevice = Utils.findRequiredViewAsType(source, R.id.tv_percrnt_device, "field 'tvPercrntDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wave_service, "field 'waveService' and method 'gotoServiceDetail'");
    target.waveService = Utils.castView(view, R.id.wave_service, "field 'waveService'", WaveView.class);
    waveServiceView = view;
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
    // Guards against a second call, which would otherwise fail on the nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor filled, so the fragment holds no views once its layout is
    // gone. A field added to the constructor needs a matching line here.
    target.mLoadStateView = null;
    target.container = null;
    target.sliderLayout = null;
    target.v_chart = null;
    target.rtly_notice = null;
    target.rtly_repair = null;
    target.rtly_complain = null;
    target.rl_service = null;
    target.tv_repair = null;
    target.tv_complain = null;
    target.tv_notice = null;
    target.tv_service = null;
    target.rl_activity = null;
    target.tv_activity = null;
    target.waveSafety = null;
    target.tvPercrntSafety = null;
    target.waveClean = null;
    target.tvPercrntClean = null;
    target.waveDevice = null;
    target.tvPercrntDevice = null;
    target.waveService = null;
    target.tvPercrntService = null;

    // Five listeners were attached in the constructor, and each is removed here so none of the
    // views keeps a reference to the fragment.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    waveSafetyView.setOnClickListener(null);
    waveSafetyView = null;
    waveCleanView.setOnClickListener(null);
    waveCleanView = null;
    waveDeviceView.setOnClickListener(null);
    waveDeviceView = null;
    waveServiceView.setOnClickListener(null);
    waveServiceView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
