/*
 * Lets the user rate a complaint, write a comment and attach up to three pictures, then posts the
 * evaluation. Tapping a picture slot opens a sheet to take or pick a photo; the result fills the
 * slot recorded in mImageIndex and reveals the next one. On submit, uploadPicture starts one
 * pending upload, and onUploadFinished stores the returned id and calls it again. Once nothing is
 * pending, the joined ids are posted with the rating and comment. A success response makes
 * mHandler finish the activity with RESULT_OK after a short delay.
 */
package com.nornenia.community.mifc2.suggest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.suggest.download.ComplainEvaluateElement;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.ratingbar.ProperRatingBar;
import com.nornenia.community.views.ratingbar.RatingListener;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

public class ComplainCommentActivity extends BaseSwipBackAppCompatActivity implements UploadAdapter.UploadFinishedListener{
    private final String TAG = "ComplainCommentActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSubmit;
    @BindView(R.id.rb_comment_star)
    ProperRatingBar rb_comment_star;
    @BindView(R.id.et_complain_desc)
    EditText etComplainDesc;

    @BindViews({R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3})
    ImageView[] ivPics;

    @BindViews({R.id.id_pic1, R.id.id_pic2, R.id.id_pic3})
    View[] vPics;

    @BindViews({R.id.iv_close1, R.id.iv_close2, R.id.iv_close3})
    View[] ivCloses;
    private BaseConfirmDialog deleteConfirmDialog;
    private ComplainEvaluateElement releaseElement;

    private String mId,mRatingStar;
    /**
     * Per-slot state: bitmap is the picture shown, and result is the string returned by its
     * upload. result is null or empty while the picture still needs uploading.
     */
    private class ImageInfo {
        public Bitmap bitmap;
        public String result;
    };
    /**
     * Parallel to ivPics, vPics and ivCloses. An entry stays null until a picture first arrives in
     * that slot, and after that it is reused, never removed.
     */
    private ImageInfo[] mImageInfos = new ImageInfo[3];
    private UploadAdapter mUploadAdapter;
    private ActionSheet mActionSheet;

