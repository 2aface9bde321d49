/*
 * Holds one page of workstations as a RetBase result under the tag "TableList". After
 * TableListElement has parsed a reply, the list is set, and it is empty rather than null when
 * parsing failed. clear sets the list back to null.
 */
package com.nornenia.community.ework.data;

import com.nornenia.community.data.RetBase;

import java.util.List;

/**
 * 可预约的工位列表(一页)
 */
public class RetTableList extends RetBase {
    private static final String TAG = "TableList";
    private List<TableInfo> list;

    public RetTableList() {
        super(TAG);
    }

    public List<TableInfo> getList() {
        return list;
    }

    public void setList(List<TableInfo> list) {
        this.list = list;
    }

    @Override
    public void clear() {
        list = null;
    }

    /**
     * dataType 0 为工位, 1 为列表底部的"没有更多"
     */
    public static class TableInfo {
        /**
         * Defaults to 0, so every item parsed from the server is a workstation unless its JSON
         * carries another value.
         */
        private int dataType;
        private String id;
        private String officeName;
        private String area;
        private String officeArea;
        private String feeMonthUnit;
        private String officeImages;

        /**
         * Lets Gson build items from JSON.
         */
        public TableInfo() {
        }

        /**
         * Builds a row that carries only its type, such as a footer with dataType 1, so that it
         * can sit in the same list as real items.
         */
        public TableInfo(int dataType) {
            this.dataType = dataType;
        }

        public int getDataType() {
            return dataType;
        }

        public String getId() {
            return id;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getArea() {
            return area;
        }

        public String getOfficeArea() {
            return officeArea;
        }

        public String getFeeMonthUnit() {
            return feeMonthUnit;
        }

        public String getOfficeImages() {
            return officeImages;
        }
    }
}
