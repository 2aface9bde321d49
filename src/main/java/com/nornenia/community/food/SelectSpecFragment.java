/*
 * Bottom sheet for picking one specification of a product and a quantity, which it reports over
 * EventBus. onViewCreated reads the product and options from the arguments. initView then draws
 * the spec tags and product info, and initEvent attaches the quantity and spec listeners.
 * buyNumber, lowestNum, selectSpec and selectSpecPosition are shared state: the text watcher, the
 * plus and minus buttons and the tag listener all rewrite them, and confirm sends
 * selectSpecPosition with buyNumber. isInDetailActivity tells the two hosts apart by choosing the
 * event type strings.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecFragment extends BottomSheetFragment {

    /**
     * Argument keys; each is read only if present, so an absent key keeps the field's default
     * below.
     */
    public static final String KEY_PRODUCT_DETAIL = "key_product_detail";
    public static final String KEY_BUY_NUMBER = "key_buy_number";
    public static final String KEY_IS_IN_FOOD_DETAIL = "key_is_in_food_detail";
    public static final String KEY_SELECT_SPEC_POSITION = "key_select_spec_position";
    public static final String KEY_LOWEST_NUMBER = "key_lowest_number";
    public static final String KEY_IS_BUY_PRODUCT = "key_is_buy_product";
    public static final String KEY_DISABLE_CHANGE_NUMBER = "key_disable_change_number";

    @BindView(R.id.ll_change_buy_number)
    LinearLayout mChangeNumberLayout;
    @BindView(R.id.tag_group_food_spec)
    TagGroup tagGroupFoodSpec;
    @BindView(R.id.iv_product)
    RoundedImageView ivProduct;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.tv_food_price)
    TextView tvFoodPrice;
    @BindView(R.id.tv_food_unit)
    TextView tvFoodUnit;
    @BindView(R.id.btn_add_product)
    Button btnAdd;
    @BindView(R.id.btn_delete_product)
    Button btnDelete;
    @BindView(R.id.et_food_num)
    EditText etFoodNum;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private Unbinder mUnbinder;
    private int selectSpecPosition = 0;
    /**
     * Quantity sent on confirm; the watcher and the minus button keep it at or above lowestNum.
     */
    private int buyNumber = 1;
    /**
     * Minimum quantity, replaced by the chosen spec's lowest number whenever a tag is checked.
     */
    private int lowestNum = 1;
    /**
     * Chooses between the in-detail and in-web-detail event type strings posted by the dismiss and
     * confirm buttons.
     */
    private boolean isInDetailActivity = true;
    private boolean disableChangeNumber = false;

    private ProductDetailModel productDetailModel;
    private ProductModel productInfo;
    private ProductSpecificationModel selectSpec;
    private List<ProductSpecificationModel> specificationModelList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_spec, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // This key is needed in practice, because resetFoodInfo reads productDetailModel
            // without a null check.
            if (mBundle.containsKey(KEY_PRODUCT_DETAIL)) {
                productDetailModel = (ProductDetailModel) mBundle.getSerializable(KEY_PRODUCT_DETAIL);
                specificationModelList = productDetailModel.getSpec();
                productInfo = productDetailModel.getProduct();
            }
            if (mBundle.containsKey(KEY_SELECT_SPEC_POSITION)) {
                selectSpecPosition = mBundle.getInt(KEY_SELECT_SPEC_POSITION, 0);
            }
            if (mBundle.containsKey(KEY_BUY_NUMBER)) {
                buyNumber = mBundle.getInt(KEY_BUY_NUMBER, 1);
            }
            if (mBundle.containsKey(KEY_LOWEST_NUMBER)) {
                lowestNum = mBundle.getInt(KEY_LOWEST_NUMBER, 1);
            }
            if (mBundle.containsKey(KEY_IS_IN_FOOD_DETAIL)) {
                isInDetailActivity = mBundle.getBoolean(KEY_IS_IN_FOOD_DETAIL, true);
            }
            if (mBundle.containsKey(KEY_DISABLE_CHANGE_NUMBER)) {
                disableChangeNumber = mBundle.getBoolean(KEY_DISABLE_CHANGE_NUMBER, false);
            }
        }
        initView();
        initEvent();
    }

    /**
     * setDefaultTags must run first because resetFoodInfo reads the selectSpec it sets.
     */
    private void initView() {
        setDefaultTags(specificationModelList, selectSpecPosition);
        resetFoodInfo();
        if (disableChangeNumber) {
            // Invisible keeps the buttons' space in the layout; with the field disabled, the
            // quantity can then change only through a spec change.
            ViewUtil.invisible(btnAdd);
            ViewUtil.invisible(btnDelete);
            etFoodNum.setEnabled(false);
        }
    }

    /**
     * position must be a valid index into list. A null or empty list leaves selectSpec null, and
     * resetFoodInfo then takes its product branch.
     */
    private void setDefaultTags(List<ProductSpecificationModel> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> tagNames = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tagNames.add(list.get(i).getSpecName());
        }
        // Tags follow the list's order, so a tag's position matches the spec index used by the
        // check listener.
        tagGroupFoodSpec.setTags(tagNames);
        tagGroupFoodSpec.getTagAt(position).setChecked(true);
        selectSpec = list.get(position);
    }

    private void resetFoodInfo() {
        // Once initEvent has attached the watcher, this setText also runs it; on the first call
        // from initView it does not.
        etFoodNum.setText(buyNumber + "");

        // The name always comes from the product; price, unit and image come from selectSpec when
        // the product has specs, and from the product otherwise.
        tvFoodName.setText(productDetailModel.getProduct().getProductName());
        if (specificationModelList != null && !specificationModelList.isEmpty()) {
            // Business type "2" shows the price description text instead of the numeric price,
            // after the currency string.
            if ("2".equals(productInfo.getBusinessType())) {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPriceDesc());
            } else {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + selectSpec.getPrice());
            }
            // An empty unit hides the label but keeps its space; otherwise the label reads "/"
            // plus the unit.
            if (TextUtils.isEmpty(selectSpec.getUnit())) {
                ViewUtil.invisible(tvFoodUnit);
            } else {
                tvFoodUnit.setText("/" + selectSpec.getUnit());
                ViewUtil.visiable(tvFoodUnit);
            }
            String productImage = selectSpec.getProductImage();//商品图片
            if (!TextUtils.isEmpty(productImage)) {
                // Only the first URL from the split image string is loaded; with no image or no
                // URLs, an empty path is loaded so the placeholder shows.
                String[] urls = UploadAdapter.splitImage(productImage);
                if (urls.length >= 1) {
                    GlideUtil.loadPic(this, urls[0], ivProduct, R.drawable.pic_smallpicplaceholder, true);
                } else {
                    GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
                }
            } else {
                GlideUtil.loadPic(this, "", ivProduct, R.drawable.pic_smallpicplaceholder, true);
            }
        } else {
            if ("2".equals(productInfo.getBusinessType())) {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPriceDesc());
            } else {
                tvFoodPrice.setText(getString(R.string.money_unit_rmb) + productInfo.getPrice());
            }
            if (TextUtils.isEmpty(productInfo.getUnit())) {
                ViewUtil.invisible(tvFoodUnit);
            } else {
                tvFoodUnit.setText("/" + productInfo.getUnit());
                ViewUtil.visiable(tvFoodUnit);
            }
            String productImage = productInfo.getProductImage();//商品图片
            if (!TextUtils.isEmpty(productImage)) {
                String[] urls = UploadAdapter.splitImage(productImage);
                if (urls.length >= 1) {
                    GlideUtil.loadPic(this, urls[0], ivProduct, R.drawable.pic_smallpicplaceholder, true);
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps buyNumber in step with the typed text. An empty field sets buyNumber to
                // lowestNum but leaves the text empty until focus is lost.
                if (TextUtils.isEmpty(s.toString())) {
                    buyNumber = lowestNum;
                } else {
                    // Editing s inside afterTextChanged runs this watcher again on the new text
                    // before the outer call continues. With lowestNum 3, typing "2" is replaced by
                    // "3", and typing "05" loses its leading zero to become "5".
                    if (s.length() == 1) {
                        int number = Integer.parseInt(s.toString());
                        if (number < lowestNum) {
                            s.replace(0, 1, lowestNum + "");
                        }
                    } else if (s.length() >= 2 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    // A value that fails to parse, such as one past the int range, falls back to
                    // lowestNum, so buyNumber becomes the minimum while the text stays as typed. A
                    // parsed value below the minimum leaves buyNumber unchanged.
                    int num = lowestNum;
                    try {
                        num = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (num >= lowestNum) {
                        buyNumber = num;
                    }
                }
            }
        });
        etFoodNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus with an empty field writes lowestNum back; gaining focus puts the
                // cursor after the text.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etFoodNum.getText().toString())) {
                        if (etFoodNum != null) {
                            etFoodNum.setText(lowestNum + "");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(etFoodNum.getText().toString())) {
                        etFoodNum.setSelection(etFoodNum.getText().length());
                    }
                }
            }
        });
        // This is set after the watcher is attached, so the starting quantity passes through the
        // same checks; for example, a single-digit argument below lowestNum is raised to it.
        etFoodNum.setText(buyNumber + "");

        tagGroupFoodSpec.setCheckListener(new TagGroup.CheckListener() {
            @Override
            public void check(int position) {
                // A new spec resets both the minimum and the quantity to that spec's lowest
                // number, then redraws the name, price, unit, image and number field.
                selectSpec = specificationModelList.get(position);
                selectSpecPosition = position;
                lowestNum = selectSpec.getLowestNum();
                buyNumber = lowestNum;
                resetFoodInfo();
            }
        });
    }

    /**
     * Focuses the root view so its key listener gets key events. A back key release is consumed,
     * while other keys and the back press itself are passed on.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment's visible time to the StatService analytics SDK; the call in
        // onPause closes the period.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is set in onCreateView; unbinding clears the bound view fields.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @OnClick({R.id.btn_add_product, R.id.btn_delete_product, R.id.btn_confirm, R.id.btn_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_product:
                // No upper limit is applied here; the cursor is moved to the end of the new text.
                buyNumber++;
                etFoodNum.setText(buyNumber + "");
                etFoodNum.setSelection(etFoodNum.getText().length());
                break;
            case R.id.btn_delete_product:
                // Minus stops at lowestNum, so this button never takes the quantity below the
                // current spec's minimum.
                if (buyNumber <= lowestNum) {
                    return;
                }
                buyNumber--;
                etFoodNum.setText(buyNumber + "");
                etFoodNum.setSelection(etFoodNum.getText().length());
                break;
            case R.id.btn_dismiss:
                // Clearing focus first lets the focus listener refill an empty field with
                // lowestNum before the event is posted.
                etFoodNum.clearFocus();
                if (isInDetailActivity) {
                    EventBus.getDefault().post(new HomeRefreshEvent("", "type_dismiss_fragment_in_detail"));
                } else {
                    EventBus.getDefault().post(new HomeRefreshEvent("", "type_dismiss_fragment_in_web_detail"));
                }
                break;
            case R.id.btn_confirm:
                etFoodNum.clearFocus();
                // Confirm posts the chosen spec index and the quantity; the type string tells the
                // host which screen the sheet belongs to.
                if (isInDetailActivity) {
                    EventBus.getDefault().post(new HomeRefreshEvent("type_operate_product_in_detail", selectSpecPosition, buyNumber));
                } else {
                    EventBus.getDefault().post(new HomeRefreshEvent("type_operate_product_in_web_detail", selectSpecPosition, buyNumber));
                }
                break;
        }
    }


}
