/*
 * Shows one group-buy product: it builds the screen in code, loads the product detail over Volley,
 * fills the views, and runs a countdown that moves the group-buy through not started, running and
 * ended. onCreate must call the init steps in order: the action bar first, then the view tree as
 * content, then view lookups, then listeners, then the first request. The chosen spec (selectSpec,
 * selectSpecPosition, lowestNum, buyNumber) can change from three places: spec tag clicks, the
 * defaults set while filling, and EventBus events sent back from the spec sheet. Each event closes
 * the sheet and then either starts the group-buy order screen or adds the product to the cart. The
 * two change flags let a reload after a countdown refresh only the status part of the screen.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.OrderPayItemDetailModel;
import com.nornenia.community.data.PayRequestCompanyModel;
import com.nornenia.community.data.PayRequestProductModel;
import com.nornenia.community.data.ProductDetailModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;
import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.download.ChangeLoveStateElement;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.ProductDetailGroupOnElement;
import com.nornenia.community.download.PushProductStatisticsElement;
import com.nornenia.community.download.TrolleyAddElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ScreenUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.fadingactionbar.extras.FadingActionBarHelper;
import com.nornenia.community.views.glide.GlideCircleTransform;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.Gson;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品详情
 */
public class GroupOnProductDetailActivity extends BaseSwipBackAppCompatActivity {

    /**
     * The view built by FadingActionBarHelper, holding the header and content layouts; it stays
     * gone until a detail response is shown.
     */
    private View scrollView;
    /**
     * Footer holding the join, ended and joined-count buttons; setGroupOnTask decides which of
     * them show.
     */
    private View footView;
    /**
     * Content root of the activity, and also the host that SelectSpecFragment is shown into
     * through BOTTOM_SHEET_LAYOUT_ID.
     */
    private BottomSheetLayout bottomSheetLayout;
    /**
     * Holds a full-size background image under the vertical layout that stacks the load state,
     * scroll and footer views.
     */
    private FrameLayout rootView;

    //标题栏控件
    private ImageView ivTrolley;
    /**
     * Cart count badge in the custom action bar; it is shown only when the count text is non-empty
     * and not "0".
     */
    private TextView tvTrolleyNumber;
    private ImageView ivLike;
    //头部控件
    //轮播
    private SliderLayout sliderLayout;
    //商品价格和名称
    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvUnit;
    private TextView tvPriceCommon;
    private TextView tvOriginalPrice;
    private TextView tvMoneyUnit;
    //拼团人数提示
    private TextView tvGroupOnNumber;
    //倒计时时间提示
    private TextView tvGroupOnTime;
    //倒计时
    private CountdownView mCountdownView;
    //拼团结束图片提示
    private ImageView ivGroupOnEnd;
    /**
     * Shows the label type of each entry from the detail model's labels, and is hidden when there
     * are none.
     */
    private TagGroup tagGroupFoodDesc;
    private LinearLayout llTaggroup;
    /**
     * Spec name tags; tag index i matches specificationModelList index i, so positions can move
     * between the tags and the list.
     */
    private TagGroup tagGroupFoodSpec;

    //商品信息
    private LinearLayout llDesc;
    private TextView tvDesc;
    private RelativeLayout rlFoodMoreDetail;

    //评论信息
    private TextView tvCommentNumber;
    private LinearLayout llComment;
    private RatingBar ratingBarComment;
    private TextView tvCommentDate;
    private TextView tvCustomerNumber;
    private ImageView headImage;
    private EmojiconTextView tvComment;
    private ImageView ivComment1;
    private ImageView ivComment2;
    private ImageView ivComment3;
    private Button btnMoreComment;

    //加入拼团
    private Button btnJoinGroup;

    //拼团是否没开始按钮
    private Button btnGroupOnNotBegin;
    //拼团是否结束按钮
    private Button btnGroupEnd;
    //拼团进行中按钮
    private Button btnGroupNumber;

    //供应商提示
    private TextView tvSupplier;

    //数据
    private String productId;

    //默认selectFragment
    private final int BOTTOM_SHEET_LAYOUT_ID = 10001;

    /**
     * Taken from the detail response; before use, its delivery fields are overwritten with the
     * product-level values whenever those are present.
     */
    private FoodCompanyModel companyModel;
    private Gson mGson;
    private ProductDetailGroupOnElement productDetailElement;
    private ChangeLoveStateElement changeLoveStateElement;
    private TrolleyAddElement trolleyAddElement;
    private GetShoppingCartNumElement shoppingCartNumElement;
    /**
     * Null when the product has no specs; otherwise the element of specificationModelList at
     * selectSpecPosition.
     */
    private ProductSpecificationModel selectSpec;
    /**
     * The last parsed detail response; it is passed whole to the spec sheet and to the web detail
     * screen.
     */
    private ProductDetailModel productDetailModel;
    private ProductModel productInfo;
    /**
     * Null or empty when the product has no specs; every spec branch checks this before indexing.
     */
    private List<ProductSpecificationModel> specificationModelList;
    //拼团活动ID和活动类型
    private String actId = "";
    /**
     * Sent with actId on every detail request; both stay "" when the intent does not carry them.
     */
    private String actType = "";
    /**
     * Set to "" when the intent lacks it; a non-empty value triggers the statistics request and is
     * attached to the order as msgId.
     */
    private String pushMessageId;
    //购买的数量
    private int buyNumber = 1;
    //店铺起售数量
    private int lowestNum = 1;
    //选择的规格
    private int selectSpecPosition = 0;
    //是否购买，否则加购物车
    private boolean isBuyProduct = false;
    //拼团状态切换后重新加载
    private boolean changeGroupOnToStart = false;
    /**
     * Set together with changeGroupOnToStart by the countdown end listeners; while either is set,
     * the next response skips fillView and only reruns setGroupOnTask, then both flags are
     * cleared.
     */
    private boolean changeGroupOnToEnd = false;

    /**
     * 0-未开始，1-进行中，2-已结束，3-已满，4-删除或下架
     */
    private int groupOnStatus = 0;

