/*
 * Wires the agreement screen's views into a MeetingRoomAgreementActivity and clears them again.
 * The constructor looks up the back image, the title and the agreement text in the source view and
 * stores them in the target's fields. It also routes back-image clicks to the target's no-argument
 * onClick. unbind nulls those fields, detaches the listener and drops the target, so it can
 * succeed only once.
 */
package com.nornenia.community.ework.ordermeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class MeetingRoomAgreementActivity_ViewBinding<T extends MeetingRoomAgreementActivity> implements Unbinder {
  protected T target;

  private View view2131297338;

  @UiThread
  public MeetingRoomAgreementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop' and method 'onClick'");
    target.mImgBackActionBarTop = Utils.castView(view, R.id.img_back_action_bar_top, "field 'mImgBackActionBarTop'", ImageView.class);
    // Kept so unbind can remove the click listener from this exact view.
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvTitleActionBarTop = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'mTvTitleActionBarTop'", TextView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgBackActionBarTop = null;
    target.mTvTitleActionBarTop = null;
    target.mTvAgreement = null;

    view2131297338.setOnClickListener(null);
    view2131297338 = null;

    this.target = null;
  }
}
