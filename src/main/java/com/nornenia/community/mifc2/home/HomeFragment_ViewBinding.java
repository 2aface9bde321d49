/*
 * Connects the annotated fields of HomeFragment to the views under a given root. These are the
 * title, the message icon and its count, the UI container and load state view, the refreshable
 * list and its pull-to-refresh frame, the project switch button and the customer service icon.
 * Only the message icon gets a click handler, which calls messageList. unbind sets every field
 * back to null, detaches that handler and marks the binding cleared, so any later unbind throws
 * IllegalStateException.
 */
package com.nornenia.community.mifc2.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.MPtrClassicFrameLayout;
import com.mifc.o.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    private View ivMessageView;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);
        View view;
        // The message icon is looked up once and used for both the iv_message field and the
        // messageList click. ivMessageView keeps it so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.img_shopping_trolley_action_bar_top, "field 'iv_message' and method 'messageList'");
        target.iv_message = Utils.castView(view, R.id.img_shopping_trolley_action_bar_top, "field 'iv_message'", ImageView.class);
        ivMessageView = view;
        // Debouncing drops a click that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.messageList();
            }
        });
        target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_number_trolley_action_bar_top, "field 'tv_message_num'", TextView.class);
        target.mUiContainer = Utils.findRequiredViewAsType(source, R.id.layout_ui_container, "field 'mUiContainer'", RelativeLayout.class);
        target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_loading_status, "field 'mLoadStateView'", LoadStateView.class);
        // The list and its pull-to-refresh container are bound as separate fields from separate
        // ids.
        target.mRefreshableView = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'mRefreshableView'", RecyclerView.class);
        target.mPtrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPtrClassicFrameLayout'", MPtrClassicFrameLayout.class);
        target.btn_change_project = Utils.findRequiredViewAsType(source, R.id.btn_change_project, "field 'btn_change_project'", TextView.class);
        target.iv_customer_service = Utils.findRequiredViewAsType(source, R.id.iv_action_bar_customer_service, "field 'iv_customer_service'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, and clearing twice is treated as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.iv_message = null;
        target.tv_message_num = null;
        target.mUiContainer = null;
        target.mLoadStateView = null;
        target.mRefreshableView = null;
        target.mPtrClassicFrameLayout = null;
        target.btn_change_project = null;
        target.iv_customer_service = null;

        ivMessageView.setOnClickListener(null);
        ivMessageView = null;

        this.target = null;
    }
}
