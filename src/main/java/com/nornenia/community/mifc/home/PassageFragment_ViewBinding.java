/*
 * Binds PassageFragment's views and two click handlers in Butter Knife style. The constructor
 * assigns about twenty required views to the fragment's fields and installs debounced listeners
 * that call reload on the loading-status view and clickRefreshPassCode on the id_qrcode view. The
 * binding keeps those two clicked views in its own fields so unbind can remove their listeners
 * after clearing the fragment's fields. unbind must follow the constructor exactly once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.nornenia.community.mifc.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class PassageFragment_ViewBinding<T extends PassageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the reload listener.
   */
  private View loadStateClickView;
  /**
   * The id_qrcode view has no fragment field, so this is the binding's only reference to it for
   * removing its listener.
   */
  private View qrcodeClickView;

  @UiThread
  public PassageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.vActionCutline = Utils.findRequiredView(source, R.id.id_action_bar_cutline, "field 'vActionCutline'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    View view;
    // The view is looked up once and then both cast into the field and given the click listener,
    // so the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // castView checks that the found view really is a LoadStateView and fails with the field name
    // if not.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    // The debouncing listener drops rapid repeat taps so reload is not triggered several times in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'uiContainer'", RelativeLayout.class);
    // From here each field is looked up independently; any missing ID stops construction with an
    // exception, leaving the fields already bound set.
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.ivPassCodeOutDate = Utils.findRequiredViewAsType(source, R.id.iv_pass_code_out_date, "field 'ivPassCodeOutDate'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_bg_activity_code_indentity, "field 'ivBackground'", ImageView.class);
    target.vNotice = Utils.findRequiredView(source, R.id.id_notice, "field 'vNotice'");
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    target.tvPassArea = Utils.findRequiredViewAsType(source, R.id.tv_pass_area, "field 'tvPassArea'", TextView.class);
    target.vInvite = Utils.findRequiredView(source, R.id.id_invite, "field 'vInvite'");
    target.v_parking = Utils.findRequiredView(source, R.id.id_parking, "field 'v_parking'");
    target.iv_parking_state = Utils.findRequiredViewAsType(source, R.id.iv_parking_sign, "field 'iv_parking_state'", ImageView.class);
    target.iv_parking_sign1 = Utils.findRequiredViewAsType(source, R.id.iv_parking_sign1, "field 'iv_parking_sign1'", ImageView.class);
    target.iv_parking_sign2 = Utils.findRequiredViewAsType(source, R.id.iv_parking_sign2, "field 'iv_parking_sign2'", ImageView.class);
    target.iv_parking_sign3 = Utils.findRequiredViewAsType(source, R.id.iv_parking_sign3, "field 'iv_parking_sign3'", ImageView.class);
    target.tv_parking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tv_parking'", TextView.class);
    target.tsPassArea = Utils.findRequiredViewAsType(source, R.id.ts_pass_area, "field 'tsPassArea'", TextSwitcher.class);
    // This lookup only serves the click handler; the view is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.id_qrcode, "method 'clickRefreshPassCode'");
    qrcodeClickView = view;
    // Taps on the QR area call the fragment's pass-code refresh, again debounced against repeated
    // taps.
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
    // Rejects a repeat unbind before any listener removal, since the click-view fields would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vActionCutline = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.uiContainer = null;
    target.iv_qrcode = null;
    target.ivPassCodeOutDate = null;
    target.ivBackground = null;
    target.vNotice = null;
    target.ivNotice = null;
    target.tvNotice = null;
    target.tvValidDate = null;
    target.tvPassArea = null;
    target.vInvite = null;
    target.v_parking = null;
    target.iv_parking_state = null;
    target.iv_parking_sign1 = null;
    target.iv_parking_sign2 = null;
    target.iv_parking_sign3 = null;
    target.tv_parking = null;
    target.tsPassArea = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;
    qrcodeClickView.setOnClickListener(null);
    qrcodeClickView = null;

    // Cleared last so the null check at the top catches any later unbind.
    this.target = null;
  }
}