    /**
     * The slot the next camera or gallery result fills. ImageClickListener sets it just before the
     * sheet is shown.
     */
    private int mImageIndex;
    private TakePhotoUtils mTakePhotoUtils;
    private final int MESSAGE_FINISH = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_complain_comment);
        // Must follow setContentView so the ids exist in the inflated layout, and precede the init
        // methods, which use the bound fields.
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("key_incidentinfo_repair");
        clearToast = false;
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        releaseElement = new ComplainEvaluateElement();
        mUploadAdapter = new UploadAdapter(this,this);
        // This rating is sent if the user never touches the rating bar.
        mRatingStar = "5";
    }
    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("投诉评价");
        ViewUtil.visiable(tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.mifc2_yellow));
        tvSubmit.setText("提交");
        tvSubmit.setEnabled(true);
        // Only the first picture slot is visible at start. Each filled slot reveals the next one
        // in onActivityResult.
        ViewUtil.gone(vPics[1]);
        ViewUtil.gone(vPics[2]);
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
       this.finish();
    }

    @OnClick(R.id.tv_save_action_bar_top)
    public void release() {
        // Returns early when Utils.isFastDoubleClick returns true, so quick repeated taps do not
        // start the upload chain twice.
        if (Utils.isFastDoubleClick()){
            return;
        }
        String comment = etComplainDesc.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)){
        }
        uploadPicture();
    }
    private void initEvent() {
        for (int i = 0; i < ivPics.length; i++) {
            // Index i pairs the picture view and close view of the same slot. Close clicks go to
            // ImageLongClickListener, which asks before deleting.
            ivPics[i].setOnClickListener(new ImageClickListener(i));
            ivCloses[i].setOnClickListener(new ImageLongClickListener(i));
        }
        etComplainDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index 0 is the first item added (take photo) and index 1 the second (pick from
                // album). Both ask for a 640 by 640 image.
                if (index == 0) {
                    mTakePhotoUtils.takePhoto(640, 640);
                } else if (index == 1) {
                    mTakePhotoUtils.selectPhoto(640, 640);
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);

        mTakePhotoUtils = new TakePhotoUtils(this);
        rb_comment_star.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                // Replaces the default "5" with the picked rating as text.
                mRatingStar = String.valueOf(ratingBar.getRating());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results that TakePhotoUtils accepts; other results are left alone.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            if (this.mImageInfos[this.mImageIndex] == null) {
                this.mImageInfos[this.mImageIndex] = new ImageInfo();
            }
            this.mImageInfos[this.mImageIndex].bitmap = mTakePhotoUtils.getBitmap(data);
            // Clearing result marks a replaced picture for upload again, so an old id is never
            // sent for a new bitmap.
            this.mImageInfos[this.mImageIndex].result = null;
            ivPics[mImageIndex].setImageBitmap(this.mImageInfos[this.mImageIndex].bitmap);
            ViewUtil.visiable(ivCloses[mImageIndex]);
            // Filling slot 0 reveals slot 1, and filling slot 1 reveals slot 2. Filling slot 2
            // reveals nothing, since there is no slot 3.
            if (mImageIndex + 1 < ivPics.length) {
                ViewUtil.visiable(vPics[mImageIndex + 1]);
            }
        }
    }
    /**
     * Each call starts at most one upload: it queues the first slot with a bitmap but no result,
     * then returns. onUploadFinished calls back here after each success. Uploaded slots keep their
     * result, so a submit after a failure resumes at the failed slot. When nothing is pending, the
     * post is made even with no pictures, using an empty id list.
     */
    private void uploadPicture() {
        showLoadingDialog();
        for (int i = 0;i<mImageInfos.length;i++){
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null &&TextUtils.isEmpty(mImageInfos[i].result)){
                 mUploadAdapter.addUploadTask(i,"suggestphoto.jpg",mImageInfos[i].bitmap);
                 return;
            }
        }
        String imageId = getImageId();
        releaseInformation(imageId);
    }

    /**
     * Joins the upload results of filled slots in slot order, comma-separated. For example, "a" in
     * slot 0 and "b" in slot 2 give "a,b", and no uploaded slot gives "".
     */
    private String getImageId() {
        String imageId= "";
        for (int i = 0;i<mImageInfos.length;i++){
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null &&!TextUtils.isEmpty(mImageInfos[i].result)){
                if (!TextUtils.isEmpty(imageId)){
                    imageId += ",";
                    imageId += mImageInfos[i].result;
                }else{
                    imageId = mImageInfos[i].result;
                }
            }
        }
        return imageId;
    }

    private void releaseInformation(String imageId) {
        // Sends the intent's id, the rating text, the trimmed comment and the joined picture ids.
        releaseElement.setParams(mId,mRatingStar,etComplainDesc.getText().toString().trim(),imageId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(releaseElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(ComplainCommentActivity.this,"评价成功");
                // The 1.5 second delay leaves the success toast visible before the handler
                // finishes the activity.
                mHandler.sendEmptyMessageDelayed(MESSAGE_FINISH,1500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the activity stays open with every upload result kept, so submitting
                // again only repeats the post.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError,ComplainCommentActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending post and the delayed finish message so neither acts on a destroyed
        // activity.
        MyApplication.getInstance().cancelPendingRequests(releaseElement);
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_FINISH);
        }
        mUploadAdapter.destroy();
    }
    class ImageClickListener implements View.OnClickListener {
        private int mIndex;

        public ImageClickListener(int i) {
            mIndex = i;
        }

        @Override
        public void onClick(View v) {
            mImageIndex = mIndex;
            mActionSheet.show();
        }
    }
    class ImageLongClickListener implements View.OnClickListener {
        private int mIndex;

        public ImageLongClickListener(int i) {
            mIndex = i;
        }

        @Override
        public void onClick(View v) {
            // An empty slot has nothing to delete, so no dialog is shown.
            if (((mImageInfos == null) || (mImageInfos[this.mIndex] == null) || (mImageInfos[this.mIndex].bitmap == null))) {
                return;
            }
            deleteConfirmDialog = new BaseConfirmDialog(ComplainCommentActivity.this);
            deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel), getString(R.string.btn_confirm));
            deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
            deleteConfirmDialog.setConfirmTitle("删除照片");
            deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener(){
                @Override
                public void onConfirmClick(boolean confirm) {
                    if (confirm) {
                        int nextImageIndex;
                        if (((mImageInfos == null) || (mImageInfos[mIndex] == null) || (mImageInfos[mIndex].bitmap == null))) {

                        } else {
                            // The deleted bitmap is recycled, since the shift below overwrites or
                            // clears every reference to it in this slot.
                            mImageInfos[mIndex].bitmap.recycle();
                            mImageInfos[mIndex].bitmap = null;
                        }
                        // Shift the following pictures one slot forward and clear the last used slot
                        for (int currentImageIndex = mIndex; (currentImageIndex < ivPics.length); currentImageIndex = nextImageIndex) {
                            // With pictures in all three slots, deleting slot 0 moves slot 1 to 0
                            // and slot 2 to 1, then clears slot 2 and hides its close view. With
                            // pictures only in slots 0 and 1, deleting 0 moves 1 to 0 and clears
                            // slot 1. It also hides slot 2's container, so only one empty slot
                            // stays visible.
                            nextImageIndex = currentImageIndex + 1;
                            if (((nextImageIndex >= ivPics.length) || (mImageInfos == null) || (mImageInfos[nextImageIndex] == null) || (mImageInfos[nextImageIndex].bitmap == null))) {
                                if (mImageInfos[currentImageIndex] != null) {
                                    mImageInfos[currentImageIndex].bitmap = null;
                                    mImageInfos[currentImageIndex].result = null;
                                    ivPics[currentImageIndex].setImageResource(0);
                                    ViewUtil.gone(ivCloses[currentImageIndex]);
                                    if (nextImageIndex < ivPics.length) {
                                        ViewUtil.gone(vPics[nextImageIndex]);
                                    }
                                }
                            } else {
                                // Copies the next slot's upload result along with its bitmap, so
                                // an already uploaded picture keeps its id after moving.
                                mImageInfos[currentImageIndex].bitmap = mImageInfos[nextImageIndex].bitmap;
                                mImageInfos[currentImageIndex].result = mImageInfos[nextImageIndex].result;
                                ivPics[currentImageIndex].setImageBitmap(mImageInfos[currentImageIndex].bitmap);
                            }
                        }
                    }
                }
            });
            deleteConfirmDialog.show();
        }
    }
    @Override
    public void onUploadFinished(int index, int resultCode, String result) {
        LogUtils.i(TAG,"resultCode:" + index + ",result:" + result);
        // A positive resultCode counts as failure. The chain stops and the loading dialog closes,
        // while slots uploaded so far keep their results.
        if (resultCode > 0) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this,R.string.error_failed);
        }else {
            // index is the slot passed to addUploadTask, so the id returns to the same slot before
            // the next upload starts.
            mImageInfos[index].result = result;
            uploadPicture();
        }
    }
    /**
     * Only MESSAGE_FINISH is handled. It returns RESULT_OK to the caller with
     * result_release_success set to true.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MESSAGE_FINISH:
                    Intent intentFinish = new Intent();
                    intentFinish.putExtra("result_release_success",true);
                    setResult(Activity.RESULT_OK,intentFinish);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
