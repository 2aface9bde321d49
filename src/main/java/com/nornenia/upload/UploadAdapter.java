/*
 * Passes image upload results to a single UploadFinishedListener. The constructor creates and
 * initialises an OSSUploadUtil, which receives the tasks. Results from it and from the UploadUtils
 * callback are both forwarded as index, status code and URL. A static helper splits a stored
 * string of image addresses on "@#" or, for older values, on a comma.
 */
package com.nornenia.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.nornenia.community.data.UploadPicResultModel;
import com.nornenia.community.models.OSSUpload.OSSUploadUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.UploadUtils;

public class UploadAdapter implements UploadUtils.OnUploadFinishedListener,OSSUploadUtil.OSSUploadListener {
    private UploadUtils mUploadUtils;
    private final int TYPE = 1;
    private static final String SEPARATOR = "@#";
    private OSSUploadUtil uploadUtil;

    public interface UploadFinishedListener {
        /**
         * 上传完毕
         *
         * @param index
         * @param statusCode
         * @param remoteURL
         */
        public void onUploadFinished(int index, int statusCode, String remoteURL);
    }

    private UploadFinishedListener mListener;

    public UploadAdapter(Context context, UploadFinishedListener l) {
        mListener = l;
        uploadUtil = new OSSUploadUtil(this);
        uploadUtil.init(context);
    }

    /**
     * Queues the bitmap under the given index, and that index comes back in onOSSUploadFinished.
     * The return value is always 0.
     */
    public int addUploadTask(int index, String url, Bitmap bitmap) {
        uploadUtil.addUploadTask(index, bitmap);
        return 0;
    }

    public void destroy() {
        uploadUtil.destroy();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.nornenia.community.utils.UploadUtils.OnUploadFinishedListener#onUploadFinished
     * (int, boolean, com.nornenia.community.data.UploadPicResultModel.SavedImageInfo)
     */
    @Override
    public void onUploadFinished(int type, boolean success,
                                 UploadPicResultModel.SavedImageInfo savedImageResultInfo) {
        if (mListener != null) {
            // Success maps to status 0 and failure to 1. The local temp path is reported where a
            // remote URL would go.
            int statusCode = (!success) ? 1 : 0;
            mListener.onUploadFinished(type, statusCode, savedImageResultInfo.getTempPath());
        }
    }

    @Override
    public void onOSSUploadFinished(int index, int statusCode, String remoteURL) {
        if (mListener != null) {
            mListener.onUploadFinished(index, statusCode, remoteURL);
        }
    }

    /**
     * 按图片分隔符（旧数据为逗号）拆分图片地址
     *
     * @param array
     * @return
     */
    public static String[] splitImage(String array) {
        LogUtils.e("OSS", "splitImage: " + array);
        if (array == null) {
            return null;
        }
        String[] imgArray;
        String separator = ",";
        // Any "@#" in the string selects that separator, otherwise a comma is used. Both are taken
        // literally by the regular expression that split uses.
        if (array.contains(SEPARATOR)) {
            separator = SEPARATOR;
        }
        LogUtils.e("OSS", "separator: " + separator);
        // For example, "a.jpg@#b.jpg@#" gives two entries, because split drops trailing empty
        // strings. A string with no separator gives one entry.
        imgArray = array.split(separator);
        if (imgArray != null) {
            LogUtils.e("OSS", "size=" + imgArray.length);
            for (int i = 0; i < imgArray.length; i++) {
                LogUtils.e("OSS", i + ": " + imgArray[i]);
            }
        }
        return imgArray;
    }

    /**
     * @return the SEPARATOR
     */
    public static String getImageSeparator() {
        return SEPARATOR;
    }

}
