/*
 * Shows the detail screen for one welfare flat. The list bean passed in the intent supplies an id,
 * getWelfareFlatDetail sends it as a Volley GsonRequest, and the response bean, with two extra
 * rows added around its rooms, is handed to WelfareFlatDetailAdapter for the RecyclerView. Until
 * the response arrives, LoadStateView shows progress or failure, and tapping it retries. Adapter
 * callbacks wired in initEvent open an image viewer, switch the selected room, or open the map
 * screen; a RESULT_OK back from the check-in screen closes this one, and onDestroy cancels the
 * pending request.
 */
package com.nornenia.community.goodwelfare.flat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.WelfareFlatDetailAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.data.WelfareFlatListBean;
import com.nornenia.community.data.WelfareFlatRoomBean;
import com.nornenia.community.download.WelfareFlatDetailElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.mifc.o.R;

import java.util.List;

/**
 * 房间详情
 */
public class WelfareFlatDetailActivity extends BaseSwipBackAppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these package-visible fields, so they are null until that
     * call.
     */
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView  mTvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.recyclerview)
    RecyclerView  mRecyclerview;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    /**
     * Row bean from the previous screen; only its id is read, to fill the request element on every
     * fetch.
     */
    private WelfareFlatListBean      mWelfareFlatListBean;
    /**
     * Null until the first non-null response; it is then sent as a parcelable extra to the
     * check-in and map screens and read for the contact number.
     */
    private WelfareFlatDetailBean    mDetailBean;
    /**
     * The room currently flagged as selected; the room click listener clears its flag before
     * flagging another, so at most one room carries the flag.
     */
    private WelfareFlatRoomBean      selectRoomBean;
    /**
     * Created once and reused for every retry, so onDestroy can cancel requests with the same
     * object they were built from.
     */
    private WelfareFlatDetailElement mDetailElement;
    private WelfareFlatDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before initView uses them, the adapter created in
        // initView must exist before initEvent attaches listeners, and initData must run before
        // the fetch, which reads mWelfareFlatListBean and mDetailElement.
        setContentView(R.layout.activity_welfate_flat_detail);
        ButterKnife.bind(this);
        initData(getIntent());
        initView();;
        initEvent();
        getWelfareFlatDetail();
    }

    /**
     * 接收传递的值
     */
    private void initData(Intent intent) {
        mWelfareFlatListBean = intent.getParcelableExtra("key_welfare_flat_detail");
        mDetailElement = new WelfareFlatDetailElement();
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitle.setText(getString(R.string.title_welfare_flat_detail));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and gets its data only in onResponse.
        mAdapter = new WelfareFlatDetailAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @OnClick({R.id.img_back_action_bar_top, R.id.tv_contact_service, R.id.layout_loading_status, R.id.tv_apply_check_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_service://联系客服
                if (!TextUtils.isEmpty(mDetailBean.getContactMobile())) Utils.callUp(this, mDetailBean.getContactMobile());
                break;
            case R.id.layout_loading_status://加载失败，重新获取
                // The loading view doubles as the retry button, and a tap while a fetch is in
                // progress does not start another one.
                if (mLayoutLoadingStatus.isLoading()) break;
                getWelfareFlatDetail();
                break;
            case R.id.tv_apply_check_in://申请入住
                Intent intent = new Intent(this, WelfareFlatCheckInActivity.class);
                intent.putExtra("key_welfare_flat_check_in", mDetailBean);
                // onActivityResult does not check request code 0, so any RESULT_OK return closes
                // this screen.
                startActivityForResult(intent, 0);
                break;
            case R.id.img_back_action_bar_top:
                finish();
                break;
        }
    }

    private void initEvent() {
//        点击轮播图后查看图片
        mAdapter.setSliderClickListener(new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                Bundle bundle = slider.getBundle();
                // The index defaults to 0 when the slider bundle lacks it, and both values are
                // passed on under the viewer's own key names.
                int index = bundle.getInt("key_image_index", 0);
                String imagesPath = bundle.getString("key_image_paths");
                Intent pictureIntent = new Intent(WelfareFlatDetailActivity.this, LookCommentPicActivity.class);
                pictureIntent.putExtra("key_image_path_comment", imagesPath);
                pictureIntent.putExtra("key_image_index_comment", index);
                startActivity(pictureIntent);
            }
        });
        //点击房型图片查看
        mAdapter.setLookRoomPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String photoIds, int defaultPosition) {
                // A tap that Utils.isFastDoubleClick flags is dropped, so two quick taps do not
                // open two viewers.
                if (Utils.isFastDoubleClick()) return;
                Intent galleryIntent = new Intent(WelfareFlatDetailActivity.this, LookCommentPicActivity.class);
                galleryIntent.putExtra("key_image_path_comment", photoIds);
                galleryIntent.putExtra("key_image_index_comment", defaultPosition);
                startActivity(galleryIntent);
            }
        });
        //点击切换房型详情
        mAdapter.setSelectRoomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter gives each room view its room bean as the tag, and a view without
                // one is ignored. Example: with A selected, tapping B clears A, flags B, stores B
                // and redraws the whole list.
                WelfareFlatRoomBean flatRoomBean = (WelfareFlatRoomBean) v.getTag();
                if (flatRoomBean != null) {
                    if (selectRoomBean != null) selectRoomBean.setSelect(false);
                    flatRoomBean.setSelect(true);
                    selectRoomBean = flatRoomBean;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        //跳转到导航地图
        mAdapter.setMapGuideClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail bean carries the address and coordinates that the map screen reads.
                Intent guideIntent = new Intent(WelfareFlatDetailActivity.this, WelfareFlatGuidanceActivity.class);
                guideIntent.putExtra("key_welfare_flat_latlng", mDetailBean);
                startActivity(guideIntent);
            }
        });
        //recyclerview 滑动到底部停止时调用 adapter 的 onResume
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    // Example: two rooms become four items after onResponse adds its rows, so the
                    // adapter is resumed when scrolling stops with position 3 visible.
                    if (lastVisibleItem == mAdapter.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mAdapter.onResume();
                    }
                }
            }
        });
    }

    private void getWelfareFlatDetail() {
        // Progress is shown and the id set on every call, because retries come through this method
        // too.
        mLayoutLoadingStatus.loading();
        mDetailElement.setId(mWelfareFlatListBean.getId());
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<WelfareFlatDetailBean>(mDetailElement, WelfareFlatDetailBean.class, new Response.Listener<WelfareFlatDetailBean>() {
            @Override
            public void onResponse(WelfareFlatDetailBean detailBean) {
                if (detailBean == null) {
                    mLayoutLoadingStatus.loadDataFail();
                    return;
                }
                mDetailBean = detailBean;
                List<WelfareFlatRoomBean> welfareFlatRoomBeans = detailBean.getRooms();
                // The first room starts selected; with no rooms, selectRoomBean keeps its earlier
                // value.
                if (!welfareFlatRoomBeans.isEmpty()) {
                    selectRoomBean = welfareFlatRoomBeans.get(0);
                    selectRoomBean.setSelect(true);
                }
                // The list is changed in place inside detailBean: rooms [A, B] become [type 2, A,
                // B, type 1], so adapter rows before and after the rooms are not rooms.
                welfareFlatRoomBeans.add(0, new WelfareFlatRoomBean(2));//动态添加一个轮播图thumbs类型数据
                welfareFlatRoomBeans.add(new WelfareFlatRoomBean(1));//动态添加一个楼层朝向地图 类型数据
                mAdapter.setWelfareFlatDetailBean(detailBean);
                // Content replaces the loading view only on success; the error path leaves the
                // loading view visible.
                ViewUtil.gone(mLayoutLoadingStatus);
                ViewUtil.visiable(mUiContainer);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The failed state turns the loading view into a tappable retry.
                mLayoutLoadingStatus.loadDataFail();
                VolleyErrorHelper.handleError(volleyError, WelfareFlatDetailActivity.this);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {//申请入住成功后退出
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) mAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) mAdapter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) mAdapter.onDestroy();
        // Cancels pending requests keyed by mDetailElement, the object each request here is built
        // from.
        MyApplication.getInstance().cancelPendingRequests(mDetailElement);
    }
}
