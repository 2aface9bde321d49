package com.nornenia.community.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.nornenia.community.adapter.PersonMenuQuickAdapter;
import com.nornenia.community.data.RetFunctionModuleNavigate;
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
 * 个人页 (旧版): 标题显示账号, 下面是服务器给的"我的"菜单, 点一项由 JumpUtils 打开
 */
public class PersonalFragment extends BaseFragment {
    private static final String TAG = "PersonalFragment";

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvPhone;

    private Unbinder mUnbinder;
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private PersonMenuQuickAdapter mAdapter;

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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_menu, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        if (CacheUtils.getLoginInfo() != null) {
            tvPhone.setText(CacheUtils.getLoginInfo().getAccount());
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<RetFunctionModuleNavigate.FunctionModuleInfo> modules = new ArrayList<>();
        if (mModuleInfo != null && mModuleInfo.getModules() != null) {
            modules.addAll(mModuleInfo.getModules());
        }
        mAdapter = new PersonMenuQuickAdapter(modules, false, false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) adapter.getItem(position);
                if (info != null) {
                    LogUtils.i(TAG, "click:" + info.getCode());
                    JumpUtils.jumpto(PersonalFragment.this, info);
                }
            }
        });
        showMenu();
        return view;
    }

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
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
