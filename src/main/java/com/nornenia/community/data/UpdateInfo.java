package com.nornenia.community.data;

import java.util.List;

/**
 * 版本更新信息: 检查更新接口在有新版本时放在 data 里返回 (JSON 文本), 由更新弹窗解析.
 */
public class UpdateInfo {
	private String lastVersion;// 最新版本号
	private String url;// 安装包下载地址
	private List<String> updateList;// 更新内容, 每条一行
	private float appFileSize;// 安装包大小(字节)

	public String getLastVersion() {
		return lastVersion;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getUpdateList() {
		return updateList;
	}

	public float getAppFileSize() {
		return appFileSize;
	}
}
