/*
 * Shows the current project name on a button and a read-only search field at the top of a
 * fragment. The search field opens either the company-or-building search or the company search,
 * depending on a config flag read at click time. The project button opens the project picker for a
 * result, and any returned result refreshes the name. The name comes from the cache and is copied
 * into preferences; when the cache is empty, the name stored in preferences is used instead. Views
 * are bound in onCreateView and unbound in onDestroyView.
 */
package com.nornenia.community.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.search.CompanyOrBuildingSearchActivity;
import com.nornenia.community.search.CompanySearchActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 首页 (旧版): 顶部的项目名 (点击切换项目) 与搜索框 (点击打开公司/楼宇搜索)
 */
public class HomeFragmentNew extends BaseFragment {
    private static final String TAG = "HomeFragmentNew";

    @BindView(R.id.btn_search)
    EditText btn_search;
    @BindView(R.id.btn_change_project)
    Button btnChangeProject;
    @BindView(R.id.layout_ui_container)
    RelativeLayout uiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    /**
     * Returned by the bind in onCreateView; onDestroyView uses it to null the bound fields.
     */
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatPageName("首页");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_project, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The field is not focusable, so tapping it brings up no keyboard and the tap goes to the
        // click listener; it acts as a button.
        btn_search.setFocusable(false);
        // The hint and the screen opened on click follow the same flag, so the text matches where
        // the tap leads.
        btn_search.setHint(ConfigUtils.isBuildingSearchEnabled() ? R.string.company_building_search_hint : R.string.company_search_hint_new);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (ConfigUtils.isBuildingSearchEnabled()) {
                    startActivity(new Intent(getActivity(), CompanyOrBuildingSearchActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), CompanySearchActivity.class));
                }
            }
        });
        btnChangeProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The request code makes onActivityResult run on return, and the name is refreshed
                // there.
                startActivityForResult(new Intent(getActivity(), ChangeProjectActivity.class), IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
            }
        });
        showProjectName();
        // There is no loading phase here: the loading view is hidden and the content is shown at
        // once.
        ViewUtil.gone(mLoadStateView);
        ViewUtil.visiable(uiContainer);
        return view;
    }

    /**
     * 缓存的项目名优先 (并记入偏好); 为空时显示偏好里上次的项目名
     */
    private void showProjectName() {
        String projectName = CacheUtils.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            // Example: with an empty cache and preferences holding the last name, that name is
            // shown. With cache "A", "A" is stored in preferences and shown, so a later empty
            // cache still shows "A".
            btnChangeProject.setText(PreferencesUtils.getUserProjectName(getActivity()));
        } else {
            PreferencesUtils.putUserProjectName(getContext(), projectName);
            btnChangeProject.setText(projectName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After onDestroyView the bound fields are null, so a result arriving then is ignored.
        // Otherwise the name is reloaded whatever the result code.
        if (btnChangeProject != null) {
            showProjectName();
        }
    }

    /**
     * initView, showView and resetView override BaseFragment methods and do nothing here.
     */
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
        // Guarded because the unbinder is only set once onCreateView has run.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
