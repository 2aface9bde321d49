/*
 * One cache entry requested by a web page. key and type can only be read, while value and the read
 * flag can be changed after the entry is created.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 网页通过桥接请求缓存的一项: key 为地址或名称, value 为内容或本地文件路径, type 为 image 或 json
 */
public class WebViewCacheBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String value;
	private String type;
	private boolean read;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}


	/**
	 * Both type checks compare with fixed literals, so a null or any other type makes both return
	 * false.
	 */
	public boolean isImage() {
		return "image".equals(type);
	}

	public boolean isJson() {
		return "json".equals(type);
	}
}
