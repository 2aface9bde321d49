/*
 * Orders contact-style entries by an index letter taken from the pinyin spelling of their names,
 * and filters them by search text. fillData or initializeSortModel must run first so that each
 * SortModel carries a sort letter. compare then reads only that letter, placing "@" ahead of all
 * letters and "#" after them. filterData matches either the raw name or the start of its spelling.
 */
package com.nornenia.community.utils;

import com.nornenia.community.data.SortModel;
import com.nornenia.community.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SortComparator implements Comparator<SortModel> {

	/**
	 * Example: "@" vs "A" gives -1 from the first check, and "A" vs "#" also gives -1 because o2
	 * is "#". "#" vs "B" gives 1, and "C" vs "B" falls through to String.compareTo and gives 1.
	 * Entries with the same letter compare as equal, so a stable sort such as Collections.sort
	 * keeps their input order.
	 */
	@Override
	public int compare(SortModel o1,SortModel o2) {
		if (o1.getSortLetter().equals(o2.getSortLetter())) {
			return 0;
		}
		if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
			return -1;
		} else if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetter().compareTo(o2.getSortLetter());
		}
	}

    /**
     * Mutates the elements of the given list in place and returns that same list. A name whose
     * spelling is empty or starts with a digit or symbol gets "#", and these helpers never assign
     * "@".
     */
    public static List<SortModel> fillData(List<SortModel> list){
        if(list == null){
            return null;
        }

        for (int i = 0; i < list.size(); i++) {

            SortModel sortModel = list.get(i);

            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSpelling(sortModel.getSortName());
            String sortString = null;
            if(pinyin != null && pinyin.length() > 0){
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if(sortString != null && sortString.matches("[A-Z]")){
                sortModel.setSortLetter(sortString);
            }else{
                sortModel.setSortLetter("#");
            }
        }
        return list;
    }

    /**
     * Same letter rule as fillData, applied to one entry, for example one added after the list was
     * filled. A null entry is ignored.
     */
    public static void initializeSortModel(SortModel sortModel){
        if(sortModel != null){
            String pinyin = CharacterParser.getInstance().getSpelling(sortModel.getSortName());
            String sortString = null;
            if(pinyin != null && pinyin.length() > 0){
                sortString = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            if(sortString != null && sortString.matches("[A-Z]")){
                sortModel.setSortLetter(sortString);
            }else{
                sortModel.setSortLetter("#");
            }
        }
    }

    /**
     * A null or empty filter, or a null list, returns the input list itself rather than a copy.
     * Otherwise a new list is built. Both tests are case-sensitive: contains on the name and
     * startsWith on the spelling.
     */
    public static List<SortModel> filterData(String filterStr,List<SortModel> list){
        if(filterStr == null || filterStr.equals("") || list == null){
            return list;
        }

        List<SortModel> filterDateList = new ArrayList<SortModel>();

        for(SortModel sortModel : list){
            String name = sortModel.getSortName();
            if(name.indexOf(filterStr.toString()) != -1 || CharacterParser.getInstance().getSpelling(name).startsWith(filterStr)){
                filterDateList.add(sortModel);
            }
        }
        return filterDateList;
    }


}
