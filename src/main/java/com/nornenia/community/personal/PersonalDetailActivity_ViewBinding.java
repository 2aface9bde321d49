/*
 * Binds the views of the personal detail screen to fields of its activity and wires click handlers
 * that call the activity's methods. The constructor finds each view by id in source, stores it on
 * target and keeps a private reference to every view that received a listener. unbind clears the
 * target's fields, removes those listeners and then drops target, so a second call throws
 * IllegalStateException.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * Is generic over T, so the same binder serves any subclass of PersonalDetailActivity.
 */
public class PersonalDetailActivity_ViewBinding<T extends PersonalDetailActivity> implements Unbinder {
  /**
   * Is non-null from construction until unbind; unbind treats null as its already-cleared marker.
   */
  protected T target;

  /**
   * Each private View field keeps one view that received a click listener; the fields are read
   * only in unbind, to set that listener back to null.
   */
  private View view2131297630;

  private View view2131297338;

  private View view2131298091;

  private View view2131298143;

  private View view2131298110;

  private View view2131298109;

  private View view2131298073;

  private View view2131298740;

  private View view2131298131;

  private View view2131298102;

  private View view2131297178;

  private View view2131297239;

  private View view2131298066;

  private View view2131298096;

  private View view2131298070;

  private View view2131298741;

  @UiThread
  public PersonalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id used here must exist in the layout.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    // castView checks that the found view is a LoadStateView and names the field if it is not; the
    // same view also triggers reload when clicked.
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap does not call reload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Views without a click handler are found and cast in one call, and no private reference is
    // kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save_action_bar_top, "field 'tvSave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_headpic_activity_personal_detail, "field 'rlHeadPic' and method 'chooseHeadPic'");
    target.rlHeadPic = view;
    view2131298091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHeadPic();
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.iv_headpic_activity_personal_detail, "field 'imgHead'", CircularImage.class);
    view = Utils.findRequiredView(source, R.id.rl_user_name_activity_personal_detail, "field 'rlUserName' and method 'changeUserName'");
    target.rlUserName = view;
    view2131298143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserName();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_activity_personal_detail, "field 'tvUserName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.rlAccount = Utils.findRequiredView(source, R.id.rl_account_activity_personal_detail, "field 'rlAccount'");
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account_activity_personal_detail, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone_activity_personal_detail, "field 'rlPhone' and method 'bindPhoneNumber'");
    target.rlPhone = view;
    view2131298110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhoneNumber();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_activity_personal_detail, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_personal_mail_activity_personal_detail, "field 'viewPersonalMail' and method 'bindPersonMail'");
    target.viewPersonalMail = view;
    view2131298109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPersonMail();
      }
    });
    target.tvPersonalMail = Utils.findRequiredViewAsType(source, R.id.tv_personal_mail_activity_personal_detail, "field 'tvPersonalMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_company_mail_activity_personal_detail, "field 'rlCompanyMail' and method 'bindCompanyMail'");
    target.rlCompanyMail = view;
    view2131298073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCompanyMail();
      }
    });
    target.tvCompanyMail = Utils.findRequiredViewAsType(source, R.id.tv_company_mail_activity_personal_detail, "field 'tvCompanyMail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out_activity_personal_detail, "field 'tvLoginOut' and method 'logout'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out_activity_personal_detail, "field 'tvLoginOut'", TextView.class);
    view2131298740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // From here on, the views only get a click handler and no field on target, which is why unbind
    // reaches them only through the private references.
    view = Utils.findRequiredView(source, R.id.rl_signature_activity_personal_detail, "method 'changeSignature'");
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSignature();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_car, "method 'myCar'");
    view2131298102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_house, "method 'goHouse'");
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_pass_area, "method 'goPassArea'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPassArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'shippingAddress'");
    view2131298066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shippingAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice, "method 'invoice'");
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "method 'changePassword'");
    view2131298070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logoutAccount'");
    view2131298741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same target fields that the constructor assigned; views bound only for clicks
    // have no target field to clear.
    target.mUiContainer = null;
    target.mLoadStateView = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.rlHeadPic = null;
    target.imgHead = null;
    target.rlUserName = null;
    target.tvUserName = null;
    target.tvSignature = null;
    target.rlAccount = null;
    target.tvAccount = null;
    target.rlPhone = null;
    target.tvPhone = null;
    target.viewPersonalMail = null;
    target.tvPersonalMail = null;
    target.rlCompanyMail = null;
    target.tvCompanyMail = null;
    target.tvLoginOut = null;

    // Removing each listener drops the anonymous handler that captured target, so the view no
    // longer keeps the activity reachable.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131298091.setOnClickListener(null);
    view2131298091 = null;
    view2131298143.setOnClickListener(null);
    view2131298143 = null;
    view2131298110.setOnClickListener(null);
    view2131298110 = null;
    view2131298109.setOnClickListener(null);
    view2131298109 = null;
    view2131298073.setOnClickListener(null);
    view2131298073 = null;
    view2131298740.setOnClickListener(null);
    view2131298740 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131298102.setOnClickListener(null);
    view2131298102 = null;
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131298066.setOnClickListener(null);
    view2131298066 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131298070.setOnClickListener(null);
    view2131298070 = null;
    view2131298741.setOnClickListener(null);
    view2131298741 = null;

    // Cleared last, so a repeated unbind hits the check at the top instead of touching views that
    // are already null.
    this.target = null;
  }
}
