// Generated code from Butter Knife (written by hand in the generated form). Do not modify!
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mifc.o.R;

/**
 * Binds AddHouseAddressFragment's views by id and routes clicks on six views to the fragment's
 * single onClick(View). Those six are the OK button, the btn_contants button and four
 * RelativeLayout rows, and onClick must tell them apart by the View it receives.
 */
public class AddHouseAddressFragment_ViewBinding<T extends AddHouseAddressFragment> implements Unbinder {
  protected T target;

  /**
   * Each view* field keeps one clickable view so unbind can detach its listener. The target's own
   * fields are cleared separately.
   */
  private View viewBtnContants;

  private View viewBtnOk;

  private View viewIdGuestPhone;

  private View viewIdGuestName;

  private View viewIdAddress;

  private View viewIdAddressDetail;

  @UiThread
  public AddHouseAddressFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not the given class. The quoted text names the field in that error.
    target.mEtGuestPhone = Utils.findRequiredViewAsType(source, R.id.et_guest_phone, "field 'mEtGuestPhone'", EditText.class);
    target.mEtGuestName = Utils.findRequiredViewAsType(source, R.id.et_guest_name, "field 'mEtGuestName'", EditText.class);
    target.mEtAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'mEtAddressDetail'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The view is fetched as a plain View first so it can be cast into mBtnOk and also kept in
    // viewBtnOk for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener ignores a further click posted before the previous one has been
    // handled, so a quick double tap on OK reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four rows follow the same pattern: fetch, cast to RelativeLayout, remember, and forward
    // clicks to the same onClick.
    view = Utils.findRequiredView(source, R.id.id_guest_phone, "field 'mIdGuestPhone' and method 'onClick'");
    target.mIdGuestPhone = Utils.castView(view, R.id.id_guest_phone, "field 'mIdGuestPhone'", RelativeLayout.class);
    viewIdGuestPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_guest_name, "field 'mIdGuestName' and method 'onClick'");
    target.mIdGuestName = Utils.castView(view, R.id.id_guest_name, "field 'mIdGuestName'", RelativeLayout.class);
    viewIdGuestName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_address, "field 'mIdAddress' and method 'onClick'");
    target.mIdAddress = Utils.castView(view, R.id.id_address, "field 'mIdAddress'", RelativeLayout.class);
    viewIdAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_address_detail, "field 'mIdAddressDetail' and method 'onClick'");
    target.mIdAddressDetail = Utils.castView(view, R.id.id_address_detail, "field 'mIdAddressDetail'", RelativeLayout.class);
    viewIdAddressDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_contants is bound last, and its clicks also land in the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_contants, "field 'mBtnContants' and method 'onClick'");
    target.mBtnContants = Utils.castView(view, R.id.btn_contants, "field 'mBtnContants'", Button.class);
    viewBtnContants = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields drops its references to the old view tree, so those views
    // can be freed after the fragment's view is destroyed.
    target.mEtGuestPhone = null;
    target.mEtGuestName = null;
    target.mEtAddressDetail = null;
    target.mTvAddress = null;
    target.mBtnOk = null;
    target.mIdGuestPhone = null;
    target.mIdGuestName = null;
    target.mIdAddress = null;
    target.mIdAddressDetail = null;
    target.mBtnContants = null;

    // Listeners are removed because each anonymous listener holds target, so the views would
    // otherwise keep the fragment reachable.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewIdGuestPhone.setOnClickListener(null);
    viewIdGuestPhone = null;
    viewIdGuestName.setOnClickListener(null);
    viewIdGuestName = null;
    viewIdAddress.setOnClickListener(null);
    viewIdAddress = null;
    viewIdAddressDetail.setOnClickListener(null);
    viewIdAddressDetail = null;
    viewBtnContants.setOnClickListener(null);
    viewBtnContants = null;

    // A null target marks the binding as spent, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
