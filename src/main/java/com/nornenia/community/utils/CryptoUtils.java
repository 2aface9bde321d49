/*
 * Decrypts a Base64 AES string with a key supplied by the caller and returns the UTF-8 plaintext,
 * or null on empty input or any failure.
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务器下发的加密配置 (如支付配置) 的解密: text 为 Base64 编码的 AES/ECB/PKCS5Padding 密文, key 为 16 字节的密钥
 */
public class CryptoUtils {
	private static final String TAG = "CryptoUtils";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 解密, 失败时返回 null
	 */
	public static String decode(Context context, String key, String text) {
		// A null or empty key or text returns null before any cipher work.
		if (key == null || text == null || key.length() == 0 || text.length() == 0) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key's UTF-8 bytes are used directly as the AES key, so they must be 16, 24 or 32
			// bytes long. Any other length fails in init and is caught below, which returns null.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
			byte[] plain = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(plain, UTF8);
		} catch (Exception e) {
			LogUtils.e(TAG, "decode failed:" + e.getMessage());
			return null;
		}
	}
}
