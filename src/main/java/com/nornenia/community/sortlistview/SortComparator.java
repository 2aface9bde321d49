/*
 * Gives the same order as the adapter's comparator but tolerates nulls: a missing letter counts as
 * "#" and a missing spelling as "", so beans that have not been filled can still be compared.
 */
package com.nornenia.community.sortlistview;

import java.util.Comparator;

/**
 * 按分组字母排序, "#" 排在最后; 同一字母内按拼音排序
 */
public class SortComparator implements Comparator<SortBean> {

	@Override
	public int compare(SortBean left, SortBean right) {
		String leftLetter = left.getSortLetter() == null ? "#" : left.getSortLetter();
		String rightLetter = right.getSortLetter() == null ? "#" : right.getSortLetter();
		if (!leftLetter.equals(rightLetter)) {
			if (leftLetter.equals("#")) {
				return 1;
			}
			if (rightLetter.equals("#")) {
				return -1;
			}
			return leftLetter.compareTo(rightLetter);
		}
		String leftSpelling = left.getSpelling() == null ? "" : left.getSpelling();
		String rightSpelling = right.getSpelling() == null ? "" : right.getSpelling();
		return leftSpelling.compareTo(rightSpelling);
	}
}
