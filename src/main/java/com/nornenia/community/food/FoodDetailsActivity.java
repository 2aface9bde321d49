/*
 * Shows one product's detail page: it loads the product either by its list id or by a pushed id,
 * then fills the image slider, price, specifications, labels, first review and paid items. The
 * user can like the product, fetch coupons, pick a quantity, and either add it to the cart or go
 * to ordering. onCreate builds the view tree first, then reads the intent extras, finds views,
 * wires listeners and starts the load. Until a load succeeds, the load-state view is shown and the
 * scroll body and footer stay gone. The quantity and specification choice live in buyNumber,
 * lowestNum, selectSpec and selectSpecPosition; the edit box, the +/- buttons, the spec tags and
 * the sheet's EventBus result all read and write these fields.
 */
package com.nornenia.community.food;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.CouponBaseModel;
import com.nornenia.community.data.CouponProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.data.OrderPayItemDetailModel;
import com.nornenia.community.data.PayRequestCompanyModel;
import com.nornenia.community.data.PayRequestProductModel;
import com.nornenia.community.data.ProductDetailModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;
import com.nornenia.community.data.PushProductDetailModel;
import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.download.ChangeLoveStateElement;
import com.nornenia.community.download.GetCouponElement;
import com.nornenia.community.download.GetShoppingCartNumElement;
import com.nornenia.community.download.ProductDetailElement;
import com.nornenia.community.download.PushProductStatisticsElement;
import com.nornenia.community.download.TrolleyAddElement;
import com.nornenia.community.download.volley.GsonRequest;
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
import com.flipboard.bottomsheet.InsetViewTransformer;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.google.gson.Gson;
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with EventBus from onCreate until onDestroy, so onEvent receives cart-count updates
 * and the outcome of the specification sheet.
 */
public class FoodDetailsActivity extends BaseSwipBackAppCompatActivity {
	/**
	 * Id given to the BottomSheetLayout so that SelectSpecFragment and ProductCouponFragment can
	 * be shown into it through show(manager, id); it must not clash with another id in this view
	 * tree.
	 */
	private final int BOTTOM_SHEET_LAYOUT_ID = 10001;

	/**
	 * Each request element is created once in initData and reused for every request of its kind.
	 * Its fields are reset before each send, and onDestroy passes it to cancelPendingRequests so
	 * that requests still in flight are dropped.
	 */
	private ProductDetailElement mProductDetailElement;
	private ChangeLoveStateElement mChangeLoveStateElement;
	private TrolleyAddElement mTrolleyAddElement;
	private GetShoppingCartNumElement shoppingCartNumElement;
	private GetCouponElement mProductCouponElement;

	private ActionBar actionBar;
	private ImageView ivLike, ivTrolley;
	private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
	private FrameLayout rootView;
	private LinearLayout llTaggroup;
	private View scrollView, footView;
	private LinearLayout llDesc;
	private Button btnMoreComment;
	private LinearLayout llComment;
	private RelativeLayout rlFoodMoreDetail;
	private TagGroup tagGroupFoodDesc;
	private RelativeLayout rlAchieveCoupon;
	private Button btnAddToTrolley;
	private Button btnBuy;
	private ImageView headImage;
	private EmojiconTextView tvComment;
	private ImageView ivComment1, ivComment2, ivComment3;
	private TextView tvCommentNumber;
	private TextView tvCommentDate;
	private TextView tvCustomerNumber;
	private TextView tvDesc;
	private RatingBar ratingBarComment;

	private TextView tvProductName;
	private RatingBar ratingBar;
	private TextView tvSales;
	private SliderLayout sliderLayout;
	private TextView tvDispatchTime;
	private TextView tvPrice;
	private TextView tvOriginalPrice;
	private TextView tvTrolleyNumber;
	private BaseSliderView.OnSliderClickListener sliderClickListener;
	private LoadStateView loadStateView;
	private TextView tvMoneyUnit;
	private TextView tvUnit;
	private TagGroup tagGroupFoodSpec;

	private Button btnDelete;
	private Button btnAdd;
	private EditText etNumber;

	private FadingActionBarHelper helper;

	private BottomSheetLayout bottomSheetLayout;
	private InsetViewTransformer insetViewTransformer;
	private TextView tvSupplier;

	/**
	 * buyNumber is the quantity sent to the sheet, cart and order; lowestNum is the minimum for
	 * the selected specification. The text watcher, the minus button and the spec handlers keep
	 * buyNumber at or above lowestNum.
	 */
	private int buyNumber = 1, lowestNum = 1;
	/**
	 * Becomes true only after a detail response has filled the page; until then the action bar's
	 * like and cart buttons do nothing.
	 */
	private boolean loadSuccess = false;// 加载数据是否成功

	private FoodCompanyModel companyModel;
	/**
	 * productId drives the normal load, like, coupon and comment requests. A non-empty
	 * pushProductId switches loading to the push endpoint. pushMessageId defaults to "" and, when
	 * non-empty, is sent for statistics and attached to orders, cart adds and the web detail page.
	 */
	private String productId, pushProductId, pushMessageId;// 商品的id--获取详情时需要
	private ProductDetailModel productDetailModel; // 商品信息

	/**
	 * Set in fillView from the detail model and read by buy, cart, like and pay-item code, so
	 * these paths only make sense after a successful load.
	 */
	private ProductModel productInfo;// 需要展示或传送到下一页的商品的信息

	/**
	 * Index into specificationModelList that matches the checked spec tag; it is passed to the
	 * sheet and to the web detail page.
	 */
	private int selectSpecPosition = 0;
	private List<ProductSpecificationModel> specificationModelList;// 商品规格的集合
	private ProductSpecificationModel selectSpec;// 被选中的规格

	/**
	 * Recorded when add or buy is tapped, and read after the sheet closes to choose between
	 * buyProduct and addFoodToTrolley.
	 */
	private boolean isBuyProduct = false;// 点击是加入购物车还是直接购买按钮

	/**
	 * Container for the paid-item labels that setPayItem lays out in a three-column grid.
	 */
	private ViewGroup v_payitem;

	/**
	 * Holds the URLs shown by the slider; changeSpec clears it and refills it from the selected
	 * spec's image field.
	 */
	private ArrayList<String> foodImages = new ArrayList<String>();// 展示轮播图使用

	private Gson mGson;

