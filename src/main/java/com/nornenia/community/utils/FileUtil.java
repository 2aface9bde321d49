/*
 * Three independent helpers: recursive delete, the scheme-and-host prefix of a URL, and a view
 * Intent typed from a file's extension.
 */
package com.nornenia.community.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件工具: 删除目录、取链接的主机地址、生成打开文件的 Intent
 */
public class FileUtil {

	/**
	 * 删除目录及其中的全部文件
	 */
	public static boolean deleteDir(File dir) {
		// A null or missing path returns false; a plain file skips the loop and is deleted
		// directly.
		if (dir == null || !dir.exists()) {
			return false;
		}
		if (dir.isDirectory()) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					// Stops at the first child that cannot be deleted and returns false, leaving
					// the remaining entries in place.
					if (!deleteDir(child)) {
						return false;
					}
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 链接的 scheme 和主机部分 (以 / 结尾), 如 http://host:port/
	 */
	public static String getHostName(String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getScheme() + "://" + uri.getHost();
		if (uri.getPort() != -1) {
			host += ":" + uri.getPort();
		}
		return host + "/";
	}

	/**
	 * 按扩展名生成查看文件的 Intent; 不存在的文件返回 null
	 */
	public static Intent openFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		String name = file.getName();
		int dot = name.lastIndexOf(".");
		String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-Activity context start this Intent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		return intent;
	}
}
