/*
 * A full-screen pager over the images of one comment. The intent supplies one path string and a
 * start index. The path is rewritten to its large-size folder and split into an array, which feeds
 * the pager adapter. A counter shows the current position out of the total.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseNormalAppCompatActivity;
import com.nornenia.community.adapter.LookCommentPicPagerAdapter;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.views.HackyViewPager;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

public class LookCommentPicActivity extends BaseNormalAppCompatActivity {


    @BindView(R.id.viewpager_activity_look_comment_pic)
    HackyViewPager viewpager;
    @BindView(R.id.tv_page_index)
    TextView tvIndex;
    private LookCommentPicPagerAdapter adapter;
    private String[] imagePath;
    private int pageIndex;
    private Intent getIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_look_comment_pic);
        ButterKnife.bind(this);
        // initData must run before initView, because initView builds the adapter from imagePath.
        initData();
        initView();
        initEvent();

        // Jumps to the requested image without animation, once the adapter is in place.
        viewpager.setCurrentItem(pageIndex,false);
    }

    private void initEvent() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based; for example, position 0 of 3 images reads "1/3".
                tvIndex.setText((position + 1) + "/" + imagePath.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        getIntent=getIntent();
        pageIndex = getIntent.getIntExtra("key_image_index_comment", 0);
        String path = getIntent.getStringExtra("key_image_path_comment");
        // Only the first matching size folder is replaced with /large/; a path that has neither
        // folder is used unchanged.
        if(path.contains("/thumbnail/")){
            path=path.replace("/thumbnail/","/large/");
        }else if(path.contains("/medium/")){
            path=path.replace("/medium/","/large/");
        }
        // UploadAdapter splits the combined path string into one path per image.
        imagePath= UploadAdapter.splitImage(path);

    }

    @OnClick(R.id.img_back_activity_look_comment_pic)
    public void back(){
        finish();
    }

    private void initView() {

        adapter = new LookCommentPicPagerAdapter(getSupportFragmentManager(), imagePath);
        viewpager.setAdapter(adapter);
        // With a single image, no counter text is set at the start.
        if (imagePath.length > 1)
            tvIndex.setText((1) + "/" + imagePath.length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A callback shape taking the combined image path string and an image index.
     */
    public interface ILookCommentPicListener {
        void onLookPic(String imagePaths, int index);
    }

}
