/*
 * Looks up the views of SubscribeDetailsYgxyActivity in a given root view and stores them in the
 * activity's fields. It also wires their clicks: the loading-state view calls reload(), and the
 * nine buttons all call the activity's single onClick(View) with the clicked button. Each
 * clickable view is also kept in a private field of this binder so that unbind() can later detach
 * its listener. The constructor runs once on a root that holds the activity's layout, and unbind()
 * then clears everything and may succeed only once.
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

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;

/**
 * T lets the binder serve SubscribeDetailsYgxyActivity or a subclass; target stays non-null from
 * construction until unbind() clears it, and that null is how a second unbind() is detected.
 */
public class SubscribeDetailsYgxyActivity_ViewBinding<T extends SubscribeDetailsYgxyActivity> implements Unbinder {
  protected T target;

  /**
   * The ten view fields are kept only so unbind() can remove the listeners set here; each is
   * assigned right after its lookup and is not read again until unbind().
   */
  private View view2131297630;

  private View view2131296496;

  private View view2131296533;

  private View view2131296513;

  private View view2131296577;

  private View view2131296504;

  private View view2131296529;

  private View view2131296521;

  private View view2131296572;

  private View view2131296573;

  /**
   * findRequiredView throws IllegalStateException, quoting the field and method text, when an id
   * is absent from source, so a layout lacking any of these ids fails here instead of leaving a
   * null field; castView likewise throws when the found view is not of the given class.
   */
  @UiThread
  public SubscribeDetailsYgxyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadingStatus' and method 'reload'");
    target.mLoadingStatus = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadingStatus'", LoadStateView.class);
    view2131297630 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap on the loading view triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // mUiContainer is looked up with no class check, so only its presence in the layout is
    // required.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder' and method 'onClick'");
    target.mBtnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
    view2131296496 = view;
    // All nine buttons call the same target.onClick and pass the clicked view as p0, so the
    // activity can tell them apart only through that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_to_pay, "field 'mBtnGoToPay' and method 'onClick'");
    target.mBtnGoToPay = Utils.castView(view, R.id.btn_go_to_pay, "field 'mBtnGoToPay'", Button.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_receive_order, "field 'mBtnConfirmReceiveOrder' and method 'onClick'");
    target.mBtnConfirmReceiveOrder = Utils.castView(view, R.id.btn_confirm_receive_order, "field 'mBtnConfirmReceiveOrder'", Button.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_order, "field 'mBtnReturnOrder' and method 'onClick'");
    target.mBtnReturnOrder = Utils.castView(view, R.id.btn_return_order, "field 'mBtnReturnOrder'", Button.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = Utils.castView(view, R.id.btn_comment, "field 'mBtnComment'", Button.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are found and cast in one call and get no listener, so they have no view
    // field here, and unbind() only clears them from the target.
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'", PullToRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_car, "field 'mBtnGetCar' and method 'onClick'");
    target.mBtnGetCar = Utils.castView(view, R.id.btn_get_car, "field 'mBtnGetCar'", Button.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drop_car, "field 'mBtnDropCar' and method 'onClick'");
    target.mBtnDropCar = Utils.castView(view, R.id.btn_drop_car, "field 'mBtnDropCar'", Button.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rent_cancel, "field 'mBtnRentCancel' and method 'onClick'");
    target.mBtnRentCancel = Utils.castView(view, R.id.btn_rent_cancel, "field 'mBtnRentCancel'", Button.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rent_pay, "field 'mBtnRentPay' and method 'onClick'");
    target.mBtnRentPay = Utils.castView(view, R.id.btn_rent_pay, "field 'mBtnRentPay'", Button.class);
    view2131296573 = view;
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
    // A call after an earlier unbind() fails here, because target is set to null at the end of the
    // first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadingStatus = null;
    target.mUiContainer = null;
    target.mBtnCancelOrder = null;
    target.mBtnGoToPay = null;
    target.mBtnConfirmReceiveOrder = null;
    target.mBtnReturnOrder = null;
    target.mBtnComment = null;
    target.mLlOperation = null;
    target.pullToRefresh = null;
    target.mBtnGetCar = null;
    target.mBtnDropCar = null;
    target.mBtnRentCancel = null;
    target.mBtnRentPay = null;

    // Removing each listener breaks the link from the still-live view to the anonymous listener,
    // which captures target; each view field is nulled only after its listener has been removed.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;

    // Clearing target last is what makes any later unbind() fail the null check above.
    this.target = null;
  }
}
