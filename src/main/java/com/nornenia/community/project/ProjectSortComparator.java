package com.nornenia.community.project;

import android.text.TextUtils;

import com.nornenia.community.data.AreaNode;

import java.util.Comparator;

/**
 * Orders area nodes by their pinyin name. A null node, null info, or empty build or pinyin name on
 * either side compares as equal (0), so such nodes keep no defined place.
 */
public class ProjectSortComparator implements Comparator<AreaNode> {

    @Override
    public int compare(AreaNode left, AreaNode right) {
        if (left != null && right != null) {
            if (left.getInfo() != null && right.getInfo() != null) {
                if (!TextUtils.isEmpty(left.getInfo().getBuildName()) && !TextUtils.isEmpty(right.getInfo().getBuildName())) {
                    if (!TextUtils.isEmpty(left.getInfo().getIpingyinName()) && !TextUtils.isEmpty(right.getInfo().getIpingyinName())) {
                        // Plain String.compareTo, so ordering is case-sensitive by character code:
                        // "Beijing" sorts before "aomen".
                        int nRetCompare = left.getInfo().getIpingyinName().compareTo(right.getInfo().getIpingyinName());
                        return nRetCompare;
                    }
                }
            }
        }

        return 0;
    }
}
