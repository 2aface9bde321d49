/*
 * Holds one user's scratch-card result as plain fields with getters and setters. Being
 * Serializable, it can travel through Java serialization, for example as an Intent extra.
 */
package com.nornenia.community.supero.data;

import java.io.Serializable;

/**
 * 每个人刮奖后得到的信息
 */

public class ScratchCardBean implements Serializable{
    /**
     * Exposed through isWinning and setWinning, the usual boolean accessor pair.
     */
    private boolean isWinning;//是否有中奖
    private String drawCount;
    private String winningTips;//中奖信息
    private String productName;//中的产品

    public boolean isWinning() {
        return isWinning;
    }

    public void setWinning(boolean winning) {
        isWinning = winning;
    }

    public String getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(String drawCount) {
        this.drawCount = drawCount;
    }

    public String getWinningTips() {
        return winningTips;
    }

    public void setWinningTips(String winningTips) {
        this.winningTips = winningTips;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Lists every field for logging; drawCount is printed unquoted, while the text fields are
     * quoted.
     */
    @Override
    public String toString() {
        return "ScratchCardBean{" +
                "isWinning=" + isWinning +
                ", drawCount=" + drawCount +
                ", winningTips='" + winningTips + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }
}
