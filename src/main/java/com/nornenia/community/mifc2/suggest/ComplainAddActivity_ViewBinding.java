/*
 * Binds the views of a complaint-entry screen into the fields of a ComplainAddActivity and sends
 * clicks on five of them to its methods, as a ButterKnife Unbinder. The constructor looks up every
 * view once under the given root. unbind later nulls those fields and detaches the click
 * listeners. Calls must come in that order, and unbind may run only once.
 */
package com.nornenia.community.mifc2.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class ComplainAddActivity_ViewBinding<T extends ComplainAddActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps a view that got a click listener, so unbind can still detach
   * it after the target's own fields are nulled.
   */
  private View imgBackClickable;

  private View submitClickable;

  private View vComplainTypeClickable;

  private View vRepairAddrClickable;

  private View vRepairTimeClickable;

  @UiThread
  public ComplainAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // The debouncing listener ignores a click that arrives before the main thread has re-enabled
    // it after the previous one, so one rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'tvSubmit' and method 'release'");
    target.tvSubmit = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'tvSubmit'", TextView.class);
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_complain_type, "field 'vComplainType' and method 'selectComplainType'");
    // The target field is a plain View here, so the found view is stored without a cast.
    target.vComplainType = view;
    vComplainTypeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComplainType();
      }
    });
    target.tvComplainTag = Utils.findRequiredViewAsType(source, R.id.tv_complain_tag, "field 'tvComplainTag'", TextView.class);
    target.tvComplainType = Utils.findRequiredViewAsType(source, R.id.tv_complain_type, "field 'tvComplainType'", TextView.class);
    target.etComplainDesc = Utils.findRequiredViewAsType(source, R.id.et_complain_desc, "field 'etComplainDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_repair_addr, "field 'vRepairAddr' and method 'selectAddress'");
    target.vRepairAddr = view;
    vRepairAddrClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.tvRepairAddr = Utils.findRequiredViewAsType(source, R.id.tv_repair_addr, "field 'tvRepairAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_repair_time, "field 'vRepairTime' and method 'selectExpectTime'");
    target.vRepairTime = view;
    vRepairTimeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpectTime();
      }
    });
    target.tvRepairTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_time, "field 'tvRepairTime'", TextView.class);
    // The three arrays list slots in id order 1, 2, 3. Index i of ivPics, vPics and ivCloses
    // refers to the same picture slot.
    target.ivPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
    target.vPics = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.id_pic1, "field 'vPics'"), 
        Utils.findRequiredView(source, R.id.id_pic2, "field 'vPics'"), 
        Utils.findRequiredView(source, R.id.id_pic3, "field 'vPics'"));
    target.ivCloses = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.iv_close1, "field 'ivCloses'"), 
        Utils.findRequiredView(source, R.id.iv_close2, "field 'ivCloses'"), 
        Utils.findRequiredView(source, R.id.iv_close3, "field 'ivCloses'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.vComplainType = null;
    target.tvComplainTag = null;
    target.tvComplainType = null;
    target.etComplainDesc = null;
    target.vRepairAddr = null;
    target.tvRepairAddr = null;
    target.vRepairTime = null;
    target.tvRepairTime = null;
    target.ivPics = null;
    target.vPics = null;
    target.ivCloses = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;
    vComplainTypeClickable.setOnClickListener(null);
    vComplainTypeClickable = null;
    vRepairAddrClickable.setOnClickListener(null);
    vRepairAddrClickable = null;
    vRepairTimeClickable.setOnClickListener(null);
    vRepairTimeClickable = null;

    this.target = null;
  }
}
