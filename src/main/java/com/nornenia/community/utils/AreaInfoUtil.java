/*
 * Turns a flat list of area records, each naming its parent id, into an AreaNode tree, and
 * collects nodes at given depths from that tree. convertAreaInfoList makes the record with an
 * empty parent id the level-1 root. It attaches every other record through the boolean traverse,
 * retrying records whose parent has not been placed yet. The list-collecting traverse then walks a
 * finished tree depth-first.
 */
package com.nornenia.community.utils;

import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;

import java.util.ArrayList;
import java.util.List;

public class AreaInfoUtil {
    /**
     * Adds nodes of level 3 or 4 to cities in depth-first pre-order, parents before children; a
     * null node or list adds nothing.
     */
    public static void traverse(AreaNode traverseNode, List<AreaNode> cities) {
        if (traverseNode == null || cities == null) {
            return;
        }
        if(traverseNode.getLevel()==3 || traverseNode.getLevel()==4){
            cities.add(traverseNode);
        }
        for (int i = 0; i < traverseNode.getChildren().size(); i++) {
            traverse(traverseNode.getChildren().get(i), cities);
        }
    }

    /**
     * 初始化改变父子结构
     * @param infoList
     * @return
     */
    public static AreaNode convertAreaInfoList(List<RetArea.AreaInfo> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return null;
        }
        AreaNode root = new AreaNode();
        // Works on a copy, so records can be moved to the end without changing the caller's list.
        List<RetArea.AreaInfo> pending = new ArrayList<>(infoList);
        // Counts consecutive failed attachments; any success or root record resets it to zero.
        int deferred = 0;
        for (int i = 0; i < pending.size(); i++) {
            RetArea.AreaInfo areaInfo = pending.get(i);
            if (areaInfo.getPid().equals("")) {
                root.setParent(null);
                root.setId(areaInfo.getId());
                root.setInfo(areaInfo);
                root.setLevel(1);
                deferred = 0;
                continue;
            }
            if(!traverse(root, areaInfo)){
                //没有会进入这里
                if (++deferred > pending.size() - i) {
                    break;
                }
                pending.remove(i);
                pending.add(areaInfo);
                i--;
                continue;
            }
            deferred = 0;
        }
        root.print();
        return root;
    }

    /**
     * 遍历,转换父子关系
     * @param traverseNode 每次传入的根节点
     * @param areaInfo   需要转换的节点
     * @return
     */
    public static boolean traverse(AreaNode traverseNode, RetArea.AreaInfo areaInfo) {
        // Attaches a new child under the first node, in depth-first order, whose id equals the
        // record's parent id. The child sits one level below that node, and the method returns
        // true; it returns false if no node matches.
        if (areaInfo.getPid().equals(traverseNode.getId())) {
            AreaNode areaNode = new AreaNode();
            areaNode.setParent(traverseNode);
            areaNode.setId(areaInfo.getId());
            areaNode.setInfo(areaInfo);
            areaNode.setLevel(traverseNode.getLevel() + 1);
            traverseNode.getChildren().add(areaNode);
            return true;
        }
        for (int i = 0; i < traverseNode.getChildren().size(); i++) {
           if (traverse(traverseNode.getChildren().get(i), areaInfo)) {
               return true;
           }
        }
        return false;
    }
}
