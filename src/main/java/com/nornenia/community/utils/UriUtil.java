/*
 * Converts a content URI into a file URI by querying its DATA column for a filesystem path. Any
 * other scheme, an empty cursor, a null path or a query exception returns the original URI.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择文件后返回的 Uri 的转换: content:// 的媒体 Uri 换成对应文件的 file:// Uri, 其他原样返回
 */
public class UriUtil {

	public static Uri getCompatUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (!"content".equals(uri.getScheme())) {
			return uri;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null) {
					return Uri.fromFile(new File(path));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed here even after the early return from inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return uri;
	}
}
