/*
 * Shows one coupon's details, taken either from a model passed in the launching intent or, when
 * only an id is passed, fetched from the server. onCreate binds the views and reads the intent
 * extras in initData; initView then fills the screen at once if a model arrived. Otherwise an
 * empty id ends in the failed-load state, while a non-empty id creates the request element and
 * starts getCouponDetail, whose success path stores the response and calls fillViewWithData. Once
 * a request element exists, the loading-state view also serves as a retry button.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.ProductCouponPersonalBaseModel;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 我的页面优惠券详情页面
 */

public class CouponDetailActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    LinearLayout mLayoutUiContainer;
    @BindView(R.id.iv_company_logo)
    ImageView mIvCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_deductible_amount_coupon)
    TextView mTvDeductibleAmountCoupon;
    @BindView(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_discount_unit)
    TextView mTvDiscountUnit;
    @BindView(R.id.tv_type_discount)
    TextView mTvTypeDiscount;
    @BindView(R.id.tv_card_code)
    TextView mTvCardCode;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_use_limit)
    TextView mTvUseLimit;
    @BindView(R.id.tv_effective_time)
    TextView mTvEffectiveTime;
    @BindView(R.id.tv_product_limit)
    TextView mTvProductLimit;
    /**
     * Holds the coupon shown on screen; it is set from the intent extra or replaced by a
     * successful fetch, and stays null until one of those happens.
     */
    private ProductCouponPersonalBaseModel mCouponPersonalBaseModel;
    /**
     * Request element; it stays null unless onCreate took the fetch path, which is how onClick
     * tells whether a retry is possible.
     */
    private GetCouponElement mCouponElement;
    private Intent getIntent;
    /**
     * Coupon id from the intent; it defaults to an empty string so that TextUtils.isEmpty treats a
     * missing extra as nothing to fetch.
     */
    private String id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        // A model passed in the intent was already drawn by initView, so nothing is requested;
        // only the id route reaches the network.
        if (mCouponPersonalBaseModel == null) {
            if (TextUtils.isEmpty(id)) {
                mLayoutLoadingStatus.loadDataFail();
            } else {
                mCouponElement = new GetCouponElement("type_coupon_get_detail");
                getCouponDetail();
            }
        }
    }

    private void initData() {
        getIntent = getIntent();
        // If both extras are present the model wins, because onCreate only looks at the id when no
        // model was read.
        if (getIntent.hasExtra("key_coupon_model_to_detail")) {
            mCouponPersonalBaseModel = (ProductCouponPersonalBaseModel) getIntent.getSerializableExtra("key_coupon_model_to_detail");
        }
        if (getIntent.hasExtra("key_coupon_detail_push_id")) {
            id = getIntent.getStringExtra("key_coupon_detail_push_id");
        }
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText(getString(R.string.title_coupon_detail));
        if (mCouponPersonalBaseModel != null)
            fillViewWithData(mCouponPersonalBaseModel);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.layout_loading_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.layout_loading_status:
                // Ignores taps while a request is in flight, so requests do not stack up, and also
                // when no element exists, as when the screen opened with a model or an empty id.
                if (mLayoutLoadingStatus.isLoading() || mCouponElement == null)
                    return;
                getCouponDetail();
                break;
        }

    }

    private void initEvent() {

    }

    /**
     * 获取优惠券详情
     */
    private void getCouponDetail() {
        mLayoutLoadingStatus.loading();
        // The id is set on the element before every request, so a retry sends the same id as the
        // first attempt.
        mCouponElement.setId(id);
        GsonRequest<ProductCouponPersonalBaseModel> request = new GsonRequest<ProductCouponPersonalBaseModel>(mCouponElement, ProductCouponPersonalBaseModel.class, new Response.Listener<ProductCouponPersonalBaseModel>() {
            @Override
            public void onResponse(ProductCouponPersonalBaseModel response) {
                // A null parsed response is treated like a network error and leaves the failed
                // state visible, where a tap retries.
                if (response == null) {
                    mLayoutLoadingStatus.loadDataFail();
                } else {
                    mCouponPersonalBaseModel = response;
                    fillViewWithData(mCouponPersonalBaseModel);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLayoutLoadingStatus.loadDataFail();
                VolleyErrorHelper.handleError(error, CouponDetailActivity.this);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }


    private void fillViewWithData(ProductCouponPersonalBaseModel couponPersonalBaseModel) {
        // Swaps the loading view for the content container before filling it, so a fetched coupon
        // replaces the spinner.
        ViewUtil.gone(mLayoutLoadingStatus);
        ViewUtil.visiable(mLayoutUiContainer);
        mLayoutUiContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        CouponBaseModel courtesyCardBean = couponPersonalBaseModel.getCourtesyCardBean();

        // Without a card bean only the card code is filled; the logo, amount, name, limits and
        // unit views keep their layout defaults.
        if(courtesyCardBean != null){
            GlideUtil.loadPic(this,courtesyCardBean.getImgUrl(),mIvCompanyLogo,R.drawable.pic_smallpicplaceholder);
            mTvCompanyName.setText(courtesyCardBean.getTitle());
            mTvDeductibleAmountCoupon.setText(courtesyCardBean.getDeductibleAmount());
            mTvCouponName.setText(courtesyCardBean.getTitle());
            //满XXX元可用
            mTvUseLimit.setText(courtesyCardBean.getPurchaseAmountString());
            //有效期
            mTvEffectiveTime.setText(String.format(getString(R.string.tv_effective_date_coupon_detail),courtesyCardBean.getEffectiveTime(),courtesyCardBean.getIneffectiveTime()));
            //可用品类
            mTvProductLimit.setText(courtesyCardBean.getDescribeContent());
            if (courtesyCardBean.isDiscountCoupon()) {//如果是折扣的优惠券，则隐藏金额单位，并显示折扣单位和折扣类型
                ViewUtil.gone(mTvMoneyUnit);
                ViewUtil.visiable(mTvDiscountUnit);
                ViewUtil.visiable(mTvTypeDiscount);
            } else {
                ViewUtil.visiable(mTvMoneyUnit);
                ViewUtil.gone(mTvDiscountUnit);
                ViewUtil.gone(mTvTypeDiscount);
            }
        }
        // The card code is read from the field rather than the parameter; both callers pass that
        // same field, so the two match.
        mTvCardCode.setText(mCouponPersonalBaseModel.getCourtesyCardCode());
    }
}
