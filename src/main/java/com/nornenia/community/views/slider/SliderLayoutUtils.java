/*
 * Fills a SliderLayout from a list of image paths, with optional titles, through one private
 * routine that every public entry point calls. Each fill stops cycling and clears existing pages.
 * It then adds one DefaultSliderView per path, whose Bundle carries the page index and all paths
 * joined with commas, and restarts auto-cycling when there is more than one image. A null or empty
 * list gives a single placeholder page instead, and some entry points also register a page-change
 * listener after filling.
 */
package com.nornenia.community.views.slider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nornenia.community.views.slider.SliderTypes.BaseSliderView;
import com.nornenia.community.views.slider.SliderTypes.DefaultSliderView;
import com.nornenia.community.views.slider.Tricks.ViewPagerEx;
import com.mifc.o.R;

import java.util.List;

/**
 * 按图片地址列表填充轮播图。每页的 Bundle 带 "key_image_index"(第几张) 和
 * "key_image_paths"(全部地址以","连接), 点击后页面据此打开看大图。
 */
public class SliderLayoutUtils {

    public static final String KEY_IMAGE_INDEX = "key_image_index";
    public static final String KEY_IMAGE_PATHS = "key_image_paths";

    /**
     * 商品/房屋详情的图片, 没有图片时显示默认图
     */
    public static void initFoodsliderLayout(SliderLayout sliderLayout, List<String> paths, Context context,
                                            BaseSliderView.OnSliderClickListener listener) {
        fill(sliderLayout, paths, null, context, listener);
    }

    /**
     * 页面里的广告图 (没有点击); host 为所在的 Fragment, 图片为空时显示默认图
     */
    public static void initFoodsliderLayout(SliderLayout sliderLayout, List<String> paths, Context context,
                                            Fragment host) {
        fill(sliderLayout, paths, null, context, null);
    }

    /**
     * 工位/服务首页的广告图
     */
    public static void initTableSliderLayout(SliderLayout sliderLayout, List<String> paths, Context context,
                                             BaseSliderView.OnSliderClickListener listener) {
        fill(sliderLayout, paths, null, context, listener);
    }

    /**
     * 物业首页的广告图; 监听同时是翻页监听时一并挂上
     */
    public static void initPropetyFragmentSliderLayout(SliderLayout sliderLayout, List<String> paths, Context context,
                                                       BaseSliderView.OnSliderClickListener listener) {
        fill(sliderLayout, paths, null, context, listener);
        // The click listener is also added as a page listener only when it implements the slider's
        // own page-change interface.
        if (listener instanceof ViewPagerEx.OnPageChangeListener) {
            sliderLayout.addOnPageChangeListener((ViewPagerEx.OnPageChangeListener) listener);
        }
    }

    /**
     * 带标题的轮播(服务资讯); host 为调用的页面, pageListener 可为 null
     */
    public static void initSliderLayout(SliderLayout sliderLayout, List<String> paths, List<String> titles,
                                        Context context, Object host, ViewPagerEx.OnPageChangeListener pageListener,
                                        BaseSliderView.OnSliderClickListener listener) {
        fill(sliderLayout, paths, titles, context, listener);
        // The page listener is optional; with null, only the click listener is attached.
        if (pageListener != null) {
            sliderLayout.addOnPageChangeListener(pageListener);
        }
    }

    private static void fill(SliderLayout sliderLayout, List<String> paths, List<String> titles, Context context,
                             BaseSliderView.OnSliderClickListener listener) {
        // Stopping first means that a list refilled with a single image does not keep an earlier
        // cycle running.
        sliderLayout.stopAutoCycle();
        sliderLayout.removeAllSliders();
        if (paths == null || paths.isEmpty()) {
            DefaultSliderView sliderView = new DefaultSliderView(context);
            sliderView.image(R.drawable.pic_smallpicplaceholder);
            // The placeholder gets an empty Bundle and no click listener, so it carries neither
            // key and clicking it does nothing.
            sliderView.bundle(new Bundle());
            sliderLayout.addSlider(sliderView);
            return;
        }
        // Joined once and shared by all pages: [a.jpg, b.jpg] becomes a.jpg,b.jpg in every page's
        // Bundle.
        String joined = TextUtils.join(",", paths);
        for (int i = 0; i < paths.size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(context);
            sliderView.image(paths.get(i));
            // Titles are matched by index, so when there are fewer titles than paths the later
            // pages have no caption.
            if (titles != null && i < titles.size()) {
                sliderView.description(titles.get(i));
            }
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_IMAGE_INDEX, i);
            bundle.putString(KEY_IMAGE_PATHS, joined);
            sliderView.bundle(bundle);
            // The listener may be null, in which case bindClick leaves taps with no effect.
            sliderView.setOnSliderClickListener(listener);
            sliderLayout.addSlider(sliderView);
        }
        // With one image nothing moves, so cycling is left stopped.
        if (paths.size() > 1) {
            sliderLayout.startAutoCycle();
        }
    }
}
