/*
 * Extends ServiceItemBean with three more ServiceItemBean entries (ad, message, module) and a list
 * of news entries. Each is read and written through plain getters and setters that run no checks.
 */
package com.nornenia.community.mifc2.home.data;

import com.nornenia.community.supero.data.ServiceItemBean;

import java.util.List;

public class HomeItemInfo extends ServiceItemBean {

    private ServiceItemBean adInfo;

    private ServiceItemBean messageInfo;

    private ServiceItemBean moduleInfo;

    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through getNewsList; it stays null until set.
     */
    private List<ServiceItemBean> newsList;

    public ServiceItemBean getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(ServiceItemBean adInfo) {
        this.adInfo = adInfo;
    }

    public ServiceItemBean getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(ServiceItemBean messageInfo) {
        this.messageInfo = messageInfo;
    }

    public ServiceItemBean getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(ServiceItemBean moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public List<ServiceItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<ServiceItemBean> newsList) {
        this.newsList = newsList;
    }
}
