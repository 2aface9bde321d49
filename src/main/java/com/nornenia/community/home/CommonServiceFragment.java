/*
 * Shows the user's chosen services above a grid of all available services grouped by category, and
 * lets the user reorder, add and remove chosen services, then save them. After the activity is
 * created, the "edit_module" argument is resolved through FunctionModel and a Volley request
 * fetches the edit list; loadCompleted then clones the cached modules into mHeadList and flattens
 * the matching category into mContentList. The content adapter gets a header view holding two
 * grids over that same mHeadList: a read-only one and a draggable editable one, switched by the
 * Edit and Finish buttons. Finish submits the ids, writes clones back into the module, saves the
 * navigation, posts a HomeRefreshEvent and sets RESULT_OK. Tapping a service goes through
 * jumpService, which may post a status request and finish the jump later in onEvent.
 */
package com.nornenia.community.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.CommonServiceAdapter;
import com.nornenia.community.adapter.EditRclAdapter;
import com.nornenia.community.adapter.HeadServiceAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.code.CodeIdentityActivityNew;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.dialog.NoticeUIT003Dialog;
import com.nornenia.community.dialog.PromptDialog;
import com.nornenia.community.download.EditModuleNavigateElement;
import com.nornenia.community.download.SaveModuleNavigateElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.home.callback.IPassListener;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 常用服务管理页面（可排序）
 */
public class CommonServiceFragment extends BaseFragment implements PromptDialog.OnPromptClickListener{
    /**
     * Also used as the event data in getLatestState and compared in onEvent, so changing it breaks
     * the status request round trip.
     */
    private String TAG = "CommonServiceFragment";

    private Unbinder mUnbinder;
    @BindView(R.id.img_back_action_bar_top)
    ImageView mIvBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.rl_state1)
    RelativeLayout mToolbarState1;

    @BindView(R.id.tv_service_finish)
    TextView mTvServiceFinish;

    private View mHeadView;
    /**
     * Both lists live in the inflated header view; state1 is read-only and state2 can be dragged
     * and edited, and both display mHeadList.
     */
    private RecyclerView mRclHomeListState1,mRclHomeListState2;
    /**
     * Only one container is visible at a time: state1 outside edit mode, state2 while editing.
     */
    private LinearLayout mLlEditState1, mLlEditState2;

    /**
     * Holds the server's edit list, which getFuncModule searches by code; the error handler sets
     * it to null.
     */
    private List<FunctionModuleInfo> mListState2 = new ArrayList<>();
    /**
     * Clones of the cached modules, shared by both head adapters and changed in place by drag, add
     * and remove; its order and ids are what saveServiceModule submits.
     */
    private List<FunctionModuleInfo> mHeadList;
    /**
     * Flattened category and item entries built by getEditList; it is only replaced after a
     * successful response.
     */
    private List<FunctionModuleInfo> mContentList;
    private FunctionModuleInfo mFunctionModuleInfo;
    /* 是否是编辑状态 */
    private boolean isState2;


    /**
     * Written by onMove on each drag step.
     */
    private int mFromPosition, mToPosition;

    /* 编辑 */
    private EditModuleNavigateElement mEditModuleNavigateElement;
    private HeadServiceAdapter mHeadServiceAdapter;
    private CommonServiceAdapter mCommonServiceAdapter;
    /**
     * Editable adapter backed by the same list object as mHeadServiceAdapter, so changes made here
     * appear in the read-only grid after a notify.
     */
    private EditRclAdapter mHeadServiceAdapter1;

    private SaveModuleNavigateElement mSaveModuleNavigateElement;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    private String mTitle;

