/*
 * Read-only result of looking up projects for a located city; all four fields are Strings with no
 * setters, so projectNumType must be compared as text such as "0", "1" or "2".
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 按定位城市查到的项目: projectNumType 为该城市的项目数量类型 (0 无项目, 1 一个项目, 2 多个项目)
 */
public class LocationProjectBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String projectId;
	private String projectName;
	private String buildName;
	private String projectNumType;

	public String getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getBuildName() {
		return buildName;
	}

	public String getProjectNumType() {
		return projectNumType;
	}
}
