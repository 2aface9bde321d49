/*
 * Lets the user pick a room from a flat's detail data and submit a check-in request with a name
 * and a phone number. onCreate binds the views and then runs initData, initView and initEvent in
 * that order. initData builds the room list that initView hands to the adapter, and initView
 * creates mAdapter, which initEvent then uses. The text watchers and room clicks update the shared
 * fields selectRoomBean, isEmptyName and isEmptyPhone, and checkSubmit turns them into the enabled
 * state of the submit button. submit sends a Volley request built from mCheckInElement, and
 * onDestroy passes that same element to cancelPendingRequests.
 */
package com.nornenia.community.goodwelfare.flat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.FlatCheckInRoomAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.data.WelfareFlatRoomBean;
import com.nornenia.community.download.WelfareFlatCheckInElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WelfareFlatCheckInActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_flat)
    ImageView mIvFlat;
    @BindView(R.id.tv_flat_name)
    TextView mTvFlatName;
    @BindView(R.id.tv_rental_price)
    TextView mTvRentalPrice;
    @BindView(R.id.ed_user_name)
    EditText mEdUserName;
    @BindView(R.id.ed_user_phone)
    EditText mEdUserPhone;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private FlatCheckInRoomAdapter mAdapter;
    /**
     * A copy of the flat's rooms, minus their first and last entries; the adapter is built on this
     * same list.
     */
    private List<WelfareFlatRoomBean> mRoomBeanList;
    private WelfareFlatDetailBean mFlatDetailBean;
    //选中房间
    private WelfareFlatRoomBean selectRoomBean;
    //判断姓名和号码是否为空，首次进入时，默认为空，设置提交按钮不可点
    private boolean isEmptyName = true;
    /**
     * Both flags start true, so checkSubmit keeps submit disabled until each field has had
     * non-empty text.
     */
    private boolean isEmptyPhone = true;
    //获取接口参数对象
    private WelfareFlatCheckInElement mCheckInElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfate_flat_check_in);

        // Binding has to follow setContentView, since the annotated views are found in the layout
        // that call inflates.
        ButterKnife.bind(this);

        initData(getIntent());
        initView();
        initEvent();
    }

    //接收参数，默认选择
    private void initData(Intent intent) {

        mCheckInElement = new WelfareFlatCheckInElement();
        // The intent must carry this extra, because its rooms are read on the next line without a
        // null check.
        mFlatDetailBean = intent.getParcelableExtra("key_welfare_flat_check_in");
        mRoomBeanList = new ArrayList<>();
        mRoomBeanList.addAll(mFlatDetailBean.getRooms());
        // Drops the first and last rooms of the copy; for rooms [A, B, C, D] the list becomes [B,
        // C]. This needs at least two rooms, and with exactly two the list ends up empty and no
        // room is selected.
        mRoomBeanList.remove(0);
        mRoomBeanList.remove(mRoomBeanList.size() - 1);
        //有房间时默认选中首个房间
        if (!mRoomBeanList.isEmpty()) {
            selectRoomBean = mRoomBeanList.get(0);
            for (WelfareFlatRoomBean bean : mRoomBeanList) {
                bean.setSelect(false);
            }
            selectRoomBean.setSelect(true);
        }
    }

    //初始UI
    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitleActionBarTop.setText("申请入住");

        //默认房间属性
        if (selectRoomBean != null) {
            mTvFlatName.setText(selectRoomBean.getRoomName());
            mTvRentalPrice.setText(selectRoomBean.getRoomPrice());
            String imgUrl = selectRoomBean.getRoomImage();
            if (!TextUtils.isEmpty(imgUrl)) {
                // Only the first element returned by splitImage is loaded into mIvFlat, with the
                // placeholder shown until it arrives.
                String[] selectImages = UploadAdapter.splitImage(imgUrl);
                GlideUtil.loadPic(this, selectImages[0], mIvFlat, R.drawable.pic_smallpicplaceholder);
            }
        }
        // Rooms are laid out in a vertical staggered grid of four columns.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FlatCheckInRoomAdapter(this, mRoomBeanList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.tv_submit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    //初始事件,输入框监听和点击事件监听
    private void initEvent() {

        // Each watcher records whether its field is empty and then re-evaluates the submit button,
        // so the button follows every edit.
        mEdUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyName = true;
                } else {
                    isEmptyName = false;
                }
                checkSubmit();
            }
        });

        mEdUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPhone = true;
                } else {
                    isEmptyPhone = false;
                }
                checkSubmit();
            }
        });

        //获取用户登录信息，设置默认文本
        mEdUserName.setText(CacheUtils.getLoginInfo().getNickName());
        mEdUserPhone.setText(CacheUtils.getLoginInfo().getTel());

        //点击房间筛选房间信息和图片属性
        mAdapter.setRoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is expected to hold its room bean; a null tag leaves the
                // selection unchanged.
                WelfareFlatRoomBean bean = (WelfareFlatRoomBean) v.getTag();
                //判断房间是否为空房间
                if (bean != null && bean.isEmptyRoom()) {

                    // selectRoomBean is non-null here, because a clickable room means the list was
                    // non-empty and initData selected its first entry.
                    selectRoomBean.setSelect(false);
                    bean.setSelect(true);
                    selectRoomBean = bean;
                    // Refreshes the whole grid so that both the old room's cleared flag and the
                    // new room's set flag are shown.
                    mAdapter.notifyDataSetChanged();
                    mTvFlatName.setText(selectRoomBean.getRoomName());
                    mTvRentalPrice.setText(selectRoomBean.getRoomPrice());
                    String imgUrl = selectRoomBean.getRoomImage();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        String[] selectImages = UploadAdapter.splitImage(imgUrl);
                        GlideUtil.loadPic(WelfareFlatCheckInActivity.this, selectImages[0], mIvFlat, R.drawable.pic_smallpicplaceholder);
                    }
                }
            }
        });
    }

    //监听输入框判断提交按钮
    private void checkSubmit() {

        // Submit is enabled only when a room is selected and both name and phone are non-empty.
        if (isEmptyName || isEmptyPhone || selectRoomBean == null) {
            mTvSubmit.setEnabled(false);
        } else {
            mTvSubmit.setEnabled(true);
        }
    }

    //提交申请入住
    private void submit() {
        // The loading dialog is dismissed in both the success and the error listener.
        showLoadingDialog();
        // submit is only reachable through the button that checkSubmit enables, so a room is
        // selected and both fields held text when it was enabled.
        mCheckInElement.setRoomId(selectRoomBean.getId());
        mCheckInElement.setUserName(mEdUserName.getText().toString());
        mCheckInElement.setUserPhone(mEdUserPhone.getText().toString());
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mCheckInElement,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                dissmissLoadingDialog();

                                ToastUtil.shwoBottomToast(WelfareFlatCheckInActivity.this, R.string.toast_flat_check_in_success);
                                // After the success toast, the screen stays open for one more
                                // second before reporting RESULT_OK and closing.
                                Observable<Long> observable = Observable.timer(1, TimeUnit.SECONDS);
                                // Observable.timer emits on RxJava's computation scheduler, so the
                                // result is moved to the main thread before setResult and finish
                                // run.
                                observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dissmissLoadingDialog();

                        // Only an UnkonwStatusException carries a server code. Code "112" shows a
                        // phone-format message, "117" shows the room-checked-out string, and any
                        // other code falls back to the network error.
                        if (volleyError instanceof UnkonwStatusException) {
                            UnkonwStatusException exception = (UnkonwStatusException) volleyError;
                            if (exception.getCode().equals("112")) {

                                ToastUtil.shwoBottomToast(WelfareFlatCheckInActivity.this, "手机号码格式错误");
                            } else if (exception.getCode().equals("117")) {
                                ToastUtil.shwoBottomToast(WelfareFlatCheckInActivity.this, R.string.flat_room_is_check_out);
                            } else {
                                ToastUtil.shwoBottomToast(WelfareFlatCheckInActivity.this, R.string.error_network);
                            }
                        } else {
                            // Every other Volley failure shows the generic network error.
                            ToastUtil.shwoBottomToast(WelfareFlatCheckInActivity.this, R.string.error_network);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same element that tagged the submit request, so that request is passed to
        // cancelPendingRequests when the activity is destroyed.
        MyApplication.getInstance().cancelPendingRequests(mCheckInElement);
    }
}
