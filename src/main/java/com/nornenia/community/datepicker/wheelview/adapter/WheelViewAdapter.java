package com.nornenia.community.datepicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *  wheelView的适配器 
 */
public interface WheelViewAdapter {


    /**
     * 获取条目数量
     * @return Number of items
     */
    int getItemsCount();

    /**
     * 获取行item底层视图，如果重叠的时候holder非空，应该重写该view
     * @param position   位置
     * @param holder     重写的holder
     * @param parent     holder挂载到的父view group
     * @return  WheelView/name/的item view
     */
    View getItem(int position, View holder, ViewGroup parent);

    /**
     * 获取一个空的item view，要么基于holder重写，要么（如果holder为空）创建新的
     * @param holder 数据重写的holder
     * @param parent 父view group
     * @return  WheelView/name/的空item view
     */
    View getEmptyItem(View holder, ViewGroup parent);

    /**
     * 注册数据集观察器
     * @param observer   视图监听器 
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消观察
     * @param observer   被注册的观察器
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
