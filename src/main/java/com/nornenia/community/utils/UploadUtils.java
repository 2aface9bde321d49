package com.nornenia.community.utils;

import android.content.Context;

import com.nornenia.community.data.UploadPicResultModel;

/**
 * 图片上传助手: 上传结果以 OnUploadFinishedListener 交回
 */
public class UploadUtils {

	public interface OnUploadFinishedListener {
		/**
		 * @param type    上传任务类型
		 * @param success 是否成功
		 * @param info    保存的图片信息
		 */
		void onUploadFinished(int type, boolean success, UploadPicResultModel.SavedImageInfo info);
	}

	private final Context mContext;

	public UploadUtils(Context context) {
		mContext = context;
	}
}
