/*
 * Binds ParkPayActivity's views into its fields and wires two clicks: the loading-state view calls
 * reload and the tips close button calls closeTips. The constructor looks every view up in source,
 * so the layout holding these IDs must already be in place when it runs. unbind reverses the work
 * by nulling the fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.nornenia.community.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.carnumber.CarNumberInputNo;
import com.nornenia.community.views.carnumber.CarNumberInputProvince;
import com.nornenia.community.views.carnumber.CarNumberView;
import com.mifc.o.R;

/**
 * The type parameter lets the same binding fill the fields of ParkPayActivity or any subclass of
 * it, which works because those fields are not private.
 */
public class ParkPayActivity_ViewBinding<T extends ParkPayActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the reload listener from the loading-state view.
   */
  private View view2131297630;

  /**
   * Held only so unbind can detach the closeTips listener from the close button.
   */
  private View view2131296594;

  @UiThread
  public ParkPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; findRequiredView throws if source
    // lacks the ID, and the message names what needed it.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    target.mContainer = Utils.findRequiredView(source, R.id.id_container, "field 'mContainer'");
    target.mCarNumberView = Utils.findRequiredViewAsType(source, R.id.id_car_num_view, "field 'mCarNumberView'", CarNumberView.class);
    target.mCarNumberInputProvince = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_province, "field 'mCarNumberInputProvince'", CarNumberInputProvince.class);
    target.mCarNumberInputNo = Utils.findRequiredViewAsType(source, R.id.id_car_num_input_no, "field 'mCarNumberInputNo'", CarNumberInputNo.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    target.v_used_number = Utils.findRequiredView(source, R.id.id_used_number, "field 'v_used_number'");
    target.v_tips = Utils.findRequiredView(source, R.id.id_tips, "field 'v_tips'");
    // The close button is needed only for its listener, so no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.btn_tips_close, "method 'closeTips'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeTips();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadStateView = null;
    target.mContainer = null;
    target.mCarNumberView = null;
    target.mCarNumberInputProvince = null;
    target.mCarNumberInputNo = null;
    target.mGridView = null;
    target.v_used_number = null;
    target.v_tips = null;

    // The anonymous listeners capture target, so clearing them keeps the views from holding on to
    // the activity after unbinding.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;

    this.target = null;
  }
}
