/*
 * Loads one site's details by id and shows them as a three-row list. The screen shows a loading
 * view, requests a HouseBean, and on success gives the adapter three typed copies and reveals the
 * content. A null body or error shows the failure state, and tapping that state retries. The
 * loaded bean feeds the call, booking, map and web-detail actions. A RESULT_OK from a child screen
 * closes this one with RESULT_OK too. Pause, resume and destroy are forwarded to the adapter, and
 * the pending request is cancelled on destroy.
 */
package com.nornenia.community.ework2.site;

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
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.ework2.MapGuidanceActivity;
import com.nornenia.community.ework2.adapter.SiteDetailRecyclerAdapter;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.download.HouseDetailElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class SiteDetailActivity extends BaseSwipBackAppCompatActivity {

  @BindView(R.id.img_back_action_bar_top)
  ImageView mImgBackActionBarTop;
  @BindView(R.id.tv_title_action_bar_top)
  TextView mTvTitle;

  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerview;
  @BindView(R.id.layout_ui_container)
  RelativeLayout mUiContainer;
  @BindView(R.id.layout_loading_status)
  LoadStateView mLayoutLoadingStatus;
  @BindView(R.id.tv_contact_service)
  TextView tv_contact_service;

  private SiteDetailRecyclerAdapter mAdapter;


  /**
   * Read once from the intent. A missing extra gives null, which is passed unchanged to the
   * request parameters.
   */
  private String mId;
  private HouseDetailElement mDetailElement;
  /**
   * Null until the first successful response. Every action that needs site data checks it first,
   * so taps before loading do nothing.
   */
  private HouseBean mDetailBean;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_site_detail);
    ButterKnife.bind(this);
    initData(getIntent());
    initView();
    initEvent();
    // The content container stays hidden until a response arrives, so no empty list is shown.
    ViewUtil.visiable(mLayoutLoadingStatus);
    ViewUtil.gone(mUiContainer);
    mLayoutLoadingStatus.loading();
    getWelfareFlatDetail();
  }

  private void initData(Intent intent) {
    mId = intent.getStringExtra("key_house_id");
    mDetailElement = new HouseDetailElement();
  }

  private void initView() {
    ViewUtil.visiable(mImgBackActionBarTop);
    mTvTitle.setText(getString(R.string.title_site_detail));
    mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new SiteDetailRecyclerAdapter(this);
    mRecyclerview.setAdapter(mAdapter);
  }

  @OnClick({
      R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.tv_contact_service,
      R.id.tv_apply_check_in
  })
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.img_back_action_bar_top:
        finish();
        break;
      case R.id.layout_loading_status:
        // Retries only when no request is in flight, so repeated taps on the failure view do not
        // stack requests.
        if (!mLayoutLoadingStatus.isLoading()) {
          getWelfareFlatDetail();
        }
        break;
      case R.id.tv_contact_service:
        // Dials only when a contact number was loaded and is non-empty.
        if (mDetailBean != null && !TextUtils.isEmpty(mDetailBean.getContactMobile())) {
          Utils.callUp(this, mDetailBean.getContactMobile());
        }
        break;
      case R.id.tv_apply_check_in:
        if (Utils.isFastDoubleClick()) {
          return;
        }
        if (mDetailBean != null) {
          Intent intent = new Intent(this, SiteBookActivity.class);
          intent.putExtra("key_house_info", mDetailBean);
          // Request code 0 is not checked. onActivityResult reacts to any RESULT_OK, so a
          // completed booking closes this screen as well.
          startActivityForResult(intent, 0);
        }

        break;
    }
  }

  private void initEvent() {

    mAdapter.setSliderClickListener(new BaseSliderView.OnSliderClickListener() {
      @Override public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();
        // A slider without a stored index opens the viewer at the first image.
        int index = bundle.getInt("key_image_index", 0);
        String paths = bundle.getString("key_image_paths");
        Intent intent = new Intent(SiteDetailActivity.this, LookCommentPicActivity.class);
        intent.putExtra("key_image_path_comment", paths);
        intent.putExtra("key_image_index_comment", index);
        startActivity(intent);
      }
    });

    mAdapter.setLookRoomPicListener(new LookCommentPicActivity.ILookCommentPicListener() {

      @Override public void onLookPic(String imagePaths, int index) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        Intent intent = new Intent(SiteDetailActivity.this, LookCommentPicActivity.class);
        intent.putExtra("key_image_path_comment", imagePaths);
        intent.putExtra("key_image_index_comment", index);
        startActivity(intent);
      }
    });

    mAdapter.setMapGuideClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        if (mDetailBean != null) {
          Intent intent = new Intent(SiteDetailActivity.this, MapGuidanceActivity.class);
          // Coordinates are converted from the bean with Utils.getDouble before being passed as
          // extras.
          intent.putExtra("key_house_latitude",
              Utils.getDouble(mDetailBean.getLatitude()));
          intent.putExtra("key_house_longitude",
              Utils.getDouble(mDetailBean.getLongitude()));
          intent.putExtra("key_house_addr", mDetailBean.getHouseAddr());
          startActivity(intent);
        }
      }
    });

    mAdapter.setWebDetailClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        if (mDetailBean != null) {
          Intent intent = new Intent(SiteDetailActivity.this, SiteWebDetailActivity.class);
          intent.putExtra("key_house_info", mDetailBean);
          // Uses the same request code as booking, so a RESULT_OK from the web detail screen also
          // closes this one.
          startActivityForResult(intent, 0);
        }
      }
    });

    mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
          //获取最后一个可见的ItemPosition
          int lastVisibleItem = linearManager.findLastVisibleItemPosition();
          linearManager.findFirstVisibleItemPosition();
          //判断是否滚动到底部并且已停止滚动
          if (lastVisibleItem == mAdapter.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            mAdapter.onResume();
          }
        }
      }
    });
  }

  private void getWelfareFlatDetail() {
    mLayoutLoadingStatus.loading();
    mDetailElement.setParams(mId, "");
    MyApplication.getInstance().addToRequestQueue(
        new GsonRequest<>(
            mDetailElement,
            HouseBean.class,
            new Response.Listener<HouseBean>() {
              @Override public void onResponse(HouseBean data) {

                // A null body is treated like a network error and shows the failure state.
                if (data == null) {
                  mLayoutLoadingStatus.loadDataFail();
                  return;
                }

                mDetailBean = data;
                List<HouseBean> list = new ArrayList<HouseBean>();

                // Adapter row order follows this list: the copy made with TYPE_SLIDER first, then
                // TYPE_BASE_INFO, then TYPE_ROOM_PIC. Reordering these calls reorders the rows.
                HouseBean videoSlider = data.clone(HouseBean.TYPE_SLIDER);
                list.add(videoSlider);

                HouseBean baseInfo = data.clone(HouseBean.TYPE_BASE_INFO);
                list.add(baseInfo);

                HouseBean imgSlider = data.clone(HouseBean.TYPE_ROOM_PIC);
                list.add(imgSlider);
                mAdapter.setList(list);
                // The contact bar shows the number that tv_contact_service dials on tap.
                tv_contact_service.setText(mDetailBean.getContactMobile());
                ViewUtil.gone(mLayoutLoadingStatus);
                ViewUtil.visiable(mUiContainer);
              }
            },
            new Response.ErrorListener() {
              @Override public void onErrorResponse(VolleyError error) {
                mLayoutLoadingStatus.loadDataFail();
              }
            }));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Passes success up the chain, so the screen that opened this one also sees RESULT_OK.
    if (resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Guards lifecycle callbacks that could arrive before initView has created the adapter.
    if (null != mAdapter)
      mAdapter.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    if (null != mAdapter)
      mAdapter.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mAdapter != null) {
      mAdapter.onDestroy();
    }
    // Cancels by the same element object given to the request, so a late response cannot update a
    // destroyed screen.
    MyApplication.getInstance().cancelPendingRequests(mDetailElement);
  }
}
