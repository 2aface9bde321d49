/*
 * Shows a food business's product classifications as a vertical list, with a CompanyListFragment
 * for the selected classification below it. instance stores the FoodBusinessModel. onViewCreated
 * shows the empty state when the model or its classification list is missing or empty. Otherwise
 * it saves the business view type and runs initView, initData and initEvent in that order. The
 * first classification starts selected. Each row tap posts a HomeRefreshEvent, swaps the child
 * fragment and moves the beans' select flags, which OptimizationAdapter reads to draw the checked
 * row.
 */
package com.nornenia.community.supero.food;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornenia.community.BaseFragment;
import com.nornenia.community.data.BusProductClassifyBean;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.food.CompanyListFragment;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 产品 fragment ----商圈
 */
public class OptimizationFragment extends BaseFragment {
    @BindView(R.id.rv_sort)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_ui_container)
    LinearLayout uiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    private OptimizationAdapter mOptimizationAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private Unbinder mUnBinder;
    private FoodBusinessModel foodBusinessModel;
    private List<BusProductClassifyBean> mBusProductClassifyBeanList;
    public final static String KEY_ARGS_DATA = "key_args_data_food_main";

    public static OptimizationFragment instance(FoodBusinessModel model) {
        OptimizationFragment fragment = new OptimizationFragment();
        // A null model is accepted here; onViewCreated then shows the empty state.
        fragment.foodBusinessModel = model;
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_food_optimization, container, false);
        // The returned Unbinder is kept so that onDestroyView can clear the bound views.
        mUnBinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three checks protect initData, which reads element 0 of the list. For example, an
        // empty list stops here with loadEmptyData, and no list or child fragment is created.
        if (foodBusinessModel == null
            || foodBusinessModel.getBusProductClassifyBean() == null
            || foodBusinessModel.getBusProductClassifyBean().isEmpty()) {
            loadStateView.loadEmptyData();
            return;
        }
        // Stores the business's view type under its id through PreferencesUtils before the list is
        // built.
        PreferencesUtils.putCurrentBusinessViewType(getActivity(), foodBusinessModel.getId(),
            foodBusinessModel.getViewType());
        initView();
    }

    private void initView() {
        // Swaps the loading placeholder for the real content container.
        ViewUtil.visiable(uiContainer);
        ViewUtil.gone(loadStateView);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDividerItemDecoration =
            new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        initData();
    }

    private void initData() {
        // The same list is handed to the adapter. The click handler then changes select flags on
        // these beans before it calls notifyDataSetChanged.
        mBusProductClassifyBeanList = foodBusinessModel.getBusProductClassifyBean();
        // Preselects the first classification, so the first row draws as checked and matches the
        // child fragment created below.
        mBusProductClassifyBeanList.get(0).setSelect(true);
        mOptimizationAdapter = new OptimizationAdapter(R.layout.item_sort_list, mBusProductClassifyBeanList);
        mRecyclerView.setAdapter(mOptimizationAdapter);
        initEvent();
        // The initial selection is announced the same way a tap is, using the first
        // classification's id.
        EventBus.getDefault().post(new HomeRefreshEvent("02", "type_change_food_list_view",
            foodBusinessModel.getBusProductClassifyBean().get(0).getId()));
        foodBusinessModel.getBusProductClassifyBean().get(0).setViewType("02");
        // Index 0 is valid here because onViewCreated has already rejected an empty list.
        createFragment(0);
    }

    private void initEvent() {
        // Order on each click: post the event, mark the view type, replace the list fragment, then
        // move the selection flag and redraw.
        mOptimizationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped row's index in the adapter, and it indexes the same list
                // the adapter shows.
                EventBus.getDefault().post(new HomeRefreshEvent("02", "type_change_food_list_view",
                    foodBusinessModel.getBusProductClassifyBean().get(position).getId()));
                foodBusinessModel.getBusProductClassifyBean().get(position).setViewType("02");
                createFragment(position);

                // Exactly one bean ends up selected. For example, tapping position 2 of 4 leaves
                // the flags as false, false, true, false.
                for (int i = 0; i < mBusProductClassifyBeanList.size(); i++) {
                    if (i == position) {
                        mBusProductClassifyBeanList.get(i).setSelect(true);
                    } else {
                        mBusProductClassifyBeanList.get(i).setSelect(false);
                    }
                }
                // A full redraw is used because both the previously selected row and the new one
                // change.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call replaces the CompanyListFragment in lin_fragment through this fragment's child
     * fragment manager. selectPosition must be a valid index into mBusProductClassifyBeanList.
     */
    public void createFragment(int selectPosition) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The model's id and view type are passed along with the chosen bean.
        ft.replace(R.id.lin_fragment,
            CompanyListFragment.instance(mBusProductClassifyBeanList.get(selectPosition), foodBusinessModel.getId(),
                foodBusinessModel.getViewType()));
        // commit schedules the transaction, so the new child fragment is not yet attached when
        // this method returns.
        ft.commit();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // mUnBinder is null if onCreateView never ran. Unbinding sets the bound view fields back
        // to null when the view goes away.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
