/*
 * Connects EWorkActivity's annotated fields and click handlers to the views under a given root,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it where the
 * field has a specific type, stores it in the activity, and attaches a debouncing listener that
 * calls the matching activity method. Views that only take clicks are kept in private fields so
 * unbind can detach their listeners. unbind clears the activity's view fields, removes those
 * listeners and drops the target, after which a second call throws.
 */
package com.nornenia.community.ework;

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

public class EWorkActivity_ViewBinding<T extends EWorkActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove their listeners; the btn_change_project view is held both here
   * and in the activity's btn_service.
   */
  private View btnChangeProjectView;
  private View btnBackView;
  private View idOrderTableView;
  private View idOrderMeetingRoomView;
  private View idOrderShowerRoomView;
  private View idOrderVisitView;

  @UiThread
  public EWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw, and the quoted text names
    // the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // One lookup serves both the btn_service field and the service click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.btn_change_project, "field 'btn_service' and method 'service'");
    target.btn_service = Utils.castView(view, R.id.btn_change_project, "field 'btn_service'", Button.class);
    btnChangeProjectView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, in
    // addition to the activity's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'container'", PercentRelativeLayout.class);
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_ework, "field 'sliderLayout'", SliderLayout.class);
    // The field is a plain View, so no cast is needed.
    target.v_pm = Utils.findRequiredView(source, R.id.id_pm, "field 'v_pm'");
    target.tv_pm = Utils.findRequiredViewAsType(source, R.id.tv_pm, "field 'tv_pm'", TextView.class);
    // The activity has no field for the back button, only its handler, so this view is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_table, "method 'orderTable'");
    idOrderTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderTable();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_meeting_room, "method 'orderMeetingRoom'");
    idOrderMeetingRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderMeetingRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_shower_room, "method 'orderShowerRoom'");
    idOrderShowerRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderShowerRoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_order_visit, "method 'orderVisit'");
    idOrderVisitView = view;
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
    // A second call finds the target already null and fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.btn_service = null;
    target.mLoadStateView = null;
    target.container = null;
    target.sliderLayout = null;
    target.v_pm = null;
    target.tv_pm = null;

    // Removing the listeners makes the views drop their references to the target activity.
    btnChangeProjectView.setOnClickListener(null);
    btnChangeProjectView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    idOrderTableView.setOnClickListener(null);
    idOrderTableView = null;
    idOrderMeetingRoomView.setOnClickListener(null);
    idOrderMeetingRoomView = null;
    idOrderShowerRoomView.setOnClickListener(null);
    idOrderShowerRoomView = null;
    idOrderVisitView.setOnClickListener(null);
    idOrderVisitView = null;

    this.target = null;
  }
}
