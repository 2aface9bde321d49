/*
 * Status panel with a progress spinner, an icon and a text, switched between two modes: loading()
 * shows the spinner, and every failure or empty method ends in showState, which hides the spinner
 * and shows icon and message. mIsLoading follows that switch, so isLoading() is true from
 * loading() until the next showState call. The empty-data methods differ only in the string
 * resource they hand to showEmpty.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 加载状态布局: 加载中、加载失败、网络异常、空数据。
 * 只切换自身的内容，显示与隐藏由页面自己控制(ViewUtil.visiable/gone)。整个控件可点击，
 * 页面给它设置点击监听做"点击重试"，并先用isLoading()判断是否正在加载。
 */
public class LoadStateView extends LinearLayout {
    /** 默认样式: 加载中显示进度圈和文字 */
    private static final int TYPE_DEFAULT = 0;
    /** 整页样式: 加载中只显示进度圈 */
    private static final int TYPE_PAGE = 1;

    private ProgressBar mProgressBar; //加载中进度
    private ImageView mIvState;       //状态图片
    private TextView mTvState;        //状态文字
    private boolean mIsLoading;       //是否正在加载
    /**
     * Read only by loading(); any value other than TYPE_PAGE gives the default style.
     */
    private int mType = TYPE_DEFAULT;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attached to this layout, so the three ids below must exist in that layout file; the
        // lookups must come before loading(), which uses them.
        LayoutInflater.from(context).inflate(R.layout.layout_load_state_view, this, true);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_load_state);
        mIvState = (ImageView) findViewById(R.id.iv_load_state);
        mTvState = (TextView) findViewById(R.id.tv_load_state);
        // A new view therefore starts in the loading state.
        loading();
    }

    /**
     * 设置加载中的样式, 1为整页样式(只显示进度圈), 其它为默认样式
     */
    public void setType(int type) {
        mType = type;
        // Applies the new style at once only while loading; otherwise it takes effect on the next
        // loading() call.
        if (mIsLoading) {
            loading();
        }
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * 加载中
     */
    public void loading() {
        mIsLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        mIvState.setVisibility(View.GONE);
        if (mType == TYPE_PAGE) {
            // Page style: spinner alone, with the text hidden.
            mTvState.setVisibility(View.GONE);
        } else {
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText(R.string.load_state_loading);
        }
    }

    /**
     * 加载失败，点击重试
     */
    public void loadDataFail() {
        showState(R.drawable.ic_load_state_fail, getContext().getString(R.string.load_state_data_fail));
    }

    /**
     * 网络异常，点击重试
     */
    public void loadNetWorkFail() {
        showState(R.drawable.ic_load_state_fail, getContext().getString(R.string.load_state_network_fail));
    }

    /**
     * 加载失败，显示给定的原因；原因为空时显示默认的失败提示
     */
    public void loadFailed(String msg) {
        // A null or empty msg falls back to the stock data-failure text.
        if (TextUtils.isEmpty(msg)) {
            loadDataFail();
        } else {
            showState(R.drawable.ic_load_state_fail, msg);
        }
    }

    /**
     * 身份认证未通过
     */
    public void loadFailVerification() {
        showState(R.drawable.ic_load_state_fail, getContext().getString(R.string.load_state_fail_verification));
    }

    /**
     * 空数据，显示给定的提示；提示为空时显示"暂无数据"
     */
    public void loadEmpty(String msg) {
        // A null or empty msg shows the stock no-data text.
        if (TextUtils.isEmpty(msg)) {
            loadEmptyData();
        } else {
            showState(R.drawable.ic_load_state_empty, msg);
        }
    }

    /**
     * resId must name a string resource, since showEmpty passes it to getString.
     */
    public void loadEmpty(int resId) {
        showEmpty(resId);
    }

    /**
     * Each loadEmpty method below is this same call with its own string; a new empty case needs
     * only a string resource and one more such one-line method.
     */
    public void loadEmptyData() {
        showEmpty(R.string.load_state_empty_data);
    }

    public void loadEmptyNotice() {
        showEmpty(R.string.load_state_empty_notice);
    }

    public void loadEmptyVerification() {
        showEmpty(R.string.load_state_empty_verification);
    }

    public void loadEmptyInvitation() {
        showEmpty(R.string.load_state_empty_invitation);
    }

    public void loadEmptyFoodCompany() {
        showEmpty(R.string.load_state_empty_food_company);
    }

    public void loadEmptyFoodCompanyDetails() {
        showEmpty(R.string.load_state_empty_food_company_details);
    }

    public void loadEmptyStation() {
        showEmpty(R.string.load_state_empty_station);
    }

    public void loadEmptyRepair() {
        showEmpty(R.string.load_state_empty_repair);
    }

    public void loadEmptyParkRecord() {
        showEmpty(R.string.load_state_empty_park_record);
    }

    public void loadEmptyParking() {
        showEmpty(R.string.load_state_empty_parking);
    }

    public void loadEmptyOrder() {
        showEmpty(R.string.load_state_empty_order);
    }

    public void loadEmptyGift() {
        showEmpty(R.string.load_state_empty_gift);
    }

    public void loadEmptyCoupon() {
        showEmpty(R.string.load_state_empty_coupon);
    }

    public void loadEmptytopLineNewsList() {
        showEmpty(R.string.load_state_empty_top_line_news);
    }

    public void loadEmptyRedFlowerNewList() {
        showEmpty(R.string.load_state_empty_red_flower_news);
    }

    public void loadEmptySite() {
        showEmpty(R.string.load_state_empty_site);
    }

    public void loadEmptyShop() {
        showEmpty(R.string.load_state_empty_shop);
    }

    public void loadEmptySignIn() {
        showEmpty(R.string.load_state_empty_sign_in);
    }

    public void loadEmptyAnswer() {
        showEmpty(R.string.load_state_empty_answer);
    }

    public void loadEmptyMeetingRoom() {
        showEmpty(R.string.load_state_empty_meeting_room);
    }

    public void loadEmptyFlatRegion() {
        showEmpty(R.string.load_state_empty_flat_region);
    }

    public void loadEmptyFlat() {
        showEmpty(R.string.load_state_empty_flat);
    }

    public void loadEmptyComplain() {
        showEmpty(R.string.load_state_empty_complain);
    }

    public void loadEmptyCarType() {
        showEmpty(R.string.load_state_empty_car_type);
    }

    public void loadEmptyAddress() {
        showEmpty(R.string.load_state_empty_address);
    }

    /**
     * Every empty state uses the empty icon, while the failure states use the fail icon.
     */
    private void showEmpty(int resId) {
        showState(R.drawable.ic_load_state_empty, getContext().getString(resId));
    }

    /**
     * 显示结果状态(失败或空数据): 隐藏进度，显示图片和文字
     */
    private void showState(int iconRes, CharSequence text) {
        // Clearing the flag here is what lets a retry click handler that checks isLoading() act
        // again.
        mIsLoading = false;
        mProgressBar.setVisibility(View.GONE);
        mIvState.setVisibility(View.VISIBLE);
        mIvState.setImageResource(iconRes);
        mTvState.setVisibility(View.VISIBLE);
        mTvState.setText(text);
    }
}
