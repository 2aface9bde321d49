/*
 * Hosts the sign-up or sign-in flow as a ViewPager of pages laid over a background image, and
 * fades the form in once that image has loaded. The pager adapter receives the mode flag read from
 * the launching intent. The pages and this activity talk through EventBus. An activity-type
 * RegisterEvent either opens a sheet for choosing a photo source or scrolls the pager. The photo
 * result comes back through onActivityResult and is posted as a fragment-type event carrying the
 * bitmap. The activity is on the bus from the end of onCreate until onDestroy.
 */
package com.nornenia.community.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.RegisterFragmentPagerAdapter;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mifc.o.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

public class RegisterActivity1 extends BaseSwipBackAppCompatActivity {

    /**
     * Defaults to true and stays true when the intent has no "key_is_register" extra; it is handed
     * to the pager adapter, so it decides which pages are built.
     */
    private boolean isRegister = true;

    @BindView(R.id.layout_ui_container) LinearLayout uiContainer;
    @BindView(R.id.iv_bg_activity_register) ImageView ivBackground;
    @BindView(R.id.img_back_action_bar_top) ImageView imgBack;
    @BindView(R.id.viewpager_activity_register1) ViewPager viewpager;

    private TakePhotoUtils mTakePhotoUtils;
    private ActionSheet mActionSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);

        // Binding must come before initView and initEvent, because both use the bound views;
        // without it they would be null.
        ButterKnife.bind(this);
        checkToken = false;

        // initData has to run before initView so that the adapter is built with the mode from the
        // intent rather than the default.
        initData();
        initView();
        initEvent();

        // Registering last means events only arrive once the action sheet and pager exist, and
        // onEventMainThread uses both.
        EventBus.getDefault().register(this);
    }


    private void initData() {
        isRegister = getIntent().getBooleanExtra("key_is_register", true);
    }

    private void initView() {
        ViewUtil.visiable(imgBack);

        RegisterFragmentPagerAdapter adapter = new RegisterFragmentPagerAdapter(getSupportFragmentManager(), isRegister);
        viewpager.setAdapter(adapter);

        // The form container is only shown after the background is ready.
        Glide.with(this)
                .load(R.drawable.bg_times_square)
                .into(new GlideDrawableImageViewTarget(ivBackground) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        ViewUtil.visiable(uiContainer);

                        // With three evenly spaced values (0, 1, 1) over 500 ms, alpha reaches 1
                        // halfway through, at about 250 ms, and holds there for the rest.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(uiContainer, "alpha", 0.0f, 1.0f, 1.0f)
                                .setDuration(500);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {}
                            @Override
                            public void onAnimationRepeat(Animator animator) {}
                            @Override
                            public void onAnimationCancel(Animator animator) {}
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                ViewUtil.visiable(uiContainer);
                            }
                        });
                        animator.start();
                    }
                });
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back(){
        finish();
    }

    private void initEvent(){
        mTakePhotoUtils = new TakePhotoUtils(this);
        mActionSheet = new ActionSheet(RegisterActivity1.this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setCanceledOnTouchOutside(true);

        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int which) {
                // which is the position of the tapped item in the order added: 0 runs takePhoto
                // and 1 runs selectPhoto; any other value does nothing.
                if(which == 0){
                    mTakePhotoUtils.takePhoto(100, 100);
                }else if(which == 1){
                    mTakePhotoUtils.selectPhoto(100, 100);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity or delivering events to
        // it.
        EventBus.getDefault().unregister(this);

        // Any exception from clear is printed and swallowed, so teardown always finishes.
        try {
            mTakePhotoUtils.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this on the main thread; only ACTIVITY_EVENT_TYPE events are handled, so the
     * fragment-type events this activity posts itself are ignored here.
     */
    public void onEventMainThread(RegisterEvent event) {
        if (event.getEventType() == RegisterEvent.ACTIVITY_EVENT_TYPE) {
            if (event.isTakePicture()) {
                mActionSheet.show();
            } else {
                // For example, getScrollTo() of 1 smooth-scrolls the pager to its second page.
                viewpager.setCurrentItem(event.getScrollTo(),true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bitmap is read only when activityResult reports true; it is sent as a fragment-type
        // event with scrollTo 2, for the pages to pick up.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            Bitmap bitmap = mTakePhotoUtils.getBitmap(data);

            RegisterEvent event = new RegisterEvent(RegisterEvent.FRAGMENT_EVENT_TYPE);
            event.setTakePicture(true);
            event.setScrollTo(2);
            event.setHeadBitmap(bitmap);
            EventBus.getDefault().post(event);
        }
    }


}
