/*
 * Holds the PM2.5 readings and the service phone as a RetBase result under the tag
 * "TablePMService". Gson fills its three strings directly in TablePMServiceElement. Unlike the
 * other result types in this package, it does not override clear.
 */
package com.nornenia.community.ework.data;

import com.nornenia.community.data.RetBase;

/**
 * e办公首页: 室内、室外 PM2.5 读数和服务电话
 */
public class RetTablePMService extends RetBase {
    private static final String TAG = "TablePMService";
    private String indoor;
    private String outdoor;
    private String servicetel;

    public RetTablePMService() {
        super(TAG);
    }

    public String getIndoor() {
        return indoor;
    }

    public String getOutdoor() {
        return outdoor;
    }

    public String getServicetel() {
        return servicetel;
    }
}
