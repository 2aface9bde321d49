/*
 * A plain Gson target with two strings, the price text and the notice text, both kept as they were
 * sent.
 */
package com.nornenia.community.ework.data;

/**
 * 项目淋浴间的收费和预约须知
 */
public class ShowerRoomInfo {
    private String priceUnit;
    private String remark;

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getRemark() {
        return remark;
    }
}
