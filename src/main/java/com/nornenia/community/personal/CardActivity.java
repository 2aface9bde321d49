/*
 * Shows the count of bound membership cards and opens CardBagActivity from the card row. The count
 * comes from a CardBagElement request queued on every onResume. The response body is shown as is,
 * while an empty body or an error leaves the previous text. The same element object is the tag
 * that onDestroy cancels.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.supero.cardbag.CardBagActivity;
import com.nornenia.community.supero.cardbag.CardBagElement;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;

/**
 * 我的卡包: 显示已绑定的会员卡数量, 点击进入卡包
 */
public class CardActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "CardActivity";
    private TextView mTvVipCardNum;
    /**
     * Kept as a field because every count request uses it, and onDestroy passes the same object to
     * cancelPendingRequests.
     */
    private CardBagElement mCardBagElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);
        mTvVipCardNum = (TextView) findViewById(R.id.tv_vip_card_num);
        tvTitle.setText(R.string.title_my_card_bag);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_vip_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap too close to the previous one, so CardBagActivity is not started
                // twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                startActivity(new Intent(CardActivity.this, CardBagActivity.class));
            }
        });
        mCardBagElement = new CardBagElement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从卡包返回后刷新绑定数量
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCardBagElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.i(TAG, "会员卡数量" + response);
                // Only a non-empty body replaces the label, so a blank reply keeps the number last
                // shown.
                if (!TextUtils.isEmpty(response)) {
                    mTvVipCardNum.setText(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged, and the label keeps its layout text or the last count.
                LogUtils.e(TAG, "获取会员卡数量失败");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a count request still pending when the screen closes, so its listener does not
        // write to mTvVipCardNum afterwards.
        MyApplication.getInstance().cancelPendingRequests(mCardBagElement);
    }
}
