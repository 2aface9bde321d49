/*
 * Collects the recipient phone, name, province/city/district and street detail for a home shipping
 * address, then posts it through the shared Volley request queue. The form starts blank for a new
 * address or is prefilled from a passed-in address for editing. onViewCreated runs initData,
 * initEvent and initView in that order: the mode and region beans must exist before initView reads
 * them, and the text watchers must be attached before initView fills the fields so the prefilled
 * text clears the empty flags. Each watcher, and the region picker, updates a flag and calls
 * checkEnable to set the OK button's state.
 */
package com.nornenia.community.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.MailOrderAddressBean;
import com.nornenia.community.data.MailOrderAddressSelectBean;
import com.nornenia.community.data.RetShippingAddress;
import com.nornenia.community.download.ShippingFamilyAddressElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.food.parser.PullMailOrderAddressBeanParser;
import com.nornenia.community.interactor.DefaultObserver;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

/**
 * 家庭收货地址
 */

public class AddHouseAddressFragment extends BaseFragment {
    private final String TAG = "AddHouseAddressFragment";

    @BindView(R.id.et_guest_phone)
    EditText mEtGuestPhone;
    @BindView(R.id.et_guest_name)
    EditText mEtGuestName;
    @BindView(R.id.et_address_detail)
    EditText mEtAddressDetail;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    @BindView(R.id.id_guest_phone)
    RelativeLayout mIdGuestPhone;
    @BindView(R.id.id_guest_name)
    RelativeLayout mIdGuestName;
    @BindView(R.id.id_address)
    RelativeLayout mIdAddress;
    @BindView(R.id.id_address_detail)
    RelativeLayout mIdAddressDetail;
    @BindView(R.id.btn_contants)
    Button mBtnContants;
    private PickContactUtil mPickContactUtil;
    private Unbinder mUnbinder;
    /**
     * Read from the key_add_address argument. True means a new address (operationType 0); false
     * means editing mAddressInfo (operationType 1).
     */
    private boolean isAdd;
    private CompositeDisposable mCompositeSubscription;
    /**
     * Region tree parsed from province_data.xml. It stays null until the first successful load and
     * is then reused by every later picker opening.
     */
    private MailOrderAddressSelectBean mAddressSelectBean;
    private ShippingFamilyAddressElement mFamilyAddressElement;
    private RetShippingAddress.ShippingAddressInfo mAddressInfo;
    /**
     * Sent unchanged in the request: 0 when adding and 1 when editing, as set in initData.
     */
    private int operationType;

    /**
     * Each flag tracks one required input. All four start true, so OK stays disabled until every
     * input has been filled; the address flag is cleared only by the picker or by edit mode.
     */
    private boolean isEmptyPhone = true;
    private boolean isEmptyName = true;
    private boolean isEmptyAddress = true;
    private boolean isEmptyAddressDetail = true;

