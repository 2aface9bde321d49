/*
 * Connects OrderTableFilterActivity to its layout. The constructor finds the three text views and
 * the submit button and assigns them to the activity's fields. It attaches debounced click
 * listeners that forward taps on the submit button and on the area, begin-time and stay-time rows
 * to submit, orderArea, orderBeginTime and orderStayTime. unbind clears the fields and listeners
 * and throws if called after the first clear.
 */
package com.nornenia.community.ework.ordertable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mifc.o.R;

/*
 * 订台过滤
 *
 */

public class OrderTableFilterActivity_ViewBinding<T extends OrderTableFilterActivity> implements Unbinder {

    protected T target;

    private View viewSubmit;
    private View viewOrderArea;
    private View viewOrderBeginTime;
    private View viewOrderStayTime;

    @UiThread
    public OrderTableFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is not a TextView, and the
        // description string names the field in that error.
        target.tv_order_area = Utils.findRequiredViewAsType(source, R.id.tv_order_area, "field 'tv_order_area'", TextView.class);
        target.tv_order_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_order_begin_time, "field 'tv_order_begin_time'", TextView.class);
        target.tv_order_stay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_stay_time, "field 'tv_order_stay_time'", TextView.class);
        // The submit button is both a field and a click target, so it is found and cast once, and
        // that same view gets the listener.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        viewSubmit = view;
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submit();
            }
        });
        // The three rows are click targets only, so only these listener holders keep references to
        // them.
        viewOrderArea = Utils.findRequiredView(source, R.id.id_order_area, "method 'orderArea'");
        viewOrderArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.orderArea();
            }
        });
        viewOrderBeginTime = Utils.findRequiredView(source, R.id.id_order_begin_time, "method 'orderBeginTime'");
        viewOrderBeginTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.orderBeginTime();
            }
        });
        viewOrderStayTime = Utils.findRequiredView(source, R.id.id_order_stay_time, "method 'orderStayTime'");
        viewOrderStayTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.orderStayTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_order_area = null;
        target.tv_order_begin_time = null;
        target.tv_order_stay_time = null;
        target.btn_submit = null;

        // Detaching listeners before dropping references means a tap after unbind no longer
        // reaches the activity, whose fields are already null.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewOrderArea.setOnClickListener(null);
        viewOrderArea = null;
        viewOrderBeginTime.setOnClickListener(null);
        viewOrderBeginTime = null;
        viewOrderStayTime.setOnClickListener(null);
        viewOrderStayTime = null;

        // Clearing target last is what makes a second unbind fail at the null check.
        this.target = null;
    }

}
