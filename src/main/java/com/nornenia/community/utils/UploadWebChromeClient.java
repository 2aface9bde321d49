/*
 * Lets a WebView page open the device's file picker and receive the chosen file. WebView calls one
 * of the openFileChooser overloads, or from Lollipop on, onShowFileChooser. Each of these stores
 * its callback and starts an ACTION_GET_CONTENT chooser from the Activity or Fragment given to the
 * constructor. The host must forward its own onActivityResult to this class's onActivityResult,
 * which converts the returned Uri with UriUtil.getCompatUri and hands it to the stored callback. A
 * callback is answered with null and dropped when the pick is cancelled or fails, or when storage
 * permission is missing.
 */
package com.nornenia.community.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class UploadWebChromeClient extends WebChromeClient {

	/**
	 * Request code used by both launch paths and checked in onActivityResult. A host request with
	 * the same code would be treated as a file pick.
	 */
	private static final int REQUEST_CODE_FILE_CHOOSER = 10100;
	/**
	 * Pending callbacks: mUploadMsg serves the single-Uri openFileChooser paths and mUploadMsgs
	 * serves onShowFileChooser. At most one of each is held, and each is set to null once it is
	 * answered on the result path.
	 */
	private ValueCallback<Uri> mUploadMsg;
	private ValueCallback<Uri[]> mUploadMsgs;
	private Activity mActivity;
	private String mTitle;
	private String mType;
	private static final String TAG = "UploadWebChromeClient";
	private Fragment mFragment;
	/**
	 * 0 means the Activity constructor was used and mActivity is set, and 1 means the Fragment
	 * constructor was used and mFragment is set. Every launch and the result handler branch on
	 * this value.
	 */
	private int flag = 0;

	public UploadWebChromeClient(Activity a, String title, String type) {
		flag = 0;
		mActivity = a;
		mTitle = title;
		mType = type;
	}

    public UploadWebChromeClient(Fragment f, String title, String type){
        flag = 1;
        mFragment = f;
        mTitle = title;
        mType  = type;
    }

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		LogUtils.e("UploadWebChromeClient", "in openFile Uri Callback");
		// Any earlier callback still waiting is answered with null before it is replaced, so
		// WebView is not left with an unanswered request.
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(null);
		}
		mUploadMsg = uploadMsg;
		if(flag == 0){
            startFileChooserActivity(mActivity, mTitle, mType);
        }else if(flag == 1){
            startFileChooserActivity(mFragment,mTitle,mType);
        }

	}

	/**
	 * Works like the other overloads but takes a raw ValueCallback. An empty acceptType falls back
	 * to the type given to the constructor.
	 */
	public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
		LogUtils.e("UploadWebChromeClient",
				"in openFile Uri Callback has accept Type " + acceptType);
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(null);
		}
		mUploadMsg = uploadMsg;
		if (TextUtils.isEmpty(acceptType)) {
			acceptType = mType;
		}
		if(flag == 0){
            startFileChooserActivity(mActivity, mTitle, acceptType);
        }else if(flag == 1){
            startFileChooserActivity(mFragment,mTitle,acceptType);
        }
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		LogUtils.e("UploadWebChromeClient", "in openFile Uri Callback has accept Type "
				+ acceptType + " has capture " + capture);
		if (mUploadMsg != null) {
			mUploadMsg.onReceiveValue(null);
		}
		mUploadMsg = uploadMsg;
		if (TextUtils.isEmpty(acceptType)) {
			acceptType = mType;
		}
        if(flag == 0){
            startFileChooserActivity(mActivity, mTitle, acceptType);
        }else if(flag == 1){
            startFileChooserActivity(mFragment,mTitle,acceptType);
        }
	}

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        LogUtils.e(TAG, "file chooser params:" + fileChooserParams.toString());
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
        }
        mUploadMsgs = filePathCallback;
        String type = null;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
            if (fileChooserParams.getAcceptTypes().length > 0) {
                type = fileChooserParams.getAcceptTypes()[0];
                LogUtils.e(TAG, "file chooser type:" + type);
            }
        }
        if (TextUtils.isEmpty(type)) {
            type = mType;
        }
        if(flag == 0){
            startFileChooserActivity(mActivity, mTitle, type);
        }else if(flag == 1){
            startFileChooserActivity(mFragment,mTitle,type);
        }
        return true;
    }

	/**
	 * Returns false when the request code matches but no Uri was delivered, and true after a
	 * delivery. Any other request code returns true and leaves the callbacks untouched. The SDK
	 * level, not which callback is pending, chooses the branch.
	 */
	public boolean onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (mUploadMsgs == null) {
					return false;
				}
				
				// A cancelled pick (any resultCode other than RESULT_OK) and a missing intent both
				// count as no result.
				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
						: intent.getData();
				if(result == null){
					 mUploadMsgs.onReceiveValue(null);
		             mUploadMsgs = null;
		             return false;
				}
				
				LogUtils.e(TAG, "onActivityResult+ " + result.toString());
	            
				// Uses the Activity behind the Fragment when this client was built with a
				// Fragment.
				Activity context = flag == 0 ? mActivity : mFragment.getActivity();
				// The picker's Uri is converted before delivery, and a null conversion cancels the
				// request the same way a failed pick does.
				Uri parseUri = UriUtil.getCompatUri(context, result);
				if(parseUri == null){
					mUploadMsgs.onReceiveValue(null);
		            mUploadMsgs = null;
		            return false;
				}
				
				LogUtils.e(TAG, "onActivityResult+ after parser uri:" + parseUri.toString());
				
				mUploadMsgs.onReceiveValue(new Uri[]{parseUri});
				
				mUploadMsgs = null;
			} else {
				if (mUploadMsg == null) return false;

				Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
						: intent.getData();
                		if(result == null){
                			mUploadMsg.onReceiveValue(null);
                			mUploadMsg = null;
	                		return false;
                		}
				LogUtils.e(TAG, "onActivityResult " + result.toString());
				
				Activity context = flag == 0 ? mActivity : mFragment.getActivity();
				Uri parseUri = UriUtil.getCompatUri(context, result);
				if(parseUri == null){
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
					return false;
				}
				
				LogUtils.e(TAG, "onActivityResult after parser uri:" + parseUri.toString());
                		mUploadMsg.onReceiveValue(parseUri);
                		mUploadMsg = null;
			}
		}
		return true;
	}

	public void startFileChooserActivity(Activity activity, String title,
			String type) {
		
		LogUtils.e(TAG, "startFileChooserActivity:" + title + "," + type);
		
		if (activity == null) {
			return;
		}

		// Without storage permission, the pending callback for this SDK level is cancelled before
		// permission is requested with code 100. The page therefore has to ask again after the
		// user grants it.
		if(PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} ) == false){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            }else{
            	mUploadMsg.onReceiveValue(null);
 				mUploadMsg = null;
            }
				
            PermissionUtils.requestPermissions(activity, "需要手机存储空间权限", 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
			return;
		}

		if (title == null || title.equals("")) {
			title = "File Chooser";
		}
		if (type == null || type.equals("")) {
			type = "*/*";
		}
		Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
		// CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
		// createChooser wraps the intent so the user picks an app under the given title.
		chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
		chooseIntent.setType(type);
		Intent resultIntent = Intent.createChooser(chooseIntent, title);
		activity.startActivityForResult(resultIntent, REQUEST_CODE_FILE_CHOOSER);
	}


    /**
     * Fragment version of the launcher. The result arrives in the Fragment's onActivityResult,
     * which must forward it here. Permission is checked against the Fragment's Activity but
     * requested through the Fragment.
     */
    public void startFileChooserActivity(Fragment fragment, String title,
                                      String type) {
        LogUtils.e(TAG, "startFileChooserActivity:" + title + "," + type);

        if (fragment == null) {
            return;
        }

        if (PermissionUtils.hasPermissions(fragment.getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}) == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mUploadMsgs.onReceiveValue(null);
                mUploadMsgs = null;
            } else {
                mUploadMsg.onReceiveValue(null);
                mUploadMsg = null;
            }
            PermissionUtils.requestPermissions(fragment, "需要手机存储空间权限", 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null);
            return;
        }

        if (title == null || title.equals("")) {
            title = "File Chooser";
        }
        if (type == null || type.equals("")) {
            type = "*/*";
        }
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooseIntent.setType(type);
        Intent resultIntent = Intent.createChooser(chooseIntent, title);
        fragment.startActivityForResult(resultIntent, REQUEST_CODE_FILE_CHOOSER);
    }
}
