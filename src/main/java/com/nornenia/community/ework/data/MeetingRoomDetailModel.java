/*
 * Holds the detail of one bookable meeting room as parsed from JSON. Most values stay as the
 * strings that were sent, while the web-detail flag and the favourite flag are turned into
 * booleans. The favourite flag is the only field with a setter, so callers can change it locally
 * without loading the detail again.
 */
package com.nornenia.community.ework.data;

import com.nornenia.community.data.RetFoodDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 可付费预订的会议室(e办公)详情: 名称、价格、图片、标签、评价、是否收藏
 */
public class MeetingRoomDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String productId;
    private String name;
    private String price;
    private String priceUnit;
    private String originalPriceUnit;
    private String boardroomImages;
    private String boardroomLabel1;
    private String boardroomLabel2;
    /**
     * The URL itself has no getter; only whether it is present is exposed, through haveWebDetail.
     */
    private String detailUrl;
    private String enterPriseName;
    private String evaluationCount;
    /**
     * Evaluation entries reuse the type defined for food details.
     */
    private List<RetFoodDetails.EvaluationInfo> evaluation;
    private String isLike;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    /**
     * 每小时价格(元)
     */
    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getOriginalPriceUnit() {
        return originalPriceUnit;
    }

    public String getBoardroomImages() {
        return boardroomImages;
    }

    public String getBoardroomLabel1() {
        return boardroomLabel1;
    }

    public String getBoardroomLabel2() {
        return boardroomLabel2;
    }

    /**
     * True only for a non-null, non-empty URL. A string of spaces still counts as present, because
     * isEmpty does not trim.
     */
    public boolean haveWebDetail() {
        return detailUrl != null && !detailUrl.isEmpty();
    }

    public String getEnterPriseName() {
        return enterPriseName;
    }

    public String getEvaluationCount() {
        return evaluationCount;
    }

    public List getEvaluation() {
        return evaluation;
    }

    public boolean getIsLike() {
        // Only "1" means liked; null or any other value reads as not liked.
        return "1".equals(isLike);
    }

    /**
     * Takes the same string form, so pass "1" to mark the room as liked; any other value makes
     * getIsLike return false.
     */
    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
