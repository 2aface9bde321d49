/*
 * Thin wrappers over Glide that load a URL into an ImageView, bound to either a Context or a
 * support Fragment so the request follows that owner's lifecycle. Every overload that takes a
 * placeholder ends in the private into(), which applies the shared options. The plain overload
 * applies none.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Glide 加载网络图片。placeholder 同时用作加载中和加载失败（含空地址）时显示的图。
 * dontAnimate 为 true 时不做淡入动画：CircleImageView、RoundedImageView 这类控件
 * 不能正确显示 Glide 的过渡 Drawable，需要关掉动画。
 */
public class GlideUtil {

    /**
     * No placeholder or error image is set, and Glide's default fade is kept.
     */
    public static void loadPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadPic(Context context, String url, ImageView imageView, int placeholder) {
        loadPic(context, url, imageView, placeholder, false);
    }

    public static void loadPic(Context context, String url, ImageView imageView, int placeholder, boolean dontAnimate) {
        into(Glide.with(context).load(url), imageView, placeholder, dontAnimate);
    }

    public static void loadPic(Fragment fragment, String url, ImageView imageView, int placeholder) {
        loadPic(fragment, url, imageView, placeholder, false);
    }

    public static void loadPic(Fragment fragment, String url, ImageView imageView, int placeholder, boolean dontAnimate) {
        into(Glide.with(fragment).load(url), imageView, placeholder, dontAnimate);
    }

    /**
     * The builder's option methods change it in place, so their return values are not needed. All
     * options must be set before into(imageView), which starts the load.
     */
    private static void into(DrawableRequestBuilder<String> request, ImageView imageView, int placeholder, boolean dontAnimate) {
        request.placeholder(placeholder).error(placeholder);
        if (dontAnimate) {
            request.dontAnimate();
        }
        request.into(imageView);
    }
}
