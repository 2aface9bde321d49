/*
 * Holds the current project id and the user's project list, filled by Gson in
 * ProjectListElement.parseResponseData; Gson matches JSON keys to these field names.
 */
package com.nornenia.community.mifc2.tenement.data;

import com.nornenia.community.data.RetLogin;

import java.util.List;

public class ChangeProjectInfo {
    private String currentProjectId;
    private List<RetLogin.ProjectInfo> projectVo;

    public String getCurrentProjectId() {
        return currentProjectId;
    }

    public void setCurrentProjectId(String currentProjectId) {
        this.currentProjectId = currentProjectId;
    }

    public List<RetLogin.ProjectInfo> getProjectVo() {
        return projectVo;
    }

    public void setProjectVo(List<RetLogin.ProjectInfo> projectVo) {
        this.projectVo = projectVo;
    }
}
