/*
 * Builds the QR payload: the four fields are joined with "|", the CRC32 of that text is appended,
 * and the result is Base64-encoded without line breaks.
 */
package com.nornenia.community.passphrase;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * 通行二维码的内容(门禁读取的格式):
 * Base64( 类型 | 用户ID | 通行码 | App版本 | 校验 ), 校验为前面部分(UTF-8)的 CRC32, 8位小写十六进制。
 * 类型: "A" 通行码倒计时页, "B" 首页通行码。
 */
public class EncodeUtil {
	private static final String SEPARATOR = "|";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encodeKey(String userId, String passCode, String type, String appVersion) {
		String body = nonNull(type) + SEPARATOR + nonNull(userId) + SEPARATOR + nonNull(passCode) + SEPARATOR
				+ nonNull(appVersion);
		String text = body + SEPARATOR + checksum(body);
		return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
	}

	private static String checksum(String body) {
		CRC32 crc = new CRC32();
		crc.update(body.getBytes(UTF_8));
		return String.format("%08x", crc.getValue());
	}

	private static String nonNull(String value) {
		// Null becomes empty and "|" is stripped, e.g. user "a|b" becomes "ab", so the payload
		// always has exactly five fields.
		return value == null ? "" : value.replace(SEPARATOR, "");
	}
}
