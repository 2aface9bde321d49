/*
 * Holds one meeting room row from the room search reply, with every field kept as the string that
 * was sent. The class has no setters, so the values come from Gson filling fields by reflection in
 * BoardroomListElement.parseListResponse.
 */
package com.nornenia.community.ework.data;

import java.io.Serializable;

/**
 * 可付费预订的会议室(e办公)列表中的一项: 所选时段内空闲、容纳人数够用的会议室
 */
public class BoardroomInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String capacityNumber;
    private String priceUnit;
    private String boardroomImages;
    /**
     * Kept as raw text; callers read it only through hasProjector.
     */
    private String projector;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCapacityNumber() {
        return capacityNumber;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getBoardroomImages() {
        return boardroomImages;
    }

    /**
     * 是否有投影仪
     */
    public boolean hasProjector() {
        // Only the exact string "1" gives true; null, "0" or any other text gives false. Calling
        // equals on the literal avoids a NullPointerException when the field is missing.
        return "1".equals(projector);
    }
}
