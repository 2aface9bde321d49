/*
 * Connects SubscribeDetailsNewActivity to its order details layout. The constructor looks up the
 * operation bar, nine order and rental buttons, the loading state view, the content container, the
 * pull-to-refresh list, the invite and signature rows and the action view. It also makes the
 * no-network button call reload through a debounced listener. That button is the only view given a
 * click handler here; the other buttons are only stored. unbind clears every field, detaches the
 * retry listener and drops the target, so it may run only once.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mifc.o.R;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

public class SubscribeDetailsNewActivity_ViewBinding<T extends SubscribeDetailsNewActivity> implements Unbinder {
  protected T target;

  private View view_btn_no_network;

  @UiThread
  public SubscribeDetailsNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
    target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
    target.mBtnGoToPay = Utils.findRequiredViewAsType(source, R.id.btn_go_to_pay, "field 'mBtnGoToPay'", Button.class);
    target.mBtnConfirmReceiveOrder = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive_order, "field 'mBtnConfirmReceiveOrder'", Button.class);
    target.mBtnReturnOrder = Utils.findRequiredViewAsType(source, R.id.btn_return_order, "field 'mBtnReturnOrder'", Button.class);
    target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", Button.class);
    target.mBtnGetCar = Utils.findRequiredViewAsType(source, R.id.btn_get_car, "field 'mBtnGetCar'", Button.class);
    target.mBtnDropCar = Utils.findRequiredViewAsType(source, R.id.btn_drop_car, "field 'mBtnDropCar'", Button.class);
    target.mBtnRentCancel = Utils.findRequiredViewAsType(source, R.id.btn_rent_cancel, "field 'mBtnRentCancel'", Button.class);
    target.mBtnRentPay = Utils.findRequiredViewAsType(source, R.id.btn_rent_pay, "field 'mBtnRentPay'", Button.class);
    target.mLoadingStatus = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadingStatus'", LoadStateView.class);
    // mUiContainer and mAction are found without a type check, so a view of any class is accepted
    // for these ids.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    // The invite and signature fields are typed as LinearLayout, so the views with these ids must
    // be LinearLayouts.
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.id_invite_attend, "field 'mBtnInvite'", LinearLayout.class);
    target.mBtnSignature = Utils.findRequiredViewAsType(source, R.id.id_meeting_signature, "field 'mBtnSignature'", LinearLayout.class);
    target.mAction = Utils.findRequiredView(source, R.id.id_action, "field 'mAction'");
    // The description names only the reload method because this view has no field; it is kept in
    // view_btn_no_network for unbind.
    view = Utils.findRequiredView(source, R.id.btn_no_network, "method 'reload'");
    view_btn_no_network = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlOperation = null;
    target.mBtnCancelOrder = null;
    target.mBtnGoToPay = null;
    target.mBtnConfirmReceiveOrder = null;
    target.mBtnReturnOrder = null;
    target.mBtnComment = null;
    target.mBtnGetCar = null;
    target.mBtnDropCar = null;
    target.mBtnRentCancel = null;
    target.mBtnRentPay = null;
    target.mLoadingStatus = null;
    target.mUiContainer = null;
    target.pullToRefresh = null;
    target.mBtnInvite = null;
    target.mBtnSignature = null;
    target.mAction = null;

    view_btn_no_network.setOnClickListener(null);
    view_btn_no_network = null;

    this.target = null;
  }
}
