/*
 * Read-only serializable service category with an id and a display name.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 企业服务分类
 */
public class EpServiceClassfyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String serviceName;

	public String getId() {
		return id;
	}

	public String getServiceName() {
		return serviceName;
	}
}
