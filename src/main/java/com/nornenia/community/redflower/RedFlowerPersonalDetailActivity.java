/*
 * Shows one person's red flower details and lets the user give them a flower. The user id from the
 * intent extra user_id is set on two RedFlowerElement requests: PERSON_DETAIL, loaded once in
 * onCreate, and GIVE_FLOWER, sent on each button tap. The detail reply is a JSON object whose
 * fields fill the head image, the name, the department and duty line, and the count. The give
 * reply is shown as the new count. onDestroy cancels both requests if they are still pending.
 */
package com.nornenia.community.redflower;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.RedFlowerElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 红花榜上一位员工的详情 (extra "user_id"): 姓名、部门职务、收到的小红花; 可以送他一朵小红花
 */
public class RedFlowerPersonalDetailActivity extends BaseSwipBackAppCompatActivity {
    /**
     * Read once from the intent; if the extra is absent it stays null and is still passed to both
     * elements.
     */
    private String mUserId;
    private RedFlowerElement mDetailElement;
    private RedFlowerElement mGiveElement;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDuty;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_flower_personal_detail);
        mUserId = getIntent().getStringExtra("user_id");
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        ViewUtil.visiable(imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_action_bar_top)).setText("小红花");
        ivHead = (ImageView) findViewById(R.id.iv_head_red_flower_detail);
        tvName = (TextView) findViewById(R.id.tv_name_red_flower_detail);
        tvDuty = (TextView) findViewById(R.id.tv_duty_red_flower_detail);
        tvCount = (TextView) findViewById(R.id.tv_count_red_flower_detail);
        // Both elements carry the same user id, so the detail and give requests always refer to
        // the same person.
        mDetailElement = new RedFlowerElement(RedFlowerElement.PERSON_DETAIL);
        mDetailElement.setUserId(mUserId);
        mGiveElement = new RedFlowerElement(RedFlowerElement.GIVE_FLOWER);
        mGiveElement.setUserId(mUserId);
        ((Button) findViewById(R.id.btn_give_red_flower)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is dropped so one double tap does not send two give requests.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                giveFlower();
            }
        });
        getDetail();
    }

    private void getDetail() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mDetailElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each field read below must be present; a missing key makes get return null, and
                // getAsString then throws inside this listener.
                JsonObject person = new Gson().fromJson(response, JsonObject.class);
                GlideUtil.loadPic(RedFlowerPersonalDetailActivity.this, person.get("headPhoto").getAsString(), ivHead, R.drawable.pic_headplaceholder);
                tvName.setText(person.get("userName").getAsString());
                // Department and duty are joined with one space; for example "Sales" and "Manager"
                // show as "Sales Manager".
                tvDuty.setText(person.get("department").getAsString() + " " + person.get("duty").getAsString());
                tvCount.setText(person.get("flowerCount").getAsString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleError(error, RedFlowerPersonalDetailActivity.this);
            }
        }));
    }

    /**
     * Shows the loading dialog, which both listeners close before doing anything else.
     */
    private void giveFlower() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mGiveElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(RedFlowerPersonalDetailActivity.this, "送出了一朵小红花");
                // The reply body replaces the count text as is, without being parsed.
                tvCount.setText(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, RedFlowerPersonalDetailActivity.this);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled, since a detail load and a give request can still be pending
        // together.
        MyApplication.getInstance().cancelPendingRequests(mDetailElement);
        MyApplication.getInstance().cancelPendingRequests(mGiveElement);
    }
}
