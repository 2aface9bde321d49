/*
 * Collects a rating for a subscription work order: a comment with a length counter out of 500, up
 * to three photos and per-item scores from a template fetched over Volley. On submit, photos are
 * uploaded one at a time through UploadAdapter, and each finished upload stores its returned image
 * id and starts the next. Only once every picked photo has an id is the appraisal sent through
 * HttpDownload, whose callback shows the outcome. The submit step builds its score list from the
 * template element's result, and the ids and appraisal type come from intent extras read in
 * onCreate.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.EvaluateListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetEvaluateTemplate;
import com.nornenia.community.data.RetSubscribeAddAppraisal;
import com.nornenia.community.data.SaveEvaluateInfo;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.EvaluateTemplateElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.SubscribeAddAppraisalElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribeRateActivity extends BaseSwipBackAppCompatActivity implements ActionSheet.OnItemSelectedListener,
        HttpDownload.OnDownloadFinishedListener, UploadAdapter.UploadFinishedListener {
    private View listHeadView, listFootView;
    private EditText et_rate;
    private Button btn_submit;
    private TextView tvCountComment;
    private ActionSheet mActionSheet;
    private TakePhotoUtils mTakePhotoUtils;
    private View takePicContainer;
    /**
     * Three photo slots; mBitmap and mImgId use the same index, and mIndex records which slot the
     * picker is filling.
     */
    private ImageView[] iv_pic = new ImageView[3];
    private Bitmap[] mBitmap = new Bitmap[3];
    private HttpDownload mHttpDownload;
    private EvaluateTemplateElement mEvaluateTemplateElement;
    private SubscribeAddAppraisalElement mSubscribeAddAppraisalElement;
    private EvaluateListAdapter mEvaluateListAdapter;
    /**
     * Slot 0..2 of the last tapped photo view; onActivityResult writes the picked bitmap into this
     * slot.
     */
    private int mIndex;
    /**
     * Server image id per slot; an empty string means the slot's current bitmap still needs
     * uploading, which is what uploadPhoto checks.
     */
    private String[] mImgId = new String[]{"", "", ""};
    private UploadAdapter mUploadAdapter;
    /**
     * Read from the intent extras in onCreate; mBusId keys the template request and the others are
     * sent with the appraisal.
     */
    private String mBusId, mSubId, mWoId, mBusStepId, mAppraisalType;
    private final String TAG = "SubscribeRateActivity";

    @BindView(R.id.list_evaluate_activity_subscribe_rate)
    ListView mListView;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    LinearLayout mUiContainer;

    /**
     * Assigned only on the "cmplain" path, where the template items get a score of 5 instead of
     * being shown in the adapter.
     */
    private List<RetEvaluateTemplate.EvaluateInfo> evaluateInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_rate);
        ButterKnife.bind(this);
        // Extras must be read before initData, which passes mBusId into the template request
        // parameters.
        mBusId = getIntent().getStringExtra("BUSID");
        mSubId = getIntent().getStringExtra("SUBID");
        mWoId = getIntent().getStringExtra("WOID");
        mBusStepId = getIntent().getStringExtra("BUSSTEPID");
        mAppraisalType = getIntent().getStringExtra("TYPE");
        initTitleBar();
        initData();
        // initView must run before initEvent, which attaches listeners to the header and footer
        // views inflated there; the template load starts last.
        initView();
        initEvent();
        getEvaluateTemplate();
    }

    private void initTitleBar() {
        TextView mTextView = (TextView) findViewById(R.id.tv_title);
        Button mButton = (Button) findViewById(R.id.btn_back);
        mTextView.setText("评价");
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }

        });
    }

    /**
     * Both request elements get the cached token as fixed parameters, and the template request is
     * keyed by the business id read from the intent.
     */
    private void initData() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);
        mTakePhotoUtils = new TakePhotoUtils(this);
        mHttpDownload = new HttpDownload(this);
        mEvaluateTemplateElement = new EvaluateTemplateElement();
        mSubscribeAddAppraisalElement = new SubscribeAddAppraisalElement();
        mUploadAdapter = new UploadAdapter(this, this);
        mEvaluateTemplateElement.setFixedParams(CacheUtils.getToken());
        mSubscribeAddAppraisalElement.setFixedParams(CacheUtils.getToken());
        mEvaluateTemplateElement.setParams(mBusId);
    }

    private void initView() {
        // The comment box, counter and photo slots live in the list header and the submit button
        // in the footer, so they scroll with the rating items.
        listHeadView = LayoutInflater.from(this).inflate(R.layout.layout_listview_head_activity_rate, null);
        et_rate = listHeadView.findViewById(R.id.tv_rate_activity_subscribe_rate);
        tvCountComment = listHeadView.findViewById(R.id.tv_text_counter_activity_subscribe_rate);
        takePicContainer = listHeadView.findViewById(R.id.layout_take_pic_container_activity_subscribe_rate);
        iv_pic[0] = listHeadView.findViewById(R.id.iv_pic1_activity_subscribe_rate);
        iv_pic[1] = listHeadView.findViewById(R.id.iv_pic2_activity_subscribe_rate);
        iv_pic[2] = listHeadView.findViewById(R.id.iv_pic3_activity_subscribe_rate);
        listFootView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot_activity_rate, null);
        btn_submit = listFootView.findViewById(R.id.btn_submit_activity_subscribe_rate);
        // Header and footer are added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(listHeadView);
        mListView.addFooterView(listFootView);
        mEvaluateListAdapter = new EvaluateListAdapter(this);
        mListView.setAdapter(mEvaluateListAdapter);
        for (int i = 0; i < 3; i++) {
            // Each listener captures its own copy of i, so a tap records that view's slot in
            // mIndex before the picker opens.
            final int index = i;
            iv_pic[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mIndex = index;
                    takePhoto();
                }
            });
        }
        ViewUtil.visiable(takePicContainer);
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (mLoadStateView.isLoading()) {
            return;
        }
        getEvaluateTemplate();
    }

    private void initEvent() {
        et_rate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String value = arg0.toString();
                if (TextUtils.isEmpty(value)) {
                    btn_submit.setEnabled(true);
                    tvCountComment.setText("0/500");
                } else {
                    btn_submit.setEnabled(true);
                    tvCountComment.setText(value.length() + "/500");
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // uploadPhoto(0) returns true only when no upload is needed, and then the
                // appraisal is sent at once; otherwise onUploadFinished carries on. The dialog is
                // dismissed in onDownloadFinished or on an upload failure.
                showLoadingDialog();
                if (uploadPhoto(0)) {
                    addAppAppraisal();
                }
            }
        });
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            mTakePhotoUtils.takePhoto(640, 640);
        } else if (which == 1) {
            mTakePhotoUtils.selectPhoto(640, 640);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A replaced picture has its id reset to empty so it is uploaded again. Filling slot 0
        // reveals slot 1 and filling slot 1 reveals slot 2, so slots fill left to right.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            mBitmap[mIndex] = mTakePhotoUtils.getBitmap(data);
            iv_pic[mIndex].setImageBitmap(mBitmap[mIndex]);
            mImgId[mIndex] = "";
            if (mIndex == 0) {
                iv_pic[1].setVisibility(View.VISIBLE);
            } else if (mIndex == 1) {
                iv_pic[2].setVisibility(View.VISIBLE);
            }
        }
    }

    private void takePhoto() {
        mActionSheet.setTitle("选择图片");
        // The sheet is cleared and refilled on every opening so its items don't pile up.
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.show();
    }

    /**
     * Walks the slots from position upward and returns true when nothing is left to upload: past
     * slot 2, or at the first empty slot. At the first slot with a bitmap but no id it queues one
     * upload tagged with the 1-based position and returns false. E.g. photos in slots 0 and 1:
     * uploadPhoto(0) queues tag 1, the callback stores that id and calls uploadPhoto(1), which
     * queues tag 2; the next callback calls uploadPhoto(2), which finds slot 2 empty and returns
     * true.
     */
    private boolean uploadPhoto(int position) {
        if (position > 2) {
            return true;
        }
        if (mBitmap[position] != null) {
            if (mImgId[position].equals("")) {
                mUploadAdapter.addUploadTask(position + 1, "ratepic.jpg", mBitmap[position]);
                return false;
            } else {
                return uploadPhoto(position + 1);
            }
        } else {
            return true;
        }
    }

    /**
     * Joins the non-empty ids with commas and drops the trailing comma, e.g. {"a", "b", ""} gives
     * "a,b"; no ids gives "".
     */
    private String getImgId() {
        String value = "";
        for (int i = 0; i < mImgId.length; i++) {
            if (!mImgId[i].equals("")) {
                value += mImgId[i];
                value += ",";
            }
        }
        if (value.equals("")) {
            return "";
        }
        value = value.substring(0, value.length() - 1);
        return value;
    }

    private void getEvaluateTemplate() {
        // On a parsed response the load-state view is hidden and the UI container shown; a parse
        // or network error leaves the failed state visible for reloading.
        mLoadStateView.loading();
        MyApplication
                .getInstance()
                .addToRequestQueue(
                        new ListStringRequest(mEvaluateTemplateElement, new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                try {
                                    RetEvaluateTemplate ret = mEvaluateTemplateElement.parseListResponse(response);
                                    // A missing TYPE extra makes this call throw, which the catch
                                    // below turns into the failed state.
                                    if (mAppraisalType.equals("cmplain")) {
                                        //如果是投诉类型默认分数是5
                                        evaluateInfoList = ret.getList();
                                        if (evaluateInfoList != null) {
                                            for (int i = 0; i < evaluateInfoList.size(); i++) {
                                                evaluateInfoList.get(i).setEvaluateVal("5");
                                            }
                                        }
                                    } else {
                                        mEvaluateListAdapter.setList(ret.getList());
                                        mEvaluateListAdapter.notifyDataSetChanged();
                                    }
                                    ViewUtil.gone(mLoadStateView);
                                    ViewUtil.visiable(mUiContainer);
                                } catch (Exception e) {
                                    // A parse failure is logged, and the loading view shows the
                                    // failed state so it can be tapped to reload.
                                    e.printStackTrace();
                                    mLoadStateView.loadDataFail();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                // The error is handled without a toast; the failed load-state view
                                // is the visible feedback.
                                mLoadStateView.loadDataFail();
                                VolleyErrorHelper.handleErrorWithoutToast(arg0, SubscribeRateActivity.this);
                            }
                        }));
    }

    @Override
    public void onDownloadFinished(String action, int errorCode, String netError) {
        LogUtils.d("Download", "finished:" + action + "," + errorCode + "," + netError);
        dissmissLoadingDialog();
        if (errorCode != 0) {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            return;
        }
        if (mEvaluateTemplateElement.getAction().equals(action)) {
            RetEvaluateTemplate ret = mEvaluateTemplateElement.getRet();
            if (ret.getCode().equals("000")) {
                mEvaluateListAdapter.setList(ret.getList());
                mEvaluateListAdapter.notifyDataSetChanged();
            } else if (ret.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
            }
        } else if (mSubscribeAddAppraisalElement.getAction().equals(action)) {
            RetSubscribeAddAppraisal ret = mSubscribeAddAppraisalElement.getRet();
            if (ret.getCode().equals("000")) {
                clearToast = false;
                ToastUtil.shwoBottomToast(this, R.string.thanks_for_your_comment);
                // Result code 1 tells the caller the appraisal was saved before the activity
                // closes.
                setResult(1);
                finish();
            } else if (ret.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
            }
        }
    }

    /**
     * Called only once every picked photo has an image id. Sends the ids, type, trimmed comment
     * and joined image ids, plus one (id, value) pair per template item.
     */
    private void addAppAppraisal() {
        String imgId = getImgId();
        LogUtils.i(TAG, "IMG:" + imgId);
        mSubscribeAddAppraisalElement.setParams(mSubId, mWoId, mBusStepId, mAppraisalType, et_rate.getText().toString().trim(), imgId);
        List<RetEvaluateTemplate.EvaluateInfo> list = mEvaluateTemplateElement.getRet().getList();
        List<SaveEvaluateInfo> saveList = new ArrayList<SaveEvaluateInfo>();
        for (RetEvaluateTemplate.EvaluateInfo evaluateInfo : list) {
            SaveEvaluateInfo saveB = new SaveEvaluateInfo(evaluateInfo.getId(), evaluateInfo.getEvaluateVal());
            saveList.add(saveB);
        }
        mSubscribeAddAppraisalElement.setSaveEvaluateInfoList(saveList);
        mHttpDownload.downloadTask(mSubscribeAddAppraisalElement);
    }

    @Override
    protected void onDestroy() {
        // Releases the helpers, recycles each bitmap and nulls its slot, then cancels pending
        // Volley requests for the template element.
        mHttpDownload.clear();
        mEvaluateTemplateElement.clear();
        mSubscribeAddAppraisalElement.clear();
        mTakePhotoUtils.clear();
        mUploadAdapter.destroy();
        for (int i = 0; i < mBitmap.length; i++) {
            if (mBitmap[i] != null) {
                mBitmap[i].recycle();
                mBitmap[i] = null;
            }
        }
        super.onDestroy();
        MyApplication.getInstance().cancelPendingRequests(mEvaluateTemplateElement);
    }

    @Override
    public void onUploadFinished(int position, int errorCode, String imgId) {
        LogUtils.i(TAG, "onUploadFinished:" + position + "," + imgId);
        if (errorCode > 0) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
        } else {
            mImgId[position - 1] = imgId;
            if (uploadPhoto(position)) {
                addAppAppraisal();
            }
        }
    }

}