//    认证弹框
    private PromptDialog mPromptDialog;
    /* 提示用户认证的弹框 */
    private NoticeUIT003Dialog noticeUIT003Dialog;
    @BindView(R.id.rcl_service_content)
    RecyclerView mRecyclerView;

    /**
     * 需要跳转的模块
     */
    private FunctionModuleInfo mClickInfo;

    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;

    /**
     * The title is kept in a field instead of the arguments, so onSaveInstanceState and onCreate
     * carry it across recreation.
     */
    public static CommonServiceFragment newInstance(String title) {
        CommonServiceFragment fragment = new CommonServiceFragment();
        fragment.setTitle(title);
        return fragment;
    }

    private void setTitle(String title){
        this.mTitle = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the title written in onSaveInstanceState.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
        }
        // The dialogs are created once and passed to CacheUtils.checkIdentityStatus; this fragment
        // listens to the prompt, so its buttons reach onPromptClick.
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.setOnPromptClickListener(this);
        mPromptDialog.setCanceledOnTouchOutside(true);
        noticeUIT003Dialog = new NoticeUIT003Dialog(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_service,container,false);
        mUnbinder = ButterKnife.bind(this,view);
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The argument supplies only the code; the module FunctionModel returns for that code is
        // used, so the later setModules call in loadSaveComplete acts on that object instead of
        // the deserialized argument.
        mFunctionModuleInfo = (FunctionModuleInfo) bundle.getSerializable("edit_module");
        if (mFunctionModuleInfo != null) {
            mFunctionModuleInfo = FunctionModel.getInstance().getFuncModule(mFunctionModuleInfo.getCode());
        }
        // Stat page name depends on whether the module is an employee service.
        setStatPageName(JumpUtils.isEmployeeService(mFunctionModuleInfo) ? "个人应用可排序界面" : "企业应用可排序界面");
        initView();
        loadData(mFunctionModuleInfo);

        //返回按钮
        initBack();
    }

    private void initView() {
        tvTitle.setText(mTitle);
    }

    /**
     * 获取远端数据-编辑页面
     * @param groupItemBean
     */
    private void loadData(FunctionModuleInfo groupItemBean) {
        // The loading state stays until loadCompleted or the empty branch of the response handler
        // changes it.
        mLoadStateView.setVisibility(View.VISIBLE);
        mLoadStateView.loading();
        getServiceModule(groupItemBean);
    }

    /**
     * 获取编辑页面列表
     */
    public void getServiceModule(final FunctionModuleInfo groupItemBean) {
        mEditModuleNavigateElement = new EditModuleNavigateElement();
        // A null module sends an empty code; the second parameter is always empty.
        mEditModuleNavigateElement.setParams(groupItemBean != null ? groupItemBean.getCode() : "", "");
        MyApplication.getInstance().addToRequestQueue(
            new ListStringRequest(mEditModuleNavigateElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mEditModuleNavigateElement.parseResponseData(response);
                        // The response list replaces mListState2, which getFuncModule searches
                        // during loadCompleted.
                        mListState2 = mEditModuleNavigateElement.getRet().getList();
                        // A non-empty list with a known module builds the page, an empty list
                        // shows the empty message, and any other case leaves the loading view as
                        // it is.
                        if (mListState2 != null && mListState2.size() > 0 && groupItemBean != null) {
                            loadCompleted(groupItemBean);
                        }else if(mListState2 != null && mListState2.size() == 0){
                            ViewUtil.visiable(mLoadStateView);
                            ViewUtil.gone(uiContainer);
                            if( mLoadStateView != null){
                                mLoadStateView.loadEmpty("暂无服务信息");
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list is cleared and nulled; loadCompleted(null) then skips the
                        // rebuild and shows whatever mContentList an earlier success built, or the
                        // empty message if there is none.
                        if(mListState2 != null){
                            mListState2.clear();
                            mListState2 = null;
                        }
                        loadCompleted(null);
                    }
                })
            );
    }

    private void loadCompleted(FunctionModuleInfo groupItemBean) {
        // A null argument means the error path, so the head and content lists are not rebuilt.
        if (groupItemBean != null) {
            // 我的服务
            mHeadList = new ArrayList<>();
            //从缓存中取
            List<FunctionModuleInfo> cacheList = mFunctionModuleInfo.getModules();
            if (cacheList != null && !cacheList.isEmpty()) {
                for (FunctionModuleInfo module : cacheList) {
                    try {
                        // A module whose clone fails is skipped, so the head list can end up
                        // shorter than the cache.
                        mHeadList.add(module.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 更多服务
            FunctionModuleInfo activityInfo = getFuncModule(groupItemBean.getCode());
            mContentList = getEditList(activityInfo);
        }

        // An empty content list shows the empty message even when the head list has entries.
        if (mContentList != null && !mContentList.isEmpty()) {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);
            setContentRecyclerData(mHeadList, mContentList);
        } else {
            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(uiContainer);
            if( mLoadStateView != null){
                mLoadStateView.loadEmpty("暂无服务信息");
            }
        }
    }

    /**
     * 返回按钮
     */
    private void initBack() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is reset only once the grid exists; the activity finishes either way,
                // and any unsaved head list changes are dropped.
                if (mCommonServiceAdapter != null){
                    mCommonServiceAdapter.setShowDelete(false);
                    mTvServiceFinish.setVisibility(View.GONE);
                    isState2 = false;
                    mLlEditState1.setVisibility(View.VISIBLE);
                    mLlEditState2.setVisibility(View.GONE);
                }
                getActivity().finish();

            }
        });
    }

    /**
     * 给列表设置头部
     */
    private void setContentRecyclerData(final List<FunctionModuleInfo> headList, final List<FunctionModuleInfo> contentList) {
        if( mRecyclerView != null){
            mCommonServiceAdapter = new CommonServiceAdapter(contentList);
            // Three columns: getEditList gives titles span 3, a full row, and items span 1, one
            // cell each; a category with four items fills a title row, a row of three and a row of
            // one.
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            mCommonServiceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // The position is used as an index into contentList.
                    return contentList.get(position).getSpanSize();
                }
            });

            // 添加头部
            addHeadView(mCommonServiceAdapter,headList);


            mRecyclerView.setAdapter(mCommonServiceAdapter);
            // Click listeners are attached to the adapter only after it is set on the view.
            initEvent(mCommonServiceAdapter);
        }
    }

    //构建要提交的列表
    private List<FunctionModuleInfo> getChangeList(){
        //这是用作个人应用首页的请求刷新的参数，需要与首页顶部的模块一致，这样首页的请求结果就不会乱
        if (JumpUtils.isEmployeeService(mFunctionModuleInfo)) {
            // 个人应用首页
            List<FunctionModuleInfo> results = new ArrayList<>();
            // Clones the current head order and appends a placeholder module of data type 1; head
            // [A, B] gives [A', B', placeholder]. Both service types build the same list, and any
            // other module type gets an empty list.
            for (FunctionModuleInfo module : mHeadList) {
                try {
                    results.add(module.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // The placeholder sets only its data type and is always the last entry.
            FunctionModuleInfo manageService = new FunctionModuleInfo();
            manageService.setDataType(1);
            results.add(manageService);
            return results;
        } else if (JumpUtils.isEnterpriceService(mFunctionModuleInfo)) {
            //这是用作企业应用首页的请求刷新的参数，需要与首页顶部的模块一致，这样首页的请求结果就不会乱
            List<FunctionModuleInfo> results = new ArrayList<>();
            for (FunctionModuleInfo module : mHeadList) {
                try {
                    results.add(module.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            FunctionModuleInfo manageService = new FunctionModuleInfo();
            manageService.setDataType(1);
            results.add(manageService);
            return results;
        }
        //否则直接返回一个空的集合
        return new ArrayList<>();
    }

    private void addHeadView(final CommonServiceAdapter commonServiceAdapter, final List<FunctionModuleInfo> headList) {
        // Inflated without a parent; it becomes the adapter header at the addHeaderView call.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.new_service_head,null,false);
        View mTvEdit = mHeadView.findViewById(R.id.tv_edit);

        mRclHomeListState1 = mHeadView.findViewById(R.id.home_service_list_state1);
        mLlEditState1 = mHeadView.findViewById(R.id.ll_edit_state1);
        mLlEditState2 = mHeadView.findViewById(R.id.ll_edit_state2);
        mRclHomeListState2 = mHeadView.findViewById(R.id.home_service_list_state2);
        // Both head grids are set up with the same headList, one before and one after the header
        // is added.
        setHeadRecyclerData(headList);

        commonServiceAdapter.addHeaderView(mHeadView);
        setCanEditHeadRecycler(headList);

        //点击编辑
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode: Finish becomes visible, content items show delete marks,
                // isState2 blocks plain content clicks, and the head containers swap.
                mTvServiceFinish.setVisibility(View.VISIBLE);
                commonServiceAdapter.setShowDelete(true);
                isState2 = true;
                mLlEditState1.setVisibility(View.GONE);
                mLlEditState2.setVisibility(View.VISIBLE);
            }
        });

        //完成-保存模块排序结果
        mTvServiceFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the loading dialog appears; both the success and error
                // paths dismiss it.
                saveServiceModule(mFunctionModuleInfo);
                //显示"正在加载..."框
                showLoadingDialog();
            }
        });
    }

    /**
     * 保存编辑结果
     */
    private void saveServiceModule(final FunctionModuleInfo outModule) {
        // Each id is wrapped in double quotes and List.toString joins them in brackets with ", ",
        // so ids 7 and 9 are sent as ["7", "9"].
        List<String> idLists = new ArrayList<>();
        for (FunctionModuleInfo functionModuleInfo : mHeadList) {
            String id = "";
            id += "\"";
            id += functionModuleInfo.getId();
            id += "\"";
            idLists.add(id);
        }
        mSaveModuleNavigateElement = new SaveModuleNavigateElement();
        // Sends an empty code when there is no module.
        mSaveModuleNavigateElement.setParams((outModule != null ? outModule.getCode() : ""), idLists.toString());
        MyApplication.getInstance().addToRequestQueue(
            new ListStringRequest(mSaveModuleNavigateElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not examined; any successful response counts as
                        // saved.
                        loadSaveComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the edited head list and edit mode stay as they are, so the
                        // user can press Finish again.
                        ToastUtil.shwoCenterToast(MyApplication.getInstance(),"编辑失败");
                        dissmissLoadingDialog();
                    }
                })
            );
    }

    private void loadSaveComplete() {
        // The cache is updated only after the server has accepted the save.
        dissmissLoadingDialog();
        // 更新缓存排序
        List<FunctionModuleInfo> results = new ArrayList<>();
        // Clones are stored so that later edits to mHeadList do not change the saved modules.
        for (FunctionModuleInfo module : mHeadList) {
            try {
                results.add(module.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        // Replaces the module's children with the new order before the navigation is saved.
        mFunctionModuleInfo.setModules(results);
        LogUtils.i(TAG,"编辑后的原始数据"+mFunctionModuleInfo);
        // Saves the current function navigation held by FunctionModel.
        FunctionModel.getInstance().saveCurrentFuncNav();

        // The view bindings can be null after onDestroyView, so the edit mode UI reset is skipped
        // in that case.
        if (mTvServiceFinish != null) {
            mTvServiceFinish.setVisibility(View.GONE);
            mCommonServiceAdapter.setShowDelete(false);
            isState2 = false;
            mLlEditState1.setVisibility(View.VISIBLE);
            mLlEditState2.setVisibility(View.GONE);
            // The read-only grid shares mHeadList, so a refresh is enough to show the new order.
            mHeadServiceAdapter.notifyDataSetChanged();
        }

        //编辑应用完成，刷新相应的首页
        if(JumpUtils.isEmployeeService(mFunctionModuleInfo)) {
            // 刷新生活服务首页
            EventBus.getDefault().post(new HomeRefreshEvent(getChangeList(),"refresh_module_list_emp"));
        }
        else if(JumpUtils.isEnterpriceService(mFunctionModuleInfo)) {
            // 刷新企业应用首页
            EventBus.getDefault().post(new HomeRefreshEvent(getChangeList(),"refresh_module_list_ent"));
        }

        //通过返回码让上一个界面执行对应的模块请求刷新
        if (getActivity() != null) {
            // RESULT_OK tells the previous screen to refresh its modules; skipped once the
            // fragment is detached.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 设置编辑头部不可编辑的数据
     * @param headList
     */
    public void setHeadRecyclerData(final List<FunctionModuleInfo> headList) {
        // Read-only grid over the same list object the editable grid changes, so reordering shows
        // here after notifyDataSetChanged.
        mHeadServiceAdapter = new HeadServiceAdapter(R.layout.fragment_edit_head_item,headList);
        mRclHomeListState1.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRclHomeListState1.setAdapter(mHeadServiceAdapter);
        mHeadServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //过快点击屏蔽
                if (Utils.isFastDoubleClick()) {
                    // Ignores rapid repeated taps.
                    return;
                }
                // The module is taken from the clicked view's tag, not from the position.
                FunctionModuleInfo tag = (FunctionModuleInfo) view.getTag();
                if (tag != null){
                    tag.print();
                    jumpService(tag);
                }
            }
        });
    }

    /**
     * 可以编辑的头部RV
     * @param headList
     */
    private void setCanEditHeadRecycler(final List<FunctionModuleInfo> headList) {
        // Editable grid with its own item layout over the shared head list.
        mHeadServiceAdapter1 = new EditRclAdapter(R.layout.fragment_edit_head_item1,headList);
        mRclHomeListState2.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRclHomeListState2.setAdapter(mHeadServiceAdapter1);

        // Drag and delete are wired only to the editable list.
        initDragListener(mHeadServiceAdapter1,headList);
        initChildListener();
    }

    //控件拖动初始设置
    private void initDragListener(final EditRclAdapter headServiceAdapter, final List<FunctionModuleInfo> headList){
        // Handles dragging in the editable head grid only; swiping is disabled.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            private Drawable mSelectedBackground;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags, swipeFlags;
                // 网格布局可上下左右拖动，其它布局只能上下拖动，均不支持滑动
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // Grid layouts allow dragging in four directions, others only vertically;
                    // swipe flags are zero, so onSwiped is never triggered.
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP |
                            ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = 0;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            /**
             * 在拖动过程中调用
             * @param recyclerView
             * @param source
             * @param target
             * @return
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //获取起始位置
                mFromPosition = source.getAdapterPosition();
                //这里拿到的是view的位置
                mToPosition = target.getAdapterPosition();
                // Moves the item one step at a time by adjacent swaps so the items in between
                // shift by one; from 1 to 3 on [A, B, C, D], swap(1,2) gives [A, C, B, D] and
                // swap(2,3) gives [A, C, D, B].
                if (mFromPosition < mToPosition) {
                    for (int i = mFromPosition; i < mToPosition; i++) {
                        Collections.swap(headList, i, i + 1);
                    }
                } else {
                    for (int i = mFromPosition; i > mToPosition; i--) {
                        Collections.swap(headList, i, i - 1);
                    }
                }
                // notifyItemMoved, rather than a full refresh, matches the adjacent swaps and
                // keeps the drag going.
                headServiceAdapter.notifyItemMoved(mFromPosition, mToPosition);
                // Returning true accepts every move.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            /**
             * 当选中的Item的状态发生变化的时候调用
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //不为空闲的时候执行动画
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //设置选中的背景颜色
                    mSelectedBackground = viewHolder.itemView.getBackground();
                    // The original background is kept in mSelectedBackground so clearView can
                    // restore it; the dragged item turns black.
                    viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                    LogUtils.i(TAG,"被选中了...");
                    //添加动画的播放
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f);
                    scaleAnimation.setDuration(10);
                    scaleAnimation.setFillAfter(true);
                    viewHolder.itemView.setAnimation(scaleAnimation);
                }
                // The superclass is called for every state, including idle.
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 拖动结束后调用
             * @param recyclerView
             * @param viewHolder
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Puts back the background saved when the drag began and drops the reference.
                viewHolder.itemView.setBackgroundDrawable(mSelectedBackground);
                mSelectedBackground = null;
                //恢复大小动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f);
                scaleAnimation.setDuration(10);
                scaleAnimation.setFillAfter(true);
                viewHolder.itemView.setAnimation(scaleAnimation);
            }
        });
        // Only the editable grid gets the touch helper, so the read-only grid cannot be dragged.
        mItemTouchHelper.attachToRecyclerView(mRclHomeListState2);
    }

    //主体界面子条目的设置与操作
    private void initEvent(final CommonServiceAdapter commonServiceAdapter) {
        commonServiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //过快点击屏蔽
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                //编辑状态的时候，点击无效
                if (isState2){
                    // In edit mode, tapping a content item does nothing; items are added through
                    // the child click below.
                    return;
                }
                // The module comes from the view tag; the tap goes through the jumpService checks.
                FunctionModuleInfo tag = (FunctionModuleInfo) view.getTag();
                if (tag != null){
                    tag.print();
                    jumpService(tag);
                }
            }
        });

        commonServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //过快点击屏蔽
                if (Utils.isFastDoubleClick()) {
                    // Ignores rapid repeated taps.
                    return;
                }
                //设置点击子条目为选中
                view.setSelected(true);
                // The tagged module is marked "1", appended to the end of mHeadList, and both the
                // head and content grids are refreshed.
                FunctionModuleInfo tag = (FunctionModuleInfo) view.getTag();
                /*给该选中的选项添加一个标志,方便后面拿回到头部*/
                tag.setIsSelected("1");
                //给头部添加条目
                mHeadList.add(tag);
                //更新头部列表
                mHeadServiceAdapter1.notifyDataSetChanged();
                //更新底部列表
                commonServiceAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 子条目按钮根据展示情况的对应设置
     */
    private void initChildListener(){
        // 头部列表删除编辑数据
        mHeadServiceAdapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //过快点击屏蔽
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The head entry can be a different object from the content entry (cached entries
                // are cloned), so the content entry is found by code to reset its selected flag to
                // "0".
                FunctionModuleInfo tag = (FunctionModuleInfo) view.getTag();

                LogUtils.i(TAG,"内容区列表"+String.valueOf(mContentList));
                //因为数据改变的位置不同了
                FunctionModuleInfo funcModule = FunctionModel.getFuncModule(mContentList, tag.getCode());
                // The flag is reset on the object FunctionModel.getFuncModule finds in
                // mContentList.
                funcModule.setIsSelected("0");
                LogUtils.i(TAG, "" + funcModule);
                //从头部移除
                mHeadList.remove(tag);

                //更新页面
                mCommonServiceAdapter.setShowDelete(true);
                // The head entry is removed by object, delete marks stay on, and both grids are
                // refreshed.
                mHeadServiceAdapter1.notifyDataSetChanged();
                mCommonServiceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Linear search of mListState2 by code: a null or empty code, an absent list or no match gives
     * null, null entries are skipped, and the first match wins.
     */
    private FunctionModuleInfo getFuncModule(String moduleCode){
        if (moduleCode == null || moduleCode.equals("")){
            return null;
        }
        if (mListState2 != null && mListState2.size() > 0){
            for (int i = 0; i < mListState2.size(); i++) {
                FunctionModuleInfo functionModuleInfo = mListState2.get(i);
                if (functionModuleInfo != null){
                    if (moduleCode.equals(functionModuleInfo.getCode())){
                        return functionModuleInfo;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Tapping the load state view retries the request unless a load is already running; there is
     * no retry without a module.
     */
    @OnClick(R.id.layout_loading_status)
    public void onClick(){
        if( mLoadStateView.isLoading()){
            return;
        }
        if( mFunctionModuleInfo != null){
            loadData(mFunctionModuleInfo);
        }
    }

    /**
     * 获取最新状态的刷新返回回来了
     * @param event
     */
    public void onEvent(HomeRefreshEvent event){
        // Only status replies whose data equals TAG are handled, so replies meant for other
        // screens are ignored.
        if (!(event.isRefreshLatestStatus() && event.getEventData().equals(TAG))) {
            return;
        }
        // 获取当前的认证状态，并做出相应的处理
        checkStatus(0);
        // checkStatus acts on mClickInfo, which jumpService stored before posting the request.
        LogUtils.i(TAG, "需要认证的模块的跳转" + mClickInfo);
    }

    /**
     * Delegates to CacheUtils with both dialogs: a passed identity jumps to mClickInfo, and an
     * identity under audit jumps only for modules that ignore auditing, otherwise it shows a
     * toast.
     */
    private void checkStatus(int cardType){
        CacheUtils.checkIdentityStatus(getActivity(), mPromptDialog, noticeUIT003Dialog, new IPassListener() {
            @Override
            public void onIdentityPass() {
                // Jumps to the module stored by jumpService.
                JumpUtils.jumpto(CommonServiceFragment.this, mClickInfo);
            }

            @Override
            public void onIdentyAuditting() {
                // Modules that ignore auditing open even while the identity is still being
                // audited.
                if (JumpUtils.isIgnoreAuditting(mClickInfo)) {
                    JumpUtils.jumpto(CommonServiceFragment.this, mClickInfo);
                    return;
                }
                ToastUtil.shwoBottomToast(getActivity(),"资料审核中");
            }
        });
    }

    /**
     * 这里服务适合用作主界面跳转的统一入口
     */
    private void jumpService(FunctionModuleInfo clickInfo){
        // 禁用检查
        if( JumpUtils.isForbidden(getActivity(),clickInfo.getIsForbidden())){
            // The forbidden check runs first, so a forbidden module never reaches the version or
            // identity checks.
            ToastUtil.shwoBottomToast(getActivity(),Utils.getString(R.string.unauthorized));
            return;
        }
        // 版本检查
        if( !JumpUtils.isSupportVersion(getActivity(),clickInfo.getAndroidVersion())){
            // A module needing a newer app version opens the market detail page instead.
            LogUtils.e(TAG,"isSupportVersion: false");
            JumpUtils.jumpMarketDetail(getActivity());
            return;
        }
        // 不需要检查的模块
        if (JumpUtils.isIgnore(clickInfo)){
            // Modules exempt from checks open straight away, without the status round trip.
            JumpUtils.jumpto(this,clickInfo);
            return;
        }

        // Stored because the status reply arrives asynchronously through onEvent, which then opens
        // this module.
        this.mClickInfo = clickInfo;
        getLatestState(0);

    }

    /**
     * 获取状态
     */
    public void getLatestState(int cardType) {
        // The event carries TAG so onEvent can recognise the reply meant for this screen.
        EventBus.getDefault().post(new HomeRefreshEvent(TAG, "type_get_latest_status"));
    }

    @Override
    public void onPromptClick(boolean positive) {
        // Only the positive button of the identity prompt does anything.
        if (positive) {
            //过快点击屏蔽
            if (Utils.isFastDoubleClick()) {
                return;
            }

            //企业账号提示错误，否则前往认证界面
            if (CacheUtils.isEnterpriseAccount()) {
                // Enterprise accounts get an error toast; other accounts open the identity screen
                // through the activity, so the activity receives its result.
                ToastUtil.shwoBottomToast(getActivity(), R.string.error_enterprise_account);
            } else {
                Intent identity = new Intent(getActivity(), CodeIdentityActivityNew.class);
                getActivity().startActivityForResult(identity, 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released and the EventBus registration made in onCreateView is removed.
        if( mUnbinder != null){
            mUnbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 应用列表数据获取，包括应用的二级目录数据
     */
    private ArrayList<FunctionModuleInfo> getEditList(FunctionModuleInfo gridDataBean) {
        // Flattens a module into grid rows: category X with children a and b gives [X (type 1,
        // span 3), wrapper(a), wrapper(b)], each wrapper of type 2 and span 1; null gives an empty
        // list.
        if (gridDataBean == null) {
            return new ArrayList<>();
        }
        ArrayList<FunctionModuleInfo> list = new ArrayList<>();
        List<FunctionModuleInfo> modules = gridDataBean.getModules();
        if (modules == null) {
            return list;
        }
        for (int index = 0; index < modules.size(); index++) {
            FunctionModuleInfo bean = modules.get(index);
            if (bean == null) {
                continue;
            }
            // 标题
            bean.setItemType(1);

            // The category object itself is modified (item type and span) and added, not a copy.
            bean.setSpanSize(3);
            list.add(bean);

            // 添加内容
            List<FunctionModuleInfo> gridChildrenDataBeans = bean.getModules();
            if (gridChildrenDataBeans == null || gridChildrenDataBeans.size() <= 0) {
                continue;
            }
            for (int j = 0; j < gridChildrenDataBeans.size(); j++) {
                // Each child is wrapped in a new module whose only entry in its modules list is
                // that child.
                FunctionModuleInfo itemBean = new FunctionModuleInfo();
                itemBean.setItemType(2);
                itemBean.setSpanSize(1);
                itemBean.setModules(new ArrayList<FunctionModuleInfo>());
                list.add(itemBean);
                //添加内部的列表条目
                itemBean.getModules().add(gridChildrenDataBeans.get(j));
            }
        }
        // The result has one title per non-null category followed by one wrapper for each of its
        // children; categories without children add only their title.
        return list;
    }
}
