/*
 * Collects an after-sales request for the order id passed as "SUBID". The request includes a
 * problem type picked from an action sheet, a description, the cached user's name and phone, and
 * up to three pictures. The submit button is enabled only while both text fields are non-empty,
 * and that state is tracked in mFlag. On submit, the pictures are uploaded one at a time through
 * UploadAdapter: each onUploadFinished stores the returned image id and calls uploadPhoto for the
 * next slot. When no slot is left, startAftermarket sends the form through the Volley queue with
 * the image ids joined by commas. A single ActionSheet serves both the type menu and the
 * photo-source menu, and mType tells onItemSelected which one is showing.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.SubscribeAftermarketElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

public class SubscribeAftermarketActivity extends BaseSwipBackAppCompatActivity implements ActionSheet.OnItemSelectedListener, UploadAdapter.UploadFinishedListener{
	@BindView(R.id.btn_change_project) Button btn_submit;
	@BindView(R.id.et_desc) EditText et_desc;
	@BindView(R.id.tv_username) EditText et_username;
	@BindView(R.id.tv_phone) TextView tv_phone;
	@BindView(R.id.tv_type) TextView tv_type;
	@BindView(R.id.iv_pic1) ImageView iv_pic1;
	@BindView(R.id.iv_pic2) ImageView iv_pic2;
	@BindView(R.id.iv_pic3) ImageView iv_pic3;

	/**
	 * mAfterType defaults to "1", the value of the first type option, so a user who never opens
	 * the type menu submits type "1".
	 */
	private String mSubId, mAfterType = "1";
	/**
	 * mType is 0 while the type menu is showing and 1 while the picture menu is showing; mPicIndex
	 * is the slot (0 to 2) that the next picked picture fills.
	 */
	private int mType = 0, mPicIndex = 0;
	private ActionSheet mActionSheet;
	private TakePhotoUtils mTakePhotoUtils;
	/**
	 * This is sized to 3 in initData; a null slot ends the upload chain.
	 */
	private Bitmap[] mBitmap;
	/**
	 * An empty string marks a slot whose picture has not been uploaded yet.
	 */
	private String[] mImgId;
	/**
	 * mFlag[0] tracks a non-empty description and mFlag[1] a non-empty username; the button needs
	 * both flags.
	 */
	private boolean[] mFlag = {false,false};
	private UploadAdapter mUploadAdapter;
	private SubscribeAftermarketElement mSubscribeAftermarketElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_aftermarket);
		ButterKnife.bind(this);
		mSubId = getIntent().getStringExtra("SUBID");
		initTitleBar();
		initView();
		initEvent();
		initData();
	}

	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText(R.string.title_aftermarket);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_submit.setText(R.string.code_commit);
		btn_submit.setVisibility(View.VISIBLE);
		// The button starts disabled and is enabled only by checkButton.
		btn_submit.setEnabled(false);
	}

	@OnClick(R.id.rl_aftermarket)
	public void type(){
		// mType is set before the sheet is shown so that onItemSelected treats the choice as a
		// problem type.
		mType = 0;
		mActionSheet.setTitle("\u9009\u62e9\u95ee\u9898\u7c7b\u578b");
		mActionSheet.clearItem();
		mActionSheet.addItem("\u53d1\u7968");
		mActionSheet.addItem("\u9000\u8d27\u9000\u6b3e");
		mActionSheet.show();
	}

	@OnClick(R.id.btn_change_project)
	public void submit(){
		showLoadingDialog();
		// uploadPhoto returns true when nothing needs uploading, so the request is sent at once;
		// otherwise the upload callbacks continue the chain and send the request later.
		if(uploadPhoto(0)){
			startAftermarket();
		}
	}

	private void initData() {
		mSubscribeAftermarketElement = new SubscribeAftermarketElement();
		// initData runs after initEvent, so the setText call on the username field below fires its
		// watcher and sets mFlag[1] when the cached name is non-empty.
		mBitmap = new Bitmap[3];
		mImgId = new String[]{"","",""};
		String username = CacheUtils.getLoginInfo().getUserName();
		// The nickname is used when the cached username is null or empty.
		if (username==null || username.equals("")){
			username=CacheUtils.getLoginInfo().getNickName();
		}
		et_username.setText(username);
		tv_phone.setText(CacheUtils.getLoginInfo().getTel());
		// The name field is read-only, so mFlag[1] keeps the value set by the watcher during
		// initData.
		et_username.setEnabled(false);
	}

	private void initView() {
		mActionSheet = new ActionSheet(this);
		mActionSheet.setOnItemSelectedListener(this);
		mActionSheet.setCanceledOnTouchOutside(true);
		mTakePhotoUtils = new TakePhotoUtils(this);
		mUploadAdapter = new UploadAdapter(this,this);
	}

	private void initEvent() {
		et_desc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty description clears its flag and a non-empty one sets it; checkButton
				// then recomputes the button state either way.
				if(s.toString().equals("")){
					mFlag[0] = false;
					checkButton();
				}else{
					mFlag[0] = true;
					checkButton();
				}
			}
		});
		et_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("")){
					mFlag[1] = false;
					checkButton();
				}else{
					mFlag[1] = true;
					checkButton();
				}
			}
		});
		iv_pic1.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
			   mPicIndex=0;
				pickPic();
			}
		});
		iv_pic2.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPicIndex=1;
				pickPic();
			}
		});
		iv_pic3.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				mPicIndex=2;
				pickPic();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Pending requests registered against the request element are cancelled before teardown,
		// and the upload adapter is destroyed after the base class.
		MyApplication.getInstance().cancelPendingRequests(mSubscribeAftermarketElement);
		super.onDestroy();
		mUploadAdapter.destroy();
	}

	@Override
	public void onItemSelected(int position) {
		// Type menu choices 0 and 1 map to "1" and "2"; in the picture menu, position 0 takes a
		// photo and position 1 picks one from the album, both at 640 by 640.
		if(mType == 0){
			if(position == 0) {
				mAfterType = "1";
				tv_type.setText("\u53d1\u7968");
			} else if(position == 1) {
				mAfterType = "2";
				tv_type.setText("\u9000\u8d27\u9000\u6b3e");
			}
		}else if(mType == 1){
			if(position == 0){
				mTakePhotoUtils.takePhoto(640,640);
			}else if(position == 1){
				mTakePhotoUtils.selectPhoto(640,640);
			}
		}
	}

	private void pickPic(){
		mType = 1;
		mActionSheet.setTitle("\u9009\u62e9\u56fe\u7247");
		mActionSheet.clearItem();
		mActionSheet.addItem("\u62cd\u7167");
		mActionSheet.addItem("\u4ece\u76f8\u518c\u9009\u53d6");
		mActionSheet.show();
	}

	// Uploads the pictures one at a time; returns true once nothing is left to upload
	private boolean uploadPhoto(int index){
		// Trace with pictures in slots 0 and 1: uploadPhoto(0) queues task id 1 and returns false;
		// onUploadFinished(1) stores the id in slot 0 and calls uploadPhoto(1), which queues id 2;
		// onUploadFinished(2) then calls uploadPhoto(2), which finds a null slot and returns true,
		// so the request is sent.
		if(index > 2){
			return true;
		}
		// Slots fill in order, because the next image view is revealed only after the previous one
		// gets a picture, so the first null slot means the rest are empty too.
		if(mBitmap[index] == null){
			return true;
		}else{
			// A slot that already has an id is skipped, so after a failed upload a new submit
			// resumes from the slot that failed.
			if(mImgId[index].equals("")){
				// The task id is index+1; onUploadFinished subtracts 1 to find the slot again.
				mUploadAdapter.addUploadTask(index + 1,"afterpic.jpg", mBitmap[index]);
			}else{
				return uploadPhoto(index + 1);
			}
		}
		return false;
	}

	private String getImgId(){
		String result = "";
		// For example, ids {"a","b",""} give "a,b,", which is trimmed to "a,b"; all-empty ids give
		// "".
		for(int i=0;i< mImgId.length;i++){
			if(!mImgId[i].equals("")){
				result += mImgId[i];
				result += ",";
			}
		}
		if(result.equals("")){
			return "";
		}else{
			return result.substring(0, result.length() - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that TakePhotoUtils recognises are handled; the bitmap goes into the slot
		// of the image view tapped last.
		if(mTakePhotoUtils.activityResult(requestCode,resultCode,data)){
			mBitmap[mPicIndex] = mTakePhotoUtils.getBitmap(data);
			if(mPicIndex==0){
				iv_pic1.setImageBitmap(mBitmap[mPicIndex]);
				// Filling a slot reveals the next image view, which keeps the slots contiguous for
				// uploadPhoto.
				ViewUtil.visiable(iv_pic2);
			}else if(mPicIndex==1)
			{
				iv_pic2.setImageBitmap(mBitmap[mPicIndex]);
				ViewUtil.visiable(iv_pic3);
			}else if(mPicIndex==2)
			{
				iv_pic3.setImageBitmap(mBitmap[mPicIndex]);
			}
		}
	}

	private void startAftermarket(){
		// The description is trimmed; the user id and phone come from the cache, not from the
		// on-screen fields.
		mSubscribeAftermarketElement.setParams(mSubId,mAfterType,et_desc.getText().toString().trim(), CacheUtils.getUserId(),CacheUtils.getLoginInfo().getTel(), getImgId());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSubscribeAftermarketElement, new Response.Listener<String>() {
			@Override public void onResponse(String response) {
				dissmissLoadingDialog();
				clearToast = false;
				ToastUtil.shwoBottomToast(SubscribeAftermarketActivity.this, R.string.aftermarket_success);
				// Result code 1 tells the launching screen that the request succeeded.
				setResult(1);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(volleyError,SubscribeAftermarketActivity.this);
			}
		}));
	}

	private void checkButton(){
		// Any false flag disables the button and returns early; the button is enabled only when
		// every flag is true.
		for(int i=0;i<mFlag.length;i++){
			if(!mFlag[i]){
				btn_submit.setEnabled(false);
				return;
			}
		}
		btn_submit.setEnabled(true);
	}

	@Override
	public void onUploadFinished(int id, int error, String imageId) {
		LogUtils.i("TAG", "onUploadFinished:" + id + "," + imageId);
		// A positive error stops the chain and dismisses the loading dialog; ids already stored
		// are kept for the next submit.
		if(error > 0){
			dissmissLoadingDialog();
			ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
		}else {
			// The id is stored before uploadPhoto(id) is called, so the recursion skips this slot
			// and moves on to the next one.
			mImgId[id-1] = imageId;
			if(uploadPhoto(id)) {
				startAftermarket();
			}
		}
	}
}