	/**
	 * The order of steps matters: initContentView must create bottomSheetLayout before it becomes
	 * the content view, and initView finds every child through it. initData must set productId and
	 * pushProductId before the choice of endpoint below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStatPageName("产品详情");
		initActionBar();
		initContentView();
		setContentView(bottomSheetLayout);
		helper.initActionBar(this);
		// Without this registration, onEvent would never receive the sheet result or the cart
		// count; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);

		initData();
		initView();
		initEvent();
		// An absent or empty push id means the page was opened from a list, so the list product id
		// is used.
		if (TextUtils.isEmpty(pushProductId)) {
			getProductDetail();
		} else {
			getPushProductDetail();
		}
		// Sends nothing when messageId is empty, which is initData's default when no push message
		// extra exists.
		startPushProductStatistics(pushMessageId);
	}

	private void initContentView() {
		// The helper is given the header and content layouts that createView inflates below;
		// parallax is off, so the header scrolls with the content.
		helper = (FadingActionBarHelper) new FadingActionBarHelper().actionBarBackground(
				R.drawable.bg_customer_action_bar).headerLayout(
				R.layout.head_activity_food_list_details).contentLayout(
				R.layout.activity_food_list_details).parallax(false);
		// Layering: a full-size background image sits under a vertical column made of the
		// load-state view, the scroll body and the footer. The whole frame is then placed inside
		// bottomSheetLayout so that sheets slide over the entire page.
		rootView = new FrameLayout(this);

		LinearLayout parentLayout = new LinearLayout(this);

		ImageView ivBG = new ImageView(this);
		ivBG.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ivBG.setImageResource(R.drawable.bg_layout_base);
		rootView.addView(ivBG, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.addView(parentLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		rootView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		// 加载失败界面 或 正在加载界面
		loadStateView = new LoadStateView(this);
		// While loading or after a failure, this view fills the column because the body and footer
		// are gone; a successful load hides it and shows them.
		parentLayout.addView(loadStateView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// 主体界面
		scrollView = helper.createView(this);
		// Weight 1 lets the scroll body take whatever height remains above the footer once both
		// are visible.
		parentLayout.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// 底部购买栏
		footView = LayoutInflater.from(this).inflate(
				R.layout.foot_layout_activity_food_list_details, null);
		parentLayout.addView(footView);
		// Both stay hidden until getProductDetail or getPushProductDetail succeeds and makes them
		// visible.
		ViewUtil.gone(scrollView);
		ViewUtil.gone(footView);

		bottomSheetLayout = new BottomSheetLayout(this);
		bottomSheetLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The id must be set before any fragment is shown into the sheet by this id.
		bottomSheetLayout.setId(BOTTOM_SHEET_LAYOUT_ID);
		bottomSheetLayout.addView(rootView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void initActionBar() {
		// The theme must supply a support action bar, because the result is used below with no
		// null check.
		actionBar = getSupportActionBar();
		// Only the custom view is displayed; the like, cart-count and cart views are then found
		// inside it.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.action_bar_activity_food_details);
		ivLike = (ImageView) actionBar.getCustomView().findViewById(
				R.id.btn_love);
		tvTrolleyNumber = (TextView) actionBar.getCustomView().findViewById(
				R.id.tv_number_trolley);
		ivTrolley = (ImageView) actionBar.getCustomView().findViewById(
				R.id.btn_shopping);

	}

	/**
	 * Dispatches clicks on the custom action bar's back, love and cart buttons by view id; no Java
	 * code in this class calls it.
	 */
	@SuppressWarnings("unused")
	public void onClickActionBar(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_love:
			// Liking reads productInfo, which exists only after a successful load.
			if (loadSuccess) {
				setProductLoveState();
			}
			break;
		case R.id.btn_shopping:
			if (loadSuccess) {
				// isFastDoubleClick drops a second tap made in quick succession, so the cart
				// screen is not opened twice.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Request code 0; if the cart flow returns a pay-complete extra, onActivityResult
				// finishes this page too.
				startActivityForResult(new Intent(this,
						ShoppingTrolleyActivity.class), 0);
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// 商品在列表中的信息
		if (getIntent().hasExtra("key_food_detail")) {
			// Only the id is taken from the list item; the full data comes from the detail
			// request.
			CompanyProductModel baseProductInfo = (CompanyProductModel) getIntent()
					.getSerializableExtra("key_food_detail");
			productId = baseProductInfo.getId();
		}
		// 商家在列表中的信息
		if (getIntent().hasExtra("key_food_company_info"))
			companyModel = (FoodCompanyModel) getIntent().getSerializableExtra(
					"key_food_company_info");
		// 被点击的商品id--从push中跳转过来时使用
		if (getIntent().hasExtra("key_push_food_detail"))
			pushProductId = getIntent().getStringExtra(
					"key_push_food_detail");
		// 被点击的推送消息id--推送消息的统计使用
		if (getIntent().hasExtra("key_push_product_message_id"))
			pushMessageId = getIntent().getStringExtra(
					"key_push_product_message_id");
		else
			pushMessageId = "";

		// These elements keep request parameters such as token and ids, which each request method
		// sets again just before sending.
		mProductDetailElement = new ProductDetailElement();
		mChangeLoveStateElement = new ChangeLoveStateElement();
		mTrolleyAddElement = new TrolleyAddElement();
		shoppingCartNumElement = new GetShoppingCartNumElement();
		// Built with the product coupon type; getProductCoupon sets the same type again before
		// every request.
		mProductCouponElement = new GetCouponElement(
				"type_coupon_product");

		mGson = new Gson();

	}

	private void initView() {
		// Views are found through bottomSheetLayout because it is the content view, and the
		// helper's header and content layouts sit inside it.
		sliderLayout = (SliderLayout) bottomSheetLayout
				.findViewById(R.id.slider_activity_food_detail);
		tvProductName = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_food_name);
		ratingBar = (RatingBar) bottomSheetLayout
				.findViewById(R.id.rb_food_rating);
		tvSales = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_sales);
		tvDispatchTime = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_food_time);
		tvPrice = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_price);
		tvUnit = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_unit);
		tvOriginalPrice = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_food_original_price);
		// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
		// strike-through on the original price and on its currency sign.
		tvOriginalPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvMoneyUnit = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_money_unit_food_original_price);
		tvMoneyUnit.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tagGroupFoodDesc = (TagGroup) bottomSheetLayout
				.findViewById(R.id.tag_group_food_desc);
		llTaggroup = (LinearLayout) bottomSheetLayout
				.findViewById(R.id.ll_tag_group);
		tagGroupFoodSpec = (TagGroup) bottomSheetLayout
				.findViewById(R.id.tag_group_food_spec);
		btnDelete = (Button) bottomSheetLayout
				.findViewById(R.id.btn_delete_product);
		btnAdd = (Button) bottomSheetLayout.findViewById(R.id.btn_add_product);
		etNumber = (EditText) bottomSheetLayout.findViewById(R.id.et_food_num);
		rlAchieveCoupon = (RelativeLayout) bottomSheetLayout
				.findViewById(R.id.rl_container_coupon);
		llDesc = (LinearLayout) bottomSheetLayout
				.findViewById(R.id.layout_food_desc);
		tvDesc = (TextView) bottomSheetLayout.findViewById(R.id.tv_food_desc);
		rlFoodMoreDetail = (RelativeLayout) bottomSheetLayout
				.findViewById(R.id.rl_food_more_detail);
		tvCommentNumber = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_food_rating_num);
		llComment = (LinearLayout) bottomSheetLayout
				.findViewById(R.id.layout_comment_info);
		ratingBarComment = (RatingBar) bottomSheetLayout
				.findViewById(R.id.rb_user_rating);
		tvCommentDate = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_user_rate_time);
		tvCustomerNumber = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_user_account);
		headImage = (ImageView) bottomSheetLayout
				.findViewById(R.id.iv_headpic_activity_product_detail);
		tvComment = (EmojiconTextView) bottomSheetLayout
				.findViewById(R.id.tv_user_rate_desc);
		ivComment1 = (ImageView) bottomSheetLayout
				.findViewById(R.id.iv_rating_pic1);
		ivComment2 = (ImageView) bottomSheetLayout
				.findViewById(R.id.iv_rating_pic2);
		ivComment3 = (ImageView) bottomSheetLayout
				.findViewById(R.id.iv_rating_pic3);
		btnMoreComment = (Button) bottomSheetLayout
				.findViewById(R.id.btn_more_rate);
		tvSupplier = (TextView) bottomSheetLayout
				.findViewById(R.id.tv_product_supplier);
		// The add and buy buttons belong to the footer, which is not under the helper's content,
		// so they are found in footView.
		btnAddToTrolley = (Button) footView
				.findViewById(R.id.btn_add_to_shopping_trolley);
		btnBuy = (Button) footView.findViewById(R.id.btn_buy);
		v_payitem = (ViewGroup) bottomSheetLayout.findViewById(R.id.id_payitem);

		insetViewTransformer = new InsetViewTransformer();

	}

	private void initEvent() {
		// Tapping the failure view retries the same endpoint that onCreate chose; taps are ignored
		// while a request is still running.
		loadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadStateView.isLoading()) {
					return;
				}
				if (TextUtils.isEmpty(pushProductId)) {
					getProductDetail();
				} else {
					getPushProductDetail();
				}
			}
		});

		// Opens the full-screen image viewer, using the image index and the joined path string
		// that each slider item carries in its bundle (index 0 if absent).
		sliderClickListener = new BaseSliderView.OnSliderClickListener() {
			@Override
			public void onSliderClick(BaseSliderView slider) {
				Bundle bundle = slider.getBundle();
				int index = bundle.getInt("key_image_index", 0);
				String imagePaths = bundle.getString("key_image_paths");
				Intent intent = new Intent(FoodDetailsActivity.this,
						LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", imagePaths);
				intent.putExtra("key_image_index_comment", index);
				startActivity(intent);
			}
		};

		// Passes company, product, detail model, selected spec position and the quantity's raw
		// text to the web detail page. Request code 0 lets a pay-complete result finish this page
		// as well.
		rlFoodMoreDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FoodDetailsActivity.this,
						FoodDetailWebActivity.class);
				intent.putExtra("key_food_company_info", companyModel);
				intent.putExtra("key_food_detail_info", productInfo);
				intent.putExtra("key_food_detail", productDetailModel);
				intent.putExtra("key_food_detail_select_spec_position",
						selectSpecPosition);
				intent.putExtra("key_food_buy_number", etNumber.getText()
						.toString());
				if (!TextUtils.isEmpty(pushMessageId)) {
					intent.putExtra("key_push_product_message_id",
							pushMessageId);
				}
				if (selectSpec != null) {
					intent.putExtra("key_food_spec_info", selectSpec);
				}
				startActivityForResult(intent, 0);
			}
		});
		etNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text sets buyNumber to lowestNum but leaves the box empty; the focus
				// listener refills it when focus is lost.
				if (TextUtils.isEmpty(s.toString())) {
					buyNumber = lowestNum;
				} else {
					// A single digit below the minimum is replaced; for example, with lowestNum 2,
					// typing "1" becomes "2". Editing s here fires this watcher again, and the
					// nested call parses "2".
					if (s.length() == 1) {
						if (Integer.parseInt(s.toString()) < lowestNum) {
							s.replace(0, 1, "" + lowestNum);
						}
					} else if (s.length() >= 2 && s.toString().startsWith("0")) {
						s.delete(0, 1);
					}
					// If parsing fails (for example, a value too large for int), number stays at
					// lowestNum, so buyNumber is reset to the minimum.
					int number = lowestNum;
					try {
						number = Integer.parseInt(s.toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// A multi-digit value below the minimum, such as "15" with lowestNum 20,
					// leaves buyNumber at its previous value while the text still shows "15".
					if (number >= lowestNum) {
						buyNumber = number;
					}
				}
			}
		});
		// When focus is lost, an empty box is refilled with lowestNum, which matches the buyNumber
		// the watcher already set for empty text.
		etNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (!b) {
					if (TextUtils.isEmpty(etNumber.getText().toString())) {
						etNumber.setText("" + lowestNum);
					}
				} else {
					// On focus, the cursor is placed after the last character.
					if (!TextUtils.isEmpty(etNumber.getText().toString()))
						etNumber.setSelection(etNumber.getText().length());
				}
			}
		});
		// Set after the watcher is attached so it passes through it; with the initial lowestNum of
		// 1, buyNumber stays 1.
		etNumber.setText("1");
		rlAchieveCoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getProductCoupon();
			}
		});
		// Shared opener for review pictures and the reviewer avatar; it ignores fast double taps
		// so that only one viewer opens.
		lookCommentPicListener = new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String imagePaths, int imageIndex) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(FoodDetailsActivity.this,
						LookCommentPicActivity.class);
				intent.putExtra("key_image_path_comment", imagePaths);
				intent.putExtra("key_image_index_comment", imageIndex);
				startActivity(intent);
			}
		};
		// Each thumbnail's tag holds the whole joined image string set in fillView; the fixed
		// index 0, 1 or 2 tells the viewer which picture to show first.
		ivComment1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imagePaths = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(imagePaths, 0);
			}
		});
		ivComment2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imagePaths = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(imagePaths, 1);
			}
		});
		ivComment3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String imagePaths = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(imagePaths, 2);
			}
		});
		// The quantity never drops below the minimum: with lowestNum 3 and buyNumber 3 the tap
		// does nothing, and with buyNumber 4 it goes to 3. The new text passes through the
		// watcher, and the cursor is moved to the end.
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (buyNumber <= lowestNum) {
					return;
				}
				buyNumber--;
				etNumber.setText("" + buyNumber);
				etNumber.setSelection(etNumber.getText().length());
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper limit is applied here; the watcher re-parses the new text.
				buyNumber++;
				etNumber.setText("" + buyNumber);
				etNumber.setSelection(etNumber.getText().length());
			}
		});
		// 加入购物车
		btnAddToTrolley.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing focus fires the focus listener, which refills an empty box before the
				// sheet reads buyNumber; isBuyProduct false routes the sheet result to the cart.
				etNumber.clearFocus();
				isBuyProduct = false;
				showSpecFragment();
			}
		});
		// 查看评论
		btnMoreComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full review list for this product; fast double taps are ignored.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(FoodDetailsActivity.this,
						FoodCommentActivity.class);
				intent.putExtra("PRODUCTID", productId);
				startActivity(intent);
			}
		});

		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Utils.isFastDoubleClick()) {
					return;
					}
				// Routes the sheet result to buyProduct once the sheet closes.
				isBuyProduct = true;
				showSpecFragment();
			}
		});

		tagGroupFoodSpec.setCheckListener(new TagGroup.CheckListener() {
			@Override
			public void check(int checkedPosition) {
				// Choosing a spec resets the quantity to that spec's minimum and redraws price and
				// images through changeSpec.
				selectSpec = specificationModelList.get(checkedPosition);
				selectSpecPosition = checkedPosition;
				lowestNum = selectSpec.getLowestNum();
				buyNumber = lowestNum;
				changeSpec();
			}
		});
	}

	/**
	 * Requires selectSpec to be non-null. Setting the text first runs the watcher with the new
	 * minimum already in lowestNum, so the box, buyNumber and the displayed price all agree.
	 */
	private void changeSpec() {
		etNumber.setText("" + buyNumber);

		tvPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
		// A zero original price hides the struck-through price and its currency sign.
		if (selectSpec.getOriginalPrice() == 0) {
			ViewUtil.invisible(tvMoneyUnit);
			ViewUtil.invisible(tvOriginalPrice);
		} else {
			tvOriginalPrice.setText("" + selectSpec.getOriginalPrice());
		}
		if (TextUtils.isEmpty(selectSpec.getUnit())) {
			ViewUtil.invisible(tvUnit);
		} else {
			tvUnit.setText("/" + selectSpec.getUnit());
			ViewUtil.visiable(tvUnit);
		}

		// The spec's image field is split by UploadAdapter.splitImage into separate URLs. The list
		// is cleared first, so the slider shows only this spec's pictures, or none if the field is
		// empty.
		String imagePath = selectSpec.getProductImage();
		foodImages.clear();
		if (!TextUtils.isEmpty(imagePath)) {
			String[] images = UploadAdapter.splitImage(imagePath);
			for (int i = 0; i < images.length; i++) {
				foodImages.add(images[i]);
			}
		}
		SliderLayoutUtils.initFoodsliderLayout(sliderLayout, foodImages, this,
				sliderClickListener);

	}

	/**
	 * 展示规格的弹窗
	 */
	private void showSpecFragment() {
		// The sheet receives the current spec position, detail model, quantity, minimum and
		// buy/cart mode; whatever the user confirms comes back through onEvent as a
		// HomeRefreshEvent.
		Bundle bundle = new Bundle();
		bundle.putInt("key_select_spec_position", selectSpecPosition);
		bundle.putSerializable("key_product_detail", productDetailModel);
		bundle.putInt("key_buy_number", buyNumber);
		bundle.putInt("key_lowest_number", lowestNum);
		bundle.putBoolean("key_is_buy_product", isBuyProduct);
		bundle.putBoolean("key_is_in_food_detail", true);

		// Below API 14 (ICE_CREAM_SANDWICH) a plain dialog fragment is shown by tag; otherwise the
		// sheet fragment is shown inside bottomSheetLayout by its id.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// 低API级别
			SelectSpecFragmentLowAPI dialogFragment = new SelectSpecFragmentLowAPI();
			dialogFragment.setArguments(bundle);
			dialogFragment.show(getSupportFragmentManager(),
					"SelectSpecFragmentLowAPI");
			return;
		}

		SelectSpecFragment dialogFragment = new SelectSpecFragment();
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_LAYOUT_ID);
	}

	/**
	 * 展示优惠券信息
	 */
	private void showCouponFragment(CouponProductModel couponProductModel) {

		// The coupon fragment gets the product id and the fetched coupon model; it uses the same
		// API split as the spec sheet.
		Bundle bundle = new Bundle();
		bundle.putString("key_product_id_to_coupon", productId);
		bundle.putSerializable("key_coupon_product_model",
				couponProductModel);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {// 低API级别
			ProductCouponFragmentLowAPI dialogFragment = new ProductCouponFragmentLowAPI();
			dialogFragment.setArguments(bundle);
			dialogFragment.show(getSupportFragmentManager(),
					"ProductCouponFragmentLowAPI");
			return;
		}

		ProductCouponFragment dialogFragment = new ProductCouponFragment();
		dialogFragment.setArguments(bundle);
		dialogFragment.show(getSupportFragmentManager(), BOTTOM_SHEET_LAYOUT_ID);
	}

	/**
	 * Handles three event kinds: a cart-count refresh updates the badge, a product operation from
	 * the sheet closes it and then buys or adds, and a dismiss request just closes the sheet.
	 */
	public void onEvent(final HomeRefreshEvent event) {
		if (event.isTrolleyRefresh()) {
			if (tvTrolleyNumber != null) {
				// An empty count or "0" hides the badge; the text is set in every case, so an
				// empty string clears it.
				if (TextUtils.isEmpty(event.getEventData())
						|| event.getEventData().equals("0")) {
					ViewUtil.gone(tvTrolleyNumber);
				} else {
					ViewUtil.visiable(tvTrolleyNumber);
				}
				tvTrolleyNumber.setText(event.getEventData());
			}
			return;
		} else if (event.isOperateProductInDetailEvent()) {
			// Below API 14 the sheet is a dialog fragment and not inside bottomSheetLayout, so the
			// action runs at once.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				doSomethingAfterDimissSheet(event);
				return;
			}
			// On newer APIs the action waits until the sheet has finished closing; the listener
			// removes itself, so each event triggers its action only once.
			bottomSheetLayout
					.addOnSheetDismissedListener(new OnSheetDismissedListener() {
						@Override
						public void onDismissed(BottomSheetLayout bottomSheetLayout) {
							bottomSheetLayout.removeOnSheetDismissedListener(this);
							doSomethingAfterDimissSheet(event);
						}
					});
			bottomSheetLayout.dismissSheet();
		} else if (event.isDismissFragmentInDetailEvent()) {
			// The sheet is inside bottomSheetLayout only from API 14 up, so older devices skip
			// this.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				bottomSheetLayout.dismissSheet();
		}
	}

	/**
	 * Adopts the spec and quantity chosen in the sheet, then carries out the buy or cart action
	 * chosen by isBuyProduct.
	 */
	private void doSomethingAfterDimissSheet(HomeRefreshEvent event) {
		if (specificationModelList != null && !specificationModelList.isEmpty()) {
			// Tags are re-checked only when the position changed; the minimum and quantity are
			// always taken from the event. Products without specifications skip this block and
			// keep the current buyNumber.
			if (selectSpecPosition != event.getSpecPosition()) {
				tagGroupFoodSpec.getTagAt(selectSpecPosition).setChecked(false);
				selectSpecPosition = event.getSpecPosition();
				selectSpec = specificationModelList.get(selectSpecPosition);
				tagGroupFoodSpec.getTagAt(selectSpecPosition)
						.setChecked(true);
			}
			lowestNum = selectSpec.getLowestNum();
			buyNumber = event.getBuyNumber();
			etNumber.setText("" + buyNumber);
		}

		if (isBuyProduct) {
			buyProduct();
		} else {
			addFoodToTrolley();
		}
	}

	private void getProductCoupon() {
		// The loading dialog is closed in both listeners. The fragment opens only if at least one
		// of the two coupon lists is non-null; a null response just closes the dialog.
		showLoadingDialog();
		mProductCouponElement.setCouponType("type_coupon_product");
		mProductCouponElement.setProductId(productId);
		MyApplication.getInstance().addToRequestQueue(
				new GsonRequest<CouponProductModel>(mProductCouponElement,
						CouponProductModel.class,
						new Response.Listener<CouponProductModel>() {
							@Override
							public void onResponse(CouponProductModel response) {
								dissmissLoadingDialog();
								if (response != null) {
									List<CouponBaseModel> couponList = response.getType1();
									List<CouponBaseModel> resultCouponList = response.getType2();
									if (couponList != null
											|| resultCouponList != null) {
										showCouponFragment(response);
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error,
										FoodDetailsActivity.this,
										R.string.error_network);
								dissmissLoadingDialog();
							}
						}));
	}

	/**
	 * 直接购买
	 */
	private void buyProduct() {
		// Clearing focus first lets the focus listener refill an empty quantity box before its
		// text is read below.
		etNumber.clearFocus();
		// 初始化要传递的对象
		Intent buyIntent = new Intent(FoodDetailsActivity.this,
				FoodOrderActivity.class);

		buyIntent.putExtra("key_food_company_info", companyModel);

		List<PayRequestCompanyModel> companyModels = new ArrayList<PayRequestCompanyModel>();
		// The order request wraps a single product under this page's company; companyModel must be
		// non-null here.
		PayRequestCompanyModel payRequestCompanyModel = new PayRequestCompanyModel(
				companyModel.getCompanyId());
		// 初始化新的商品信息对象
		if (selectSpec != null) {
			PayRequestProductModel payRequestProductModel = new PayRequestProductModel(
					productInfo.getId(), "" + selectSpec.getPrice(), etNumber
					.getText().toString(), selectSpec.getId(),
					selectSpec.getSpecCode(), selectSpec.getSpecName());

			if (!TextUtils.isEmpty(pushMessageId)) {
				payRequestProductModel.setMsgId(pushMessageId);
			}

			payRequestCompanyModel.getSubProductFood().add(
					payRequestProductModel);
		} else {
			PayRequestProductModel payRequestProductModel = new PayRequestProductModel(
					productInfo.getId(), "" + productInfo.getPrice(), etNumber
					.getText().toString());

			if (!TextUtils.isEmpty(pushMessageId)) {
				payRequestProductModel.setMsgId(pushMessageId);
			}
			payRequestCompanyModel.getSubProductFood().add(
					payRequestProductModel);
		}

		companyModels.add(payRequestCompanyModel);

		// The order screen receives the request model, the product, the numeric quantity and, when
		// present, the spec and push message id.
		buyIntent.putExtra("key_request_interal_money_model",
				payRequestCompanyModel);

		buyIntent.putExtra("key_product_detail_list_food_order",
				productInfo);
		buyIntent.putExtra("key_product_detail_number_food_order",
				buyNumber);
		if (selectSpec != null) {
			buyIntent.putExtra("key_product_detail_spec_food_order",
					selectSpec);
		}
		if (!TextUtils.isEmpty(pushMessageId)) {
			buyIntent.putExtra("key_push_product_message_id",
					pushMessageId);
		}
		// Request code 0, so a pay-complete result from the order flow finishes this page in
		// onActivityResult.
		startActivityForResult(buyIntent, 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The badge is restored from the cached cart count, using the same empty-or-"0" rule as
		// onEvent; the slider starts cycling again.
		if (tvTrolleyNumber != null) {
			if (TextUtils.isEmpty(CacheUtils.getTrolleyNumber())
					|| CacheUtils.getTrolleyNumber().equals("0")) {
				ViewUtil.gone(tvTrolleyNumber);
			} else {
				ViewUtil.visiable(tvTrolleyNumber);
			}
			tvTrolleyNumber.setText(CacheUtils.getTrolleyNumber());
		}
		if (sliderLayout != null)
			sliderLayout.startAutoCycle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that carries "result_pay_complete" is forwarded with RESULT_OK and this page
		// closes, so its own caller also sees the completion.
		if (data != null && data.hasExtra("result_pay_complete")) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void getProductDetail() {
		// Sends the token and list product id. The response string is parsed with Gson, and any
		// exception while parsing or filling the page shows the failure view instead of the
		// content.
		loadStateView.loading();
		mProductDetailElement.setmToken(CacheUtils.getToken());
		mProductDetailElement.setProductId(productId);

		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(
						mProductDetailElement,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									productDetailModel = mGson.fromJson(
											response, ProductDetailModel.class);
									// Delivery fields are copied onto companyModel only when the
									// detail provides them, so values from the list stay
									// otherwise.
									if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrj())) {
										companyModel.setDeliveryPrj(productDetailModel.getDeliveryPrj());
									}
									if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrjName())) {
										companyModel.setDeliveryPrjName(productDetailModel.getDeliveryPrjName());
									}
									if (!productDetailModel.isEmptyMailAddress()) {
										companyModel.setVendorNoDeliveryRegion(productDetailModel.getVendorNoDeliveryRegion());
									}
									// loadSuccess is set last, so the action bar buttons stay
									// inactive unless the whole page was filled without an
									// exception.
									fillView(productDetailModel);
									ViewUtil.gone(loadStateView);
									ViewUtil.visiable(scrollView);
									ViewUtil.visiable(footView);
									loadSuccess = true;
								} catch (Exception e) {
									e.printStackTrace();
									loadStateView.loadDataFail();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error,
										FoodDetailsActivity.this);
								loadStateView.loadDataFail();
							}
						}));
	}

	/**
	 * 获取推送过来的产品的详情
	 */
	private void getPushProductDetail() {
		// The shared element is switched to the push query and given the pushed id; this path
		// takes the company from the response rather than from the intent.
		loadStateView.loading();
		mProductDetailElement.setGetPushDetail(true);
		mProductDetailElement.setId(pushProductId);
		MyApplication.getInstance().addToRequestQueue(
				new GsonRequest<PushProductDetailModel>(
						mProductDetailElement,
						PushProductDetailModel.class,
						new Response.Listener<PushProductDetailModel>() {
                            @Override
                            public void onResponse(PushProductDetailModel response) {
                                // A response missing either the product detail or the company
                                // counts as a failure.
                                if (response != null && response.getProductDetail() != null
                                        && response.getCompany() != null) {

                                    productDetailModel = response.getProductDetail();
                                    companyModel = response.getCompany();
                                    if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrj())) {
                                        companyModel.setDeliveryPrj(productDetailModel.getDeliveryPrj());
                                    }
                                    if (!TextUtils.isEmpty(productDetailModel.getDeliveryPrjName())) {
                                        companyModel.setDeliveryPrjName(productDetailModel.getDeliveryPrjName());
                                    }
                                    if (!productDetailModel.isEmptyMailAddress()) {
                                        companyModel.setVendorNoDeliveryRegion(productDetailModel.getVendorNoDeliveryRegion());
                                    }
                                    fillView(productDetailModel);
                                    // The push path has no list id, so productId is taken from the
                                    // filled product; the like, coupon and comment actions read it
                                    // afterwards.
                                    productId = productInfo.getId();
                                    ViewUtil.gone(loadStateView);
                                    ViewUtil.visiable(scrollView);
                                    ViewUtil.visiable(footView);
                                    loadSuccess = true;
                                } else {
                                    loadStateView.loadDataFail();
                                }
                            }
                        },
						new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyErrorHelper.handleError(error,
                                        FoodDetailsActivity.this);
                                loadStateView.loadDataFail();
                            }
                        }));
	}

	/**
	 * 推送消息的统计
	 */
	private void startPushProductStatistics(String messageId) {
		// Sends the message id for statistics only when it is non-empty; the result and any error
		// are ignored.
		if (!TextUtils.isEmpty(messageId)) {
			PushProductStatisticsElement productStatisticsElement = new PushProductStatisticsElement();
			productStatisticsElement.setMessageId(messageId);
			MyApplication.getInstance().addToRequestQueue(
					new ListStringRequest(productStatisticsElement,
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
	 * 填充内容界面
	 */
	private void fillView(ProductDetailModel detailModel) {
		// productInfo and specificationModelList are set first because every branch below reads
		// them. There are three cases: no specifications (product fields are used), exactly one,
		// or several (setDefaultTags selects the first and fills selectSpec before its fields are
		// read).
		productInfo = detailModel.getProduct();
		specificationModelList = detailModel.getSpec();
		// An isLike of 0 shows the unlike icon; any other value shows the like icon.
		if (productInfo.getIsLike() == 0) {
			ivLike.setImageResource(R.drawable.button_food_details_unlike);
		} else {
			ivLike.setImageResource(R.drawable.button_food_details_like);
		}
		tvProductName.setText(productInfo.getProductName());
		// averageVal is a string parsed to a float; text that is not a number would throw, which
		// the normal load path turns into the failure view.
		ratingBar.setRating(Float.parseFloat(productInfo.getAverageVal()));
		tvSales.setText("销量: " + productInfo.getSales());
		tvDispatchTime.setText("平均配送时间" + productInfo.getAverageTime() + "分钟");
		tvSupplier.setText("本商品由" + companyModel.getCompanyName() + "提供");
		setFoodDescTagGroup(detailModel);
		if (detailModel.isDesc()) {
			ViewUtil.visiable(rlFoodMoreDetail);
		} else {
			ViewUtil.gone(rlFoodMoreDetail);
		}
		if (detailModel.isHasCourtesy()) {
			ViewUtil.visiable(rlAchieveCoupon);
		} else {
			ViewUtil.gone(rlAchieveCoupon);
		}
		if (specificationModelList == null || specificationModelList.isEmpty()) {
			// 没有标清规格
			ViewUtil.gone(llTaggroup);

			String imagePath = productInfo.getProductImage();
			// For business type "2", the price description replaces the numeric price, and the
			// original price below is hidden.
			if ("2".equals(productInfo.getBusinessType())) {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPriceDesc());
			} else {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
			}
			if (productInfo.getOriginalPrice() == 0
					|| "2".equals(productInfo.getBusinessType())) {
				ViewUtil.invisible(tvMoneyUnit);
				ViewUtil.invisible(tvOriginalPrice);
			} else {
				tvOriginalPrice.setText("" + productInfo.getOriginalPrice());
			}
			if (TextUtils.isEmpty(productInfo.getUnit())) {
				ViewUtil.invisible(tvUnit);
			} else {
				tvUnit.setText("/" + productInfo.getUnit());
				ViewUtil.visiable(tvUnit);
			}
			if (!TextUtils.isEmpty(imagePath)) {
				String[] images = UploadAdapter.splitImage(imagePath);
				for (int i = 0; i < images.length; i++) {
					foodImages.add(images[i]);
				}
			}
		} else if (specificationModelList.size() == 1) {
			// 标清了唯一规格
			ViewUtil.gone(llTaggroup);
			// Sets selectSpec, lowestNum and buyNumber from the first specification before the
			// lines below read selectSpec.
			setDefaultTags(specificationModelList);

			String imagePath = specificationModelList.get(0).getProductImage();
			if (!TextUtils.isEmpty(imagePath)) {
				String[] images = UploadAdapter.splitImage(imagePath);
				for (int i = 0; i < images.length; i++) {
					foodImages.add(images[i]);
				}
			}

			// 团购商品 显示价格描述, 隐藏原价
			if ("2".equals(productInfo.getBusinessType())) {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPriceDesc());
			} else {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
			}
			if (selectSpec.getOriginalPrice() == 0 || "2".equals(productInfo.getBusinessType())) {
				ViewUtil.invisible(tvMoneyUnit);
				ViewUtil.invisible(tvOriginalPrice);
			} else {
				tvOriginalPrice.setText("" + selectSpec.getOriginalPrice());
			}
			if (TextUtils.isEmpty(selectSpec.getUnit())) {
				ViewUtil.invisible(tvUnit);
			} else {
				tvUnit.setText("/" + selectSpec.getUnit());
				ViewUtil.visiable(tvUnit);
			}

		} else {
			// 标清多个规格
			ViewUtil.gone(llTaggroup);
			setDefaultTags(specificationModelList);
			String imagePath = specificationModelList.get(0).getProductImage();
			if (!TextUtils.isEmpty(imagePath)) {
				String[] images = UploadAdapter.splitImage(imagePath);
				for (int i = 0; i < images.length; i++) {
					foodImages.add(images[i]);
				}
			}

			// 团购商品 显示价格描述, 隐藏原价
			if ("2".equals(productInfo.getBusinessType())) {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPriceDesc());
			} else {
				tvPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
			}
			if (selectSpec.getOriginalPrice() == 0 || "2".equals(productInfo.getBusinessType())) {
				ViewUtil.invisible(tvMoneyUnit);
				ViewUtil.invisible(tvOriginalPrice);
			} else {
				tvOriginalPrice.setText("" + selectSpec.getOriginalPrice());
			}
			if (TextUtils.isEmpty(selectSpec.getUnit())) {
				ViewUtil.invisible(tvUnit);
			} else {
				tvUnit.setText("/" + selectSpec.getUnit());
				ViewUtil.visiable(tvUnit);
			}
		}
		// 团购商品 删除“加入购物车”
		if ("2".equals(productInfo.getBusinessType())) {
			// Business type "2" removes the add-to-cart button, leaving only direct buy.
			ViewUtil.gone(btnAddToTrolley);
		} else {
			ViewUtil.visiable(btnAddToTrolley);
		}
		// At this point buyNumber is either its previous value (no specs) or the first spec's
		// minimum.
		etNumber.setText("" + buyNumber);
		SliderLayoutUtils.initFoodsliderLayout(sliderLayout, foodImages, this,
				sliderClickListener);

		// The label's string form has its first and last characters removed; for a list that
		// prints as "[a, b]", this leaves "a, b", and an empty result hides the row. The string
		// needs at least two characters.
		StringBuilder desc = new StringBuilder(detailModel.getLabel().toString());
		desc.deleteCharAt(desc.length() - 1).deleteCharAt(0);
		if (TextUtils.isEmpty(desc.toString())) {
			ViewUtil.gone(llDesc);
		} else {
			ViewUtil.visiable(llDesc);
			tvDesc.setText(desc.toString());
		}

		// 商品评论
		int countEvaluation = Integer
				.parseInt(detailModel.getEvaluationCount());
		if (countEvaluation > 0) {
			ViewUtil.visiable(llComment);
			ViewUtil.visiable(tvCommentNumber);
			ViewUtil.visiable(btnMoreComment);
			tvCommentNumber.setText("(" + countEvaluation + ")");
			final RetFoodDetails.EvaluationInfo evaluationInfo = detailModel
					.getEvaluation().get(0);
			ratingBarComment.setRating(evaluationInfo.getEvaluationVal());
			tvCommentDate.setText(Utils.formatTime2Date(evaluationInfo
					.getCreateTime()));
			tvCustomerNumber.setText(evaluationInfo.getTel());
			tvComment.setText(evaluationInfo.getEvaluationContent());
			Glide.with(this).load(evaluationInfo.getUserImage()).crossFade()
					.placeholder(R.drawable.pic_headplaceholder)
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.transform(new GlideCircleTransform(this))
					.into(headImage);
			// The avatar opens the viewer only when its URL is non-empty.
			if (!TextUtils.isEmpty(evaluationInfo.getUserImage())) {
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lookCommentPicListener.onLookPic(evaluationInfo.getUserImage(), 0);
					}
				});
			}
			// Up to three thumbnails are shown; each one's tag stores the whole joined string for
			// the viewer. For example, two images show the first two views and leave the third
			// untouched.
			String[] images = null;
			int count = 0;
			if (!TextUtils.isEmpty(evaluationInfo.getEvaluationImage())) {
				images = UploadAdapter.splitImage(evaluationInfo
						.getEvaluationImage());
				count = images.length;
			}
			if (images != null && count > 0) {
				ivComment1.setVisibility(View.VISIBLE);
				GlideUtil.loadPic(this, images[0], ivComment1, R.drawable.pic_smallpicplaceholder);
				ivComment1.setTag(R.id.tag_pic_detail,
						evaluationInfo.getEvaluationImage());
				if (count > 1) {
					ivComment2.setVisibility(View.VISIBLE);
					GlideUtil.loadPic(this, images[1], ivComment2, R.drawable.pic_smallpicplaceholder);
					ivComment2.setTag(R.id.tag_pic_detail,
							evaluationInfo.getEvaluationImage());
				}
				if (count > 2) {
					ivComment3.setVisibility(View.VISIBLE);
					GlideUtil.loadPic(this, images[2], ivComment3, R.drawable.pic_smallpicplaceholder);
					ivComment3.setTag(R.id.tag_pic_detail,
							evaluationInfo.getEvaluationImage());
				}
			}
		} else {
			ViewUtil.gone(llComment);
			ViewUtil.gone(tvCommentNumber);
			ViewUtil.gone(btnMoreComment);
		}

		// Runs last because it reads productInfo, which is set at the top of this method.
		setPayItem();
	}

	/**
	 * 设置描述Taggroup
	 */
	private void setFoodDescTagGroup(ProductDetailModel detailModel) {
		// Each label's type becomes one tag; a null or empty list hides the whole tag group.
		List<RetFoodDetails.LabelInfo> list = detailModel.getLabels();
		if (list == null || list.isEmpty()) {
			ViewUtil.gone(tagGroupFoodDesc);
		} else {
			// 获取标签描述Tag集合
			List<String> tagList = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				tagList.add(list.get(i).getLabelType());
			}
			tagGroupFoodDesc.setTags(tagList);
			ViewUtil.visiable(tagGroupFoodDesc);
		}
	}

	/**
	 * 设置规格Taggroup 第一个为默认选中
	 */
	private void setDefaultTags(List<ProductSpecificationModel> specificationModels) {
		// 获取规格集合
		List<String> tagList = new ArrayList<String>();
		// Requires a non-empty list. Tags are named after the specs, the first one is checked, and
		// selection, minimum and quantity are reset to spec 0.
		for (int i = 0; i < specificationModels.size(); i++) {
			tagList.add(specificationModels.get(i).getSpecName());
		}
		tagGroupFoodSpec.setTags(tagList);
		tagGroupFoodSpec.getTagAt(0).setChecked(true);
		selectSpecPosition = 0;
		selectSpec = specificationModels.get(0);
		lowestNum = selectSpec.getLowestNum();
		buyNumber = lowestNum;
	}

	/**
	 * 喜欢或取消喜欢商品
	 */
	private void setProductLoveState() {
		// The flag is true when the product is currently liked, so the request toggles the state.
		// On success, the local isLike and icon flip; the response body is ignored.
		mChangeLoveStateElement.setmToken(CacheUtils.getToken());
		mChangeLoveStateElement.setProductId(productId);
		mChangeLoveStateElement.setFlag(productInfo.getIsLike() == 1);

		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mChangeLoveStateElement,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								productInfo.setIsLike(productInfo.getIsLike() == 1 ? 0 : 1);
								ivLike.setImageResource(productInfo.getIsLike() == 0 ? R.drawable.button_food_details_unlike : R.drawable.button_food_details_like);
								dissmissLoadingDialog();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error,
										FoodDetailsActivity.this);
								dissmissLoadingDialog();
							}
						}));
	}

	/**
	 * 加入购物车
	 */
	private void addFoodToTrolley() {
		// The cart request sends the product's own price together with the selected spec (null if
		// none), the numeric quantity and the push message id. On success, a toast is shown and
		// the cart count is refreshed.
		mTrolleyAddElement.setmToken(CacheUtils.getToken());
		mTrolleyAddElement.setUserId(CacheUtils.getUserId());
		mTrolleyAddElement.setCompanyId(companyModel.getCompanyId());
		mTrolleyAddElement.setProductId(productInfo.getId());
		mTrolleyAddElement.setProductName(productInfo.getProductName());
		mTrolleyAddElement.setProductPrice("" + productInfo.getPrice());
		mTrolleyAddElement.setProductNum("" + buyNumber);
		mTrolleyAddElement.setSpecificationModel(selectSpec);
		mTrolleyAddElement.setMsgId(pushMessageId);

		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(mTrolleyAddElement,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								ToastUtil.shwoBottomToast(
										FoodDetailsActivity.this, "加入购物车成功");
								dissmissLoadingDialog();
								getShoppingCartNum();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error,
										FoodDetailsActivity.this);
								dissmissLoadingDialog();
							}
						}));
	}

	/**
	 * 获取购物车商品数目
	 */
	private void getShoppingCartNum() {
		// A count of "0" becomes "", so the badge hides. The value is broadcast, and this page
		// also receives it in onEvent; it is cached for onResume. Errors are handled without a
		// toast.
		shoppingCartNumElement.setUserId(CacheUtils.getUserId());
		MyApplication.getInstance().addToRequestQueue(
				new ListStringRequest(shoppingCartNumElement,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								if (response.equals("0")) {
									response = "";
								}
								EventBus.getDefault().post(
										new HomeRefreshEvent(response,
												"type_food_trolley_refresh"));
								CacheUtils.setTrolleyNumber(response);
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyErrorHelper.handleErrorWithoutToast(error, FoodDetailsActivity.this);
					}
				}));
	}

	@Override
	public void onPause() {
		// The slider stops cycling while the page is not in front; onResume restarts it.
		super.onPause();
		if (sliderLayout != null)
			sliderLayout.stopAutoCycle();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping again on stop covers the case where onPause's stop was undone by a later
		// resume.
		if (sliderLayout != null)
			sliderLayout.stopAutoCycle();
	}

	@Override
	protected void onDestroy() {
		// Slider items are removed, pending requests are cancelled by their element tags so that
		// no callback touches this page's views, and the EventBus registration from onCreate is
		// undone.
		super.onDestroy();
		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
			sliderLayout.removeAllSliders();
		}
		MyApplication.getInstance().cancelPendingRequests(mProductDetailElement);
		MyApplication.getInstance().cancelPendingRequests(mChangeLoveStateElement);
		MyApplication.getInstance().cancelPendingRequests(mTrolleyAddElement);
		MyApplication.getInstance().cancelPendingRequests(shoppingCartNumElement);
		MyApplication.getInstance().cancelPendingRequests(mProductCouponElement);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Lays out paid items three per row: itemWidth = (screen width − 2 × margin) / 3, and item i
	 * goes to row i/3 and column i%3. For example, with width 1080 and margin 30, item 4 gets top
	 * 32 and left 340. Items are cleared first, so repeated calls do not duplicate them.
	 */
	private void setPayItem() {
		if (productInfo != null) {
			List<OrderPayItemDetailModel> orderPayItemDetailModels = productInfo
					.getPaidItemList();

			if (orderPayItemDetailModels == null
					|| orderPayItemDetailModels.size() == 0) {
				ViewUtil.gone(v_payitem);
				return;
			}
			ViewUtil.visiable(v_payitem);
			// The typeface is loaded from the app's assets on each call and applied only if
			// non-null.
			Typeface yaHeiF = Typeface.createFromAsset(getAssets(),
					"fonts/LantingXihei.ttf");
			int textColor = getResources().getColor(R.color.theme_gray);
			int itemWidth = (ScreenUtils.getScreenWidth(this) - 2 * getResources().getDimensionPixelSize(R.dimen.margin_normal_margin)) / 3;

			v_payitem.removeAllViews();
			for (int i = 0; i < orderPayItemDetailModels.size(); i++) {
				TextView tv = new TextView(this);
				tv.setTextColor(textColor);
				tv.setGravity(Gravity.LEFT);
				tv.setTextSize(12);

				// Ids 0, 1, 2, … are set on each label; they are unique only within this
				// container.
				tv.setId(i);
				OrderPayItemDetailModel model = orderPayItemDetailModels.get(i);
				if (model != null)
					tv.setText(model.getItemName() + " " + model.getPrice() + "元");

				if (yaHeiF != null)
					tv.setTypeface(yaHeiF);
				int k = i / 3;
				int l = i % 3;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// The row offset of 32 is in raw pixels, not dp.
				lp.topMargin = k * 32;
				lp.leftMargin = l * itemWidth;
				v_payitem.addView(tv, lp);

			}
		} else {
			ViewUtil.gone(v_payitem);
		}

	}
}
