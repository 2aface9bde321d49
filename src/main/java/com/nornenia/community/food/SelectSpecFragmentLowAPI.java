/*
 * A dialog that lets the user pick one specification of a product and a purchase quantity, then
 * reports the choice over EventBus. The arguments supply the product detail, the starting spec
 * index, the starting quantity, the minimum quantity and which screen opened the dialog.
 * onViewCreated reads them, initView fills the tag group and the price, unit and image, and
 * initEvent attaches the listeners. The text watcher, the tag check listener and the buttons share
 * buyNumber, lowestNum, selectSpec and selectSpecPosition. The confirm button posts the final
 * position and quantity; views are bound in onCreateView and released in onDestroyView.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.nornenia.community.data.ProductDetailModel;
import com.nornenia.community.data.ProductModel;
import com.nornenia.community.data.ProductSpecificationModel;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.taggroup.TagGroup;
import com.nornenia.upload.UploadAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品的规格
 */
public class SelectSpecFragmentLowAPI extends DialogFragment {
	public static final String TAG = SelectSpecFragmentLowAPI.class.getSimpleName();

	@BindView(R.id.tv_food_name) TextView tvFoodName;
	@BindView(R.id.tv_food_price) TextView tvFoodPrice;
	@BindView(R.id.tv_food_unit) TextView tvFoodUnit;
	@BindView(R.id.btn_confirm) Button btnConfirm;
	@BindView(R.id.tag_group_food_spec) TagGroup tagGroupFoodSpec;
	@BindView(R.id.btn_delete_product) Button btnDelete;
	@BindView(R.id.et_food_num) EditText etFoodNum;
	@BindView(R.id.btn_add_product) Button btnAdd;
	@BindView(R.id.iv_product) RoundedImageView ivProduct;
	/**
	 * Keys for the argument bundle that onViewCreated consults.
	 */
	public static final String KEY_SELECT_SPEC_POSITION = "key_select_spec_position";
    public static final String KEY_BUY_NUMBER = "key_buy_number";
	public static final String KEY_PRODUCT_DETAIL = "key_product_detail";
    public static final String KEY_LOWEST_NUMBER = "key_lowest_number";
    public static final String KEY_IS_IN_FOOD_DETAIL = "key_is_in_food_detail";
    public static final String KEY_IS_BUY_PRODUCT = "key_is_buy_product";
	/**
	 * Specs of the product; null or empty means the product-level price, unit and image are shown
	 * instead.
	 */
	private List<ProductSpecificationModel> specificationModelList;
    /**
     * Spec currently checked in the tag group; it is set only when specs exist, and the spec
     * branch of resetFoodInfo reads it.
     */
    private ProductSpecificationModel selectSpec;
    private int selectSpecPosition = 0;
    /**
     * Quantity that confirm posts; the watcher and the minus button keep it at or above lowestNum,
     * but the plus button applies no upper limit.
     */
    private int buyNumber = 1;
    /**
     * Minimum purchase quantity; replaced by the selected spec's getLowestNum whenever a tag is
     * checked.
     */
    private int lowestNum = 1;
    /**
     * Chooses which event type string the confirm button posts.
     */
    private boolean isInDetailActivity = true;
	private ProductModel productInfo;
	private ProductDetailModel productDetailModel;
	private Unbinder mUnbinder;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the dialog title area and applies the custom dialog theme; this must run before
		// the dialog is created, which is why it is in onCreate.
		setStyle(STYLE_NO_TITLE, R.style.style_select_spec_dialog_appcompat) ;
	}

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_select_spec, container, false);
		// Binds the annotated fields and click handlers to the inflated views; the returned
		// Unbinder is released in onDestroyView.
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each value is read only when its key is present, so missing keys keep the defaults:
		// position 0, quantity 1, minimum 1, detail screen true.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey(KEY_PRODUCT_DETAIL)) {
				productDetailModel = (ProductDetailModel) bundle.getSerializable(KEY_PRODUCT_DETAIL);
				specificationModelList = productDetailModel.getSpec();
				productInfo = productDetailModel.getProduct();
			}
			if (bundle.containsKey(KEY_SELECT_SPEC_POSITION)) {
				selectSpecPosition = bundle.getInt(KEY_SELECT_SPEC_POSITION, 0);
			}
            if (bundle.containsKey(KEY_BUY_NUMBER)) {
                buyNumber = bundle.getInt(KEY_BUY_NUMBER, 1);
            }
			if (bundle.containsKey(KEY_LOWEST_NUMBER)) {
                lowestNum = bundle.getInt(KEY_LOWEST_NUMBER, 1);
            }
            if (bundle.containsKey(KEY_IS_IN_FOOD_DETAIL)) {
                isInDetailActivity = bundle.getBoolean(KEY_IS_IN_FOOD_DETAIL, true);
            }
		}
		// initView runs before initEvent, so the quantity written by resetFoodInfo is set before
		// the text watcher exists; initEvent then writes it again with the watcher attached.
		initView();
        initEvent();
	}

    private void initView() {
        setDefaultTags(specificationModelList, selectSpecPosition);
        resetFoodInfo();
    }

	/**
	 * 设置默认的tag
	 */
	private void setDefaultTags(List<ProductSpecificationModel> specs, int position) {
		// With no specs there are no tags and selectSpec stays null, which sends resetFoodInfo to
		// its product-level branch.
		if (null == specs || specs.isEmpty()) {
			return;
		}
		List<String> tags = new ArrayList<>();
		for (int i = 0; i < specs.size(); i++) {
			tags.add(specs.get(i).getSpecName());
		}
		// Tags are added in list order, so a tag's index equals its spec's index, which the check
		// listener relies on.
		tagGroupFoodSpec.setTags(tags);
		// position must be a valid index into specs, for example the starting position argument.
		tagGroupFoodSpec.getTagAt(position).setChecked(true);
		selectSpec = specs.get(position);
	}

	private void resetFoodInfo() {
		// Shows the current quantity; when called from the check listener this also runs the text
		// watcher.
		etFoodNum.setText(buyNumber + "");
		tvFoodName.setText(productDetailModel.getProduct().getProductName());
        // Without specs, the price, unit and image come from the product itself; otherwise they
        // come from the selected spec.
        if (null == specificationModelList || specificationModelList.isEmpty()) {
            // Business type "2" shows the price description text instead of the numeric price;
            // both are prefixed with the currency string.
            if ("2".equals(productInfo.getBusinessType())) {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPriceDesc());
            } else {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
            }
            if (TextUtils.isEmpty(productInfo.getUnit())) {
                ViewUtil.invisible(tvFoodUnit);
            } else {
                // A unit such as kg is shown as "/kg" after the price.
                tvFoodUnit.setText("/" + productInfo.getUnit());
                ViewUtil.visiable(tvFoodUnit);
            }
            String image = productInfo.getProductImage();
            if (!TextUtils.isEmpty(image)) {
                // The image field can hold several images; only the first piece from splitImage is
                // shown, and with no pieces an empty path is passed together with the placeholder
                // drawable.
                String[] temp = UploadAdapter.splitImage(image);
                if (temp.length >= 1) {
                    GlideUtil.loadPic(this, temp[0], ivProduct, R.drawable.pic_smallpicplaceholder, true);
                } else {
                    GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
                }
            } else {
                GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
            }
        } else {
            // Same price, unit and image rules as above, applied to the selected spec.
            if ("2".equals(productInfo.getBusinessType())) {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPriceDesc());
            } else {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
            }
            if (TextUtils.isEmpty(selectSpec.getUnit())) {
                ViewUtil.invisible(tvFoodUnit);
            } else {
                tvFoodUnit.setText("/" + selectSpec.getUnit());
                ViewUtil.visiable(tvFoodUnit);
            }
            String image = selectSpec.getProductImage();
            if (!TextUtils.isEmpty(image)) {
                String[] temp = UploadAdapter.splitImage(image);
                if (temp.length >= 1) {
                    GlideUtil.loadPic(this, temp[0], ivProduct, R.drawable.pic_smallpicplaceholder, true);
                } else {
                    GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
                }
            } else {
                GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
            }
        }
	}

	private void initEvent() {
		etFoodNum.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Edits made to the Editable here run this method again, so with lowestNum 3, typing
			// "1" is replaced by "3" and the second pass stores 3 in buyNumber. Empty text sets
			// buyNumber to lowestNum but leaves the field empty until focus is lost.
			@Override public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString())) {
					buyNumber = lowestNum;
				} else {
					if (editable.length() == 1) {
						// 如果小于lowestNum，则重置为lowestNum
						if (Integer.parseInt(editable.toString()) < lowestNum) {
							editable.replace(0, 1, lowestNum + "");
						}
					} else if (editable.length() >= 2) {
						// Drops one leading zero once there are two or more characters, e.g.
						// "012" becomes "12" and "05" becomes "5".
						if (editable.toString().startsWith("0")) {
							editable.delete(0, 1);
						}
					}
					// Falls back to lowestNum if the text does not parse, for example a number too
					// large for int, so buyNumber is then reset to the minimum.
					int temp = lowestNum;
					try {
						temp = Integer.parseInt(editable.toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// Values below the minimum are ignored: with lowestNum 20, typing "15" leaves
					// buyNumber unchanged while the field shows 15.
					if (temp >= lowestNum) {
						buyNumber = temp;
					}
				}
			}
		});
		etFoodNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View view, boolean b) {
				// Losing focus with an empty field writes lowestNum back, which matches the
				// buyNumber the watcher already set.
				if (!b) {
					// 失去焦点
					if (TextUtils.isEmpty(etFoodNum.getText().toString()) && null != etFoodNum) {
						etFoodNum.setText(lowestNum + "");
					}
				} else {
					// 得到焦点
					if (!TextUtils.isEmpty(etFoodNum.getText().toString())) {
						// Places the cursor after the last digit.
						etFoodNum.setSelection(etFoodNum.getText().length());
					}
				}
			}
		});
		// Runs the watcher once with the starting quantity so it is checked against the minimum;
		// for example, a starting quantity of 1 with a minimum of 3 becomes 3.
		etFoodNum.setText(buyNumber + "");
		tagGroupFoodSpec.setCheckListener(new TagGroup.CheckListener() {
			// position is a tag index that matches the spec index from setDefaultTags; switching
			// spec resets the quantity to that spec's minimum and redraws the price, unit and
			// image.
			@Override public void check(int position) {
				selectSpec = specificationModelList.get(position);
				selectSpecPosition = position;
				lowestNum = selectSpec.getLowestNum();
				buyNumber = lowestNum;
                resetFoodInfo();
			}
		});
	}

	@Override public void onResume() {
		super.onResume();
		// Paired with the call in onPause so StatService sees a matching resume and pause for this
		// fragment.
		StatService.onResume(this);
	}

	@Override public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields and click listeners so the fragment stops holding the destroyed
		// views.
		if (null != mUnbinder) {
			mUnbinder.unbind();
		}
	}

	@OnClick({ R.id.btn_confirm, R.id.btn_delete_product, R.id.btn_add_product, R.id.btn_dismiss }) public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_dismiss:
			etFoodNum.clearFocus();
			dismiss();
			break;
		case R.id.btn_confirm:
			// Clearing focus first lets the focus listener refill an empty field before the dialog
			// closes; the event carries the spec index and quantity, and its type string depends
			// on isInDetailActivity.
			etFoodNum.clearFocus();
			dismiss();
            if (isInDetailActivity) {
                EventBus.getDefault()
                    .post(new HomeRefreshEvent("type_operate_product_in_detail", selectSpecPosition, buyNumber));
            } else {
                // 在H5详情界面
                EventBus.getDefault()
                    .post(new HomeRefreshEvent("type_operate_product_in_web_detail", selectSpecPosition, buyNumber));
            }
			break;
		case R.id.btn_delete_product:
			// The minus button stops at the minimum: with lowestNum 2, buyNumber 3 becomes 2 and
			// further presses do nothing.
			if (buyNumber <= lowestNum) {
				return;
			}
			buyNumber--;
            etFoodNum.setText(buyNumber + "");
            // Puts the cursor after the last digit once the text has been replaced.
            etFoodNum.setSelection(etFoodNum.getText().length());
			break;
		case R.id.btn_add_product:
			buyNumber++;
			etFoodNum.setText(buyNumber + "");
			etFoodNum.setSelection(etFoodNum.getText().length());
			break;
		}
	}
}
