/*
 * Shows the personal page: a nickname, an avatar loaded by Glide, and below them a RecyclerView
 * menu built from the sub-modules of the module given to setFunctionModule. The nickname comes
 * first from cached login info and then from a server profile request. onCreate creates the
 * request element. onCreateView binds the views, fills the menu, switches between the list and the
 * empty state, and starts the profile request. onDestroyView cancels requests tagged with that
 * element and then unbinds. Tapping a menu row hands that row's module to JumpUtils.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.nornenia.community.adapter.PersonMenuQuickAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页: 头像、背景与昵称 (从服务器取个人资料), 下面是服务器给的"我的"菜单, 点一项由 JumpUtils 打开
 */
public class PersonalFragmentNew extends BaseFragment {
    private static final String TAG = "PersonalFragmentNew";

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb_personal)
    Toolbar mTbContent;
    @BindView(R.id.iv_headpic_fragment_personal)
    CircularImage cImagePersonal;
    @BindView(R.id.iv_background_fragment_personal)
    ImageView ivBackground;
    @BindView(R.id.tv_user_name_fragment_personal)
    TextView tvUserName;

    private Unbinder mUnbinder;
    /**
     * Must be set before onCreateView runs. If it is null, or its module list is null, the menu
     * starts empty and the empty state is shown.
     */
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private PersonMenuQuickAdapter mAdapter;
    /**
     * Created once in onCreate and reused both as the profile request's description and as the key
     * for cancelling it in onDestroyView.
     */
    private PersonInfoElement mPersonInfoElement;

    /**
     * 在页面创建前调用; 菜单为该模块的子模块
     */
    public void setFunctionModule(RetFunctionModuleNavigate.FunctionModuleInfo module) {
        mModuleInfo = module;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatPageName("我的");
        mPersonInfoElement = new PersonInfoElement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_new, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);

        // Shows the cached nickname at once; a successful profile response may overwrite it later.
        if (CacheUtils.getLoginInfo() != null) {
            tvUserName.setText(CacheUtils.getLoginInfo().getNickName());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The modules are copied into a new list, so the adapter never holds the module's own
        // list, and a missing list becomes an empty menu.
        List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = new ArrayList<>();
        if (mModuleInfo != null && mModuleInfo.getModules() != null) {
            modules.addAll(mModuleInfo.getModules());
        }
        mAdapter = new PersonMenuQuickAdapter(modules, false, false);
        mRecyclerView.setAdapter(mAdapter);
        // Clicks on a child view inside a row arrive here. Rapid repeat taps are dropped by
        // isFastDoubleClick, and a position with no item is ignored.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) adapter.getItem(position);
                if (info != null) {
                    LogUtils.i(TAG, "click:" + info.getCode());
                    JumpUtils.jumpto(PersonalFragmentNew.this, info);
                }
            }
        });
        // showMenu must run after mAdapter is set, because it reads the adapter's data.
        showMenu();
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        // The user id and token are read from the cache on every load, so the request uses the
        // current login.
        mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(mPersonInfoElement,
                RetPersonalInfo.PersonalInfo.class,
                new Response.Listener<RetPersonalInfo.PersonalInfo>() {
                    @Override
                    public void onResponse(RetPersonalInfo.PersonalInfo personInfo) {
                        // The tvUserName check skips the update when the response arrives after
                        // onDestroyView, because unbind has already nulled the bound fields.
                        if (personInfo != null && tvUserName != null) {
                            tvUserName.setText(personInfo.getNickName());
                            Glide.with(PersonalFragmentNew.this).load(personInfo.getHeadPhoto())
                                    .placeholder(R.drawable.pic_headplaceholder).into(cImagePersonal);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to handleErrorWithoutToast only; the cached nickname and the
                        // menu stay as they were.
                        VolleyErrorHelper.handleErrorWithoutToast(error, getActivity());
                    }
                }));
    }

    /**
     * With no menu items, the load-state view shows the empty-data state and the container is
     * hidden; otherwise the container shows. The menu data is fixed once onCreateView has built
     * the adapter.
     */
    private void showMenu() {
        if (mAdapter.getData().isEmpty()) {
            ViewUtil.visiable(mLoadStateView);
            ViewUtil.gone(uiContainer);
            mLoadStateView.loadEmptyData();
        } else {
            ViewUtil.gone(mLoadStateView);
            ViewUtil.visiable(uiContainer);
        }
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // A tap while loading is ignored. Otherwise showMenu re-checks the same adapter data;
        // nothing is fetched again.
        if (mLoadStateView.isLoading()) {
            return;
        }
        showMenu();
    }

    @Override
    public void initView() {
    }

    @Override
    public void showView(int status) {
    }

    @Override
    public void resetView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still pending under mPersonInfoElement are cancelled before unbinding, so their
        // replies should not reach views that are going away.
        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
