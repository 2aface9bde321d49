package com.nornenia.community.project;

import android.text.TextUtils;

import com.nornenia.community.data.AreaNode;

import java.util.Comparator;

/**
 * Orders area nodes by their pinyin name. A null node, or one with null info or an empty build or
 * pinyin name, sorts after all named nodes and compares as equal (0) to other such nodes.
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

        boolean leftSortable = isSortable(left);
        return leftSortable == isSortable(right) ? 0 : (leftSortable ? -1 : 1);
    }

    private static boolean isSortable(AreaNode node) {
        return node != null && node.getInfo() != null
                && !TextUtils.isEmpty(node.getInfo().getBuildName())
                && !TextUtils.isEmpty(node.getInfo().getIpingyinName());
    }
}
