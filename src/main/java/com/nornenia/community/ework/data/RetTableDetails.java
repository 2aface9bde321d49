/*
 * Wraps the detail of one workstation in the shared RetBase result type, under the tag
 * "TableDetails". TableDetailsElement.parseResponseData fills the inner info object with Gson and
 * attaches it through setInfo. After clear, the wrapper holds no detail.
 */
package com.nornenia.community.ework.data;

import com.nornenia.community.data.RetBase;

/**
 * 一个工位的详情
 */
public class RetTableDetails extends RetBase {
    /**
     * Passed to RetBase to name this result type; it is the same text as the TAG in
     * TableDetailsElement.
     */
    private static final String TAG = "TableDetails";
    /**
     * Null before setInfo, after clear, or when parsing gave nothing.
     */
    private TableDetailsInfo info;

    public RetTableDetails() {
        super(TAG);
    }

    public TableDetailsInfo getInfo() {
        return info;
    }

    public void setInfo(TableDetailsInfo info) {
        this.info = info;
    }

    @Override
    public void clear() {
        // Returns the wrapper to the same state as a freshly built one.
        info = null;
    }

    /**
     * officeImages 为图片地址(逗号分隔), officeLabel1 为简介, officeLabel2 为标签(逗号分隔),
     * officeLabel3 为 "0" 时没有图文详情页
     */
    public static class TableDetailsInfo {
        private String id;
        private String officeName;
        private String officeImages;
        private String feeMonthUnit;
        private String feeDayUnit;
        private String officeArea;
        private String officeLabel1;
        private String officeLabel2;
        private String officeLabel3;
        private String phone;
        /**
         * Latitude and longitude arrive as text and must be parsed before they are used as
         * numbers.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getOfficeImages() {
            return officeImages;
        }

        public String getFeeMonthUnit() {
            return feeMonthUnit;
        }

        public String getFeeDayUnit() {
            return feeDayUnit;
        }

        public String getOfficeArea() {
            return officeArea;
        }

        public String getOfficeLabel1() {
            return officeLabel1;
        }

        public String getOfficeLabel2() {
            return officeLabel2;
        }

        public String getOfficeLabel3() {
            return officeLabel3;
        }

        public String getPhone() {
            return phone;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
