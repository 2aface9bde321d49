/*
 * Shows one notice's details, fetched by the id passed in the "key_id_notice_detail" extra.
 * onCreate binds views and stores the token and id on a NoticeDetailsElement. It then looks up the
 * content views and starts the request, which getNoticeDetail queues as a GsonRequest parsed into
 * a NoticeDetailsInfo. Success fills the views and swaps the loading view for the scroll view.
 * Failure leaves the loading view in its failed state, where a tap calls reload to request again,
 * and onDestroy cancels requests still pending for the element.
 */
package com.nornenia.community.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetNoticeDetails;
import com.nornenia.community.download.NoticeDetailsElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

public class NoticeDetailsActivity extends BaseSwipBackAppCompatActivity {

    @BindView(R.id.id_sview_activity_notice_detail)
    ScrollView mScrollView;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    private ImageView iv_pic;
    private TextView tv_title, tv_time, tv_company;
    private TextView tv_content, tv_degree;

    /**
     * Holds the token and the notice id. The same element builds each request and is passed to
     * cancelPendingRequests in onDestroy.
     */
    private NoticeDetailsElement mNoticeDetailsElement;
    private RetNoticeDetails.NoticeDetailsInfo mNoticeInfo;
    private String detailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        ButterKnife.bind(this);
        mNoticeDetailsElement = new NoticeDetailsElement();
        mNoticeDetailsElement.setFixedParams(CacheUtils.getToken());
        // Set once per activity, so every reload reuses the same id and params.
        detailId = getIntent().getStringExtra("key_id_notice_detail");
        mNoticeDetailsElement.setParams(detailId);

        initTitleBar();
        init();
        getNoticeDetail();
    }

    private void initTitleBar() {
        TextView titleTxt = (TextView) findViewById(R.id.tv_title);
        Button backBtn = (Button) findViewById(R.id.btn_back);
        titleTxt.setText(getResources().getString(R.string.title_notice_details));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_notice_title);
        tv_time = (TextView) findViewById(R.id.tv_notice_time);
        tv_company = (TextView) findViewById(R.id.tv_notice_company);
        iv_pic = (ImageView) findViewById(R.id.iv_notice_pic);
        tv_content = (TextView) findViewById(R.id.tv_notice_content);
        tv_degree = (TextView) findViewById(R.id.tv_notice_degree);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Ignores taps while a request is running, so only one request is in flight.
        if (mLoadStateView.isLoading()) {
            return;
        }
        getNoticeDetail();
    }

    private void getNoticeDetail() {
        mLoadStateView.loading();
        GsonRequest<RetNoticeDetails.NoticeDetailsInfo> request = new GsonRequest<>(mNoticeDetailsElement, RetNoticeDetails.NoticeDetailsInfo.class, new Response.Listener<RetNoticeDetails.NoticeDetailsInfo>() {
            @Override
            public void onResponse(RetNoticeDetails.NoticeDetailsInfo response) {
                mNoticeInfo = response;
                String annouceType = mNoticeInfo.getAnnouncementName();
                String title = mNoticeInfo.getTitle();
                // The title reads as the announcement name in 【】 brackets followed by the title,
                // for example 【Repair】Water outage.
                tv_title.setText("【" + annouceType + "】" + title);
                tv_time.setText(Utils.formatTime(mNoticeInfo.getCreateTime()));
                tv_company.setText(mNoticeInfo.getPublisher());

                // Glide loads the image from getImages into iv_pic, showing pic_logo until it
                // arrives and caching the fitted result on disk.
                Glide.with(NoticeDetailsActivity.this).load(mNoticeInfo.getImages())
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().fitCenter().placeholder(R.drawable.pic_logo).into(iv_pic);
                tv_content.setText(mNoticeInfo.getText());

                // The degree label is shown only when importantDegree is exactly "1"; every other
                // value hides it.
                if (mNoticeInfo.getImportantDegree().equals("1")) {
                    tv_degree.setVisibility(View.VISIBLE);
                    tv_degree.setText(Utils.getDegreeStr(mNoticeInfo.getImportantDegree()));
                } else {
                    tv_degree.setVisibility(View.GONE);
                }
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mScrollView);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure is shown on the state view rather than as a toast. That view stays
                // visible, so a tap on it retries.
                VolleyErrorHelper.handleErrorWithoutToast(error, NoticeDetailsActivity.this);
                mLoadStateView.loadDataFail();
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);

    }

    @Override
    protected void onDestroy() {
        mNoticeInfo = null;
        super.onDestroy();
        // Passes the same element the request was built from, so the detail request still queued
        // for it is cancelled.
        MyApplication.getInstance().cancelPendingRequests(mNoticeDetailsElement);
    }
}
