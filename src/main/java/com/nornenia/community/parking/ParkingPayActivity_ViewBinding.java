/*
 * Connects ParkingPayActivity's annotated fields and click methods to the views of an inflated
 * layout. The constructor finds each required view by id, casts it, and assigns it to the
 * activity. For each view that has a click method, it attaches a debouncing listener that calls
 * that method. unbind reverses all of this so the activity no longer holds the views.
 */
package com.nornenia.community.parking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * Binding lasts from the constructor until unbind, and a second unbind is rejected.
 */
public class ParkingPayActivity_ViewBinding<T extends ParkingPayActivity> implements Unbinder {
    protected T target;
    /**
     * Only views that carry click listeners are kept here, so unbind can detach those listeners.
     */
    private View reloadView;
    private View chooseCarCodeView;
    private View queryView;
    private View changeProjectView;
    private View chooseCarView;

    @UiThread
    public ParkingPayActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // The loading view is both a field and a click target, so one lookup feeds the cast field
        // and the reload listener.
        view = Utils.findRequiredView(source, R.id.layout_loading_status, "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(view, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        reloadView = view;
        // Debouncing listeners drop rapid repeat taps, so a double tap does not start two requests
        // or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });
        target.mContainer = Utils.findRequiredView(source, R.id.id_container, "field 'mContainer'");
        target.tv_parking_name = Utils.findRequiredViewAsType(source, R.id.tv_parking_project, "field 'tv_parking_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_car_code, "field 'tv_car_code' and method 'chooseCarCode'");
        target.tv_car_code = Utils.castView(view, R.id.tv_car_code, "field 'tv_car_code'", TextView.class);
        chooseCarCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCarCode();
            }
        });
        target.et_car_no = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'et_car_no'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'query'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        queryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.query();
            }
        });
        // The change-project and car buttons have no fields in the activity, so they are looked up
        // only to receive listeners.
        view = Utils.findRequiredView(source, R.id.btn_change_project, "method 'changeProject'");
        changeProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeProject();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_car, "method 'chooseCar'");
        chooseCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCar();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it again fails rather than touching
        // views that were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLoadStateView = null;
        target.mContainer = null;
        target.tv_parking_name = null;
        target.tv_car_code = null;
        target.et_car_no = null;
        target.btn_submit = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity through these callbacks.
        reloadView.setOnClickListener(null);
        reloadView = null;
        chooseCarCodeView.setOnClickListener(null);
        chooseCarCodeView = null;
        queryView.setOnClickListener(null);
        queryView = null;
        changeProjectView.setOnClickListener(null);
        changeProjectView = null;
        chooseCarView.setOnClickListener(null);
        chooseCarView = null;
        this.target = null;
    }
}
