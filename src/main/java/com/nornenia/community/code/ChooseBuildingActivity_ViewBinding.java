/*
 * Wires a ChooseBuildingActivity to its layout. It looks up nine views by resource id, stores them
 * in the activity's fields, and connects six of them to activity methods through debounced click
 * listeners. Each clickable view is also kept in its own private field, because unbind needs it to
 * detach that listener after the activity's fields are nulled. The constructor must get a source
 * view that holds every required id, or it fails. unbind reverses the work and must not be called
 * twice.
 */
package com.nornenia.community.code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class ChooseBuildingActivity_ViewBinding<T extends ChooseBuildingActivity> implements Unbinder {
  protected T target;

  private View btnBackClickView;

  private View tvTitleClickView;

  private View btnMoreClickView;

  private View btnConfirmClickView;

  private View btnCancelClickView;

  private View loadStateClickView;

  @UiThread
  public ChooseBuildingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The one local variable is reused for each clickable view: it is looked up once, cast into
    // the activity field, saved in its click field, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_personal_activity_home1, "field 'btnBack' and method 'back'");
    target.btnBack = Utils.castView(view, R.id.btn_back_personal_activity_home1, "field 'btnBack'", Button.class);
    btnBackClickView = view;
    // DebouncingOnClickListener passes the click to doClick, and the activity method runs from
    // there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_home_activity_home1, "field 'tvTitle' and method 'choseCity'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_home_activity_home1, "field 'tvTitle'", TextView.class);
    tvTitleClickView = view;
    // Clicking the title calls choseCity on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseCity();
      }
    });
    // The drop-down button and the UI container are only bound to fields. They get no click
    // handler and need no saved click view.
    target.btnDropDown = Utils.findRequiredViewAsType(source, R.id.btn_dropdown_activity_home1, "field 'btnDropDown'", Button.class);
    target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", LinearLayout.class);
    // btnMore, btnConfirm and btnCancel each call the activity's multi-choice methods: change the
    // choice type, save the selected list, or cancel the multi-choice mode.
    view = Utils.findRequiredView(source, R.id.btn_more_activity_home1, "field 'btnMore' and method 'changeMutilChoiceType'");
    target.btnMore = Utils.castView(view, R.id.btn_more_activity_home1, "field 'btnMore'", Button.class);
    btnMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMutilChoiceType();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_activity_home1, "field 'btnConfirm' and method 'saveSelectedList'");
    target.btnConfirm = Utils.castView(view, R.id.btn_save_activity_home1, "field 'btnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSelectedList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_activity_home1, "field 'btnCancel' and method 'cancelMutilChoiceType'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_activity_home1, "field 'btnCancel'", Button.class);
    btnCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelMutilChoiceType();
      }
    });
    // A click on the loading-status view calls reload, in the same way as on the area screen.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    loadStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycyle_activity_choose_building, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, and this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvTitle = null;
    target.btnDropDown = null;
    target.mUiContainer = null;
    target.btnMore = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.mLoadStateView = null;
    target.mRecyclerView = null;

    // Listeners are removed through the saved views rather than the activity fields, because those
    // fields were set to null just above.
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    tvTitleClickView.setOnClickListener(null);
    tvTitleClickView = null;
    btnMoreClickView.setOnClickListener(null);
    btnMoreClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    btnCancelClickView.setOnClickListener(null);
    btnCancelClickView = null;
    loadStateClickView.setOnClickListener(null);
    loadStateClickView = null;

    this.target = null;
  }
}
