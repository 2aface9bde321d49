// Generated code from Butter Knife. Do not modify!
package com.nornenia.community.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mifc.o.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for ServiceMerchantActivity: the constructor fills the activity's view
 * fields from source, and unbind() clears them again.
 */
public class ServiceMerchantActivity_ViewBinding<T extends ServiceMerchantActivity> implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); unbind() uses it to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each lookup finds the view by id inside source and checks its type.
   * A missing view, or a view of another class, makes Butter Knife throw, with the quoted field
   * name in the message.
   */
  @UiThread
  public ServiceMerchantActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Title bar views come first. If any lookup throws, the fields assigned after it stay unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    target.mTvHouseKind = Utils.findRequiredViewAsType(source, R.id.tv_house_kind, "field 'mTvHouseKind'", TextView.class);
    target.mLlCompanyAddr = Utils.findRequiredViewAsType(source, R.id.ll_company_addr, "field 'mLlCompanyAddr'", LinearLayout.class);
    target.mLlEnterDate = Utils.findRequiredViewAsType(source, R.id.ll_enter_date, "field 'mLlEnterDate'", LinearLayout.class);
    target.mTvEnterDate = Utils.findRequiredViewAsType(source, R.id.tv_enter_date, "field 'mTvEnterDate'", TextView.class);
    target.mLlLeaveDate = Utils.findRequiredViewAsType(source, R.id.ll_leave_date, "field 'mLlLeaveDate'", LinearLayout.class);
    target.mTvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'mTvLeaveDate'", TextView.class);
    target.mEtWriteAsk = Utils.findRequiredViewAsType(source, R.id.et_write_ask, "field 'mEtWriteAsk'", EditText.class);
    target.mEtLinkKind = Utils.findRequiredViewAsType(source, R.id.et_link_kind, "field 'mEtLinkKind'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    target.mGoToPay = Utils.findRequiredViewAsType(source, R.id.ll_go_to_pay, "field 'mGoToPay'", LinearLayout.class);
    target.mEtAddr = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddr'", EditText.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    target.mCdCommit = Utils.findRequiredViewAsType(source, R.id.cd_commit, "field 'mCdCommit'", CardView.class);
    target.mLlHouseKind = Utils.findRequiredViewAsType(source, R.id.ll_house_kind, "field 'mLlHouseKind'", LinearLayout.class);
    target.mLlGrogShop = Utils.findRequiredViewAsType(source, R.id.ll_grog_shop, "field 'mLlGrogShop'", LinearLayout.class);
    target.mEtLinkman = Utils.findRequiredViewAsType(source, R.id.et_linkman, "field 'mEtLinkman'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity holds no views after
    // unbinding. A field added above needs a matching line here.
    target.tvTitle = null;
    target.imgBack = null;
    target.mTvHouseKind = null;
    target.mLlCompanyAddr = null;
    target.mLlEnterDate = null;
    target.mTvEnterDate = null;
    target.mLlLeaveDate = null;
    target.mTvLeaveDate = null;
    target.mEtWriteAsk = null;
    target.mEtLinkKind = null;
    target.mTvMoney = null;
    target.mTvGoPay = null;
    target.mGoToPay = null;
    target.mEtAddr = null;
    target.mBtnCommit = null;
    target.mCdCommit = null;
    target.mLlHouseKind = null;
    target.mLlGrogShop = null;
    target.mEtLinkman = null;

    // Nulled last; until this line the field still points at the activity.
    this.target = null;
  }
}
