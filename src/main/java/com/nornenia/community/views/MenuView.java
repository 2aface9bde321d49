/*
 * Horizontal row inflated from a fixed layout; the icon, name and notice-dot views are looked up
 * once in the constructor and then changed only through the setters below.
 */
package com.nornenia.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 一行菜单: 图标、名称, 以及名称后的新消息提示点.
 */
public class MenuView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvMenu;
    private View vNotice;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attached to this LinearLayout, so the layout's views become its direct children and the
        // three ids below must exist in it.
        LayoutInflater.from(context).inflate(R.layout.layout_menu_view, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_icon_menu_view);
        tvMenu = (TextView) findViewById(R.id.tv_name_menu_view);
        vNotice = findViewById(R.id.v_notice_menu_view);
    }

    /**
     * resId must be a string resource; the String overload below takes plain text.
     */
    public void setMune(int resId) {
        tvMenu.setText(resId);
    }

    public void setMune(String menu) {
        tvMenu.setText(menu);
    }

    public void setIcon(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setNoticeVisiable(boolean visiable) {
        // GONE rather than INVISIBLE, so a hidden dot leaves no gap after the name.
        vNotice.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }
}
