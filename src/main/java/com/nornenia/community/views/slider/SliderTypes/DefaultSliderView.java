/*
 * Builds a carousel page as a FrameLayout holding a centre-cropped ImageView that fills it, with a
 * one-line caption strip overlaid at the bottom when a description is set.
 */
package com.nornenia.community.views.slider.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;

/**
 * 一张铺满的图片, 有描述时在底部显示一行文字
 */
public class DefaultSliderView extends BaseSliderView {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout layout = new FrameLayout(mContext);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A non-empty URL wins over the resource id and is passed to GlideUtil.loadPic together
        // with the placeholder drawable.
        if (!TextUtils.isEmpty(getUrl())) {
            GlideUtil.loadPic(mContext, getUrl(), imageView, R.drawable.pic_smallpicplaceholder);
        } else {
            // Without a URL, a resource id of zero means none was set, so the placeholder is
            // shown.
            imageView.setImageResource(getRes() != 0 ? getRes() : R.drawable.pic_smallpicplaceholder);
        }
        if (!TextUtils.isEmpty(getDescription())) {
            TextView textView = new TextView(mContext);
            textView.setText(getDescription());
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // A translucent dark strip sits behind the white caption, and long captions are cut
            // with an ellipsis at the end.
            textView.setBackgroundColor(0x66000000);
            textView.setPadding(20, 10, 20, 10);
            layout.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The click is bound to the whole frame, so taps on the caption count too.
        bindClick(layout);
        return layout;
    }
}
