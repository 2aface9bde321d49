/*
 * Shows the detail screen for one shop house. It reads the house id from the launching intent and
 * shows the loading view. It then requests the house through Volley with a GsonRequest built from
 * a HouseDetailElement. On success the HouseBean is kept in mDetailBean, split into three typed
 * rows for ShopDetailRecyclerAdapter, and the content container replaces the loading view. The
 * contact, apply, map and web-detail actions read mDetailBean, so they do nothing until a response
 * has arrived. The adapter follows the activity's pause, resume and destroy calls, and a RESULT_OK
 * from a child screen ends this one with RESULT_OK too.
 */
package com.nornenia.community.ework2.shop;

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
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.ework2.MapGuidanceActivity;
import com.nornenia.community.ework2.adapter.ShopDetailRecyclerAdapter;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.download.HouseDetailElement;
import com.nornenia.community.ework2.site.SiteWebDetailActivity;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺房屋细节界面
 */
public class ShopDetailActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLayoutLoadingStatus;
    @BindView(R.id.layout_ui_container)
    RelativeLayout mUiContainer;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_contact_service)
    TextView tv_contact_service;

    private ShopDetailRecyclerAdapter mAdapter;

    /**
     * House id from the "key_house_id" extra, or null when the intent lacks it; every detail
     * request sends this same value.
     */
    private String mId;


    /**
     * One request description, reused by every retry and passed to cancelPendingRequests in
     * onDestroy.
     */
    private HouseDetailElement mDetailElement;

    /**
     * Null until the first successful response; each click path that needs house data checks it
     * first.
     */
    private HouseBean mDetailBean;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_detail);
        ButterKnife.bind(this);
        initData(getIntent());
        // initView must run before initEvent, because initEvent registers its listeners on the
        // mAdapter that initView creates.
        initView();
        initEvent();

        //显示加载数据状态
        ViewUtil.visiable(mLayoutLoadingStatus);
        ViewUtil.gone(mUiContainer);
        mLayoutLoadingStatus.loading();
        getWelfareFlatDetail();
    }


    private void initData(Intent intent){
        mId = intent.getStringExtra("key_house_id");
        mDetailElement = new HouseDetailElement();
    }

    private void initView(){
        ViewUtil.visiable(mImgBackActionBarTop);
        mTvTitle.setText(getString(R.string.title_shop_detail));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopDetailRecyclerAdapter(this);
        mRecyclerview.setAdapter(mAdapter);
    }

    @OnClick({R.id.img_back_action_bar_top,R.id.layout_loading_status,
            R.id.tv_apply_check_in,R.id.tv_contact_service
    })
    public void onClick(View view) {
        // ButterKnife routes clicks on the four ids in the annotation here.
        switch (view.getId()) {
            case R.id.img_back_action_bar_top: {
                finish();
            }
            break;
            case R.id.tv_contact_service: {
                // The dialer is opened only once a house is loaded and it carries a non-empty
                // contact number; otherwise the tap is ignored.
                if(mDetailBean!=null && !TextUtils.isEmpty(mDetailBean.getContactMobile())){
                    Utils.callUp(this,mDetailBean.getContactMobile());
                }
            }break;
            case R.id.layout_loading_status:{
                // A tap on the status view retries only when no request is running, so repeated
                // taps during a load do not queue extra requests.
                if(!mLayoutLoadingStatus.isLoading()){
                    getWelfareFlatDetail();
                }
            }break;
            case R.id.tv_apply_check_in:{
                if(mDetailBean!=null){
                    Intent i = new Intent(this, ShopBookActivity.class);
                    i.putExtra("key_house_info", mDetailBean);
                    // Request code 0; onActivityResult checks only the result code, so a RESULT_OK
                    // from the booking screen closes this screen as well.
                    startActivityForResult(i,0);
                }
            }break;
        }
    }

    private void initEvent() {
        mAdapter.setSliderClickListener(new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                Bundle bundle = slider.getBundle();
                // The slider's bundle carries the tapped image index and the image paths; a
                // missing index opens the viewer at position 0.
                int position = bundle.getInt("key_image_index",0);
                String paths = bundle.getString("key_image_paths");
                Intent i = new Intent(ShopDetailActivity.this, LookCommentPicActivity.class);
                i.putExtra("key_image_path_comment", paths);
                i.putExtra("key_image_index_comment", position);
                startActivity(i);
            }
        });

        mAdapter.setLookRoomPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String paths,int position) {
                // A repeated click reported by Utils.isFastDoubleClick is dropped, so one double
                // tap cannot open the viewer twice.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent i = new Intent(ShopDetailActivity.this, LookCommentPicActivity.class);
                i.putExtra("key_image_path_comment", paths);
                i.putExtra("key_image_index_comment", position);
                startActivity(i);
            }
        });

        mAdapter.setMapGuideClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick())
                    return;
                if(mDetailBean!=null){
                    Intent intent = new Intent(ShopDetailActivity.this, MapGuidanceActivity.class);
                    // Latitude and longitude go through Utils.getDouble before being put as
                    // extras.
                    intent.putExtra("key_house_latitude", Utils.getDouble(mDetailBean.getLatitude()));
                    intent.putExtra("key_house_longitude",Utils.getDouble (mDetailBean.getLongitude()));
                    intent.putExtra("key_house_addr", mDetailBean.getHouseAddr());
                    startActivity(intent);
                }
            }
        });


        mAdapter.setWebDetailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick())
                    return;
                if(mDetailBean!=null){
                    Intent i = new Intent(ShopDetailActivity.this, SiteWebDetailActivity.class);
                    i.putExtra("key_house_info", mDetailBean);
                    // Uses the same request code 0 as booking, so a RESULT_OK from the web detail
                    // screen also finishes this activity.
                    startActivityForResult(i,0);
                }
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager mLayoutManager = null;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    mLayoutManager = (LinearLayoutManager) layoutManager;
                }
                // The bottom check runs only when the list uses a LinearLayoutManager.
                if(mLayoutManager!=null){
                    // With the three rows built in getWelfareFlatDetail, getItemCount()-1 is 2, so
                    // adapter.onResume runs only when row 2 is the last visible one and the scroll
                    // has settled to idle.
                    int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    mLayoutManager.findFirstVisibleItemPosition();
                    // 滑到底部停止时恢复列表中的播放
                    if(lastItemPosition == mAdapter.getItemCount()-1&&
                            newState == RecyclerView.SCROLL_STATE_IDLE){
                        mAdapter.onResume();
                    }
                }

            }
        });
    }

    /**
     * 请求详情数据
     */
    private void getWelfareFlatDetail() {
        // Also called for retries, so the loading state is shown again at the start of every
        // request.
        mLayoutLoadingStatus.loading();
        // Parameters are rebuilt from mId on each call, so every retry asks for the same house.
        mDetailElement.setParams(mId, "");
        GsonRequest<HouseBean> request = new GsonRequest<HouseBean>(mDetailElement, HouseBean.class,
                new Response.Listener<HouseBean>() {
                    @Override
                    public void onResponse(HouseBean result) {
                        // A null body counts as a failure; the status view stays up, and tapping
                        // it starts another request.
                        if (result==null) {
                            mLayoutLoadingStatus.loadDataFail();
                        } else {
                            // Set before the rows are built, so the click handlers can use the
                            // house as soon as the list is visible.
                            mDetailBean = result;
                            List<HouseBean> list = new ArrayList<>();
                            // Rows appear in list order, one copy of the result per row:
                            // clone(HouseBean.TYPE_SLIDER) first, then
                            // clone(HouseBean.TYPE_BASE_INFO), then clone(HouseBean.TYPE_ROOM_PIC).
                            // Reordering these lines reorders the detail screen.
                            list.add(result.clone(HouseBean.TYPE_SLIDER));
                            list.add(result.clone(HouseBean.TYPE_BASE_INFO));
                            list.add(result.clone(HouseBean.TYPE_ROOM_PIC));
                            mAdapter.setList(list);
                            // The contact number is shown as text as well as being used by the
                            // contact click.
                            tv_contact_service.setText(mDetailBean.getContactMobile());
                            ViewUtil.gone(mLayoutLoadingStatus);
                            ViewUtil.visiable(mUiContainer);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error only the failure state is shown; mDetailBean keeps
                // whatever it held before.
                mLayoutLoadingStatus.loadDataFail();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that ended with RESULT_OK passes RESULT_OK on to this screen's caller.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdapter!=null){
            // Lets the adapter react when the screen leaves the foreground.
            mAdapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter!=null){
            mAdapter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mAdapter!=null){
            mAdapter.onDestroy();
        }
        // Cancels the pending requests for mDetailElement, so a response that arrives after
        // destroy does not reach the views.
        MyApplication.getInstance().cancelPendingRequests(mDetailElement);
    }
}
