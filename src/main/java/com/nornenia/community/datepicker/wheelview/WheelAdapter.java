package com.nornenia.community.datepicker.wheelview;

/**
 *  滚动选择wheelView的数据适配器 
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return 选择条目数量
     */
    int getItemsCount();

    /**
     * Gets a string item to be inserted in the wheel.
     * 
     * @param index 元素索引
     * @return WheelView对应上标为index的字符串item
     */
    String getItem(int index);

    /**
     * 获取最大元素的长度,wheel在此数量上进行适配
     * @return  item的最大长度
     */
    int getMaximumLength();
}
