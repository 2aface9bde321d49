/*
 * Connects an EducationSignupActivity to its layout. The constructor finds each id under source,
 * casts the view into the target's field, and gives four views a debouncing click listener that
 * forwards to target.onClick, whose switch handles these ids. The four views are also kept here so
 * that unbind can detach the listeners. unbind nulls the eleven target fields, removes the
 * listeners and clears target, and it throws if called a second time.
 */
package com.nornenia.community.goodwelfare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class EducationSignupActivity_ViewBinding<T extends EducationSignupActivity> implements Unbinder {
  protected T target;

  /**
   * Back image, invoice row, sign-in button and contact row, in the order of these fields; each is
   * held only so unbind can reach it.
   */
  private View view2131689555;

  private View view2131689640;

  private View view2131689635;

  private View view2131689649;

  @UiThread
  public EducationSignupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in the message;
    // castView checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    view2131689555 = view;
    // The debouncing listener lets one click through until the main thread resets it, on top of
    // the isFastDoubleClick checks in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mTvEducationHead = Utils.findRequiredViewAsType(source, R.id.tv_education_head, "field 'mTvEducationHead'", TextView.class);
    target.mTvEducationTitle = Utils.findRequiredViewAsType(source, R.id.tv_education_title, "field 'mTvEducationTitle'", TextView.class);
    target.mTvEducationDate = Utils.findRequiredViewAsType(source, R.id.tv_education_date, "field 'mTvEducationDate'", TextView.class);
    target.mTvSelectInvoice = Utils.findRequiredViewAsType(source, R.id.tv_select_invoice, "field 'mTvSelectInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_invoice, "field 'mRlSelectInvoice' and method 'onClick'");
    target.mRlSelectInvoice = Utils.castView(view, R.id.rl_select_invoice, "field 'mRlSelectInvoice'", RelativeLayout.class);
    view2131689640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSignInPersonName = Utils.findRequiredViewAsType(source, R.id.et_sign_in_person_name, "field 'mEtSignInPersonName'", EditText.class);
    target.mEtSignInPersonalPhone = Utils.findRequiredViewAsType(source, R.id.et_sign_in_personal_phone, "field 'mEtSignInPersonalPhone'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'mBtnSignIn' and method 'onClick'");
    target.mBtnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'mBtnSignIn'", Button.class);
    view2131689635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The contact row has no field on the activity; only its listener is bound here and later
    // removed.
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
    // target is null only after an earlier unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mTvEducationHead = null;
    target.mTvEducationTitle = null;
    target.mTvEducationDate = null;
    target.mTvSelectInvoice = null;
    target.mRlSelectInvoice = null;
    target.mEtSignInPersonName = null;
    target.mEtSignInPersonalPhone = null;
    target.mTvPrice = null;
    target.mBtnSignIn = null;

    // Removing the listeners drops their hold on the target, so the views no longer keep the
    // activity reachable.
    view2131689555.setOnClickListener(null);
    view2131689555 = null;
    view2131689640.setOnClickListener(null);
    view2131689640 = null;
    view2131689635.setOnClickListener(null);
    view2131689635 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;

    this.target = null;
  }
}
