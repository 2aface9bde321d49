/*
 * Connects a CompanyReservationActivity to the views of its layout. The constructor looks up each
 * id under source, casts the view and stores it in a field of the target. For five clickable views
 * it also attaches a debouncing listener that passes the click on to target.onClick. Those five
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind clears every target field it set, removes the listeners and drops the target, and it may
 * run only once per binding.
 */
package com.nornenia.community.goodwelfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class CompanyReservationActivity_ViewBinding<T extends CompanyReservationActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as the sign of a second call.
   */
  protected T target;

  /**
   * Holds the back image only so unbind can remove its click listener; the next four fields do the
   * same for the reservation button, the invoice row, the date row and the sign-in person row.
   */
  private View view2131689555;

  private View view2131689634;

  private View view2131689640;

  private View view2131689643;

  private View view2131689649;

  @UiThread
  public CompanyReservationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error; castView then checks the view's type against
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131689555 = view;
    // The debouncing listener lets one click through and ignores more until the main thread
    // re-enables it, so a quick double tap reaches onClick once; the clicked view is passed on so
    // onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mTvReservaionSubscription = Utils.findRequiredViewAsType(source, R.id.tv_reservaion_subscription, "field 'mTvReservaionSubscription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reservaion, "field 'mBtnReservaion' and method 'onClick'");
    target.mBtnReservaion = Utils.castView(view, R.id.btn_reservaion, "field 'mBtnReservaion'", Button.class);
    view2131689634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvPersonalNumber receives the tv_select_invoice view and mRlInputPersonalNumber the
    // rl_select_invoice row, so code reading those two fields works on the invoice widgets.
    target.mTvPersonalNumber = Utils.findRequiredViewAsType(source, R.id.tv_select_invoice, "field 'mTvPersonalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_invoice, "field 'mRlInputPersonalNumber' and method 'onClick'");
    target.mRlInputPersonalNumber = Utils.castView(view, R.id.rl_select_invoice, "field 'mRlInputPersonalNumber'", RelativeLayout.class);
    view2131689640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvReservaionDate = Utils.findRequiredViewAsType(source, R.id.tv_reservaion_date, "field 'mTvReservaionDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_reservaion_date, "field 'mRlReservaionDate' and method 'onClick'");
    target.mRlReservaionDate = Utils.castView(view, R.id.rl_reservaion_date, "field 'mRlReservaionDate'", RelativeLayout.class);
    view2131689643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtReservaionPersonalName = Utils.findRequiredViewAsType(source, R.id.et_reservaion_personal_name, "field 'mEtReservaionPersonalName'", EditText.class);
    target.mRgReservaionSex = Utils.findRequiredViewAsType(source, R.id.rg_reservaion_sex, "field 'mRgReservaionSex'", RadioGroup.class);
    target.mEtReservaionPhone = Utils.findRequiredViewAsType(source, R.id.et_reservaion_phone, "field 'mEtReservaionPhone'", EditText.class);
    target.mEtReservaionExtraDemand = Utils.findRequiredViewAsType(source, R.id.et_reservaion_extra_demand, "field 'mEtReservaionExtraDemand'", EditText.class);
    // mEtReservaionOtherPhone is filled from the et_sign_in_person_name view.
    target.mEtReservaionOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_sign_in_person_name, "field 'mEtReservaionOtherPhone'", EditText.class);
    target.mEtReservaionOtherPersonalName = Utils.findRequiredViewAsType(source, R.id.et_reservaion_other_personal_name, "field 'mEtReservaionOtherPersonalName'", EditText.class);
    target.mRgReservaionOtherSex = Utils.findRequiredViewAsType(source, R.id.rg_reservaion_other_sex, "field 'mRgReservaionOtherSex'", RadioGroup.class);
    target.mLlReservaionForOther = Utils.findRequiredViewAsType(source, R.id.ll_reservaion_for_other, "field 'mLlReservaionForOther'", LinearLayout.class);
    target.mRlReservaionSingleRoom = Utils.findRequiredViewAsType(source, R.id.rl_reservaion_single_room, "field 'mRlReservaionSingleRoom'", RelativeLayout.class);
    target.mCbReservaionForOther = Utils.findRequiredViewAsType(source, R.id.cb_reservaion_for_other, "field 'mCbReservaionForOther'", CheckBox.class);
    target.mCbReservaionSingleRoom = Utils.findRequiredViewAsType(source, R.id.cb_reservaion_single_room, "field 'mCbReservaionSingleRoom'", CheckBox.class);
    // This row gets a click handler but no target field, so unbind has nothing to clear on the
    // target for it but still detaches its listener.
    view = Utils.findRequiredView(source, R.id.rl_sign_in_person_name, "method 'onClick'");
    view2131689649 = view;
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
    // A second unbind call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases the activity's references to its views; any later
    // access to them in the activity sees null.
    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mTvReservaionSubscription = null;
    target.mBtnReservaion = null;
    target.mTvPersonalNumber = null;
    target.mRlInputPersonalNumber = null;
    target.mTvReservaionDate = null;
    target.mRlReservaionDate = null;
    target.mEtReservaionPersonalName = null;
    target.mRgReservaionSex = null;
    target.mEtReservaionPhone = null;
    target.mEtReservaionExtraDemand = null;
    target.mEtReservaionOtherPhone = null;
    target.mEtReservaionOtherPersonalName = null;
    target.mRgReservaionOtherSex = null;
    target.mLlReservaionForOther = null;
    target.mRlReservaionSingleRoom = null;
    target.mCbReservaionForOther = null;
    target.mCbReservaionSingleRoom = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep it reachable from its view.
    view2131689555.setOnClickListener(null);
    view2131689555 = null;
    view2131689634.setOnClickListener(null);
    view2131689634 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689643.setOnClickListener(null);
    view2131689643 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;

    // Cleared last so that the guard at the top catches repeat calls.
    this.target = null;
  }
}
