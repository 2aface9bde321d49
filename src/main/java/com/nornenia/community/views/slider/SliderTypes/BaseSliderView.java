/*
 * Holds the data for one carousel page: an image URL or a local resource id, an optional caption
 * and a Bundle. Each setter returns the same object so calls can be chained. Subclasses build the
 * page in getView and call bindClick on it, which forwards clicks to whichever
 * OnSliderClickListener is set at the moment of the click.
 */
package com.nornenia.community.views.slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 轮播图中的一页: 一张图片地址(或本地图)、一段可选的描述、一个携带页面数据的 Bundle。
 * 点击时把自身交给 OnSliderClickListener, 调用方从 getBundle() 里取出图片下标和全部图片地址。
 */
public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    /**
     * Starts as an empty Bundle, so getBundle returns non-null unless null is passed to bundle.
     */
    private Bundle mBundle = new Bundle();
    private String mUrl;
    /**
     * Zero means no local image; DefaultSliderView then falls back to its placeholder.
     */
    private int mRes;
    private String mDescription;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    /**
     * 没有图片地址时显示的本地图
     */
    public BaseSliderView image(int res) {
        mRes = res;
        return this;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getRes() {
        return mRes;
    }

    public String getDescription() {
        return mDescription;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 给这一页的视图挂上点击: 没有监听时点击不做任何事
     */
    protected void bindClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so setting it after the view was
                // built still takes effect.
                if (mOnSliderClickListener != null) {
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
    }

    /**
     * 生成这一页的视图
     */
    public abstract View getView();
}