    // upload
    private MailOrderAddressBean province;
    private MailOrderAddressBean city;
    private MailOrderAddressBean street;
    /**
     * Latest text of each field, copied by the text watchers. The address field holds the composed
     * region label shown in mTvAddress, not typed text.
     */
    private String phone;
    private String name;
    private String address;
    private String addressDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_house_address, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
        initView();
    }

    private void initData() {
        mCompositeSubscription = new CompositeDisposable();
        mFamilyAddressElement = new ShippingFamilyAddressElement();
        // Both values come from the fragment arguments. When key_add_address is false,
        // key_address_info is dereferenced just below, so it has to be supplied for edits.
        isAdd = getArguments().getBoolean("key_add_address", false);
        mAddressInfo = (RetShippingAddress.ShippingAddressInfo) getArguments().getSerializable("key_address_info");
        if (isAdd) {
            operationType = 0;
        } else {
            operationType = 1;
            // init address data
            province = new MailOrderAddressBean();
            province.setAddressType(0);
            province.setRegionName(mAddressInfo.getProcName());
            province.setRegionCode(mAddressInfo.getProcCode());
            city = new MailOrderAddressBean();
            city.setAddressType(1);
            city.setRegionName(mAddressInfo.getCityName());
            city.setRegionCode(mAddressInfo.getCityCode());
            street = new MailOrderAddressBean();
            street.setAddressType(3);// 区县
            street.setRegionName(mAddressInfo.getDistrictName());
            street.setRegionCode(mAddressInfo.getDistrictCode());
            // address is set
            isEmptyAddress = false;
        }
        // The helper is built around this fragment, and its result is handled in onActivityResult
        // below.
        mPickContactUtil = new PickContactUtil(this);
    }

    private void initView() {
        if (isAdd) {
            // New addresses default to the logged-in user's name and phone. The watchers are
            // already attached, so these setText calls also fill name and phone and clear their
            // flags.
            mEtGuestName.setText(CacheUtils.getLoginInfo().getUserName());
            mEtGuestPhone.setText(CacheUtils.getLoginInfo().getTel());
        } else {
            if (mAddressInfo == null) {
                return;
            }
            // phone
            mEtGuestPhone.setText(mAddressInfo.getUserPhone());
            // name
            mEtGuestName.setText(mAddressInfo.getUserName());
            // address
            if (province.getRegionName().equals(city.getRegionName())) {
                // When the province and city names are equal, the province is left out of the
                // label. For example, province A, city A, district B gives "AB", while province A,
                // city C, district B gives "ACB".
                address = city.getRegionName() + street.getRegionName();
            } else {
                address = province.getRegionName() + city.getRegionName() + street.getRegionName();
            }
            // mTvAddress has no watcher, which is why initData cleared isEmptyAddress for edit
            // mode.
            mTvAddress.setText(address);
            // address detail
            mEtAddressDetail.setText(mAddressInfo.getShortAddr());
        }
    }

    @OnClick({R.id.btn_contants, R.id.btn_ok, R.id.id_address, R.id.id_address_detail, R.id.id_guest_name, R.id.id_guest_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_contants:
                // The contacts button is debounced with Utils.isFastDoubleClick so a quick double
                // tap does not launch the contact picker twice. OK goes to submit and the region
                // row opens the picker.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                mPickContactUtil.pickContact();
                break;
            case R.id.btn_ok:
                submit();
                break;
            case R.id.id_address:
                showAddressPicker();
                break;
        }
    }

    /**
     * Each watcher acts only in afterTextChanged. It stores the whole text, recomputes that
     * field's empty flag and rechecks the OK button.
     */
    private void initEvent() {
        // phone
        mEtGuestPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                isEmptyPhone = TextUtils.isEmpty(phone);
                checkEnable();
            }
        });
        // name
        mEtGuestName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                isEmptyName = TextUtils.isEmpty(name);
                checkEnable();
            }
        });
        // address detail
        mEtAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addressDetail = s.toString();
                isEmptyAddressDetail = TextUtils.isEmpty(addressDetail);
                checkEnable();
            }
        });
    }

    private void showAddressPicker() {

        // On first use, the region XML is parsed on an IO thread and the picker is built on the
        // main thread when the result arrives. Later calls skip the loading dialog and build the
        // picker straight from the cached tree.
        if (mAddressSelectBean == null) {
            showLoadingDialog();

            // The asset stream is closed in finally whether parsing succeeds or throws, and any
            // failure goes to onError. onError only hides the dialog and logs, leaving
            // mAddressSelectBean null, so the next tap tries again.
            Disposable d = Observable.create(new ObservableOnSubscribe<MailOrderAddressSelectBean>() {
                @Override
                public void subscribe(ObservableEmitter<MailOrderAddressSelectBean> e) throws Exception {
                    try {
                        InputStream is = getActivity().getAssets().open("province_data.xml");
                        try {
                            PullMailOrderAddressBeanParser addressBeanParser = new PullMailOrderAddressBeanParser();
                            e.onNext(addressBeanParser.parse(is));
                        } finally {
                            is.close();
                        }

                    } catch (Exception ex) {
                        e.onError(ex);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DefaultObserver<MailOrderAddressSelectBean>() {
                        @Override
                        public void onError(Throwable e) {
                            dissmissLoadingDialog();
                            LogUtils.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(MailOrderAddressSelectBean value) {
                            dissmissLoadingDialog();
                            mAddressSelectBean = value;
                            OptionsPickerView pickerView = new OptionsPickerView<>(getActivity());
                            // The three lists are parallel by index: provinces, the cities of each
                            // province, and the districts of each city.
                            pickerView.setPicker(mAddressSelectBean.getProvinceBeanList(), mAddressSelectBean.getCityBeanListList(), mAddressSelectBean.getStreetListListList(), true);
                            pickerView.setTitle("所在地区");
                            pickerView.setCancelable(true);
                            pickerView.setCyclic(false, false, false);
                            // The picker always opens at the first entry, not at the region
                            // currently chosen.
                            pickerView.setSelectOptions(0, 0, 0);
                            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3) {
                                    // options1 indexes the province, options2 a city within it and
                                    // options3 a district within that city. The label follows the
                                    // same naming rule as initView.
                                    province = mAddressSelectBean.getProvinceBeanList().get(options1);
                                    city = mAddressSelectBean.getCityBeanListList().get(options1).get(options2);
                                    street = mAddressSelectBean.getStreetListListList().get(options1).get(options2).get(options3);
                                    if (province.getRegionName().equals(city.getRegionName())) {
                                        address = city.getRegionName() + street.getRegionName();
                                    } else {
                                        address = province.getRegionName() + city.getRegionName() + street.getRegionName();
                                    }
                                    mTvAddress.setText(address);
                                    // address is set
                                    isEmptyAddress = false;
                                    checkEnable();
                                }
                            });
                            pickerView.show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // Added to the composite so onDestroyView can dispose of a parse still in flight
            // before its result touches a destroyed view.
            mCompositeSubscription.add(d);

        } else {
            // Same picker setup as above, built from the cached region tree without reparsing.
            OptionsPickerView pickerView = new OptionsPickerView<>(getActivity());
            pickerView.setPicker(mAddressSelectBean.getProvinceBeanList(), mAddressSelectBean.getCityBeanListList(), mAddressSelectBean.getStreetListListList(), true);
            pickerView.setTitle("所在地区");
            pickerView.setCyclic(false, false, false);
            pickerView.setCancelable(true);
            pickerView.setSelectOptions(0, 0, 0);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    province = mAddressSelectBean.getProvinceBeanList().get(options1);
                    city = mAddressSelectBean.getCityBeanListList().get(options1).get(options2);
                    street = mAddressSelectBean.getStreetListListList().get(options1).get(options2).get(options3);
                    if (province.getRegionName().equals(city.getRegionName())) {
                        address = city.getRegionName() + street.getRegionName();
                    } else {
                        address = province.getRegionName() + city.getRegionName() + street.getRegionName();
                    }
                    mTvAddress.setText(address);
                    // address is set
                    isEmptyAddress = false;
                    checkEnable();
                }
            });
            pickerView.show();
        }

    }

    private void checkEnable() {
        // For example, in add mode with phone, name and detail filled but no region picked,
        // isEmptyAddress is still true and OK stays disabled.
        if (isEmptyPhone || isEmptyName || isEmptyAddress || isEmptyAddressDetail) {
            mBtnOk.setEnabled(false);
        } else {
            mBtnOk.setEnabled(true);
        }
    }

    private void submit() {
        // OK is only enabled once checkEnable sees every input set, so the region beans are
        // present here. The phone still has to pass Utils.isMobileNO, or a toast is shown and
        // nothing is sent.
        if (!Utils.isMobileNO(phone)) {
            ToastUtil.shwoBottomToast(getActivity(), "请输入正确手机号码!");
            return;
        }
        mFamilyAddressElement.setOperationType(operationType);
        if (!isAdd) {
            // Only edits carry the stored address id; new addresses send none.
            mFamilyAddressElement.setId(mAddressInfo.getId());
        }
        mFamilyAddressElement.setUserPhone(phone);
        mFamilyAddressElement.setUserName(name);
        mFamilyAddressElement.setProcName(province.getRegionName());
        mFamilyAddressElement.setProcCode(province.getRegionCode());
        mFamilyAddressElement.setCityName(city.getRegionName());
        mFamilyAddressElement.setCityCode(city.getRegionCode());
        mFamilyAddressElement.setDistrictName(street.getRegionName());
        mFamilyAddressElement.setDistrictCode(street.getRegionCode());
        mFamilyAddressElement.setShortAddr(addressDetail);
        // The full address joins the region label and the detail text, so label "AB" with detail
        // "C" gives "ABC". shortAddr keeps the detail alone.
        mFamilyAddressElement.setAddr(address + addressDetail);

        showLoadingDialog();

        ListStringRequest request = new ListStringRequest(mFamilyAddressElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                // The activity may be gone when a response arrives, so both listeners stop after
                // hiding the dialog if getActivity is null.
                if (getActivity() == null) {
                    return;
                }
                // On success, a toast names the mode, and the host activity gets RESULT_OK and
                // finishes.
                if (isAdd) {
                    ToastUtil.shwoBottomToast(getActivity(), "新增成功");
                } else {
                    ToastUtil.shwoBottomToast(getActivity(), "修改成功");
                }
                // back and refresh
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                // UnkonwStatusException gets a generic failure toast; every other Volley error is
                // passed to VolleyErrorHelper.
                if (error instanceof UnkonwStatusException) {
                    ToastUtil.shwoBottomToast(getActivity(), R.string.error_failed);
                } else {
                    VolleyErrorHelper.handleError(error, getActivity());
                }
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When PickContactUtil reports that it handled the result, the contact's name and phone
        // fill the fields, and their watchers update the flags and the OK button.
        if (mPickContactUtil.onActivityResult(requestCode, resultCode, intent)) {
            mEtGuestName.setText(mPickContactUtil.getContactName());
            mEtGuestPhone.setText(mPickContactUtil.getContactPhone());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and disposes of any pending region parse when the view is torn down.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
    }
}
