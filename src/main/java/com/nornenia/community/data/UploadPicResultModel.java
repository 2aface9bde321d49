/*
 * The outer class has no members of its own and only groups SavedImageInfo, whose tempPath has a
 * getter but no setter.
 */
package com.nornenia.community.data;

import java.io.Serializable;

/**
 * 图片上传结果
 */
public class UploadPicResultModel {

	public static class SavedImageInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 服务器上保存的(临时)地址 */
		private String tempPath;

		public String getTempPath() {
			return tempPath;
		}
	}
}
