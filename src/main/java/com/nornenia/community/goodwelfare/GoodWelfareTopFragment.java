/*
 * One page of a grid of welfare modules. newInstance stores the module list in the fragment
 * arguments, and onCreateView reads it back and shows each module's name in a GridView. Tapping a
 * cell opens WelfareWebActivity with that module. The grid's names and mWelfareList come from the
 * same list in the same order, so the click position indexes both.
 */
package com.nornenia.community.goodwelfare;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.nornenia.community.BaseFragment;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好福利顶部的一页模块 (GoodWelfareFragmentAdapter 的一页): 点击模块打开它的福利网页
 */
public class GoodWelfareTopFragment extends BaseFragment {
    private static final String KEY_WELFARE_LIST = "key_welfare_list";
    private static final String KEY_PAGE_INDEX = "key_page_index";

    private ArrayList<WelfareBean> mWelfareList;

    public static GoodWelfareTopFragment newInstance(List<WelfareBean> welfareList, int position) {
        GoodWelfareTopFragment fragment = new GoodWelfareTopFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList takes an ArrayList, so the caller's list is copied into one; a
        // null list is stored as empty, which keeps the loop in onCreateView from failing.
        args.putParcelableArrayList(KEY_WELFARE_LIST, welfareList == null ? new ArrayList<WelfareBean>() : new ArrayList<>(welfareList));
        args.putInt(KEY_PAGE_INDEX, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_good_welfare_top, container, false);
        mWelfareList = getArguments().getParcelableArrayList(KEY_WELFARE_LIST);
        List<String> names = new ArrayList<>();
        for (WelfareBean bean : mWelfareList) {
            names.add(bean.getName());
        }
        GridView gridView = (GridView) rootView.findViewById(R.id.grid_welfare);
        // Each name is rendered into the tv_name view of the flat region item layout.
        gridView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.layout_list_item_flat_region, R.id.tv_name, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a tap that follows the previous one too quickly, so the web page is not
                // opened twice.
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(getActivity(), WelfareWebActivity.class);
                // The whole module bean is passed as a Parcelable under the detail key.
                intent.putExtra("key_model_parameters_detail", mWelfareList.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }
}
