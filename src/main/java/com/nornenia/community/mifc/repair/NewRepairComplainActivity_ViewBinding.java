/*
 * Binds the views of a NewRepairComplainActivity layout to the activity's fields and routes clicks
 * on five of them to its handler methods. The constructor looks up every view by id and fails if
 * any is missing, casting where the field needs a specific type. It keeps each clickable view in a
 * private field so that unbind can detach its listener later. unbind nulls every bound field,
 * clears the five listeners and drops the target, so a second call throws.
 */
package com.nornenia.community.mifc.repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

/**
 * Holds the bound activity in target until unbind clears it; a null target means the bindings were
 * already released.
 */
public class NewRepairComplainActivity_ViewBinding<T extends NewRepairComplainActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five fields keeps one clickable view only so unbind can remove its listener,
   * because the target's own field is nulled first.
   */
  private View view2131297338;

  private View view2131299034;

  private View view2131297150;

  private View view2131297266;

  private View view2131297268;

  /**
   * Must run on the UI thread, since it reads views from source and attaches listeners to them.
   */
  @UiThread
  public NewRepairComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so back runs once per tap, not
    // once for each of several quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    // This one view is both the tvSubmit field and the trigger for release, so it is looked up
    // once and reused for both jobs.
    view = Utils.findRequiredView(source, R.id.tv_save_action_bar_top, "field 'tvSubmit' and method 'release'");
    target.tvSubmit = Utils.castView(view, R.id.tv_save_action_bar_top, "field 'tvSubmit'", TextView.class);
    view2131299034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.release();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_complain_type, "field 'vComplainType' and method 'selectComplainType'");
    // The complain-type row is stored as a plain View with no cast, because only its click and
    // visibility are needed.
    target.vComplainType = view;
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComplainType();
      }
    });
    target.tvComplainTag = Utils.findRequiredViewAsType(source, R.id.tv_complain_tag, "field 'tvComplainTag'", TextView.class);
    target.tvComplainType = Utils.findRequiredViewAsType(source, R.id.tv_complain_type, "field 'tvComplainType'", TextView.class);
    target.etComplainDesc = Utils.findRequiredViewAsType(source, R.id.et_complain_desc, "field 'etComplainDesc'", EditText.class);
    target.etRepairDesc = Utils.findRequiredViewAsType(source, R.id.et_repair_desc, "field 'etRepairDesc'", EditText.class);
    target.tvPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_pic_title, "field 'tvPicTitle'", TextView.class);
    target.tvPicHint = Utils.findRequiredViewAsType(source, R.id.tv_pic_hint, "field 'tvPicHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_repair_addr, "field 'vRepairAddr' and method 'selectAddress'");
    target.vRepairAddr = view;
    view2131297266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.tvRepairAddr = Utils.findRequiredViewAsType(source, R.id.tv_repair_addr, "field 'tvRepairAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_repair_time, "field 'vRepairTime' and method 'selectExpectTime'");
    target.vRepairTime = view;
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectExpectTime();
      }
    });
    target.tvRepairTime = Utils.findRequiredViewAsType(source, R.id.tv_repair_time, "field 'tvRepairTime'", TextView.class);
    target.vSpace = Utils.findRequiredView(source, R.id.id_space, "field 'vSpace'");
    target.cbIsPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'cbIsPublic'", CheckBox.class);
    target.vIsPublic = Utils.findRequiredView(source, R.id.id_public, "field 'vIsPublic'");
    // ivPics is built from three lookups in a fixed order, so index 0, 1 and 2 always map to
    // iv_pic1, iv_pic2 and iv_pic3.
    target.ivPics = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPics'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'ivPics'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use; after target is set to null, any later call fails here
    // before touching views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.vComplainType = null;
    target.tvComplainTag = null;
    target.tvComplainType = null;
    target.etComplainDesc = null;
    target.etRepairDesc = null;
    target.tvPicTitle = null;
    target.tvPicHint = null;
    target.vRepairAddr = null;
    target.tvRepairAddr = null;
    target.vRepairTime = null;
    target.tvRepairTime = null;
    target.vSpace = null;
    target.cbIsPublic = null;
    target.vIsPublic = null;
    target.ivPics = null;

    // The listener is cleared before the reference is dropped, so the view no longer calls back
    // into the released activity.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131299034.setOnClickListener(null);
    view2131299034 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297266.setOnClickListener(null);
    view2131297266 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;

    // Clearing target last lets the guard above reject a repeated unbind.
    this.target = null;
  }
}
