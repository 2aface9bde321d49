/*
 * Lets a user write a suggestion, attach up to three pictures and publish it. Pictures come in
 * through an action sheet that starts a camera or gallery pick; onActivityResult stores each
 * bitmap in the matching mImageInfos slot and reveals the next picker. Publishing checks the text,
 * then uploadPicture and onUploadFinished call each other so pictures upload one at a time in slot
 * order, each keeping its server result string. When every picture has a result, getImageId joins
 * them and releaseInformation sends the request, and success closes the screen after a delay
 * through mHandler.
 */
package com.nornenia.community.mifc2.suggest;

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
import com.nornenia.community.mifc2.suggest.download.ReleaseSuggestElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

/**
 * Registers itself as the UploadAdapter listener in initData, so each upload's outcome arrives in
 * onUploadFinished.
 */
public class SuggestAddActivity extends BaseSwipBackAppCompatActivity implements UploadAdapter.UploadFinishedListener{

    private final String TAG = "SuggestAddActivity";
    @BindView(R.id.et_complain_desc)
    EditText etComplainDesc;
    @BindViews({R.id.iv_pic1,R.id.iv_pic2,R.id.iv_pic3})
    ImageView[] ivPics;
    @BindViews({R.id.id_pic1,R.id.id_pic2,R.id.id_pic3})
    View[] vPics;
    @BindViews({R.id.iv_close1,R.id.iv_close2,R.id.iv_close3})
    View[] ivCloses;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSubmit;
    private ReleaseSuggestElement releaseElement;
    private BaseConfirmDialog deleteConfirmDialog;
    private ActionSheet mActionSheet;
    private TakePhotoUtils mTakePhotoUtils;
    private UploadAdapter mUploadAdapter;
    /**
     * Slot picked by the last tapped picture; onActivityResult writes into this slot, so it must
     * be set before the action sheet starts a pick.
     */
    private int mImageIndex;
    /**
     * One entry per picture slot, matching ivPics, vPics and ivCloses by index; an entry is
     * created on the first pick for its slot and then stays, with bitmap set to null after a
     * deletion.
     */
    private ImageInfo[] mImageInfos = new ImageInfo[3];
    private final int MESSAGE_FINISH = 1;
    /**
     * Handles the delayed finish after a successful release by returning RESULT_OK with
     * result_release_success set to true.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MESSAGE_FINISH){
                Intent intent = new Intent();
                intent.putExtra("result_release_success",true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_suggest_add);
        ButterKnife.bind(this);
        clearToast = false;
        initData();
        initView();
        initEvent();
    }

    private void initData(){
        releaseElement = new ReleaseSuggestElement();
        mUploadAdapter = new UploadAdapter(this,this);
    }

    private void initView(){
        ViewUtil.visiable(imgBack);
        tvTitle.setText("新建建议");
        ViewUtil.visiable(tvSubmit);
        tvSubmit.setTextColor(getResources().getColor(R.color.mifc2_yellow));
        tvSubmit.setText("发布");
        tvSubmit.setEnabled(true);
        // Only the first picture slot shows at start; each later slot appears once the slot before
        // it holds a picture.
        ViewUtil.gone(vPics[1]);
        ViewUtil.gone(vPics[2]);
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_save_action_bar_top)
    public void release(){
        // Ignores the tap when Utils.isFastDoubleClick reports a repeat, so rapid taps do not
        // start parallel upload chains.
        if(Utils.isFastDoubleClick()) return;
        String desc = etComplainDesc.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty and nothing
        // is uploaded.
        if(TextUtils.isEmpty(desc)) {
            ToastUtil.shwoBottomToast(this,"请输入建议内容");
            return;
        }
        uploadPicture();
    }

    private void initEvent(){
        for (int i = 0; i < ivPics.length; i++) {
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
        mActionSheet = new ActionSheet(SuggestAddActivity.this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Item 0 is the camera and item 1 the gallery, matching the order of addItem
                // calls; both ask for 640 by 640.
                if(index == 0){
                    mTakePhotoUtils.takePhoto(640,640);
                }else if(index == 1){
                    mTakePhotoUtils.selectPhoto(640,640);
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);
        mTakePhotoUtils = new TakePhotoUtils(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that TakePhotoUtils accepts are handled, and the new picture replaces
        // whatever the current slot held.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            if (mImageInfos[mImageIndex] == null)
                mImageInfos[mImageIndex] = new ImageInfo();
            mImageInfos[mImageIndex].bitmap = mTakePhotoUtils.getBitmap(data);
            // Clearing result makes the new bitmap upload again instead of reusing the previous
            // picture's server string.
            mImageInfos[mImageIndex].result = null;
            ivPics[mImageIndex].setImageBitmap(mImageInfos[mImageIndex].bitmap);
            ViewUtil.visiable(ivCloses[mImageIndex]);
            // Reveals the next picker, e.g. filling slot 0 shows vPics[1]; slot 2 is the last, so
            // filling it opens nothing more.
            if(mImageIndex + 1 < ivPics.length){
                ViewUtil.visiable(vPics[mImageIndex + 1]);
            }
        }
    }

    /**
     * Uploads at most one picture per call: it queues the first picture that has a bitmap but no
     * result and returns, and onUploadFinished calls back here once that upload succeeds. When no
     * such picture remains, including when none were picked, the suggestion is released. Pictures
     * uploaded before a failed attempt keep their result and are skipped on the next try.
     */
    private void uploadPicture(){
        showLoadingDialog();
        for (int i = 0; i < mImageInfos.length; i++) {
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null) {
                if(TextUtils.isEmpty(mImageInfos[i].result)){
                    mUploadAdapter.addUploadTask(i, "suggestphoto.jpg", mImageInfos[i].bitmap);
                    return;
                }
            }
        }
        releaseInformation(getImageId());
    }

    /**
     * Joins the results of slots holding a bitmap in slot order, comma separated; e.g. "a" in slot
     * 0 and "b" in slot 2 give "a,b". The string stays empty when no picture has a result.
     */
    private String getImageId() {
        String imageId = "";
        for (int i = 0; i < mImageInfos.length; i++) {
            if (mImageInfos[i] != null && mImageInfos[i].bitmap != null) {
                if(!TextUtils.isEmpty(mImageInfos[i].result)) {
                    if(!TextUtils.isEmpty(imageId)) {
                        imageId += ",";
                        imageId += mImageInfos[i].result;
                    }else{
                        imageId = mImageInfos[i].result;
                    }
                }
            }
        }
        return imageId;
    }

    private void releaseInformation(String imageId){
        // The text is read again at send time and trimmed the same way as in release.
        releaseElement.setParams(CacheUtils.getProjectId(), etComplainDesc.getText().toString().trim(), imageId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(releaseElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(SuggestAddActivity.this,"新建建议成功");
                // The 1500 ms delay leaves the toast visible before MESSAGE_FINISH closes the
                // screen.
                mHandler.sendEmptyMessageDelayed(MESSAGE_FINISH,1500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, SuggestAddActivity.this);
            }
        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes releaseElement to cancelPendingRequests and drops any queued MESSAGE_FINISH, so
        // the delayed finish cannot run after destruction.
        MyApplication.getInstance().cancelPendingRequests(releaseElement);
        if(mHandler != null){
            mHandler.removeMessages(MESSAGE_FINISH);
        }
        mUploadAdapter.destroy();
    }

    @Override
    public void onUploadFinished(int index, int resultCode, String result) {
        LogUtils.i(TAG,"resultCode:" + index + ",result:" + result);
        // A positive resultCode means failure: the loading dialog closes and the chain stops.
        // Otherwise the result is stored for that index and uploadPicture moves on to the next
        // pending picture.
        if (resultCode > 0) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this, R.string.error_failed);
        }else{
            mImageInfos[index].result = result;
            //继续上传
            uploadPicture();
        }
    }

    /**
     * Per-slot state: bitmap is the picked picture, and result is the server string from its
     * upload, empty until that upload succeeds.
     */
    class ImageInfo{
        public Bitmap bitmap;
        public String result;
    }

    class ImageClickListener implements View.OnClickListener{

        private int mIndex;
        public ImageClickListener(int index){
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Records which slot the coming camera or gallery result fills.
            mImageIndex = mIndex;
            mActionSheet.show();
        }
    }

    class ImageLongClickListener implements View.OnClickListener{

        private int mIndex;
        public ImageLongClickListener(int index){
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            // An empty slot has nothing to delete, so no dialog appears.
            if (mImageInfos[mIndex] == null || mImageInfos[mIndex].bitmap == null) return;
            deleteConfirmDialog = new BaseConfirmDialog(SuggestAddActivity.this);
            deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel),getString(R.string.btn_confirm));
            deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
            deleteConfirmDialog.setConfirmTitle("删除照片");
            deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(boolean confirm) {
                    if(confirm){
                        if (mImageInfos[mIndex] != null && mImageInfos[mIndex].bitmap != null) {

                            // The removed picture's bitmap is recycled here, and the loop below
                            // then overwrites or clears the slot.
                            mImageInfos[mIndex].bitmap.recycle();
                            mImageInfos[mIndex].bitmap = null;
                        }
                        // Shifts later pictures down one slot to close the gap. Example with A in
                        // slot 0, B in slot 1 and an empty picker at slot 2: deleting slot 0 moves
                        // B into slot 0; slot 1 then finds slot 2 empty, so it is cleared, its
                        // close icon hidden and vPics[2] hidden again, leaving B plus an empty
                        // picker at slot 1.
                        for (int m = mIndex; m < ivPics.length; m++) {
                            int n = m + 1;
                            if(n < ivPics.length && mImageInfos[n] != null && mImageInfos[n].bitmap != null){
                                // The result moves along with the bitmap, so a picture that is
                                // already uploaded is not sent again.
                                mImageInfos[m].bitmap = mImageInfos[n].bitmap;
                                mImageInfos[m].result = mImageInfos[n].result;
                                ivPics[m].setImageBitmap(mImageInfos[m].bitmap);
                            }else{
                                if (mImageInfos[m] != null) {
                                    mImageInfos[m].bitmap = null;
                                    mImageInfos[m].result = null;
                                    ivPics[m].setImageResource(0);
                                    ViewUtil.gone(ivCloses[m]);
                                    if(n < ivPics.length) {
                                        ViewUtil.gone(vPics[n]);
                                    }
                                }
                            }
                        }
                    }
                }
            });
            deleteConfirmDialog.show();
        }
    }
}
