/*
 * Joins a list of strings with "_" and splits such a string back into a list. The round trip is
 * exact only when no element contains "_" and the last element is not empty: ["a", ""] becomes
 * "a_", which splits to ["a"].
 */
package com.nornenia.community.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtil {
    public static String listToString(List<String> list) {
        if (null == list) {
            return null;
        }
        if (list.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        for (String x : list) {
            if (flag == true) {
                flag = false;
            } else {
                sb.append("_");
            }
            sb.append(x);
        }
        return sb.toString();
    }

    /**
     * An input of "" yields a one-element list holding "", while "__" yields an empty list.
     * Arrays.asList returns a fixed-size list, so add or remove on the result throws.
     */
    public static List<String> stringToList(String str){
        if(str == null){
            return null;
        }

        String[] params = str.split("_");
        if(params.length == 0){
            return new ArrayList<String>();
        }

        List<String> list = Arrays.asList(params);
        return list;
    }

}
