/*
 * Connects OrderTableDetailsWebActivity to its layout. The constructor looks up each required view
 * under source and stores it in the activity's fields. It also routes clicks on the loading-state
 * view, the phone button and the buy button to reload, callPhone and book. unbind undoes this and
 * can succeed only once.
 */
package com.nornenia.community.ework.ordertable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/*
 * 订台细节
 *
 */

public class OrderTableDetailsWebActivity_ViewBinding<T extends OrderTableDetailsWebActivity> implements Unbinder {

    protected T target;

    private View viewLoadingStatus;
    private View viewPhone;
    private View viewBuy;

    @UiThread
    public OrderTableDetailsWebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view makes findRequiredView throw, and the quoted description names the field
        // and method involved in that error. The same view serves both as mLoadStateView and as
        // the reload click target.
        View view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        viewLoadingStatus = view;
        // DebouncingOnClickListener ignores further clicks until the next frame after a handled
        // one, so a rapid double tap reaches reload once.
        viewLoadingStatus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reload();
            }
        });
        target.v_container = Utils.findRequiredView(source, R.id.id_container, "field 'v_container'");
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_detail, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_to_shopping_trolley, "field 'btn_phone' and method 'callPhone'");
        target.btn_phone = Utils.castView(view, R.id.btn_add_to_shopping_trolley, "field 'btn_phone'", Button.class);
        viewPhone = view;
        viewPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.callPhone();
            }
        });
        // The buy button has no field in the activity, so only this listener holder keeps a
        // reference to it.
        viewBuy = Utils.findRequiredView(source, R.id.btn_buy, "method 'book'");
        viewBuy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.book();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadStateView = null;
        target.v_container = null;
        target.mWebView = null;
        target.btn_phone = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the activity.
        viewLoadingStatus.setOnClickListener(null);
        viewLoadingStatus = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;

        this.target = null;
    }


}
