/*
 * Binds EWork2Activity's views and click handlers. The constructor looks up each required view by
 * id, stores it in the activity's field, and attaches a debounced listener that forwards clicks to
 * the matching activity method. The clickable views are also kept here so unbind can detach their
 * listeners. unbind then nulls the activity's fields and its own target, and a second call throws.
 */
package com.nornenia.community.ework2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class EWork2Activity_ViewBinding<T extends EWork2Activity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This and the other view fields below hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131296499;

  private View view2131296490;

  private View view2131297226;

  private View view2131297221;

  private View view2131297224;

  private View view2131297228;

  @UiThread
  public EWork2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This id is both the btn_service field and the service() click target, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_change_project, "field 'btn_service' and method 'service'");
    target.btn_service = Utils.castView(view, R.id.btn_change_project, "field 'btn_service'", Button.class);
    view2131296499 = view;
    // Clicks are debounced by ButterKnife's listener before reaching service(), on top of any
    // checks in the activity itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'container'", PercentRelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_ework, "field 'sliderLayout'", SliderLayout.class);
    target.v_pm = Utils.findRequiredView(source, R.id.id_pm, "field 'v_pm'");
    target.tv_pm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'tv_pm'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_table, "method 'orderTable'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderTable();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_meeting_room, "method 'orderMeetingRoom'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderMeetingRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_shower_room, "method 'orderShowerRoom'");
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderShowerRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_visit, "method 'orderVisit'");
    view2131297228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderVisit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.btn_service = null;
    target.mLoadStateView = null;
    target.container = null;
    target.sliderLayout = null;
    target.v_pm = null;
    target.tv_pm = null;
    target.tv_name = null;
    target.tv_addr = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the activity.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297228.setOnClickListener(null);
    view2131297228 = null;

    this.target = null;
  }
}
