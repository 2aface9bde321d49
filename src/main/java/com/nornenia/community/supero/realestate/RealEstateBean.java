/*
 * Holds one page of team members parsed from the server, plus member rows built locally.
 * PersonalBean also serves as a list entry, and its item type lets a multi-type adapter tell a
 * member row from the closing footer row.
 */
package com.nornenia.community.supero.realestate;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地产团队的一页成员
 */
public class RealEstateBean {
    private List<PersonalBean> personal;

    public List<PersonalBean> getPersonal() {
        // The list is created lazily, so callers can iterate over it or add to it without a null
        // check, even when the data had no personal list.
        if (personal == null) {
            personal = new ArrayList<>();
        }
        return personal;
    }

    @Override
    public String toString() {
        // Prints only the member count, which is 0 when the list was never set.
        return "RealEstateBean{personal=" + (personal == null ? 0 : personal.size()) + "}";
    }

    /**
     * 一位成员; itemType 1 为列表末尾的"已显示全部"
     */
    public static class PersonalBean implements MultiItemEntity, Serializable {
        private static final long serialVersionUID = 1L;
        private String userId;
        private String userName;
        private String headPhoto;
        private String occupation;// 职务
        private String origin;// 部门
        private String profile;// 个人简介
        private String rewardNum;// 收到的小红花
        /**
         * Stays 0 for members parsed from data, which marks an ordinary member row.
         */
        private int itemType = 0;

        public PersonalBean() {
        }

        /**
         * Used for rows built locally, such as the footer with type 1. Every text field of such a
         * row stays null.
         */
        public PersonalBean(int itemType) {
            this.itemType = itemType;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getOrigin() {
            return origin;
        }

        public String getProfile() {
            return profile;
        }

        public String getRewardNum() {
            return rewardNum;
        }

        /**
         * The adapter picks the row layout from this value.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
