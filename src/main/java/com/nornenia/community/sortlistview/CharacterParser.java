/*
 * Turns text into lowercase ASCII pinyin for sorting and searching. A lazily created singleton
 * builds one ICU transliterator when the API level allows it. syllables() splits the
 * transliterated output on whitespace; getSpelling joins the pieces, and getSpellingInitial also
 * takes each piece's first letter. Without a transliterator the input is only trimmed and split,
 * so "金融中心" gives {"金融中心", "金"}.
 */
package com.nornenia.community.sortlistview;

import android.os.Build;

/**
 * 汉字转拼音, 用于按拼音排序和搜索. 转换用系统的 ICU 音译 (Han-Latin, API 29 (VERSION_CODES.Q) 起); 更早的系统原样返回.
 */
public class CharacterParser {
	/**
	 * Typed as Object and cast only when non-null, so the ICU class is touched only after the API
	 * check.
	 */
	private Object mTransliterator;

	/**
	 * The singleton is created on the first getInstance() call; class initialization makes that
	 * thread-safe.
	 */
	private static class Holder {
		private static final CharacterParser instance = new CharacterParser();
	}

	public static CharacterParser getInstance() {
		return Holder.instance;
	}

	private CharacterParser() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			try {
				mTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
			} catch (Exception e) {
				// On failure the parser falls back to plain splitting, as on older systems.
				mTransliterator = null;
			}
		}
	}

	private String[] syllables(String chs) {
		if (chs == null) {
			return new String[0];
		}
		String latin = chs;
		if (mTransliterator != null) {
			latin = ((android.icu.text.Transliterator) mTransliterator).transliterate(chs);
		}
		// Trimming stops spaces at either end from making empty pieces; "" still yields one empty
		// piece.
		return latin.trim().split("\\s+");
	}

	/**
	 * 整个字符串的拼音 (不含空格), 如 "金融中心" -> "jinrongzhongxin"
	 */
	public String getSpelling(String chs) {
		StringBuilder builder = new StringBuilder();
		for (String syllable : syllables(chs)) {
			builder.append(syllable);
		}
		return builder.toString();
	}

	/**
	 * [0] 拼音, [1] 每个字的首字母, 如 "金融中心" -> {"jinrongzhongxin", "jrzx"}
	 */
	public String[] getSpellingInitial(String chs) {
		StringBuilder spelling = new StringBuilder();
		StringBuilder initial = new StringBuilder();
		for (String syllable : syllables(chs)) {
			if (syllable.length() > 0) {
				spelling.append(syllable);
				initial.append(syllable.charAt(0));
			}
		}
		return new String[]{spelling.toString(), initial.toString()};
	}
}
