/*
 * Pairs two lists of function-module info so they can be passed around as one object. The
 * constructor and setters store the given list references, with no copying or null checks. Changes
 * made to a list after it is stored are therefore visible through the getters.
 */
package com.nornenia.community.home;

import com.nornenia.community.data.RetFunctionModuleNavigate;

import java.util.List;

public class EditServiceEvent {
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> mModuleList;
    private List<RetFunctionModuleNavigate.FunctionModuleInfo> mModuleInfoList;

    /**
     * Either argument may be null, because nothing here checks it.
     */
    public EditServiceEvent(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList, List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoList) {
        this.mModuleList = moduleList;
        this.mModuleInfoList = moduleInfoList;
    }

    public List<RetFunctionModuleNavigate.FunctionModuleInfo> getModuleList() {
        return mModuleList;
    }

    public void setModuleList(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleList) {
        this.mModuleList = moduleList;
    }

    public List<RetFunctionModuleNavigate.FunctionModuleInfo> getModuleInfoList() {
        return mModuleInfoList;
    }

    public void setModuleInfoList(List<RetFunctionModuleNavigate.FunctionModuleInfo> moduleInfoList) {
        this.mModuleInfoList = moduleInfoList;
    }
}
