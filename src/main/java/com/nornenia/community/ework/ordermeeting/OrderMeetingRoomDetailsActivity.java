/*
 * Shows the details of one meeting room, fetched by the id passed in the launching intent, and
 * lets the user like it, browse its images and latest comment, open a web detail page, and go on
 * to booking. onCreate builds the view tree in code, binds views, attaches listeners, reads the
 * intent extras and then requests the detail. A successful response is stored in
 * mMeetingRoomDetailModel, drawn by fillView, and sets loadSuccess, which gates the like button.
 * Booking starts from the footer button or from a confirm sheet answered through an EventBus
 * MeetingRoomEvent. A child result carrying "result_pay_complete" is handed back to the caller
 * before this screen finishes.
 */
package com.nornenia.community.ework.ordermeeting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.download.ChangeLoveStateElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework.data.MeetingRoomDetailModel;
import com.nornenia.community.ework.download.MeetingRoomDetailElement;
import com.nornenia.community.food.FoodCommentActivity;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GlideUtil;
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
import com.mifc.o.R;
import com.rockerhieu.emojicon.EmojiconTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below hold views found once in initView, the two request elements reused for every
 * call, and the booking selection copied from the launching intent and passed on unchanged to
 * child screens.
 */
public class OrderMeetingRoomDetailsActivity extends BaseSwipBackAppCompatActivity {

	private FrameLayout rootView;
	private BottomSheetLayout bottomSheetLayout;
	private View scrollView;
	private LoadStateView loadStateView;
	private FadingActionBarHelper helper;

	private ImageView ivComment1;
	private ImageView ivComment2;
	private ImageView ivComment3;
	private TextView tvNameMeetinRoom;
	private TextView tvPrice;
	private TextView tvPriceOrginal;
	private TextView tvDesc;
	private TextView tvCommentNumber;
	private TextView tvSupplier;

	private RatingBar ratingBarComment;
	private TextView tvCommentDate;
	private TextView tvCustomerNumber;
	private LinearLayout llDesc;
	private LinearLayout llComment;
	private EmojiconTextView tvComment;
	private RelativeLayout rlMoreDetail;

	private TagGroup tagGroupFoodDesc;
	private ImageView headImage;
	private Button btnBook;
	private Button btnMoreComment;

	private ActionBar actionBar;
	private ImageView ivLike;

	private String detailId;
	private MeetingRoomDetailElement mRoomDetailElement;
	private MeetingRoomDetailModel mMeetingRoomDetailModel;
	private ChangeLoveStateElement changeLoveStateElement;

	/**
	 * Kept so initData reads all extras from the same launching intent.
	 */
	private Intent getIntent;
	private View footView;
	private SliderLayout sliderLayout;
	private LookCommentPicActivity.ILookCommentPicListener lookCommentPicListener;
	private BaseSliderView.OnSliderClickListener sliderClickListener;