    /**
     * Opens LookCommentPicActivity with an image path string and a start index; the comment
     * thumbnails and the avatar share it.
     */
    private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
    //加载是否成功
    private boolean loadSuccess = false;
    /**
     * Takes up the screen until the first successful load; tapping it retries the load unless a
     * load is already running.
     */
    private LoadStateView loadStateView;
    /**
     * Built in initEvent, so it exists before changeSpec or fillView hands it to
     * SliderLayoutUtils.
     */
    private BaseSliderView.OnSliderClickListener sliderClickListener;
    /**
     * Built in initContentView; its initActionBar call needs setContentView to have run first.
     */
    private FadingActionBarHelper helper;

    private ActionBar actionBar;
    /**
     * Image paths for the slider; fillView adds to it without clearing, while changeSpec clears it
     * before refilling.
     */
    private ArrayList<String> foodImages = new ArrayList<>();
    /**
     * Container for the pay item grid that setPayItem fills with positioned TextViews.
     */
    private ViewGroup v_payitem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the action bar views must exist before onResume sets the badge, the
        // content must be set before helper.initActionBar, and initView must run before initEvent
        // adds listeners to the views it finds.
        super.onCreate(savedInstanceState);
        initActionBar();
        initContentView();
        setContentView(bottomSheetLayout);
        helper.initActionBar(this);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        getProductDetail();
        startPushProductStatistics(pushMessageId);
    }

    /**
     * Stacks loadStateView, the scroll view (weight 1, taking the free height) and the footer
     * vertically over a background image, then wraps it all in a BottomSheetLayout so a spec sheet
     * can slide over the page.
     */
    private void initContentView() {
        helper = (FadingActionBarHelper) new FadingActionBarHelper()
                .actionBarBackground(R.drawable.bg_customer_action_bar)
                .headerLayout(R.layout.head_activity_group_on_product_details)
                .contentLayout(R.layout.activity_group_on_product_details)
                .parallax(false);
        // FrameLayout draws children in the order they are added, so the background image added
        // first sits under the linear layout.
        rootView = new FrameLayout(this);
        LinearLayout linearLayout = new LinearLayout(this);
        ImageView ivBG = new ImageView(this);
        ivBG.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBG.setImageResource(R.drawable.bg_layout_base);
        rootView.addView(ivBG, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        loadStateView = new LoadStateView(this);
        linearLayout.addView(loadStateView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // createView inflates the header and content layouts given above, so initView can find
        // those ids through bottomSheetLayout.
        scrollView = helper.createView(this);
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        footView = LayoutInflater.from(this).inflate(R.layout.foot_layout_activity_group_on_details, null);
        linearLayout.addView(footView);
        // Both stay hidden while loadStateView shows progress; the first successful response makes
        // them visible.
        ViewUtil.gone(scrollView);
        ViewUtil.gone(footView);
        bottomSheetLayout = new BottomSheetLayout(this);
        bottomSheetLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The fixed id lets SelectSpecFragment.show find this layout as its host.
        bottomSheetLayout.setId(BOTTOM_SHEET_LAYOUT_ID);
        bottomSheetLayout.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called before setContentView and initView; the like, cart and badge views come from the
     * custom action bar view, not from the content tree.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.action_bar_activity_food_details);
        ivLike = (ImageView) actionBar.getCustomView().findViewById(R.id.btn_love);
        tvTrolleyNumber = (TextView) actionBar.getCustomView().findViewById(R.id.tv_number_trolley);
        ivTrolley = (ImageView) actionBar.getCustomView().findViewById(R.id.btn_shopping);
    }

    /**
     * Handles the custom action bar buttons; the cart and like buttons do nothing until a detail
     * response has loaded, because both need the loaded product and company.
     */
    public void onClickActionBar(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_shopping:
                if (loadSuccess) {
                    // 防止多次点击
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(this, ShoppingTrolleyActivity.class);
                    // Request code 0, like every screen started for a result here, so
                    // onActivityResult can pass on a completed payment.
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.btn_love:
                if (loadSuccess) {
                    // Reads productInfo, which exists only after a successful load, so this call
                    // is guarded by loadSuccess.
                    setProductLoveState();
                }
                break;
        }
    }

    /**
     * Reads the launch extras; productId stays null when key_food_detail is missing, and that null
     * is what the detail request sends.
     */
    private void initData() {
        if (getIntent().hasExtra("key_food_detail")) {
            CompanyProductModel productModel = (CompanyProductModel) getIntent().getSerializableExtra("key_food_detail");
            productId = productModel.getId();
        }

        //实时活动id
        if (getIntent().hasExtra("key_product_act_id")) {
            actId = getIntent().getStringExtra("key_product_act_id");
        }

        //实时活动类型
        if (getIntent().hasExtra("key_product_act_type")) {
            actType = getIntent().getStringExtra("key_product_act_type");
        }

        //推送详情id
        if (getIntent().hasExtra("key_push_product_message_id")) {
            pushMessageId = getIntent().getStringExtra("key_push_product_message_id");
        } else {
            pushMessageId = "";
        }
        // The request elements are created once and reused; onDestroy cancels pending requests by
        // these same objects.
        productDetailElement = new ProductDetailGroupOnElement();
        changeLoveStateElement = new ChangeLoveStateElement();
        trolleyAddElement = new TrolleyAddElement();
        shoppingCartNumElement = new GetShoppingCartNumElement();
        mGson = new Gson();
    }

    /**
     * All ids are found through bottomSheetLayout, which holds the header and content; the footer
     * buttons are looked up in footView.
     */
    private void initView() {
        sliderLayout = (SliderLayout) bottomSheetLayout.findViewById(R.id.slider_activity_group_on_detail);
        ivGroupOnEnd = (ImageView) bottomSheetLayout.findViewById(R.id.iv_group_on_end);
        tvProductName = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_name);
        tvPrice = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_price);
        tvUnit = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_unit);
        tvPriceCommon = (TextView) bottomSheetLayout.findViewById(R.id.tv_text_common_price);
        tvOriginalPrice = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_original_price);
        // setFlags replaces every paint flag with strike-through plus anti-alias, so the original
        // price and its money unit show as crossed out.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvMoneyUnit = (TextView) bottomSheetLayout.findViewById(R.id.tv_money_unit_food_original_price);
        tvMoneyUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvGroupOnNumber = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_group_on_number);
        tvGroupOnTime = (TextView) bottomSheetLayout.findViewById(R.id.tv_group_on_time);
        mCountdownView = (CountdownView) bottomSheetLayout.findViewById(R.id.cv_group_on_time);
        tagGroupFoodDesc = (TagGroup) bottomSheetLayout.findViewById(R.id.tag_group_food_desc);
        llTaggroup = (LinearLayout) bottomSheetLayout.findViewById(R.id.ll_tag_group);
        tagGroupFoodSpec = (TagGroup) bottomSheetLayout.findViewById(R.id.tag_group_food_spec);
        llDesc = (LinearLayout) bottomSheetLayout.findViewById(R.id.layout_food_desc);
        tvDesc = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_desc);
        rlFoodMoreDetail = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rl_food_more_detail);
        tvCommentNumber = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_rating_num);
        llComment = (LinearLayout) bottomSheetLayout.findViewById(R.id.layout_comment_info);
        ratingBarComment = (RatingBar) bottomSheetLayout.findViewById(R.id.rb_user_rating);
        tvCommentDate = (TextView) bottomSheetLayout.findViewById(R.id.tv_user_rate_time);
        tvCustomerNumber = (TextView) bottomSheetLayout.findViewById(R.id.tv_user_account);
        headImage = (ImageView) bottomSheetLayout.findViewById(R.id.iv_headpic_activity_product_detail);
        tvComment = (EmojiconTextView) bottomSheetLayout.findViewById(R.id.tv_user_rate_desc);
        ivComment1 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic1);
        ivComment2 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic2);
        ivComment3 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic3);
        btnMoreComment = (Button) bottomSheetLayout.findViewById(R.id.btn_more_rate);
        tvSupplier = (TextView) bottomSheetLayout.findViewById(R.id.tv_product_supplier);
        btnGroupOnNotBegin = (Button) bottomSheetLayout.findViewById(R.id.btn_group_on_not_begin);
        btnGroupEnd = (Button) footView.findViewById(R.id.btn_group_on_end);
        btnJoinGroup = (Button) footView.findViewById(R.id.btn_join_group);
        btnGroupNumber = (Button) footView.findViewById(R.id.btn_group_on_number);
        v_payitem = (ViewGroup) bottomSheetLayout.findViewById(R.id.id_payitem);
    }

    private void initEvent() {
        // Retries the detail load after a failure; a click during a running load is ignored.
        loadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadStateView.isLoading()) return;
                getProductDetail();
            }
        });

        // Reads the index and the joined path string that SliderLayoutUtils stored in each slide's
        // bundle; the index defaults to 0 when missing.
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                //点轮播看图
                Bundle extra = slider.getBundle();
                int index = extra.getInt("key_image_index", 0);
                String images = extra.getString("key_image_paths");
                Intent intent = new Intent(GroupOnProductDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", images);
                intent.putExtra("key_image_index_comment", index);
                startActivity(intent);
            }
        };


        // Passes the current group-buy status, company, product, full detail, selected spec
        // position and spec; the buy number sent is lowestNum as a string.
        rlFoodMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拼团详情
                Intent intent = new Intent(GroupOnProductDetailActivity.this, FoodDetailWebActivity.class);
                intent.putExtra("key_food_buy_is_crazy_buy", true);
                intent.putExtra("key_product_is_crazy_buy", false);
                intent.putExtra("key_status_group_on", groupOnStatus);
                intent.putExtra("key_food_company_info", companyModel);
                intent.putExtra("key_food_detail_info", productInfo);
                intent.putExtra("key_food_detail", productDetailModel);
                intent.putExtra("key_food_detail_select_spec_position", selectSpecPosition);
                intent.putExtra("key_food_buy_number", lowestNum + "");
                if (selectSpec != null) {
                    intent.putExtra("key_food_spec_info", selectSpec);
                }
                startActivityForResult(intent, 0);
            }
        });

        //看图监听
        lookCommentPicListener = new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String imagePaths, int currentIndex) {
                // 防止多次点击
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(GroupOnProductDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", imagePaths);
                intent.putExtra("key_image_index_comment", currentIndex);
                startActivity(intent);
            }
        };

        ivComment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the full evaluation image string set in fillView; the fixed index
                // 0, 1 or 2 picks which image opens first.
                String foodCommentImages = (String) view.getTag(R.id.tag_pic_detail);
                lookCommentPicListener.onLookPic(foodCommentImages, 0);
            }
        });

        ivComment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String foodCommentImages = (String) view.getTag(R.id.tag_pic_detail);
                lookCommentPicListener.onLookPic(foodCommentImages, 1);
            }
        });

        ivComment3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String foodCommentImages = (String) view.getTag(R.id.tag_pic_detail);
                lookCommentPicListener.onLookPic(foodCommentImages, 2);
            }
        });

        // Sets isBuyProduct before opening the sheet; doSomethingAfterDimissSheet later reads it
        // to choose buyProduct over addFoodToTrolley.
        btnJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止多次点击
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //加入拼团
                isBuyProduct = true;
                showSpecFragment();
            }
        });

        btnMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止多次点击
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(GroupOnProductDetailActivity.this, FoodCommentActivity.class);
                intent.putExtra("PRODUCTID", productId);
                startActivity(intent);
            }
        });

        // A tag click selects the spec at that index and resets the buy number to the spec's
        // minimum; it depends on specificationModelList matching the tags set by setDefaultTags.
        tagGroupFoodSpec.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int checkPosition) {
                selectSpec = specificationModelList.get(checkPosition);
                selectSpecPosition = checkPosition;
                lowestNum = selectSpec.getLowestNum();
                buyNumber = lowestNum;
                changeSpec();
            }
        });
    }

    /**
     * 改变价格
     */
    private void changeSpec() {
        // Updates price, original price, unit and slider images for selectSpec. For a spec priced
        // 12.5 with unit "kg", the price shows the money-unit string followed by 12.5 and the unit
        // shows "/kg"; an original price of 0 or less hides the original price views.
        tvPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
        if (selectSpec.getOriginalPrice() <= 0) {
            ViewUtil.invisible(tvMoneyUnit);
            ViewUtil.invisible(tvOriginalPrice);
            ViewUtil.invisible(tvPriceCommon);
        } else {
            tvOriginalPrice.setText(selectSpec.getOriginalPrice() + "");
        }
        if (TextUtils.isEmpty(selectSpec.getUnit())) {
            ViewUtil.invisible(tvUnit);
        } else {
            tvUnit.setText("/" + selectSpec.getUnit());
            ViewUtil.visiable(tvUnit);
        }
        //轮播图
        String productImages = selectSpec.getProductImage();
        // Cleared first so the slider shows only the new spec's images; an empty image string
        // leaves the slider with an empty list.
        foodImages.clear();
        if (!TextUtils.isEmpty(productImages)) {
            String[] cps = UploadAdapter.splitImage(productImages);
            for (int i = 0; i < cps.length; i++) {
                foodImages.add(cps[i]);
            }
        }
        SliderLayoutUtils.initFoodsliderLayout(sliderLayout, foodImages, this, sliderClickListener);
    }

    /**
     * 显示选择规格的Fragment
     */
    private void showSpecFragment() {
        // Passes the current spec position, detail, buy number and minimum to the sheet, and marks
        // the purchase as from this screen with a fixed quantity.
        Bundle bundle = new Bundle();
        bundle.putInt("key_select_spec_position", selectSpecPosition);
        bundle.putSerializable("key_product_detail", productDetailModel);
        bundle.putInt("key_buy_number", buyNumber);
        bundle.putInt("key_lowest_number", lowestNum);
        bundle.putBoolean("key_is_buy_product", isBuyProduct);
        bundle.putBoolean("key_is_in_food_detail", true);
        bundle.putBoolean("key_disable_change_number", true);
        // Below API 14 the sheet is a separate fragment shown by tag through the fragment manager;
        // from API 14 on it is shown inside bottomSheetLayout by its id.
        if (Build.VERSION.SDK_INT < 14) {
            SelectSpecFragmentLowAPI selectSpecFragment = new SelectSpecFragmentLowAPI();
            selectSpecFragment.setArguments(bundle);
            selectSpecFragment.show(getSupportFragmentManager(), "SelectSpecFragmentLowAPI");
        } else {
            SelectSpecFragment selectSpecFragment = new SelectSpecFragment();
            selectSpecFragment.setArguments(bundle);
            selectSpecFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_LAYOUT_ID);
        }
    }

    /**
     * EventBus handler for HomeRefreshEvent; it updates the cart badge, runs a buy or cart action
     * after the sheet closes, or just closes the sheet.
     */
    public void onEvent(final HomeRefreshEvent event) {
        if (event.isTrolleyRefresh()) {
            //更新购物车
            if (tvTrolleyNumber != null) {
                // An empty count or "0" hides the badge; the text is still set so it matches the
                // cache.
                if (!TextUtils.isEmpty(event.getEventData()) && !event.getEventData().equals("0")) {
                    ViewUtil.visiable(tvTrolleyNumber);
                } else {
                    ViewUtil.gone(tvTrolleyNumber);
                }
                tvTrolleyNumber.setText(event.getEventData());
            }
        } else if (event.isOperateProductInDetailEvent()) {
            //点击购买或者加入购物车提示框
            if (Build.VERSION.SDK_INT < 14) {
                // The fragment used below API 14 is not inside bottomSheetLayout, so the action
                // runs at once with no dismissal to wait for.
                doSomethingAfterDimissSheet(event);
            } else {
                // From API 14 on, the buy or add-to-cart action starts only after the sheet has
                // finished dismissing. A new dismissal listener is added each time this event
                // arrives; it removes itself once run.
                bottomSheetLayout.addOnSheetDismissedListener(new OnSheetDismissedListener() {
                    @Override
                    public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                        // Removed before acting, so a later dismissal does not repeat this buy or
                        // cart action.
                        bottomSheetLayout.removeOnSheetDismissedListener(this);
                        doSomethingAfterDimissSheet(event);
                    }
                });
                bottomSheetLayout.dismissSheet();
            }
        } else if (event.isDismissFragmentInDetailEvent()) {
            // Below API 14 there is no sheet in bottomSheetLayout to dismiss.
            if (Build.VERSION.SDK_INT >= 14) {
                bottomSheetLayout.dismissSheet();
            }
        }
    }

    /**
     * Copies the spec position and quantity chosen in the sheet back into this screen, then either
     * buys or adds to the cart. Example: if tag 0 was checked and the event reports position 2,
     * tag 0 is unchecked, spec 2 becomes selectSpec and tag 2 is checked.
     */
    private void doSomethingAfterDimissSheet(HomeRefreshEvent event) {
        if (specificationModelList != null && !specificationModelList.isEmpty()) {
            // When positions already match, the spec is unchanged; only the minimum and the
            // quantity are refreshed below.
            if (selectSpecPosition != event.getSpecPosition()) {
                //说明规格不是自己选中的，而是SelectSpecFragment选中的
                tagGroupFoodSpec.getTagAt(selectSpecPosition).setChecked(false);
                // The event position indexes both the tags and specificationModelList, so it must
                // be inside the list's range.
                selectSpecPosition = event.getSpecPosition();
                selectSpec = specificationModelList.get(selectSpecPosition);
                tagGroupFoodSpec.getTagAt(selectSpecPosition).setChecked(true);
            }
            lowestNum = selectSpec.getLowestNum();
            buyNumber = event.getBuyNumber();
        }
        // isBuyProduct is set only by the join button before the sheet opens.
        if (isBuyProduct) {
            buyProduct();
        } else {
            addFoodToTrolley();
        }
    }

    /**
     * Builds one PayRequestCompanyModel for the loaded company with one product entry, then opens
     * the group-buy order screen. The product entry's quantity is lowestNum, while buyNumber goes
     * in a separate extra.
     */
    private void buyProduct() {
        //仅支持一家店铺，却需要组装成List
        Intent intent = new Intent(GroupOnProductDetailActivity.this, FoodGroupOnOrderActivity.class);
        // Needs companyModel and productInfo from a completed load; the join button is only in the
        // footer, which is hidden until then.
        intent.putExtra("key_food_company_info", companyModel);
        List<PayRequestCompanyModel> payRequestCompanyModels = new ArrayList<>();
        PayRequestCompanyModel payRequestCompanyModel = new PayRequestCompanyModel(companyModel.getCompanyId());
        // With a spec, the entry carries the spec's price, id, code and name; without one, it uses
        // the product's own price.
        if (selectSpec != null) {
            PayRequestProductModel payRequestProductModel = new PayRequestProductModel(productInfo.getId(), selectSpec.getPrice() + "", lowestNum + "", selectSpec.getId(), selectSpec.getSpecCode(), selectSpec.getSpecName());
            if (!TextUtils.isEmpty(pushMessageId)) {
                payRequestProductModel.setMsgId(pushMessageId);
            }
            payRequestCompanyModel.getSubProductFood().add(payRequestProductModel);
        } else {
            PayRequestProductModel payRequestProductModel = new PayRequestProductModel(productInfo.getId(), productInfo.getPrice() + "", lowestNum + "");
            if (!TextUtils.isEmpty(pushMessageId)) {
                payRequestProductModel.setMsgId(pushMessageId);
            }
            payRequestCompanyModel.getSubProductFood().add(payRequestProductModel);
        }
        payRequestCompanyModels.add(payRequestCompanyModel);
        intent.putExtra("key_request_interal_money_model", payRequestCompanyModel);
        intent.putExtra("key_product_detail_list_food_order", productInfo);
        intent.putExtra("key_product_detail_number_food_order", buyNumber);
        intent.putExtra("key_food_buy_is_crazy_buy", true);
        intent.putExtra("key_product_is_crazy_buy", false);
        //传下规格
        if (selectSpec != null) {
            intent.putExtra("key_product_detail_spec_food_order", selectSpec);
        }
        if (!TextUtils.isEmpty(pushMessageId)) {
            intent.putExtra("key_push_product_message_id", pushMessageId);
        }
        startActivityForResult(intent, 0);
    }

    /**
     * Refreshes the cart badge from the cached count each time the screen returns to the front,
     * and restarts the slider auto cycle that onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置购物车数目
        if (tvTrolleyNumber != null) {
            if (!TextUtils.isEmpty(CacheUtils.getTrolleyNumber()) && !CacheUtils.getTrolleyNumber().equals("0")) {
                ViewUtil.visiable(tvTrolleyNumber);
            } else {
                ViewUtil.gone(tvTrolleyNumber);
            }
            tvTrolleyNumber.setText(CacheUtils.getTrolleyNumber());
        }
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    /**
     * Any child started here that returns the result_pay_complete extra ends this screen and
     * passes the same data back to its caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("result_pay_complete")) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows loading, sends token, activity type, activity id and product id, then parses the JSON
     * reply into ProductDetailModel.
     */
    private void getProductDetail() {
        loadStateView.loading();
        productDetailElement.setmToken(CacheUtils.getToken());
        productDetailElement.setActType(actType);
        productDetailElement.setActId(actId);
        productDetailElement.setProductId(productId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(productDetailElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A parse failure, a missing company, or a bad number in
                            // setGroupOnTask or fillView throws into the catch below, which shows
                            // the load failure state.
                            productDetailModel = mGson.fromJson(response, ProductDetailModel.class);
                            companyModel = productDetailModel.getCompany();
                            //配送方式
                            if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrj())) {
                                // Delivery method and undeliverable regions come on the product
                                // detail but are stored on companyModel, which is then handed to
                                // order and detail screens.
                                companyModel.setDeliveryPrj(productDetailModel.getDeliveryPrj());
                            }
                            if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrjName())) {
                                companyModel.setDeliveryPrjName(productDetailModel.getDeliveryPrjName());
                            }
                            //不配送区域
                            if (!productDetailModel.isEmptyMailAddress()) {
                                companyModel.setVendorNoDeliveryRegion(productDetailModel.getVendorNoDeliveryRegion());
                            }
                            // A reload started by a countdown keeps the current views and only
                            // reruns setGroupOnTask; after the first load, fillView runs only when
                            // neither flag is set.
                            if (!changeGroupOnToStart && !changeGroupOnToEnd) {
                                fillView(productDetailModel);
                                ViewUtil.gone(loadStateView);
                                ViewUtil.visiable(scrollView);
                                ViewUtil.visiable(footView);
                            }
                            setGroupOnTask(productDetailModel);
                            // Set after every successful parse; it enables the cart and like
                            // buttons in the action bar.
                            loadSuccess = true;
                            if (changeGroupOnToStart) {
                                changeGroupOnToStart = false;
                            }
                            if (changeGroupOnToEnd) {
                                changeGroupOnToEnd = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadStateView.loadDataFail();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, GroupOnProductDetailActivity.this);
                loadStateView.loadDataFail();
            }
        }));
    }

    /**
     * Reports that a pushed product was opened; it runs only for a non-empty message id and
     * ignores both the response and any error.
     */
    private void startPushProductStatistics(String messageId) {
        if (!TextUtils.isEmpty(messageId)) {
            PushProductStatisticsElement pushProductStatisticsElement = new PushProductStatisticsElement();
            pushProductStatisticsElement.setMessageId(messageId);
            MyApplication.getInstance().addToRequestQueue(new ListStringRequest(pushProductStatisticsElement,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }));
        }
    }

    /**
     * 是否显示拼团信息
     *
     * @param detailModel
     */
    private void setGroupOnTask(ProductDetailModel detailModel) {
        // Parses begin, end and server-now times as millisecond strings and sets groupOnStatus and
        // the footer buttons; a non-numeric value throws NumberFormatException to the caller's
        // catch.
        final long groupOnBeginTime = Long.parseLong(detailModel.getBeginMillisecond());
        final long groupOnEndTime = Long.parseLong(detailModel.getEndMillisecond());
        final long nowTime = Long.parseLong(detailModel.getNowMillisecond());
        //先隐藏结束图片
        ViewUtil.gone(ivGroupOnEnd);
        // Uses the server's now, not the device clock, so the countdown length comes from the
        // server's own times.
        if (nowTime < groupOnBeginTime) {
            //拼团没有开始
            groupOnStatus = 0;
            // Not started: the join button shows but is disabled. Example: begin 10000 and now
            // 4000 count down 6000 ms until the start.
            ViewUtil.visiable(footView);
            ViewUtil.visiable(btnJoinGroup);
            ViewUtil.gone(btnGroupNumber);
            ViewUtil.gone(btnGroupEnd);
            ViewUtil.visiable(btnGroupOnNotBegin);
            btnJoinGroup.setEnabled(false);
            mCountdownView.start(groupOnBeginTime - nowTime);
            mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView countdownView) {
                    //拼团开始了，然后倒计时开始结束
                    countdownView.start(groupOnEndTime - groupOnBeginTime);
                    // When the start countdown ends, a new countdown runs for the whole duration
                    // (end minus begin), joining is enabled, and the detail reloads with
                    // changeGroupOnToStart set so only the status refreshes.
                    ViewUtil.visiable(footView);
                    ViewUtil.visiable(btnJoinGroup);
                    ViewUtil.visiable(btnGroupNumber);
                    ViewUtil.gone(btnGroupEnd);
                    ViewUtil.gone(btnGroupOnNotBegin);
                    btnJoinGroup.setEnabled(true);
                    changeGroupOnToStart = true;
                    groupOnStatus = 1;
                    //拼团开始然后获取数据
                    getProductDetail();
                }
            });
        } else if (nowTime > groupOnBeginTime && nowTime < groupOnEndTime) {
            //拼团进行中
            ViewUtil.visiable(footView);
            // Running: this needs now strictly between begin and end; the joined count shows on
            // btnGroupNumber.
            ViewUtil.visiable(btnJoinGroup);
            ViewUtil.visiable(btnGroupNumber);
            ViewUtil.gone(btnGroupEnd);
            ViewUtil.gone(btnGroupOnNotBegin);
            int joinTotal = Integer.parseInt(detailModel.getJoinedTotal());
            int maxTotal = detailModel.getProduct().getProductNum();
            // A product number of 0 or less means no cap, so joining stays open. Example: cap 10
            // with joined "10" gives status 3 (full), disables the join button and shows the end
            // image.
            if (maxTotal > 0) {
                if (joinTotal >= maxTotal) {
                    btnGroupNumber.setText(String.format(getString(R.string.group_on_person_number), detailModel.getJoinedTotal()));
                    //人数已经满了
                    btnJoinGroup.setEnabled(false);
                    btnJoinGroup.setText(getString(R.string.group_on_person_full));
                    groupOnStatus = 3;
                    //人数满了显示结束图片
                    ViewUtil.visiable(ivGroupOnEnd);
                } else {
                    btnGroupNumber.setText(String.format(getString(R.string.group_on_person_number), detailModel.getJoinedTotal()));
                    groupOnStatus = 1;
                    btnJoinGroup.setText(getString(R.string.join_group));
                }
            } else {
                btnGroupNumber.setText(String.format(getString(R.string.group_on_person_number), detailModel.getJoinedTotal()));
                groupOnStatus = 1;
                btnJoinGroup.setText(getString(R.string.join_group));
            }
            // Counts down the time left until the end; the end listener disables joining, sets
            // status 2 and reloads with changeGroupOnToEnd set.
            mCountdownView.start(groupOnEndTime - nowTime);
            mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    //拼团结束了
                    ViewUtil.visiable(footView);
                    ViewUtil.visiable(btnJoinGroup);
                    ViewUtil.gone(btnGroupNumber);
                    ViewUtil.visiable(btnGroupEnd);
                    ViewUtil.gone(btnGroupOnNotBegin);
                    btnJoinGroup.setEnabled(false);
                    changeGroupOnToEnd = true;
                    groupOnStatus = 2;
                    //拼团结束然后获取数据
                    getProductDetail();
                }
            });
        } else if (nowTime > groupOnEndTime) {
            //拼团结束
            ViewUtil.visiable(footView);
            // Ended: the end button and end image show and joining is disabled.
            ViewUtil.visiable(btnJoinGroup);
            ViewUtil.gone(btnGroupNumber);
            ViewUtil.visiable(btnGroupEnd);
            ViewUtil.gone(btnGroupOnNotBegin);
            ViewUtil.visiable(ivGroupOnEnd);
            btnJoinGroup.setEnabled(false);
            groupOnStatus = 2;
        } else {
            //没有数据 下架或者删除商品
            ViewUtil.gone(footView);
            // Reached when the product is delisted or deleted, and also when now equals the begin
            // or end time exactly, since every comparison above is strict; the footer is hidden
            // and the status is 4.
            groupOnStatus = 4;
        }
    }

    //==================================
    //   界面展示
    //==================================

    /**
     * 初始化内容
     *
     * @param detailModel
     */
    private void fillView(ProductDetailModel detailModel) {
        // Fills the header, price, spec, slider, label, comment and pay item views from the
        // detail; it needs companyModel, which onResponse sets just before calling it.
        productInfo = detailModel.getProduct();
        specificationModelList = detailModel.getSpec();
        // The supplier line is built from the company name inside fixed Chinese text.
        tvSupplier.setText("本商品由" + companyModel.getCompanyName() + "提供");
        tvGroupOnNumber.setText(String.format(getString(R.string.tv_group_on_number), productInfo.getProductNum() + ""));
        tvGroupOnTime.setText(String.format(getString(R.string.tv_time_group_on), detailModel.getEndTime()));
        //初始化标题栏
        if (productInfo.getIsLike() == 0) {
            // An isLike of 0 means not liked; any other value shows the liked icon.
            ivLike.setImageResource(R.drawable.button_food_details_unlike);
        } else {
            ivLike.setImageResource(R.drawable.button_food_details_like);
        }
        tvProductName.setText(productInfo.getProductName());
        //商品描述
        setFoodDescTagGroup(detailModel);
        // The more-detail row shows only when the detail says it has a description.
        if (detailModel.isDesc()) {
            ViewUtil.visiable(rlFoodMoreDetail);
        } else {
            ViewUtil.gone(rlFoodMoreDetail);
        }
        // With specs, the first spec is selected by default, and its price, unit and images fill
        // the header; with one spec or with several, the spec tag row stays gone the same way.
        if (specificationModelList != null && !specificationModelList.isEmpty()) {
            if (specificationModelList.size() == 1) {
                ViewUtil.gone(llTaggroup);
                setDefaultTags(specificationModelList);
                // Images come from the first spec, which is the one setDefaultTags just chose.
                String productImages = specificationModelList.get(0).getProductImage();
                if (!TextUtils.isEmpty(productImages)) {
                    String[] cps = UploadAdapter.splitImage(productImages);
                    for (int i = 0; i < cps.length; i++) {
                        foodImages.add(cps[i]);
                    }
                }
                tvPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
                if (selectSpec.getOriginalPrice() <= 0) {
                    ViewUtil.invisible(tvMoneyUnit);
                    ViewUtil.invisible(tvOriginalPrice);
                    ViewUtil.invisible(tvPriceCommon);
                } else {
                    tvOriginalPrice.setText(selectSpec.getOriginalPrice() + "");
                }
                if (TextUtils.isEmpty(selectSpec.getUnit())) {
                    ViewUtil.invisible(tvUnit);
                } else {
                    tvUnit.setText("/" + selectSpec.getUnit());
                    ViewUtil.visiable(tvUnit);
                }
            } else {
                ViewUtil.gone(llTaggroup);
                setDefaultTags(specificationModelList);
                String productImages = specificationModelList.get(0).getProductImage();
                if (!TextUtils.isEmpty(productImages)) {
                    String[] cps = UploadAdapter.splitImage(productImages);
                    for (int i = 0; i < cps.length; i++) {
                        foodImages.add(cps[i]);
                    }
                }
                tvPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
                if (selectSpec.getOriginalPrice() <= 0) {
                    ViewUtil.invisible(tvMoneyUnit);
                    ViewUtil.invisible(tvOriginalPrice);
                    ViewUtil.invisible(tvPriceCommon);
                } else {
                    tvOriginalPrice.setText(selectSpec.getOriginalPrice() + "");
                }
                if (TextUtils.isEmpty(selectSpec.getUnit())) {
                    ViewUtil.invisible(tvUnit);
                } else {
                    tvUnit.setText("/" + selectSpec.getUnit());
                    ViewUtil.visiable(tvUnit);
                }
            }
        } else {
            // Without specs, price, original price, unit and images come from the product, and
            // selectSpec stays null.
            ViewUtil.gone(llTaggroup);
            String productImages = productInfo.getProductImage();
            tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
            if (productInfo.getOriginalPrice() <= 0) {
                ViewUtil.invisible(tvMoneyUnit);
                ViewUtil.invisible(tvOriginalPrice);
                ViewUtil.invisible(tvPriceCommon);
            } else {
                tvOriginalPrice.setText(productInfo.getOriginalPrice() + "");
            }
            if (TextUtils.isEmpty(productInfo.getUnit())) {
                ViewUtil.invisible(tvUnit);
            } else {
                tvUnit.setText("/" + productInfo.getUnit());
                ViewUtil.visiable(tvUnit);
            }
            if (!TextUtils.isEmpty(productImages)) {
                String[] cps = UploadAdapter.splitImage(productImages);
                for (int i = 0; i < cps.length; i++) {
                    foodImages.add(cps[i]);
                }
            }
        }
        // The slider gets the images gathered in one of the three branches above.
        SliderLayoutUtils.initFoodsliderLayout(sliderLayout, foodImages, GroupOnProductDetailActivity.this, sliderClickListener);
        // Drops the first and last characters of the label's string form, for example "[a, b]"
        // becomes "a, b". The string form needs at least two characters, and an empty result hides
        // the description row.
        StringBuilder stringBuilder = new StringBuilder(detailModel.getLabel().toString());
        stringBuilder.deleteCharAt(stringBuilder.length() - 1).deleteCharAt(0);
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            ViewUtil.gone(llDesc);
        } else {
            ViewUtil.visiable(llDesc);
            tvDesc.setText(stringBuilder.toString());
        }
        //设置评论
        int commentNum = Integer.parseInt(detailModel.getEvaluationCount());
        // evaluationCount is parsed as an int; above 0, the first item of the evaluation list
        // fills the preview, so the list must not be empty when the count is positive.
        if (commentNum > 0) {
            ViewUtil.visiable(llComment);
            ViewUtil.visiable(tvCommentNumber);
            ViewUtil.visiable(btnMoreComment);
            tvCommentNumber.setText("(" + commentNum + ")");
            // Only the first evaluation is shown; the more-comments button opens the full list for
            // productId.
            final RetFoodDetails.EvaluationInfo info = (RetFoodDetails.EvaluationInfo) detailModel.getEvaluation().get(0);
            ratingBarComment.setRating(info.getEvaluationVal());
            tvCommentDate.setText(Utils.formatTime2Date(info.getCreateTime()));
            tvCustomerNumber.setText(info.getTel());
            tvComment.setText(info.getEvaluationContent());
            Glide.with(this).load(info.getUserImage())
                    .crossFade()
                    .placeholder(R.drawable.pic_headplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new GlideCircleTransform(this))
                    .into(headImage);
            // The avatar opens the image viewer only when its path is non-empty.
            if (!TextUtils.isEmpty(info.getUserImage())) {
                headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookCommentPicListener.onLookPic(info.getUserImage(), 0);
                    }
                });
            }
            // Splits the evaluation image string and shows up to three thumbnails; each
            // thumbnail's tag stores the full string so its click can open the viewer at its own
            // index.
            int commentImages = 0;
            String[] cps = null;
            if (!TextUtils.isEmpty(info.getEvaluationImage())) {
                cps = UploadAdapter.splitImage(info.getEvaluationImage());
                commentImages = cps.length;
            }
            if (cps != null && commentImages > 0) {
                ivComment1.setVisibility(View.VISIBLE);
                GlideUtil.loadPic(this, cps[0], ivComment1, R.drawable.pic_smallpicplaceholder);
                ivComment1.setTag(R.id.tag_pic_detail, info.getEvaluationImage());
                // Thumbnails 2 and 3 are made visible only when there are at least 2 or 3 images.
                if (commentImages > 1) {
                    ivComment2.setVisibility(View.VISIBLE);
                    GlideUtil.loadPic(this, cps[1], ivComment2, R.drawable.pic_smallpicplaceholder);
                    ivComment2.setTag(R.id.tag_pic_detail, info.getEvaluationImage());
                }
                if (commentImages > 2) {
                    ivComment3.setVisibility(View.VISIBLE);
                    GlideUtil.loadPic(this, cps[2], ivComment3, R.drawable.pic_smallpicplaceholder);
                    ivComment3.setTag(R.id.tag_pic_detail, info.getEvaluationImage());
                }
            }
        } else {
            ViewUtil.gone(llComment);
            ViewUtil.gone(tvCommentNumber);
            ViewUtil.gone(btnMoreComment);
        }
        //商品，支付明细
        setPayItem();
    }

    /**
     * Turns each label's type into a tag for the description tag group; a null or empty list hides
     * the group.
     */
    private void setFoodDescTagGroup(ProductDetailModel detailModel) {
        List<RetFoodDetails.LabelInfo> labels = detailModel.getLabels();
        if (labels != null && !labels.isEmpty()) {
            List<String> tags = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                tags.add(labels.get(i).getLabelType());
            }
            tagGroupFoodDesc.setTags(tags);
            ViewUtil.visiable(tagGroupFoodDesc);
        } else {
            ViewUtil.gone(tagGroupFoodDesc);
        }
    }

    /**
     * 设置规格标签，默认选中第一个规格
     */
    private void setDefaultTags(List<ProductSpecificationModel> list) {
        // Names the tags after the specs and selects the first one, resetting the quantity to that
        // spec's minimum; the list must be non-empty because index 0 is read without a check.
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tags.add(list.get(i).getSpecName());
        }
        tagGroupFoodSpec.setTags(tags);
        tagGroupFoodSpec.getTagAt(0).setChecked(true);
        selectSpecPosition = 0;
        selectSpec = list.get(0);
        lowestNum = selectSpec.getLowestNum();
        buyNumber = lowestNum;
    }

    /**
     * 设置收藏改变
     */
    private void setProductLoveState() {
        // Sends the current like state as the flag, true when liked, and shows a loading dialog
        // until the reply comes.
        changeLoveStateElement.setmToken(CacheUtils.getToken());
        changeLoveStateElement.setProductId(productId);
        changeLoveStateElement.setFlag(productInfo.getIsLike() == 1 ? true : false);
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(changeLoveStateElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success the state is flipped locally without reading the response,
                        // for example 1 becomes 0 and the icon switches to unliked.
                        productInfo.setIsLike(productInfo.getIsLike() == 1 ? 0 : 1);
                        ivLike.setImageResource(productInfo.getIsLike() == 0 ? R.drawable.button_food_details_unlike : R.drawable.button_food_details_like);
                        dissmissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, GroupOnProductDetailActivity.this);
                dissmissLoadingDialog();
            }
        }));
    }

    /**
     * 添加到购物车
     */
    private void addFoodToTrolley() {
        // Adds buyNumber units of the product to the cart using the product's own price and the
        // chosen spec, which may be null; it needs companyModel and productInfo from a loaded
        // detail.
        trolleyAddElement.setmToken(CacheUtils.getToken());
        trolleyAddElement.setUserId(CacheUtils.getUserId());
        trolleyAddElement.setCompanyId(companyModel.getCompanyId());
        trolleyAddElement.setProductId(productInfo.getId());
        trolleyAddElement.setProductName(productInfo.getProductName());
        trolleyAddElement.setProductPrice(productInfo.getPrice() + "");
        trolleyAddElement.setProductNum(buyNumber + "");
        trolleyAddElement.setSpecificationModel(selectSpec);
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(trolleyAddElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ToastUtil.shwoBottomToast(GroupOnProductDetailActivity.this, "加入购物车成功");
                        dissmissLoadingDialog();
                        // After a successful add, the cart count is fetched again so the badges
                        // update.
                        getShoppingCartNum();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, GroupOnProductDetailActivity.this);
                dissmissLoadingDialog();
            }
        }));
    }

    /**
     * 获取购物车数目
     */
    private void getShoppingCartNum() {
        // Fetches the cart count for the cached user id and broadcasts it.
        shoppingCartNumElement.setUserId(CacheUtils.getUserId());
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(shoppingCartNumElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // "0" becomes "" so every badge that checks for an empty value hides it.
                        if (response.equals("0")) {
                            response = "";
                        }
                        // This activity is registered too, so the posted event also updates its
                        // own badge through onEvent.
                        EventBus.getDefault().post(new HomeRefreshEvent(response, "type_food_trolley_refresh"));
                        CacheUtils.setTrolleyNumber(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, GroupOnProductDetailActivity.this);
            }
        }));
    }

    /**
     * Stops slider auto cycling while the screen is in the background; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    /**
     * Stops and clears the slider, cancels pending requests made with the four reused elements,
     * and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
        }
        MyApplication.getInstance().cancelPendingRequests(productDetailElement);
        MyApplication.getInstance().cancelPendingRequests(changeLoveStateElement);
        MyApplication.getInstance().cancelPendingRequests(trolleyAddElement);
        MyApplication.getInstance().cancelPendingRequests(shoppingCartNumElement);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lays out each pay item as "name price元" text in a grid of three columns, hiding the
     * container when there is no product or no items.
     */
    private void setPayItem() {
        if (productInfo != null) {
            List<OrderPayItemDetailModel> paidItemList = productInfo.getPaidItemList();
            if (paidItemList == null || paidItemList.size() == 0) {
                ViewUtil.gone(v_payitem);
                return;
            } else {
                ViewUtil.visiable(v_payitem);
            }
            Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/LantingXihei.ttf");
            int view_W = getResources().getColor(R.color.theme_gray);
            // Column width is the screen width minus two normal margins, split in three. Example:
            // width 1080 and margin 30 give (1080 - 60) / 3 = 340.
            int w = (ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.margin_normal_margin) * 2) / 3;
            // Removes the old cells so a later call does not stack new ones on top of them.
            v_payitem.removeAllViews();
            for (int i = 0; i < paidItemList.size(); i++){
                TextView text = new TextView(this);
                text.setTextColor(view_W);
                text.setGravity(Gravity.LEFT);
                text.setTextSize(12);
                // The id equals the item's index, so each cell added to this container gets a
                // different id.
                text.setId(i);
                OrderPayItemDetailModel itemModel = paidItemList.get(i);
                if (itemModel != null) {
                    text.setText(itemModel.getItemName() + " " + itemModel.getPrice() + "元");
                }
                if (tf != null) {
                    text.setTypeface(tf);
                }
                // Row is i / 3 and column is i % 3. Example: i = 4 gives row 1 and column 1, so
                // top margin 32 px and left margin 340 with the width above.
                int y = i/3;
                int x = i%3;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.topMargin = y * 32;
                param.leftMargin = x *w;
                v_payitem.addView(text, param);
            }
        } else {
            ViewUtil.gone(v_payitem);
        }
    }
}
