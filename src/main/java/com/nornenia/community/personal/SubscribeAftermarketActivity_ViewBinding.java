/*
 * Wires up the after-sales request screen. The constructor fills the activity's button, edit, text
 * and image fields from the root view and attaches two debounced click handlers: one calls submit
 * from the view with id btn_change_project, the other calls type from the rl_aftermarket row. Both
 * clicked views are kept so that unbind can detach their listeners after nulling the fields. The
 * target is cleared last, which makes a second unbind throw.
 */
package com.nornenia.community.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mifc.o.R;

public class SubscribeAftermarketActivity_ViewBinding<T extends SubscribeAftermarketActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on this row.
   */
  private View view_rl_aftermarket;

  private View view_btn_change_project;

  @UiThread
  public SubscribeAftermarketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This one view serves both as the btn_submit field and as the source of the submit click, so
    // it is looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_change_project, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_change_project, "field 'btn_submit'", Button.class);
    view_btn_change_project = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    // The tv_username id is stored as an EditText, so that view must be an EditText or the type
    // check throws.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'et_username'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.iv_pic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'iv_pic1'", ImageView.class);
    target.iv_pic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'iv_pic2'", ImageView.class);
    target.iv_pic3 = Utils.findRequiredViewAsType(source, R.id.iv_pic3, "field 'iv_pic3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_aftermarket, "method 'type'");
    view_rl_aftermarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_submit = null;
    target.et_desc = null;
    target.et_username = null;
    target.tv_phone = null;
    target.tv_type = null;
    target.iv_pic1 = null;
    target.iv_pic2 = null;
    target.iv_pic3 = null;

    view_rl_aftermarket.setOnClickListener(null);
    view_rl_aftermarket = null;
    view_btn_change_project.setOnClickListener(null);
    view_btn_change_project = null;

    this.target = null;
  }
}
