/*
 * Connects the activity's views by resource id and routes clicks on six of them to its handler
 * methods. The constructor fills the eight view fields of the activity and keeps each clickable
 * view in its own field. unbind nulls the activity's fields, detaches every listener, then drops
 * the target, so a second unbind throws.
 */
package com.nornenia.community.meetingroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

public class MeetingRoomTimeActivity_ViewBinding<T extends MeetingRoomTimeActivity> implements Unbinder {
  /**
   * Activity receiving the views; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View view2131297338;

  private View view2131297630;

  private View view2131296589;

  private View view2131297314;

  private View view2131297293;

  private View view2131297315;

  @UiThread
  public MeetingRoomTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout; the
    // same view fills imgBack and gets the back listener.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // No cast here because mUiContainer is typed as a plain View.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.tv_user_date = Utils.findRequiredViewAsType(source, R.id.tv_user_date, "field 'tv_user_date'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_user_duration = Utils.findRequiredViewAsType(source, R.id.tv_user_duration, "field 'tv_user_duration'", TextView.class);
    // The date, start and duration rows are not stored in the activity; they only get listeners
    // that open the matching pickers.
    view = Utils.findRequiredView(source, R.id.id_user_date, "method 'userDate'");
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_start, "method 'startTime'");
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_duration, "method 'userDuration'");
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userDuration();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.btn_submit = null;
    target.tv_user_date = null;
    target.tv_start = null;
    target.tv_user_duration = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;

    this.target = null;
  }
}
