/*
 * Splits a joined image string into a list of non-empty entries for the e-office pages; the
 * adapters take its first entry as the cover picture.
 */
package com.nornenia.community.ework;

import android.text.TextUtils;

import com.nornenia.upload.UploadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * e办公各页共用的小工具
 */
public class Util {

    /**
     * 把以逗号(或 "@#")连接的字符串拆成列表; 空串得到空列表
     */
    public static List<String> getImageList(String images) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(images)) {
            return list;
        }
        String[] splits = UploadAdapter.splitImage(images);
        for (String item : splits) {
            // Empty pieces from splitImage are skipped, so they never reach the list.
            if (!TextUtils.isEmpty(item)) {
                list.add(item);
            }
        }
        return list;
    }
}
