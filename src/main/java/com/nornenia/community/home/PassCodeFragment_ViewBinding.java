/*
 * Binds a PassCodeFragment's sixteen view fields to the layout by id and hooks two click targets.
 * The load-state view calls reload, and the QR-code frame calls clickRefreshPassCode. The
 * constructor keeps both clickable views so unbind can detach their listeners after nulling every
 * field. Nulling target at the end makes any later unbind throw.
 */
package com.nornenia.community.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class PassCodeFragment_ViewBinding<T extends PassCodeFragment> implements Unbinder {
  protected T target;

  private View loadingStatusView;

  /**
   * The QR-code frame has no field in the fragment, so this reference exists only to remove its
   * listener in unbind.
   */
  private View qrCodeView;

  @UiThread
  public PassCodeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain view and then cast, so the same instance fills the field and receives
    // the reload listener.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.iv_parking_state = Utils.findRequiredViewAsType(source, R.id.iv_parking_status, "field 'iv_parking_state'", ImageView.class);
    // These two are bound as plain View with no cast, so a view of any type with these ids
    // satisfies them.
    target.v_parking = Utils.findRequiredView(source, R.id.id_parking, "field 'v_parking'");
    target.v_parking_state = Utils.findRequiredView(source, R.id.id_parking_status, "field 'v_parking_state'");
    target.tv_parking_state = Utils.findRequiredViewAsType(source, R.id.tv_parking_status, "field 'tv_parking_state'", TextView.class);
    target.starLayout = Utils.findRequiredViewAsType(source, R.id.star_container, "field 'starLayout'", RelativeLayout.class);
    target.mTvPassFailNotice = Utils.findRequiredViewAsType(source, R.id.tv_pass_fail_notice, "field 'mTvPassFailNotice'", TextView.class);
    target.mLlContainerPassFailInfo = Utils.findRequiredViewAsType(source, R.id.ll_container_pass_fail_info, "field 'mLlContainerPassFailInfo'", LinearLayout.class);
    target.mTvPassSuccessNotice = Utils.findRequiredViewAsType(source, R.id.tv_pass_success_notice, "field 'mTvPassSuccessNotice'", TextView.class);
    // Cast to RelativeLayout, so the layout's view with this id must be a RelativeLayout or a
    // subclass of it.
    target.mLlContainerPassSuccessInfo = Utils.findRequiredViewAsType(source, R.id.rl_container_pass_success_info, "field 'mLlContainerPassSuccessInfo'", RelativeLayout.class);
    target.mLlPassNotice = Utils.findRequiredViewAsType(source, R.id.ll_pass_notice, "field 'mLlPassNotice'", LinearLayout.class);
    target.mIvPassCodeOutDate = Utils.findRequiredViewAsType(source, R.id.iv_pass_code_out_date, "field 'mIvPassCodeOutDate'", ImageView.class);
    target.mLlContainerActivities = Utils.findRequiredViewAsType(source, R.id.ll_container_activities, "field 'mLlContainerActivities'", LinearLayout.class);
    target.mTvActivities = Utils.findRequiredViewAsType(source, R.id.tv_activities, "field 'mTvActivities'", TextView.class);
    // The description names only a method, since the QR-code frame is bound to a click handler and
    // to no field.
    view = Utils.findRequiredView(source, R.id.fl_qrcode, "method 'clickRefreshPassCode'");
    qrCodeView = view;
    // Debounced, so taps that arrive before the listener re-enables itself on the next posted
    // frame do not call clickRefreshPassCode again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRefreshPassCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.uiContainer = null;
    target.iv_qrcode = null;
    target.iv_parking_state = null;
    target.v_parking = null;
    target.v_parking_state = null;
    target.tv_parking_state = null;
    target.starLayout = null;
    target.mTvPassFailNotice = null;
    target.mLlContainerPassFailInfo = null;
    target.mTvPassSuccessNotice = null;
    target.mLlContainerPassSuccessInfo = null;
    target.mLlPassNotice = null;
    target.mIvPassCodeOutDate = null;
    target.mLlContainerActivities = null;
    target.mTvActivities = null;

    // Listeners are removed after the fields are nulled; both clickable views are still set
    // because this point is reached only on the first unbind.
    loadingStatusView.setOnClickListener(null);
    loadingStatusView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;

    this.target = null;
  }
}
