/*
 * Binds the flat check-in screen's views into fields of the target activity and routes clicks on
 * the back image and the submit text to the target's single onClick method. The constructor looks
 * each view up in the source tree by id. The two clickable views are also kept in this object, so
 * unbind can still detach their listeners after it has nulled the target's fields. Construction
 * runs on the UI thread, and a second unbind throws.
 */
package com.nornenia.community.goodwelfare.flat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

/**
 * ButterKnife 8.8.1 生成形式的绑定 (本项目不做注解处理, 手写)
 */
public class WelfareFlatCheckInActivity_ViewBinding<T extends WelfareFlatCheckInActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls that field first and still needs the
   * view to remove its listener.
   */
  private View viewImgBackActionBarTop;

  private View viewTvSubmit;

  @UiThread
  public WelfareFlatCheckInActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is absent, and it
    // names the field and method that required the view.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    viewImgBackActionBarTop = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same onClick with themselves as the argument, so the
        // target has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvFlat = Utils.findRequiredViewAsType(source, R.id.iv_flat, "field 'mIvFlat'", ImageView.class);
    target.mTvFlatName = Utils.findRequiredViewAsType(source, R.id.tv_flat_name, "field 'mTvFlatName'", TextView.class);
    target.mTvRentalPrice = Utils.findRequiredViewAsType(source, R.id.tv_rental_price, "field 'mTvRentalPrice'", TextView.class);
    target.mEdUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'mEdUserName'", EditText.class);
    target.mEdUserPhone = Utils.findRequiredViewAsType(source, R.id.ed_user_phone, "field 'mEdUserPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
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

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mRecyclerView = null;
    target.mIvFlat = null;
    target.mTvFlatName = null;
    target.mTvRentalPrice = null;
    target.mEdUserName = null;
    target.mEdUserPhone = null;
    target.mTvSubmit = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold a path back to the activity.
    viewImgBackActionBarTop.setOnClickListener(null);
    viewImgBackActionBarTop = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;

    this.target = null;
  }
}
