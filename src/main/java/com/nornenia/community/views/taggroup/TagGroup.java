/*
 * Lays out string tags as TagView children that wrap onto new lines, with the same gap between
 * tags and between lines. setTags rebuilds every child and gives each a click handler that checks
 * the tapped tag, unchecks all others, then reports its index to the optional CheckListener.
 * onMeasure and onLayout walk the same non-GONE children with the same wrapping rule, so the
 * laid-out positions match the measured size.
 */
package com.nornenia.community.views.taggroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组：一行放不下时自动换行。点中一个标签时它变为选中、其余取消选中，
 * 并把位置交给 CheckListener（规格选择用）；只做展示时不设监听即可。
 */
public class TagGroup extends ViewGroup {

    public interface CheckListener {
        void check(int position);
    }

    private CheckListener mCheckListener;
    /**
     * Gap in pixels: 8dp times the display density, e.g. 24px at density 3.
     */
    private final int mSpacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setCheckListener(CheckListener listener) {
        mCheckListener = listener;
    }

    public void setTags(List<String> tags) {
        // A null list clears the group, the same as an empty one.
        setTags(tags == null ? new String[0] : tags.toArray(new String[tags.size()]));
    }

    public void setTags(String... tags) {
        removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            // A per-iteration copy of i, so each click handler reports its own tag's index.
            final int position = i;
            TagView tagView = new TagView(getContext());
            tagView.setText(tags[i]);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped tag ends up checked, so at most one tag is checked after any
                    // click.
                    for (int j = 0; j < getChildCount(); j++) {
                        getTagAt(j).setChecked(j == position);
                    }
                    if (mCheckListener != null) {
                        mCheckListener.check(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    public TagView getTagAt(int index) {
        return (TagView) getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit no line ever wraps; otherwise the room is the given width minus
        // horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            if (lineWidth > 0 && lineWidth + mSpacing + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + mSpacing;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                // The first tag on a line adds no leading gap.
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        // The last line is never closed inside the loop, so it is folded in here before padding is
        // added.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width spec is taken as given; otherwise resolveSize caps the content width at
        // an AT_MOST limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x already includes the previous tag's trailing gap, so
            // x+w>maxRight is lineWidth+spacing+w>maxWidth.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * 一个标签：带边框的文字，选中时底色变深
     */
    public static class TagView extends TextView {
        private boolean mChecked;

        public TagView(Context context) {
            super(context);
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            setPadding(padding * 2, padding, padding * 2, padding);
            setTextSize(12);
            // Applies the unchecked colours, so a new tag looks unchecked before any click.
            setChecked(false);
        }

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
            setBackgroundColor(checked ? 0xffff8a00 : 0xffeeeeee);
            setTextColor(checked ? 0xffffffff : 0xff666666);
        }
    }
}
