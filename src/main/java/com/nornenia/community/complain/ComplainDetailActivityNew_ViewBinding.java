/*
 * Binds the views of a complaint-detail screen into a ComplainDetailActivityNew instance and
 * routes three clicks (back, reload and submit) to the target's back(), reload() and submit()
 * methods. The constructor looks up each view in the source view and assigns it to a field of the
 * target. It also keeps its own references to the three clickable views so unbind can remove their
 * listeners later. unbind undoes all of this: it nulls the target's fields, detaches the listeners
 * and drops the target, so a second call throws.
 */
package com.nornenia.community.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconEditText;

public class ComplainDetailActivityNew_ViewBinding<T extends ComplainDetailActivityNew> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its "already cleared"
     * marker.
     */
    protected T target;

    /**
     * Kept because unbind must still reach the back view to remove its listener after the target's
     * own field has been nulled.
     */
    private View imgBackViewRef;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is missing from source or
     * the view has the wrong type, and the quoted description names the field in that error. A
     * layout lacking any of these ids therefore cannot be bound at all.
     */
    @UiThread
    public ComplainDetailActivityNew_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_back_action_bar_top, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back_action_bar_top, "field 'imgBack'", ImageView.class);
        imgBackViewRef = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the click to
        // target.back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_action_bar_top, "field 'tvTitle'", TextView.class);

        // The loading-status view serves as both a field and a retry target, so tapping it calls
        // target.reload().
        View reloadViewRef = Utils.findRequiredView(source, R.id.layout_loading_status,
                "field 'mLoadStateView' and method 'reload'");
        target.mLoadStateView = Utils.castView(reloadViewRef, R.id.layout_loading_status,
                "field 'mLoadStateView'", LoadStateView.class);
        loadStateViewRef = reloadViewRef;
        reloadViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reload();
            }
        });

        // Bound as a plain View with no cast, so this id may be any view type in the layout.
        target.mUiContainer = Utils.findRequiredView(source, R.id.layout_ui_container, "field 'mUiContainer'");

        // These order-action buttons and the two containers below are bound without click handlers
        // here.
        target.mBtnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'mBtnCancelOrder'", Button.class);
        target.mBtnGoToPay = Utils.findRequiredViewAsType(source, R.id.btn_go_to_pay, "field 'mBtnGoToPay'", Button.class);
        target.mBtnConfirmReceiveOrder = Utils.findRequiredViewAsType(source, R.id.btn_confirm_receive_order, "field 'mBtnConfirmReceiveOrder'", Button.class);
        target.mBtnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'mBtnComment'", Button.class);
        target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
        target.mRlComComent = Utils.findRequiredViewAsType(source, R.id.rl_com_comment, "field 'mRlComComent'", RelativeLayout.class);

        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.listview_pull_to_refresh, "field 'pullToRefresh'",
                PullToRefreshRecyclerView.class);

        // The local variable view is reused for the submit text view, and its reference is saved
        // before the listener is attached so unbind can detach it later.
        view = Utils.findRequiredView(source, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment' and method 'submit'");
        target.tvSubmitComment = Utils.castView(view, R.id.tv_comment_activity_complain_detail, "field 'tvSubmitComment'", TextView.class);
        submitCommentViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });

        target.edComplain = Utils.findRequiredViewAsType(source, R.id.ed_input_comment_activity_complain_detail, "field 'edComplain'", EmojiconEditText.class);
    }

    /**
     * These are declared after the constructor but assigned inside it, so both are non-null once
     * construction finishes.
     */
    private View loadStateViewRef;
    private View submitCommentViewRef;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here, because the last step of the first call sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.tvTitle = null;
        target.mLoadStateView = null;
        target.mUiContainer = null;
        target.mBtnCancelOrder = null;
        target.mBtnGoToPay = null;
        target.mBtnConfirmReceiveOrder = null;
        target.mBtnComment = null;

        target.mLlOperation = null;
        target.mRlComComent = null;
        target.pullToRefresh = null;
        target.tvSubmitComment = null;
        target.edComplain = null;

        // The anonymous listeners capture target, so a view that outlives unbind would otherwise
        // keep calling into the activity.
        imgBackViewRef.setOnClickListener(null);
        imgBackViewRef = null;

        loadStateViewRef.setOnClickListener(null);
        loadStateViewRef = null;

        submitCommentViewRef.setOnClickListener(null);
        submitCommentViewRef = null;

        // Done last, which makes the top-of-method null check the guard against double unbinding.
        this.target = null;
    }
}
