/*
 * Wires StationOrderActivity's views: the header, loading status view, station summary, contact
 * inputs, total price and invoice labels, and routes clicks on four views to its onClick. The
 * constructor finds each view by id and casts it to the field's type; the clickable views are also
 * held here so unbind can remove their listeners. The invoice row rl_get_invoice is bound only for
 * clicks and has no field on the activity. unbind is a one-shot teardown: it nulls every target
 * field, detaches the four listeners and clears target, and a second call throws
 * IllegalStateException.
 */
package com.nornenia.community.ework2.station;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class StationOrderActivity_ViewBinding<T extends StationOrderActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  protected T target;

  private View view_img_back_action_bar_top;

  /**
   * The loading status view is both a field and a click target, so a tap on it reaches onClick.
   */
  private View view_layout_loading_status;

  private View view_tv_book_now;

  /**
   * Kept only for unbind, since the activity holds no field for this row.
   */
  private View view_rl_get_invoice;

  @UiThread
  public StationOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent from the inflated layout.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view_img_back_action_bar_top = view;
    // Debounced clicks are all forwarded to the single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLayoutLoadingStatus' and method 'onClick'");
    target.mLayoutLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLayoutLoadingStatus'", LoadStateView.class);
    view_layout_loading_status = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mLayoutUiContainer'", RelativeLayout.class);
    // The remaining lookups are display and input views with no click handler.
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'mTvStationName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mTvBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_number, "field 'mTvBookNumber'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mEtMessage'", EditText.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_book_now, "field 'mTvBookNow' and method 'onClick'");
    target.mTvBookNow = Utils.castView(view, R.id.tv_book_now, "field 'mTvBookNow'", TextView.class);
    view_tv_book_now = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSupportInvoice = Utils.findRequiredViewAsType(source, R.id.tv_support_invoice, "field 'mTvSupportInvoice'", TextView.class);
    target.mTvNotSupportInvoice = Utils.findRequiredViewAsType(source, R.id.tv_not_support_invoice, "field 'mTvNotSupportInvoice'", TextView.class);
    // Only the method name is given because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_get_invoice, "method 'onClick'");
    view_rl_get_invoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Field references are cleared first so the activity no longer holds the views.
    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mLayoutLoadingStatus = null;
    target.mLayoutUiContainer = null;
    target.mSdv = null;
    target.mTvStationName = null;
    target.mTvPrice = null;
    target.mTvUnit = null;
    target.mTvBookNumber = null;
    target.mEtUserName = null;
    target.mEtPhone = null;
    target.mEtMessage = null;
    target.mTvTotalPrice = null;
    target.mTvBookNow = null;
    target.mTvSupportInvoice = null;
    target.mTvNotSupportInvoice = null;

    // Each clickable view drops its listener so it keeps no reference to the activity through it.
    view_img_back_action_bar_top.setOnClickListener(null);
    view_img_back_action_bar_top = null;
    view_layout_loading_status.setOnClickListener(null);
    view_layout_loading_status = null;
    view_tv_book_now.setOnClickListener(null);
    view_tv_book_now = null;
    view_rl_get_invoice.setOnClickListener(null);
    view_rl_get_invoice = null;

    // Cleared last, after all uses of target above.
    this.target = null;
  }
}