	/**
	 * Becomes true only after a non-null detail response; onClickActionBar checks it before liking
	 * because setProductLoveState dereferences mMeetingRoomDetailModel.
	 */
	private boolean loadSuccess = false;
	private String selectBeginTime;
	private String selectEndTime;
	/**
	 * Id given to bottomSheetLayout so MeetingRoomConfirmBottomFragment.show can look up the sheet
	 * container by this id.
	 */
	private final int BOTTOM_SHEET_LAYOUT_ID = 10002;
	/**
	 * Defaults to false when the launching intent has no projector extra.
	 */
	private boolean needProjector = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: the view tree must exist before it becomes the content view and
		// before initView looks views up in it, listeners need those views, and
		// getMeetingRoomDetail needs detailId and mRoomDetailElement, which initData creates.
		super.onCreate(savedInstanceState);
		initActionBar();
		initContentView();
		setContentView(bottomSheetLayout);
		helper.initActionBar(this);
		// Registered here and unregistered in onDestroy, so onEvent receives MeetingRoomEvent
		// posts for the whole life of the activity.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		initView();
		initEvent();
		initData();
		getMeetingRoomDetail();
	}

	/**
	 * Builds the hierarchy: bottomSheetLayout holds rootView, a FrameLayout with a full-size
	 * background image under a vertical LinearLayout. That LinearLayout stacks the load state
	 * view, the fading header/content scroll view and the footer with the book button.
	 */
	private void initContentView() {
		helper = (FadingActionBarHelper) new FadingActionBarHelper()
				.actionBarBackground(R.drawable.bg_customer_action_bar)
				.headerLayout(R.layout.layout_order_meeting_room_details_header)
				.contentLayout(R.layout.layout_order_meeting_room_details_content)
				.parallax(false);

		rootView = new FrameLayout(this);

		LinearLayout contentView = new LinearLayout(this);

		ImageView backgroundView = new ImageView(this);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		backgroundView.setImageResource(R.drawable.bg_layout_base);

		rootView.addView(backgroundView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.addView(contentView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rootView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentView.setOrientation(LinearLayout.VERTICAL);

		loadStateView = new LoadStateView(this);

		// Both the load state view and the scroll view ask for full height; getMeetingRoomDetail
		// hides the load state view and shows the scroll view and footer once data arrives.
		contentView.addView(loadStateView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		scrollView = helper.createView(this);
		// Weight 1 lets the scroll view take the height left over after the footer.
		contentView.addView(scrollView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		footView = LayoutInflater.from(this).inflate(
				R.layout.layout_order_meeting_room_details_footer, null);
		contentView.addView(footView);

		bottomSheetLayout = new BottomSheetLayout(this);
		bottomSheetLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Must match the id passed to bottomFragment.show in showBottomFragment.
		bottomSheetLayout.setId(BOTTOM_SHEET_LAYOUT_ID);

		bottomSheetLayout.addView(rootView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the default action bar content with a custom layout and keeps a reference to its
	 * like button so fillView and setProductLoveState can switch its icon.
	 */
	private void initActionBar() {
		actionBar = getSupportActionBar();

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar
				.setCustomView(R.layout.layout_order_meeting_room_details_action_bar);

		ivLike = (ImageView) actionBar.getCustomView().findViewById(
				R.id.btn_love);
	}

	/**
	 * Dispatches clicks from the custom action bar by view id: back finishes the screen, and like
	 * only acts once the detail has loaded.
	 */
	public void onClickActionBar(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_love:
			if (!loadSuccess) {
				return;
			}
			setProductLoveState();
			break;
		}
	}

	/**
	 * Reads the room id used by every detail request and the booking selection (begin time, end
	 * time, projector flag), and creates the two request elements that getMeetingRoomDetail and
	 * setProductLoveState reuse.
	 */
	private void initData() {
		getIntent = getIntent();
		detailId = getIntent.getStringExtra("key_id_meeting_room_detail");
		mRoomDetailElement = new MeetingRoomDetailElement();
		changeLoveStateElement = new ChangeLoveStateElement();

		selectBeginTime = getIntent.getStringExtra("key_order_meeting_begin_time");
		selectEndTime = getIntent.getStringExtra("key_order_meeting_end_time");
		needProjector = getIntent.getBooleanExtra("key_order_meeting_need_projector",false);
	}

	/**
	 * Looks up every view once through bottomSheetLayout, except the book button, which lives in
	 * the separately inflated footer.
	 */
	private void initView() {
		sliderLayout = (SliderLayout) bottomSheetLayout.findViewById(R.id.slider_activity_food_detail);

		tvNameMeetinRoom = (TextView) bottomSheetLayout.findViewById(R.id.tv_name_meeting_room);
		tvPrice = (TextView) bottomSheetLayout.findViewById(R.id.tv_price);

		tvPriceOrginal = (TextView) bottomSheetLayout.findViewById(R.id.tv_price_orginal);
		// setFlags replaces all paint flags with anti-aliasing plus strike-through, so the
		// original price is drawn crossed out.
		tvPriceOrginal.getPaint().setFlags(
				Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

		tagGroupFoodDesc = (TagGroup) bottomSheetLayout.findViewById(R.id.tag_group_meeting_room_desc);
		llDesc = (LinearLayout) bottomSheetLayout.findViewById(R.id.layout_desc_meeting_room);
		tvDesc = (TextView) bottomSheetLayout.findViewById(R.id.tv_desc_meeting_room);
		rlMoreDetail = (RelativeLayout) bottomSheetLayout.findViewById(R.id.rl_more_detail_meeting_room);
		tvCommentNumber = (TextView) bottomSheetLayout.findViewById(R.id.tv_rating_num_meeting_room);
		llComment = (LinearLayout) bottomSheetLayout.findViewById(R.id.layout_comment_info);
		ratingBarComment = (RatingBar) bottomSheetLayout.findViewById(R.id.rb_user_rating);
		tvCommentDate = (TextView) bottomSheetLayout.findViewById(R.id.tv_user_rate_time);
		tvCustomerNumber = (TextView) bottomSheetLayout.findViewById(R.id.tv_user_account);
		headImage = (ImageView) bottomSheetLayout.findViewById(R.id.iv_headpic_activity_meeting_room_detail);
		tvComment = (EmojiconTextView) bottomSheetLayout.findViewById(R.id.tv_user_rate_desc);


		ivComment1 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic1);
		ivComment2 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic2);
		ivComment3 = (ImageView) bottomSheetLayout.findViewById(R.id.iv_rating_pic3);
		btnMoreComment = (Button) bottomSheetLayout.findViewById(R.id.btn_more_rate);

		tvSupplier = (TextView) bottomSheetLayout.findViewById(R.id.tv_product_supplier);

		btnBook = (Button) footView.findViewById(R.id.btn_buy);
	}

	/**
	 * Wires the listeners. The comment thumbnails and head image go through lookCommentPicListener
	 * so they share its double-click guard.
	 */
	private void initEvent() {

		loadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the load state view retries the detail request, but not while a request
				// is already in flight.
				if (loadStateView.isLoading()) {
					return;
				}
				getMeetingRoomDetail();
			}
		});

		// Opens the image viewer at the tapped slide; the index and path string come from the
		// bundle the slider util stores on each slide, and the index defaults to 0 when missing.
		sliderClickListener = new BaseSliderView.OnSliderClickListener() {
			@Override
			public void onSliderClick(BaseSliderView slider) {
				Bundle data = slider.getBundle();
				int index = data.getInt("key_image_index", 0);
				String path = data.getString("key_image_paths");

				Intent loolCommentPic = new Intent(OrderMeetingRoomDetailsActivity.this, LookCommentPicActivity.class);
				loolCommentPic.putExtra("key_image_path_comment", path);
				loolCommentPic.putExtra("key_image_index_comment", index);
				startActivity(loolCommentPic);
			}
		};

		lookCommentPicListener = new LookCommentPicActivity.ILookCommentPicListener() {
			@Override
			public void onLookPic(String path, int index) {
				// Drops a second tap that comes too quickly, so the viewer is not opened twice.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				Intent loolCommentPic = new Intent(OrderMeetingRoomDetailsActivity.this,
						LookCommentPicActivity.class);
				loolCommentPic.putExtra("key_image_path_comment", path);
				loolCommentPic.putExtra("key_image_index_comment", index);
				startActivity(loolCommentPic);
			}
		};

		// Opens the web detail with the same extras bookMeetingRoom sends, using request code 0,
		// so a payment finished from there also reaches onActivityResult.
		rlMoreDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderMeetingRoomDetailsActivity.this,MeetingRoomDetailWebActivity.class);
				intent.putExtra("key_meeting_room_detail_info", mMeetingRoomDetailModel);
				intent.putExtra("key_order_meeting_need_projector", needProjector);
				intent.putExtra("key_order_meeting_begin_time", selectBeginTime);
				intent.putExtra("key_order_meeting_end_time", selectEndTime);
				startActivityForResult(intent,0);
			}
		});

		ivComment1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each thumbnail's tag holds the full, unsplit image string set in initComment;
				// the fixed index 0, 1 or 2 tells the viewer which image of that list to open
				// first.
				String picPath = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(picPath, 0);
			}
		});

		ivComment2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String picPath = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(picPath, 1);

			}
		});

		ivComment3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String picPath = (String) v.getTag(R.id.tag_pic_detail);
				lookCommentPicListener.onLookPic(picPath, 2);
			}
		});

		btnMoreComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				// Opens the full comment list for this room's product id.
				Intent moreComment = new Intent(OrderMeetingRoomDetailsActivity.this, FoodCommentActivity.class);
				moreComment.putExtra("PRODUCTID", mMeetingRoomDetailModel.getProductId());
				startActivity(moreComment);
			}
		});

		btnBook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				bookMeetingRoom();
			}
		});
	}

	/**
	 * Shows the booking confirm sheet with the loaded model; below SDK 14 it uses the low-API
	 * dialog fragment, otherwise the bottom sheet fragment hosted in bottomSheetLayout by its id.
	 */
	private void showBottomFragment() {
		Bundle args = new Bundle();
		args.putSerializable("key_meeting_room_detail_info", mMeetingRoomDetailModel);
		args.putSerializable("key_show_confirm_fragment_in_detail", true);

		if (Build.VERSION.SDK_INT < 14){
            MeetingRoomConfirmLowAPIFragment lowConfirmFragment = new MeetingRoomConfirmLowAPIFragment();
            lowConfirmFragment.setArguments(args);
            lowConfirmFragment.show(getSupportFragmentManager(), "MeetingRoomConfirmLowAPIFragment");
		}else {
            MeetingRoomConfirmBottomFragment bottomFragment = new MeetingRoomConfirmBottomFragment();
            bottomFragment.setArguments(args);
            bottomFragment.show(getSupportFragmentManager(),BOTTOM_SHEET_LAYOUT_ID);
		}
	}

	/**
	 * Handles the confirm sheet's answer. Events not flagged for the detail screen are ignored, so
	 * answers meant for other screens do not trigger booking here.
	 */
	public void onEvent(MeetingRoomEvent event) {
		if (!event.isInDetailActivity()){
			return;
		}
		if (event.isConfirm()) {
			if (Build.VERSION.SDK_INT < 14) {
				bookMeetingRoom();
			} else {
				// From SDK 14 on, booking waits until the sheet has closed; the listener removes
				// itself first, so it books only once per confirm even if the sheet is dismissed
				// again later.
				bottomSheetLayout
						.addOnSheetDismissedListener(new OnSheetDismissedListener() {
                            @Override
                            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                                bottomSheetLayout.removeOnSheetDismissedListener(this);
                                bookMeetingRoom();
                            }
                        });
				bottomSheetLayout.dismissSheet();
			}
		} else {
			// A cancel only closes the bottom sheet; below SDK 14 nothing is done here.
			if (Build.VERSION.SDK_INT >= 14) {
				bottomSheetLayout.dismissSheet();
			}
		}
	}

	/**
	 * Starts the booking screen with the loaded model and the selection from the launching intent,
	 * using request code 0 so its result reaches onActivityResult.
	 */
	private void bookMeetingRoom() {
		Intent intent = new Intent(OrderMeetingRoomDetailsActivity.this, BookMeetingRoomOrderActivity.class);
		intent.putExtra("key_meeting_room_detail_info",mMeetingRoomDetailModel);
		intent.putExtra("key_order_meeting_need_projector",needProjector);
		intent.putExtra("key_order_meeting_begin_time", selectBeginTime);
		intent.putExtra("key_order_meeting_end_time", selectEndTime);
		startActivityForResult(intent,0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null){
            return;
        }

        if (data.hasExtra("result_pay_complete")) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Shows the loading state, then queues a typed request for detailId. A null body and a network
     * error both leave the load state view in its failure state, and a tap then retries.
     */
    private void getMeetingRoomDetail() {
		loadStateView.loading();
		mRoomDetailElement.setId(detailId);
		MyApplication.getInstance().addToRequestQueue(
				new GsonRequest<MeetingRoomDetailModel>(mRoomDetailElement,
						MeetingRoomDetailModel.class,
						new Response.Listener<MeetingRoomDetailModel>() {

							@Override
							public void onResponse(MeetingRoomDetailModel response) {
								// Only a non-null body counts as success: it is drawn, the content
								// and footer are swapped in for the load state view, and liking is
								// enabled.
								if (response != null){
									mMeetingRoomDetailModel = response;
									fillView(mMeetingRoomDetailModel);
									ViewUtil.gone(loadStateView);
									ViewUtil.visiable(scrollView);
									ViewUtil.visiable(footView);
									loadSuccess = true;
								}else {
									loadStateView.loadDataFail();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								VolleyErrorHelper.handleError(error, OrderMeetingRoomDetailsActivity.this,
										R.string.error_network);
								loadStateView.loadDataFail();
							}
						}));
	}

	/**
	 * Fills every section from the response. An optional section whose value is empty is hidden
	 * rather than left blank; the more-detail link is shown or hidden explicitly from
	 * haveWebDetail.
	 */
	private void fillView(MeetingRoomDetailModel response) {
		if (response.getIsLike()) {
			ivLike.setImageResource(R.drawable.button_food_details_like);
		} else {
			ivLike.setImageResource(R.drawable.button_food_details_unlike);
		}

		mMeetingRoomDetailModel = response;
		/** 初始化MeetingRoom Pic */
		initSliderLayout(mMeetingRoomDetailModel);

		tvNameMeetinRoom.setText(response.getName());

		// The price strings are shown as the server formats them.
		tvPrice.setText(response.getPriceUnit());

		String priceOrignUnit = response.getOriginalPriceUnit();
		if (TextUtils.isEmpty(priceOrignUnit)) {
			ViewUtil.gone(tvPriceOrginal);
		} else {
			tvPriceOrginal.setText(priceOrignUnit);
		}

		/** 处理MeetingRoom描述Tag */
		setMeetingRoomDescTagGroup(response);

		/** 处理简述信息 */
		if (TextUtils.isEmpty(response.getBoardroomLabel1())) {
			ViewUtil.gone(llDesc);
		} else {
			tvDesc.setText(response.getBoardroomLabel1());
		}

		/** 处理详情Link */
		if (response.haveWebDetail()) {
			ViewUtil.visiable(rlMoreDetail);
		} else {
			ViewUtil.gone(rlMoreDetail);
		}

		/** 处理供应商 */
		String supplier = response.getEnterPriseName();
		if (!TextUtils.isEmpty(supplier)) {
			// tv_supply is a format string that takes the supplier name as its one argument.
			tvSupplier.setText(String.format(getString(R.string.tv_supply), supplier));
		} else {
			ViewUtil.gone(tvSupplier);
		}

		/** 处理Comment */
		initComment(mMeetingRoomDetailModel);
	}

	/**
	 * Shows the comment count and only the first evaluation. A null count string counts as zero,
	 * and zero hides the whole comment block along with the count and the more-comments button.
	 */
	private void initComment(MeetingRoomDetailModel response) {
		int commentCount = 0;
		if (response.getEvaluationCount() != null) {
			commentCount = Integer.parseInt(response.getEvaluationCount());
		}
		if (commentCount > 0) {
			ViewUtil.visiable(llComment);
			ViewUtil.visiable(tvCommentNumber);
			ViewUtil.visiable(btnMoreComment);

			tvCommentNumber.setText("(" + commentCount + ")");
			// The evaluation list is cast element by element to the food detail's evaluation type,
			// so it is shared with the food screens.
			final RetFoodDetails.EvaluationInfo info = (RetFoodDetails.EvaluationInfo) response.getEvaluation().get(0);
			ratingBarComment.setRating(info.getEvaluationVal());
			tvCommentDate.setText(Utils.formatTime2Date(info
                    .getCreateTime()));
			tvCustomerNumber.setText(info.getTel());
			tvComment.setText(info.getEvaluationContent());
			// Loads the commenter's avatar cropped to a circle, with a placeholder until it
			// arrives.
			Glide.with(OrderMeetingRoomDetailsActivity.this).load(info.getUserImage()).crossFade().placeholder(R.drawable.pic_headplaceholder)
					.diskCacheStrategy(DiskCacheStrategy.RESULT).transform(new GlideCircleTransform(this)).into(headImage);

			// The avatar opens the viewer only when there is an image path, always at index 0.
			if (!TextUtils.isEmpty(info.getUserImage())) {
				headImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lookCommentPicListener.onLookPic(info.getUserImage(),
								0);
					}
				});
			}

			// Up to three thumbnails are filled from the split image string. For example, five
			// paths fill all three and the other two are shown only in the viewer, while one path
			// fills the first and hides the other two.
			String[] picPaths = null;
			int length = 0;
			if (!TextUtils.isEmpty(info.getEvaluationImage())) {
				picPaths = UploadAdapter.splitImage(info.getEvaluationImage());
				length = picPaths.length;
			}

			if (picPaths == null || length <= 0) {
				ViewUtil.gone(ivComment1);
				ViewUtil.gone(ivComment2);
				ViewUtil.gone(ivComment3);
			} else if (length == 1) {
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[0], ivComment1,
						R.drawable.pic_smallpicplaceholder);
				ivComment1.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
				ViewUtil.gone(ivComment2);
				ViewUtil.gone(ivComment3);
			} else if (length == 2) {
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[0], ivComment1,
						R.drawable.pic_smallpicplaceholder);
				ivComment1.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[1], ivComment2,
						R.drawable.pic_smallpicplaceholder);
				ivComment2.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
				ViewUtil.gone(ivComment3);
			} else {
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[0], ivComment1,
						R.drawable.pic_smallpicplaceholder);
				ivComment1.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[1], ivComment2,
						R.drawable.pic_smallpicplaceholder);
				ivComment2.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
				GlideUtil.loadPic(OrderMeetingRoomDetailsActivity.this,
						picPaths[2], ivComment3,
						R.drawable.pic_smallpicplaceholder);
				ivComment3.setTag(R.id.tag_pic_detail,
						info.getEvaluationImage());
			}

		} else {
			ViewUtil.gone(llComment);
			ViewUtil.gone(tvCommentNumber);
			ViewUtil.gone(btnMoreComment);
		}
	}

	/**
	 * Splits the room's image string into slide URLs. An empty string gives an empty list, and the
	 * slider util is still called with it.
	 */
	private void initSliderLayout(MeetingRoomDetailModel response) {
		ArrayList<String> url_maps = new ArrayList<String>();
		String picpaths = response.getBoardroomImages();

		if (!TextUtils.isEmpty(picpaths)){
			String[] splits = UploadAdapter.splitImage(picpaths);
			for (int i = 0; i < splits.length; i++) {
				url_maps.add(splits[i]);
			}
		}

		SliderLayoutUtils.initFoodsliderLayout(sliderLayout, url_maps, this,
				sliderClickListener);
	}

	/**
	 * Turns the second label into tags split on commas: "a,b" gives two tags and "a" gives one.
	 * String.split drops trailing empty pieces, so "a,b," also gives two.
	 */
	private void setMeetingRoomDescTagGroup(MeetingRoomDetailModel response) {
		String descTag = response.getBoardroomLabel2();
		if (TextUtils.isEmpty(descTag)) {
			ViewUtil.gone(tagGroupFoodDesc);
			return;
		}

		List<String> tags = new ArrayList<String>();
		if (descTag.contains(",")) {
			String[] splits = descTag.split(",");
			for (int i = 0; i < splits.length; i++) {
				tags.add(splits[i]);
			}
		} else {
			tags.add(descTag);
		}

		tagGroupFoodDesc.setTags(tags);

		ViewUtil.visiable(tagGroupFoodDesc);
	}

	/**
	 * Sends the current like state as the flag and, only after a successful reply, flips it
	 * locally and swaps the icon. For example, a liked room sends true and then becomes "0" with
	 * the unlike icon. The loading dialog is closed on both success and error.
	 */
	private void setProductLoveState() {
		changeLoveStateElement.setmToken(CacheUtils.getToken());
		changeLoveStateElement.setProductId(mMeetingRoomDetailModel
				.getProductId());
		changeLoveStateElement.setFlag(mMeetingRoomDetailModel.getIsLike());
		showLoadingDialog();
		MyApplication.getInstance()
				.addToRequestQueue(
						new ListStringRequest(changeLoveStateElement,
								new Response.Listener<String>() {
									@Override
									public void onResponse(
											String response) {
										// The model takes the new state as a "1"/"0" string while
										// getIsLike returns a boolean.
										mMeetingRoomDetailModel.setIsLike(!mMeetingRoomDetailModel.getIsLike() ? "1" : "0");
										ivLike.setImageResource(mMeetingRoomDetailModel
												.getIsLike() ? R.drawable.button_food_details_like
												: R.drawable.button_food_details_unlike);
										dissmissLoadingDialog();
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(
											VolleyError error) {
										VolleyErrorHelper.handleError(error,
												OrderMeetingRoomDetailsActivity.this);
										dissmissLoadingDialog();
									}
								}));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stop the slider's auto cycle while the activity is not in the foreground.
		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
		}
	}

	/**
	 * Stops the slide timer here as well, in case it was restarted while the activity was still
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
		}
	}

	/**
	 * Clears the slider, cancels pending requests made with the two request elements, and
	 * unregisters from EventBus to end the registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (sliderLayout != null) {
			sliderLayout.stopAutoCycle();
			sliderLayout.removeAllSliders();
		}

		MyApplication.getInstance().cancelPendingRequests(mRoomDetailElement);
		MyApplication.getInstance().cancelPendingRequests(
				changeLoveStateElement);
		EventBus.getDefault().unregister(this);
	}

}
