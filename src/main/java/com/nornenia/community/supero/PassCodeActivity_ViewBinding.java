/*
 * Connects PassCodeActivity to its layout. The constructor looks up ten views by id, stores them
 * in the target's fields, and attaches click listeners to three more views that forward to the
 * target's close, refresh and clickCodeRefresh methods. It keeps those three clickable views in
 * its own fields so that unbind can detach their listeners. unbind then clears every target field
 * and the target reference. Binding happens once per instance, and unbind may run only once after
 * it.
 */
package com.nornenia.community.supero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

public class PassCodeActivity_ViewBinding<T extends PassCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_close view so unbind can remove its listener. The next two fields do the same
   * for btn_refresh and id_qrcode.
   */
  private View view2131296502;

  private View view2131296565;

  private View view2131297260;

  @UiThread
  public PassCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
    target.uiContainer = Utils.findRequiredViewAsType(source, R.id.fl_ui_container, "field 'uiContainer'", FrameLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.vNotice = Utils.findRequiredView(source, R.id.id_notice, "field 'vNotice'");
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.ivPassCodeOutDate = Utils.findRequiredViewAsType(source, R.id.iv_pass_code_out_date, "field 'ivPassCodeOutDate'", ImageView.class);
    target.vCountDown = Utils.findRequiredView(source, R.id.id_count_down, "field 'vCountDown'");
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131296502 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'refresh'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_qrcode, "method 'clickCodeRefresh'");
    view2131297260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCodeRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set this.target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.uiContainer = null;
    target.ivGif = null;
    target.vNotice = null;
    target.ivNotice = null;
    target.tvNotice = null;
    target.ivQrCode = null;
    target.ivPassCodeOutDate = null;
    target.vCountDown = null;
    target.tvCountDown = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes after unbinding.
    view2131296502.setOnClickListener(null);
    view2131296502 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131297260.setOnClickListener(null);
    view2131297260 = null;

    this.target = null;
  }
}
