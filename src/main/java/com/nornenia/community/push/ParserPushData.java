/*
 * Turns a push payload JSON string into a PushInfo, a Serializable holder that PushNotification
 * and NotificationReceiver pass along as an intent extra. parseData reads each field with
 * optString, sets snap-up fields only for type SNAPUP_REMIND, and decodes the nested appPageParams
 * with Gson. It never returns null: on any parse error it returns the PushInfo as filled so far.
 */
package com.nornenia.community.push;

import android.text.TextUtils;

import com.nornenia.community.data.PushAppPageParams;
import com.nornenia.community.utils.LogUtils;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class ParserPushData {
	
	public static class PushInfo implements Serializable {
		/**
		 * A fixed id lets a PushInfo written into a PendingIntent extra still deserialize after
		 * compatible changes to the class.
		 */
		private static final long serialVersionUID = -516988541478864399L;
		private final String TAG = "PUSH";
		
		private String mSound;
		private String mPage;
		private String mTitle;
		private String mContent;
		private String mH5Url;
		private String subId;
		private String proInterface;
		private String type;
        private String productId;
        private String actType;
        private String actId;

        public PushAppPageParams getAppPageParams() {
            return appPageParams;
        }

        public void setAppPageParams(PushAppPageParams appPageParams) {
            this.appPageParams = appPageParams;
        }

        /**
         * Stays null unless appPageParams in the payload is non-empty and Gson yields an object
         * for it.
         */
        private PushAppPageParams appPageParams;
		
		private String suggestId;
		// 投诉ID
		private String complainId;
		
		public void setSound(String sound) {
			mSound = sound;
		}
		
		public String getSound() {
			return mSound;
		}
		
		public void setPage(String page) {
			mPage = page;
		}
		
		public String getPage() {
			return mPage;
		}
		
		public void setTitle(String title) {
			mTitle = title;
		}
		
		public String getTitle() {
			return mTitle;
		}
		
		public void setContent(String content) {
			mContent = content;
		}
		
		public String getContent() {
			return mContent;
		}
		
		public void setH5Url(String h5Url) {
			mH5Url = h5Url;
		}
		
		public String getH5Url() {
			return mH5Url;
		}
		
		public String getSubId() {
			return subId;
		}

		public void setSubId(String subId) {
			this.subId = subId;
		}

		public String getProInterface() {
			return proInterface;
		}

		public void setProInterface(String proInterface) {
			this.proInterface = proInterface;
		}

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Never returns null: an unset or empty productId reads as the empty string, and actType
         * and actId below do the same.
         */
        public String getProductId() {

            if(TextUtils.isEmpty(productId)) {
                return "";
            }

            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getActType() {

            if(TextUtils.isEmpty(actType)) {
                return "";
            }

            return actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public String getActId() {

            if(TextUtils.isEmpty(actId)) {
                return "";
            }

            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getSuggestId() {
			return suggestId;
		}

		public void setSuggestId(String suggestId) {
			this.suggestId = suggestId;
		}

		public String getComplainId() {
			return complainId;
		}

		public void setComplainId(String complainId) {
			this.complainId = complainId;
		}
		
		/**
		 * Logs the core fields and the suggestion and complaint ids at debug level; the type,
		 * product, act and appPageParams fields are not logged.
		 */
		public void print() {
			LogUtils.d(TAG, "info:sound=" + mSound);
			LogUtils.d(TAG, "    :page=" + mPage);
			LogUtils.d(TAG, "    :title=" + mTitle);
			LogUtils.d(TAG, "    :content=" + mContent);
			LogUtils.d(TAG, "    :h5Url=" + mH5Url);
			LogUtils.d(TAG, "    :subId=" + subId);
			LogUtils.d(TAG, "    :proInterface=" + proInterface);
			
			LogUtils.d(TAG, "    :suggestId=" + suggestId);
			LogUtils.d(TAG, "    :complainId=" + complainId);
		}
	}
	
	/**
	 * content must be the text of a JSON object; invalid text makes the constructor throw, leaving
	 * every field null.
	 */
	public static PushInfo parseData(String content) {
		PushInfo info = new PushInfo();
		
		try {
			JSONObject json = new JSONObject(content);
			
			// optString yields an empty string for an absent key, so a missing field read here
			// ends up empty rather than null.
			info.setSound(json.optString("sound"));
			info.setPage(json.optString("page"));
			info.setTitle(json.optString("title"));
			// The message body is read from the key context, not content.
			info.setContent(json.optString("context"));
			info.setH5Url(json.optString("h5Url"));

			info.setSubId(json.optString("subId"));
			info.setProInterface(json.optString("proInterface"));

			String strType = json.optString("type");
			// Any other type value leaves type null, and the snap-up getters then return empty
			// strings.
			if (!TextUtils.isEmpty(strType)) {
                if (strType.equals("SNAPUP_REMIND")) {
                    info.setType("SNAPUP_REMIND");
                    info.setProductId(json.optString("productId"));
                    info.setActId(json.optString("actId"));
                    info.setActType(json.optString("actType"));
                }
            }

			// optString returns a nested object as its JSON text, so appPageParams may arrive
			// either as an object or as a string holding JSON, and Gson parses both.
			String strAppPageParams = json.optString("appPageParams");
			if (!TextUtils.isEmpty(strAppPageParams)) {
				Gson gson = new Gson();
				// Malformed appPageParams makes Gson throw; the catch below then skips the
				// suggestId and complainId reads.
				PushAppPageParams pushAppPageParams = gson.fromJson(strAppPageParams, PushAppPageParams.class);
				if (pushAppPageParams != null) {
                    info.setAppPageParams(pushAppPageParams);
                }
            }

			info.setSuggestId(json.optString("suggestId"));
			info.setComplainId(json.optString("complainId"));
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		info.print();
		
		return info;
	}
}
