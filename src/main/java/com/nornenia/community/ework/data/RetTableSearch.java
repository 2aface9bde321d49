/*
 * Holds the workstation filter options as a RetBase result under the tag "TableSearch": two lists
 * of id and value pairs, parsed together from one JSON object in TableSearchElement. Either list
 * can be null when the reply lacks it, or after clear.
 */
package com.nornenia.community.ework.data;

import com.nornenia.community.data.RetBase;

import java.io.Serializable;
import java.util.List;

/**
 * 预约工位的筛选项: 区域列表和租期列表
 */
public class RetTableSearch extends RetBase {
    private static final String TAG = "TableSearch";
    private List<TableSearchInfo> areaList;
    private List<TableSearchInfo> tenancyList;

    public RetTableSearch() {
        super(TAG);
    }

    public List<TableSearchInfo> getAreaList() {
        return areaList;
    }

    public List<TableSearchInfo> getTenancyList() {
        return tenancyList;
    }

    @Override
    public void clear() {
        areaList = null;
        tenancyList = null;
    }

    /**
     * Each option is an id paired with a display value. It is Serializable on its own, unlike the
     * enclosing result, so a single option can be serialized without the whole result.
     */
    public static class TableSearchInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String val;

        public String getId() {
            return id;
        }

        public String getVal() {
            return val;
        }
    }
}
