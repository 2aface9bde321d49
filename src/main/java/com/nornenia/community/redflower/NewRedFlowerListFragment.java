/*
 * Lists recent red flower gifts. onCreateView inflates the list and its empty label, and
 * onViewCreated queues a NEW_LIST request. The response, a JSON array, becomes one line of text
 * per gift in a plain ArrayAdapter. onDestroyView clears the list field and cancels the request;
 * the response handler returns early when that field is null, so a late reply does not touch a
 * destroyed view.
 */
package com.nornenia.community.redflower;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.RedFlowerElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新的小红花: 谁在什么时候送给了谁
 */
public class NewRedFlowerListFragment extends BaseFragment {
    private ListView mListView;
    private TextView mTvEmpty;
    private RedFlowerElement mNewListElement;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_flower_new_list, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_red_flower_new);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_red_flower_new_empty);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNewListElement = new RedFlowerElement(RedFlowerElement.NEW_LIST);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mNewListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> rows = new ArrayList<>();
                // Gson returns null for an empty body, which leaves rows empty and shows the empty
                // label.
                JsonArray array = new Gson().fromJson(response, JsonArray.class);
                if (array != null) {
                    for (JsonElement element : array) {
                        JsonObject flower = element.getAsJsonObject();
                        // Each object needs giverName, userName and createTime. For example A, B
                        // and 10:00 give "A 送给 B 一朵小红花  10:00". A missing key makes get return
                        // null, and getAsString then throws.
                        rows.add(flower.get("giverName").getAsString() + " 送给 " + flower.get("userName").getAsString()
                                + " 一朵小红花  " + flower.get("createTime").getAsString());
                    }
                }
                // Rows are built before this check, so parsing still runs after the view is gone;
                // only the view updates are skipped.
                if (mListView == null) {
                    return;
                }
                mListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
                if (rows.isEmpty()) {
                    ViewUtil.visiable(mTvEmpty);
                } else {
                    ViewUtil.gone(mTvEmpty);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, getActivity());
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mListView = null;
        // Cancelling here stops the request from being delivered to this fragment after its view
        // is gone.
        MyApplication.getInstance().cancelPendingRequests(mNewListElement);
    }
}
