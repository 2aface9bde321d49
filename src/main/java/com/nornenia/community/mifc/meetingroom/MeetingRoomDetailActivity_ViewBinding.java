/*
 * Binds MeetingRoomDetailActivity's views by id from the source view, casting each one to its
 * field's type and failing when a required view is missing or of the wrong type. Two views are
 * both fields and click targets. The back image routes debounced clicks to back, and the loading
 * state view routes them to reload. Both are kept so unbind can detach their listeners. The phone
 * and book buttons get only field assignments here, and the activity attaches their listeners
 * itself. unbind nulls every bound field and both kept views, and it may run only once.
 */
package com.nornenia.community.mifc.meetingroom;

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
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.taggroup.TagGroup;
import com.mifc.o.R;

public class MeetingRoomDetailActivity_ViewBinding<T extends MeetingRoomDetailActivity> implements Unbinder {
  protected T target;

  private View view2131297338;

  private View view2131297630;

  @UiThread
  public MeetingRoomDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast into imgBack and given the back listener, so the field and the
    // click target are the same object.
    view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
    view2131297338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
    // The state view doubles as the retry control, and its clicks reach reload, which ignores them
    // while loading.
    view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
    target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reload();
      }
    });
    // mUiContainer is bound as a plain View, so no cast is needed.
    target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");
    target.sliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_detail, "field 'sliderLayout'", SliderLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tagGroupDesc = Utils.findRequiredViewAsType(source, R.id.tag_group_desc, "field 'tagGroupDesc'", TagGroup.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.btn_tel = Utils.findRequiredViewAsType(source, R.id.btn_tel, "field 'btn_tel'", Button.class);
    target.btn_book = Utils.findRequiredViewAsType(source, R.id.btn_book, "field 'btn_book'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.mLoadStateView = null;
    target.mUiContainer = null;
    target.sliderLayout = null;
    target.tv_name = null;
    target.tv_seat = null;
    target.tv_area = null;
    target.tagGroupDesc = null;
    target.tv_desc = null;
    target.btn_tel = null;
    target.btn_book = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
  }
}
