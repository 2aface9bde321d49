/*
 * Loads one meeting room's detail by the id passed in the intent and shows it. A loading state
 * view covers the content until the Volley request returns. The parsed room then fills an image
 * slider, name, seats, area, tag group, phone button and an HTML description. A failed request, or
 * a null parse result, switches the state view to failure, and tapping it retries unless a load is
 * still running. The description HTML is parsed on a background thread whose image getter
 * downloads each embedded image synchronously, and the result returns to the main thread through
 * mHandler as message 257.
 */
package com.nornenia.community.mifc.meetingroom;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.data.MeetingRoomList;
import com.nornenia.community.mifc.download.MeetingRoomDetailElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.slider.SliderLayout;
import com.nornenia.community.views.slider.SliderLayoutUtils;
import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.taggroup.TagGroup;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MeetingRoomDetailActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    View mUiContainer;
    @BindView(R.id.slider_detail)
    SliderLayout sliderLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tag_group_desc)
    TagGroup tagGroupDesc;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.btn_tel)
    Button btn_tel;
    @BindView(R.id.btn_book)
    Button btn_book;

    private BaseSliderView.OnSliderClickListener sliderClickListener;

    /**
     * Room id read from the intent; it is the detail request's only parameter.
     */
    private String subId;
    /**
     * Null until a response parses into a room, and replaced by each later successful response,
     * including one from a reload.
     */
    private MeetingRoomList.MeetingRoomInfo mMeetingRoomDetail;

    private MeetingRoomDetailElement mMeetingRoomDetailElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_detail_mifc);
        ButterKnife.bind(this);

        initData();
        initView();
        initEvent();

        // The first load starts right away, with the state view already made visible and the
        // content hidden by initView.
        getComplainDetail();
    }

    private void initData(){
        Intent intent = getIntent();
        subId = intent.getStringExtra("key_meeting_room_id");

        mMeetingRoomDetailElement = new MeetingRoomDetailElement();
    }

    private void initView(){
        ViewUtil.visiable(imgBack);

        tvTitle.setText("会议室详情");

        ViewUtil.visiable(mLoadStateView);
        ViewUtil.gone(mUiContainer);
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back(){
        finish();
    }

    @OnClick(R.id.layout_loading_status)
    public void reload(){
        // Taps made while a request is in flight are ignored, so a retry never starts a second
        // concurrent request.
        if(mLoadStateView.isLoading()){
            return;
        }
        getComplainDetail();
    }

    private void initEvent(){
        sliderClickListener = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                Bundle bundle = slider.getBundle();

                // The index defaults to 0 when the slider bundle lacks it, and the paths are
                // forwarded as one string to the picture viewer.
                int index = bundle.getInt("key_image_index", 0);

                String paths = bundle.getString("key_image_paths");

                Intent intent = new Intent(MeetingRoomDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", paths);
                intent.putExtra("key_image_index_comment", index);
                startActivity(intent);
            }
        };

        btn_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastDoubleClick flags are dropped before dialing.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The number dialed is the button's own text, which setView sets from the room's
                // tel.
                Utils.callUp(MeetingRoomDetailActivity.this, btn_tel.getText().toString());
            }
        });

        btn_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(MeetingRoomDetailActivity.this, MeetingRoomBookActivity.class);
                // The id sent to booking comes from the loaded room rather than from subId.
                intent.putExtra("key_meeting_room_id", mMeetingRoomDetail.getId());
                startActivity(intent);
            }
        });
    }

    private void getComplainDetail(){
        mLoadStateView.loading();

        mMeetingRoomDetailElement.setParams(subId);
        ListStringRequest getComplainDetailRequest = new ListStringRequest(mMeetingRoomDetailElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null result is treated as a failed load, the same way as a network
                        // error, and the content stays hidden.
                        mMeetingRoomDetail = mMeetingRoomDetailElement.parseResponseData(response);

                        if(mMeetingRoomDetail != null){
                            ViewUtil.gone(mLoadStateView);
                            ViewUtil.visiable(mUiContainer);
                            setView();
                        }else{
                            mLoadStateView.loadDataFail();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure is shown through the state view rather than through a toast.
                        VolleyErrorHelper.handleErrorWithoutToast(error, MeetingRoomDetailActivity.this);
                        mLoadStateView.loadDataFail();
                    }
                });
        MyApplication.getInstance().addToRequestQueue(getComplainDetailRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled by passing the same element object the request was built
        // from.
        MyApplication.getInstance().cancelPendingRequests(mMeetingRoomDetailElement);
    }

    private void setView(){
        if(mMeetingRoomDetail != null){
            initSliderLayout();

            tv_name.setText(mMeetingRoomDetail.getMeetingName());
            // The counts are shown with a unit suffix; for example, a seat value of 20 shows
            // "20个座位" and an area of 35 shows "35m²".
            tv_seat.setText(mMeetingRoomDetail.getSeat() + "个座位");
            tv_area.setText(mMeetingRoomDetail.getArea() + "m²");

            setMeetingRoomDescTagGroup();

            btn_tel.setText(mMeetingRoomDetail.getTel());
            // The description is cleared first and filled only when the background HTML parse
            // posts its result back.
            tv_desc.setText("");
            bindData(mMeetingRoomDetail.getMeetingDesc());
        }
    }

    private void initSliderLayout(){
        ArrayList<String> images = new ArrayList<>();

        String choiceImage = mMeetingRoomDetail.getChoiceImage();
        // A null or empty image string leaves the list empty, and the slider is still initialised
        // with it.
        if(!TextUtils.isEmpty(choiceImage)){
            // UploadAdapter.splitImage breaks the combined string into separate URLs, which are
            // copied into the list one by one.
            String[] imageUrls = UploadAdapter.splitImage(choiceImage);
            for(int i = 0; i < imageUrls.length; i++){
                images.add(imageUrls[i]);
            }
        }

        SliderLayoutUtils.initFoodsliderLayout(sliderLayout, images, this, sliderClickListener);
    }

    private void setMeetingRoomDescTagGroup(){
        String label = mMeetingRoomDetail.getLabel();

        if(TextUtils.isEmpty(label)){
            ViewUtil.gone(tagGroupDesc);
        }else{
            List<String> tags = new ArrayList<>();
            // A label is split on commas, so "wifi,projector" gives two tags and a label without a
            // comma gives one. String.split drops trailing empty parts, so "a,b," also gives two
            // tags, but "a,,b" keeps an empty middle tag.
            if(label.contains(",")){
                String[] strings = label.split(",");
                for(int i = 0; i < strings.length; i++){
                    tags.add(strings[i]);
                }
            }else{
                tags.add(label);
            }

            tagGroupDesc.setTags(tags);
            ViewUtil.visiable(tagGroupDesc);
        }
    }

    /**
     * The handler is created on the thread that builds the activity, so the background parse's
     * result is applied on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 257, sent by bindData, is handled. tv_desc is null once the bindings
            // are cleared, so a result that arrives late is dropped.
            if(msg.what == 257){
                if(tv_desc!=null){
                    tv_desc.setText((CharSequence)msg.obj);
                    // LinkMovementMethod makes links in the parsed HTML respond to taps.
                    tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            return false;
        }
    });

    /**
     * @param urlString 图片的URL
     * @return 获取网络图片
     **/
    public Drawable getImageFromNetwork(String urlString)
    {
        try
        {
            // The connection and the stream are each closed in a finally block, in reverse order
            // of opening. Any exception is printed and gives null.
            HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
            try {
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    return Drawable.createFromStream(is, null);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }


    private void bindData(final String html) {

        new Thread(new Runnable(){
            // The message is obtained once, when the Runnable is created, and is sent once after
            // parsing finishes.
            Message msg = Message.obtain();

            @Override
            public void run() {

                Html.ImageGetter imgGetter = new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {

                        // Html.fromHtml calls this on the background thread once per img tag, so
                        // each download blocks parsing until it returns.
                        Drawable drawable = getImageFromNetwork(source);

                        if (drawable != null) {
                            // A Drawable's bounds start at zero size, so they are set to its
                            // intrinsic size for the image to take up space in the text.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        } else if (drawable == null) {
                            // A download that fails or cannot be decoded yields null for that
                            // image only; the rest of the HTML still parses.
                            return null;

                        }
                        return drawable;
                    }
                };
                // A null description is parsed as an empty string, so fromHtml always receives
                // text.
                Spanned charSequence = Html.fromHtml(html == null ? "" : html, imgGetter, null);
                msg.what = 257;
                msg.obj = charSequence;
                if(mHandler != null){
                    mHandler.sendMessage(msg);
                }

            }
        }).start();

    }
}
