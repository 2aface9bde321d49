/*
 * Builds the call that saves a comment on an object. setParams stores the comment type, target id,
 * text, image type, image and video thumbnail. generateParams sends each of them, with the current
 * token first and the statistics pairs last. No reply parsing is defined here.
 */
package com.nornenia.community.mifc2.suggest.download;

import com.nornenia.community.download.BaseElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description: [评论]-发表-[评论]
 */
public class SaveCommentElement extends BaseElement {
	@SuppressWarnings("unused")
	private final String TAG = "SaveComment";

	/**
	 * @Deprecated
	 * @Description: token -> 已有全局变量CacheUtils
	 */
	@Deprecated
	private String mToken;
	
	/** 评论类型 */
	private String type;
	
	/** 被评论的ID */
	private String objectId;

	/** 评论内容 */
	private String content;

	/** 图片类型 */
	private String imageType;
	
	/** 图片*/
	private String image;
	
	/** 视频缩略图*/
	private String videoImage;
	
	private String mAction;
	private String mUrl;
	
	public SaveCommentElement() {
		super();
		// The millisecond suffix makes the action string differ between instances built at
		// different times.
		mAction = "Action.SaveComment" + System.currentTimeMillis();
	}
	
	@Deprecated
	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	/**
	 * All six values are strings in this order. A comment without media can pass null for the
	 * image fields, and they are then sent with null values rather than left out.
	 */
	public void setParams(String type, String objectId, String content, String imageType, String image,String videoImage) {
		this.type = type;
		this.objectId = objectId;
		this.content = content;
		this.imageType = imageType;
		this.image = image;
		this.videoImage = videoImage;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_REPAIR + "/suggestApp/saveComment";
		return mUrl;
	}
	
	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> httpParams = new ArrayList<NameValuePair>();


		httpParams.add(new BasicNameValuePair("token", CacheUtils.getToken()));
		// Pairs follow the same order as the setParams arguments, so the two lists can be checked
		// against each other.
		httpParams.add(new BasicNameValuePair("type", type));
		httpParams.add(new BasicNameValuePair("objectId", objectId));
		httpParams.add(new BasicNameValuePair("content", content));
		httpParams.add(new BasicNameValuePair("imageType", imageType));
		httpParams.add(new BasicNameValuePair("image", image));
		httpParams.add(new BasicNameValuePair("videoImage", videoImage));
		CacheUtils.addStatParams(httpParams);
		return httpParams;
	}
	
	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void parseResponse(String responseResult) {
		
	}

	@Override
	public void clear() {
		
	}

}
