/*
 * Holds one project's name, address, service phone and PM2.5 reading as strings.
 * HousePMInfoElement fills it with Gson, and callers read it through getters only.
 */
package com.nornenia.community.ework2.data;

/**
 * 项目信息: 名称、地址、服务电话、PM2.5 值
 */
public class HousePMBean {
	private String projectName;
	private String address;
	private String tel;
	private String pmvalue;

	public String getProjectName() {
		return projectName;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getPmvalue() {
		return pmvalue;
	}
}
