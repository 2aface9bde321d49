/*
 * Binds the views of a FoodDetailWebActivity layout to the activity's fields and routes six of
 * them to the activity's single onClick(View) method. The constructor looks up each view by id in
 * source and casts it to the field's type. It keeps the clickable views in private fields so that
 * unbind can detach their listeners, and unbind also clears every activity field the constructor
 * set. The constructor must run first, and unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.nornenia.community.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.mifc.o.R;

/**
 * 美食详情也
 */
public class FoodDetailWebActivity_ViewBinding<T extends FoodDetailWebActivity> implements Unbinder {
  /**
   * Activity that receives the views; it is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener the constructor installed; the other five
   * View fields below serve the same purpose.
   */
  private View imgBackClick;
  private View loadStateClick;
  private View btnAddToTrolleyClick;
  private View btnBuyClick;
  private View btnJoinGroupClick;
  private View btnSetRemindClick;

  @UiThread public FoodDetailWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, with the quoted description in the
    // message, so a layout lacking any of these ids fails here rather than later on a null field.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // All six listeners pass the clicked view to the same target.onClick, which must tell them
    // apart by the view it receives; DebouncingOnClickListener drops rapid repeat clicks before
    // doClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'loadStateView' and method 'onClick'");
    target.loadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'loadStateView'", LoadStateView.class);
    loadStateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_food_detail, "field 'webView'", WebView.class);
    target.bottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'bottomSheetLayout'", BottomSheetLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_to_shopping_trolley, "field 'btnAddToTrolley' and method 'onClick'");
    target.btnAddToTrolley = Utils.castView(view, R.id.btn_add_to_shopping_trolley, "field 'btnAddToTrolley'", Button.class);
    btnAddToTrolleyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three group-status buttons are bound as fields only; no listener is set on them, so
    // unbind has nothing to detach for them.
    target.btnGroupOnNotBegin = Utils.findRequiredViewAsType(source, R.id.btn_group_on_not_begin, "field 'btnGroupOnNotBegin'", Button.class);
    target.btnGroupNumber = Utils.findRequiredViewAsType(source, R.id.btn_group_on_number, "field 'btnGroupNumber'", Button.class);
    target.btnGroupEnd = Utils.findRequiredViewAsType(source, R.id.btn_group_on_end, "field 'btnGroupEnd'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_join_group, "field 'btnJoinGroup' and method 'onClick'");
    target.btnJoinGroup = Utils.castView(view, R.id.btn_join_group, "field 'btnJoinGroup'", Button.class);
    btnJoinGroupClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_remind, "field 'btnSetRemind' and method 'onClick'");
    target.btnSetRemind = Utils.castView(view, R.id.btn_set_remind, "field 'btnSetRemind'", Button.class);
    btnSetRemindClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of dereferencing the listener fields, which were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.loadStateView = null;
    target.webView = null;
    target.bottomSheetLayout = null;
    target.btnAddToTrolley = null;
    target.btnBuy = null;
    target.btnGroupOnNotBegin = null;
    target.btnGroupNumber = null;
    target.btnGroupEnd = null;
    target.btnJoinGroup = null;
    target.btnSetRemind = null;

    // The anonymous listeners capture target, so each is removed from its view before the stored
    // reference is dropped; otherwise a view that outlives the binding would keep the activity
    // reachable.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    loadStateClick.setOnClickListener(null);
    loadStateClick = null;
    btnAddToTrolleyClick.setOnClickListener(null);
    btnAddToTrolleyClick = null;
    btnBuyClick.setOnClickListener(null);
    btnBuyClick = null;
    btnJoinGroupClick.setOnClickListener(null);
    btnJoinGroupClick = null;
    btnSetRemindClick.setOnClickListener(null);
    btnSetRemindClick = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
