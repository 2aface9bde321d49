/*
 * Shows one property notice, fetched by its id. The id arrives in the "key_id_notice_detail" extra
 * that NoticeActivity sets. onCreate puts it, with the cached token, on a NoticeDetailsElement and
 * sends a Volley GsonRequest that parses the response into NoticeDetailsInfo. On success the
 * title, optional image, formatted time, publisher and HTML body fill the views, and the scroll
 * view replaces the loading status view. On failure the status view shows the error and can be
 * tapped to retry.
 */
package com.nornenia.community.mifc.notice;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.nornenia.community.mifc.CustomTagHandler;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

/*
 * 物业公告详情
 */
public class NoticeDetailsActivity extends BaseSwipBackAppCompatActivity {

    /**
     * The notice id from the launching intent; it is null if the extra is absent.
     */
    private String detailId;
    /**
     * The last successfully loaded notice; onDestroy releases it.
     */
    private RetNoticeDetails.NoticeDetailsInfo mNoticeInfo;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.id_sview_activity_notice_detail)
    ScrollView mScrollView;
    private TextView tv_title;
    private TextView tv_company;
    private TextView tv_time;
    private TextView tv_content;
    private NoticeDetailsElement mNoticeDetailsElement;
    private ImageView iv_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc_notice_details);
        setStatPageName("物业公告详情");
        ButterKnife.bind(this);
        mNoticeDetailsElement = new NoticeDetailsElement();
        mNoticeDetailsElement.setFixedParams(CacheUtils.getToken());
        detailId=getIntent().getStringExtra("key_id_notice_detail");
        // The id is the only per-request parameter and is set once, so every retry asks for the
        // same notice.
        mNoticeDetailsElement.setParams(detailId);
        initTitleBar();
        // init has to run before getNoticeDetail, because the response callback writes into the
        // views that init finds.
        init();
        getNoticeDetail();
    }

    private void initTitleBar() {
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        Button btn_back=(Button) findViewById(R.id.btn_back);
        tv_title.setText(getResources().getString(R.string.title_notice));
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * These content views are looked up by id rather than bound. The tv_title field here is the
     * notice title, not the title-bar text set in initTitleBar.
     */
    private void init() {
        tv_title=(TextView) findViewById(R.id.tv_notice_title);
        tv_time=(TextView) findViewById(R.id.tv_notice_time);
        tv_company=(TextView) findViewById(R.id.tv_notice_company);
        tv_content=(TextView) findViewById(R.id.tv_notice_content);
        iv_pic=(ImageView)findViewById(R.id.iv_notice_pic);

    }
    /**
     * Retry from tapping the status view; ignored while a request is in flight.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload(){
        if(mLoadStateView.isLoading()){
            return;
        }
        getNoticeDetail();
    }

    private void getNoticeDetail(){
        // The loading state also covers the hidden scroll view until the response arrives.
        mLoadStateView.loading();
        GsonRequest<RetNoticeDetails.NoticeDetailsInfo> mGsonRequest = new GsonRequest<RetNoticeDetails.NoticeDetailsInfo>(mNoticeDetailsElement,RetNoticeDetails.NoticeDetailsInfo.class,
                new Response.Listener<RetNoticeDetails.NoticeDetailsInfo>() {
                    @Override
                    public void onResponse(RetNoticeDetails.NoticeDetailsInfo response) {
                        mNoticeInfo=response;
                        tv_title.setText(mNoticeInfo.getTitle());
                        // An empty or null image address hides the image view. Otherwise Glide
                        // loads it, shows the placeholder while loading and on error, and caches
                        // it on disk.
                        if(!TextUtils.isEmpty(mNoticeInfo.getImages())){
                            ViewUtil.visiable(iv_pic);
                            Glide.with(NoticeDetailsActivity.this)//上下文
                                    .load(mNoticeInfo.getImages())//图片地址
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存策略
                                    .placeholder(R.drawable.pic_smallpicplaceholder)
                                    .error(R.drawable.pic_smallpicplaceholder)
                                    .into(iv_pic);//图片显示到哪
                        }else{
                            ViewUtil.gone(iv_pic);
                        }


                        // Formats the creation time as month, day and 24-hour time, following the
                        // pattern "M月d日 HH:mm".
                        tv_time.setText(Utils.formatTime(mNoticeInfo.getCreateTime(), "M月d日 HH:mm"));
                        tv_company.setText(mNoticeInfo.getPublisher());
                        // The body is HTML with no image getter. CustomTagHandler receives the
                        // content view's text colors for the tags it renders.
                        tv_content.setText(Html.fromHtml(mNoticeInfo.getText(), null, new CustomTagHandler(NoticeDetailsActivity.this,tv_content.getTextColors())));
                        ViewUtil.gone(mLoadStateView);
                        ViewUtil.visiable(mScrollView);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is handled without a toast; the status view shows the failure and
                // accepts a retry tap.
                VolleyErrorHelper.handleErrorWithoutToast(error,NoticeDetailsActivity.this);
                mLoadStateView.loadDataFail();
            }
        });
        // 添加到请求队列
        MyApplication.getInstance().addToRequestQueue(mGsonRequest);
    }
    @Override
    protected void onDestroy() {
        mNoticeInfo=null;
        super.onDestroy();
        // Cancels any detail request still pending for this element.
        MyApplication.getInstance().cancelPendingRequests(mNoticeDetailsElement);
    }
}
