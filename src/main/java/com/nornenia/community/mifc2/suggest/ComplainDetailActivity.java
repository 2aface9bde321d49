/*
 * Shows one complaint's details with its comments below, paged. The user can post text or photo
 * comments, and can either confirm the complaint as resolved or open the evaluation screen.
 * onCreate reads the complaint id and calls getRepairList. On success that puts the detail at the
 * head of mList and chains into getCommentList, whose result goes to loadComplete to pick the
 * empty, content or failure view and the pull modes. Posting a comment, confirming, or returning
 * from evaluation all call refreshView, which restarts at page 1. A photo goes from the action
 * sheet through TakePhotoUtils, onActivityResult, sendPic and the UploadAdapter callback, then
 * into sendComment.
 */
package com.nornenia.community.mifc2.suggest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc2.suggest.adapter.ComplainDetailRecyclerAdapter;
import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.mifc2.suggest.data.CommentInfo;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.mifc2.suggest.download.ComplainCommentElement;
import com.nornenia.community.mifc2.suggest.download.ComplainDetailElement;
import com.nornenia.community.mifc2.suggest.download.ComplainOperateElement;
import com.nornenia.community.mifc2.suggest.download.SaveCommentElement;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.InputMethodUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.SoftKeyBoardListener;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.pulltorefresh.PullToRefreshBase;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailActivity extends BaseSwipBackAppCompatActivity implements UploadAdapter.UploadFinishedListener{

    private static final String TAG = "ComplainActivity";

    @BindView(R.id.layout_ui_container)
    View layoutUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;

    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.et_send)
    EditText et_send;
    @BindView(R.id.id_send)
    View v_send;
    @BindView(R.id.iv_func)
    ImageView iv_func;

    @BindView(R.id.listview_pull_to_refresh)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvMenu;

    private ComplainDetailElement mComplainDetailElement;
    private ComplainCommentElement mComplainCommentElement;
    private SaveCommentElement mSaveCommentElement;
    private ComplainOperateElement mComplainOperateElement;
    private ComplainDetailRecyclerAdapter adapter;
    /**
     * Single list shared with the adapter: the complaint detail first, then the comments in page
     * order, plus one extra ComplainInfo(1) entry once a short page has arrived.
     */
    private List<BaseDataInfo> mList = new ArrayList<>();
    /**
     * True when the next successful load replaces mList; false when a pull-up appends a further
     * comment page to it.
     */
    private boolean isRefresh = true;
    /**
     * One-based comment page number, sent with pageSize on every comment request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Stays null until a detail request succeeds; the send, menu and upload paths check it or
     * depend on it.
     */
    private ComplainInfo mDetailInfo;
    /**
     * Complaint id used for the detail request, every comment page request and the confirm
     * request.
     */
    private String mId;

    private UploadAdapter mUploadAdapter;
    private TakePhotoUtils mTakePhotoUtils;
    private ActionSheet mActionSheet;
    private SoftKeyBoardListener mSoftKeyBoardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mifc2_complain_detail);
        setStatPageName("投诉评论列表");
        ButterKnife.bind(this);

        // The same extra key carries the id to the evaluation screen in initTitleBar.
        mId = getIntent().getStringExtra("key_incidentinfo_repair");
        initTitleBar();
        initData();
        initView();
        initEvent();

        // The content stays hidden behind the loading view until the first detail and comment
        // loads finish.
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        getRepairList();
    }

    private void initTitleBar(){
        ViewUtil.visiable(imgBack);
        // The menu starts hidden; getRepairList shows it and relabels it from the loaded detail's
        // flags.
        ViewUtil.gone(tvMenu);
        tvMenu.setText("确认解决");
        tvMenu.setTextColor(getResources().getColor(R.color.mifc2_green));
        tvMenu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.pic_mifc2_tick, 0);
        tvTitle.setText("投诉详情");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // Evaluation is offered only when isEvaluate is "0", busStatus is "1" and isUser
                // is "1". For example "0"/"1"/"1" opens ComplainCommentActivity with request code
                // 2. Any other combination sends the confirm request for mId instead.
                if(mDetailInfo != null && "0".equals(mDetailInfo.getIsEvaluate())
                        && "1".equals(mDetailInfo.getBusStatus()) && "1".equals(mDetailInfo.getIsUser()) ){
                    Intent intent = new Intent(ComplainDetailActivity.this, ComplainCommentActivity.class);
                    intent.putExtra("key_incidentinfo_repair", mDetailInfo.getId());
                    // onActivityResult reloads the page when this request returns RESULT_OK.
                    startActivityForResult(intent, 2);
                }else {
                    operateComplain(mId);
                }
            }
        });
    }

    private void initData(){
        mComplainDetailElement = new ComplainDetailElement();
        mComplainCommentElement = new ComplainCommentElement();
        mSaveCommentElement = new SaveCommentElement();
        mComplainOperateElement = new ComplainOperateElement();
    }

    private void initView(){
        // Pulling stays disabled until loadComplete has loaded a page and chosen PULL_FROM_START
        // or BOTH.
        pullToRefreshRecyclerView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ComplainDetailRecyclerAdapter(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setLookCommentPicListener(new LookCommentPicActivity.ILookCommentPicListener() {
            @Override
            public void onLookPic(String url, int position){
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(ComplainDetailActivity.this, LookCommentPicActivity.class);
                intent.putExtra("key_image_path_comment", url);
                intent.putExtra("key_image_index_comment", position);
                startActivity(intent);
            }
        });

        adapter.setCallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The phone number is read from the clicked view's tag; an empty value means no
                // call is made.
                Object obj = v.getTag();
                String telNum = (String)obj;
                if(!TextUtils.isEmpty(telNum)) {
                    Utils.callUp(ComplainDetailActivity.this, telNum);
                }
            }
        });

        mActionSheet = new ActionSheet(this);
        mActionSheet.setTitle("选择图片");
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // Position 0 is the first item added (take a photo), 1 the second (pick from the
                // album). Both pass 640, 640, and the picture comes back through onActivityResult.
                if (pos == 0) {
                    mTakePhotoUtils.takePhoto(640, 640);
                } else if (pos == 1) {
                    mTakePhotoUtils.selectPhoto(640, 640);
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);
        mTakePhotoUtils = new TakePhotoUtils(this);
        mUploadAdapter = new UploadAdapter(this, this);
    }

    @OnClick(R.id.btn_reload)
    public void reload(){
        // Ignores the tap while a load is running, so a second detail request is not queued on top
        // of it.
        if(loadStateView.isLoading()){
            return;
        }
        loadStateView.loading();
        getRepairList();
    }

    private void initEvent(){
        et_send.addTextChangedListener(new TextWatcher() {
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
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                String msg = et_send.getText().toString().trim();
                // Blank or whitespace-only text is dropped, and nothing is sent before the detail
                // has loaded, since its id is the comment target.
                if(mDetailInfo != null && !TextUtils.isEmpty(msg)) {
                    sendComment(mDetailInfo.getId(), msg, "", "");
                }
            }
        });
        iv_func.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                mActionSheet.show();
            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads the detail from page 1, and getRepairList clears mList first.
                isRefresh = true;
                pageIndex = 1;
                getRepairList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks only for the next comment page and appends it; loadComplete steps
                // pageIndex back if that request fails.
                isRefresh = false;
                pageIndex++;
                getCommentList();
            }
        });
        mSoftKeyBoardListener = new SoftKeyBoardListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The send and picture buttons are shown only while the soft keyboard is up, which
                // also turns on the outside-tap check in dispatchTouchEvent.
                ViewUtil.visiable(btn_send);
                ViewUtil.visiable(iv_func);
            }

            @Override
            public void keyBoardHide(int height) {
                ViewUtil.gone(btn_send);
                ViewUtil.gone(iv_func);
                et_send.clearFocus();
            }
        });
    }

    /**
     * Clearing focus first drops the cursor; hiding the keyboard then triggers keyBoardHide, which
     * hides the send and picture buttons.
     */
    private void hideImeAndFunc(){
        et_send.clearFocus();//clear后会失去光标
        InputMethodUtils.hide(this, et_send);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result is checked separately from the evaluation result, so both branches are
        // tested for every returned request.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            Bitmap bitmap = mTakePhotoUtils.getBitmap(data);// 可能为null
            // getBitmap may give null; sendPic then does nothing.
            sendPic(bitmap);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            refreshView();
        }

    }

    /**
     * 投诉详情
     */
    private void getRepairList() {
        mComplainDetailElement.setParams(mId);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mComplainDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDetailInfo = mComplainDetailElement.parseResponseData(response);
                if (mDetailInfo != null) {
                    // busStatus "1" or isUser other than "1" hides the menu; otherwise it shows
                    // with the confirm text set in initTitleBar. The next block can override this.
                    // With busStatus "1", isUser "1" and isEvaluate "0", the menu is hidden here
                    // and then shown again as the evaluate action.
                    if("1".equals(mDetailInfo.getBusStatus()) || !"1".equals(mDetailInfo.getIsUser())){
                        ViewUtil.gone(tvMenu);
                    }else {
                        ViewUtil.visiable(tvMenu);
                    }
                    if("0".equals(mDetailInfo.getIsEvaluate())
                            && "1".equals(mDetailInfo.getBusStatus()) && "1".equals(mDetailInfo.getIsUser()) ){
                        ViewUtil.visiable(tvMenu);
                        tvMenu.setText("去评价");
                        tvMenu.setTextColor(getResources().getColor(R.color.mifc2_green));
                        tvMenu.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
                    }else if("1".equals(mDetailInfo.getIsEvaluate())){
                        ViewUtil.gone(tvMenu);
                    }
                    // Marks the detail with data type 2 before it is placed in the list.
                    mDetailInfo.setDateType(2);
                   // On a refresh the old detail and comments are dropped, so the new detail sits
                   // at index 0, ahead of page 1 of the comments.
                   if(isRefresh && !mList.isEmpty()){
                       mList.clear();
                   }
                   mList.add(mDetailInfo);
                   // Comments are requested only after the detail arrives, so the detail is in
                   // mList before any comment is added.
                   getCommentList();
                } else {
                    // The container is hidden here, so only the empty state is visible.
                    pullToRefreshRecyclerView.onRefreshComplete();
                    ViewUtil.visiable(loadStateView);
                    ViewUtil.gone(layoutUiContainer);
                    loadStateView.loadEmpty("暂无数据");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A detail failure shows the retry view whatever isRefresh is, because there is
                // nothing to show without the detail.
                VolleyErrorHelper.handleErrorWithoutToast(error, ComplainDetailActivity.this);
                pullToRefreshRecyclerView.onRefreshComplete();
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(VolleyErrorHelper.getMessage(error, ComplainDetailActivity.this));
            }
        }));
    }

    /**
     * 投诉评论列表
     */
    private void getCommentList() {
        // Page number and size are sent as strings; with pageSize 10 the second pull-up asks for
        // page 3.
        mComplainCommentElement.setParams(mId, "" + pageIndex, "" + pageSize);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mComplainCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<CommentInfo> list = mComplainCommentElement.parseResponseData(response);
                if (list != null) {
                    // A null parse adds nothing and is reported to loadComplete as a page of size
                    // 0.
                    mList.addAll(list);
                }
                loadComplete(true, list == null ? 0 : list.size(), "暂无数据");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, ComplainDetailActivity.this);
                loadComplete(false, 0, VolleyErrorHelper.getMessage(error, ComplainDetailActivity.this));
            }
        }));
    }

    private void loadComplete(boolean isSuccess, int size,  String msg){
        pullToRefreshRecyclerView.onRefreshComplete();
        if (isSuccess) {
            if (mList == null || mList.isEmpty()) {
                loadStateView.loadEmpty(msg);
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
            } else {
                ViewUtil.visiable(layoutUiContainer);
                ViewUtil.gone(loadStateView);
                // A page shorter than pageSize is taken as the last one. For example, 4 comments
                // against a pageSize of 10 turns off pull-up and appends the ComplainInfo(1)
                // entry. Exactly 10 keeps both directions, so a further pull-up may return an
                // empty page.
                if(size < pageSize){
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mList.add(new ComplainInfo(1));
                }else {
                    pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter.setList(mList);
            }
        }else {
            // A failed comment load during a refresh replaces the whole screen with the failure
            // view, even though the detail is already in mList.
            if (isRefresh) {
                ViewUtil.visiable(loadStateView);
                ViewUtil.gone(layoutUiContainer);
                loadStateView.loadFailed(msg);
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                ToastUtil.shwoBottomToast(ComplainDetailActivity.this, msg);
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                pageIndex--;
                pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 评论
     * @param message
     */
    private void sendComment(String id, String message, String picId, String picStr) {
        showLoadingDialog();
        // For a text comment picId and picStr are empty; onUploadFinished passes "1" and the
        // uploaded picture string, with an empty message.
        mSaveCommentElement.setParams("2", id, message, picId, picStr, "");
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSaveCommentElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "评论成功");
                et_send.setText("");//清空输入框
                et_send.clearFocus();//clear后会失去光标
                InputMethodUtils.hide(ComplainDetailActivity.this, et_send);
                // Tells the calling screen that the complaint changed, then reloads detail and
                // comments from page 1 so the new comment shows.
                setResult(Activity.RESULT_OK);
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ComplainDetailActivity.this, getString(R.string.error_network));
            }
        }));
    }

    /**
     * 处理
     */
    private void operateComplain(String id) {
        showLoadingDialog();
        mComplainOperateElement.setParams(id);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mComplainOperateElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(ComplainDetailActivity.this, "确认成功");
                // The menu is hidden at once; the reload that follows sets it again from the
                // refreshed detail flags.
                ViewUtil.gone(tvMenu);
                setResult(Activity.RESULT_OK);
                refreshView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, ComplainDetailActivity.this, getString(R.string.error_network));
            }
        }));
    }

    private void sendPic(Bitmap bitmap){
        // The loading dialog opened here stays up through the upload. It is closed in
        // onUploadFinished on failure, or by sendComment's callbacks on success.
        if (bitmap != null) {
            showLoadingDialog();
            // Upload type 0 with a fixed file name; the result comes back through
            // onUploadFinished.
            mUploadAdapter.addUploadTask(0, "commentphoto.jpg", bitmap);
        }
    }

    private void refreshView(){
        ViewUtil.gone(layoutUiContainer);
        ViewUtil.visiable(loadStateView);
        loadStateView.loading();
        // Resets paging so getRepairList clears mList and starts over at page 1.
        isRefresh = true;
        pageIndex = 1;
        getRepairList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUploadAdapter.destroy();
        // Pending requests are cancelled by the element they were queued with, so their callbacks
        // do not update a destroyed activity.
        MyApplication.getInstance().cancelPendingRequests(mComplainDetailElement);
        MyApplication.getInstance().cancelPendingRequests(mComplainCommentElement);
        MyApplication.getInstance().cancelPendingRequests(mSaveCommentElement);
        MyApplication.getInstance().cancelPendingRequests(mComplainOperateElement);
        if(mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.destroy();
        }
    }

    @Override
    public void onUploadFinished(int type, int ret, String pic) {
        LogUtils.i(TAG, "resultCode:" + type + ",result:" + pic);
        // A positive ret is a failure and only shows a toast. Otherwise the returned picture
        // string is posted as a picture comment on the loaded complaint.
        if (ret > 0) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(ComplainDetailActivity.this, R.string.error_failed);
        } else {//成功
            sendComment(mDetailInfo.getId(), "", "1", pic);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only while the keyboard is up (btn_send visible) and only on ACTION_DOWN. A touch
        // outside the input bar hides the keyboard and is consumed, so it does not also reach the
        // views underneath.
        if(btn_send.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideImeAndFunc();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the input bar's bounds in window coordinates and returns true when
     * the touch lies outside. For example, with the bar at top 1800 and height 120, a touch at y
     * 1850 is inside and returns false, while y 900 returns true. The comparisons are strict, so a
     * touch exactly on an edge counts as outside. A hidden bar always returns false.
     */
    private  boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if(v_send.getVisibility() == View.VISIBLE){
            int[] l = {0, 0};
            v_send.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v_send.getHeight();
            int right = left + v_send.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
