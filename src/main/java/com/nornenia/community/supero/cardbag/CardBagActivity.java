/*
 * Shows the card bag screen. On creation it binds its views, builds two request elements and at
 * once asks the server for the bound-card count, showing the load-state view while it waits.
 * Tapping the card row sends a second request; its JSON reply is parsed into a CardTypeOneBean,
 * and the bean's type string picks which card screen opens. Tapping the gift row opens the coupon
 * screen directly. Both requests go through the application's shared Volley queue, and onDestroy
 * cancels whatever is still pending for each element.
 */
package com.nornenia.community.supero.cardbag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.cardpack.BindMoreCardActivity;
import com.nornenia.community.cardpack.BindOneCardActivity;
import com.nornenia.community.cardpack.MyCardListActivity;
import com.nornenia.community.data.CardTypeOneBean;
import com.nornenia.community.download.GetCardPackageListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.personal.MyCouponActivity;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

public class CardBagActivity extends BaseSwipBackAppCompatActivity {
    private final String TAG = "CardBagActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;

    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;

    @BindView(R.id.ll_vip_card)
    LinearLayout mLlVipCard;
    @BindView(R.id.tv_vip_card_num)
    TextView mTvVipCardNum;
    @BindView(R.id.ll_gift)
    LinearLayout mLlGift;

    /**
     * These request descriptions are passed to ListStringRequest, and the same instances are
     * handed to cancelPendingRequests in onDestroy, so they must be the objects the requests were
     * built from.
     */
    private CardBagElement mCardBagElement;
    private GetCardPackageListElement mGetCardPackageListElement;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag);
        // Fills the @BindView fields; everything after this line reads them, so binding must stay
        // ahead of initView and initEvent.
        ButterKnife.bind(this);
        initView();
        // Must run before getVipCardNum and before any click can reach getCardType, since both
        // read these two fields to build their requests.
        initData();
        initEvent();
        getVipCardNum();
    }

    private void initView(){
        tvTitle.setText("卡包");
        ViewUtil.visiable(imgBack);
    }

    private void initData() {
        mCardBagElement = new CardBagElement();
        mGetCardPackageListElement = new GetCardPackageListElement();
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back(){
        finish();
    }

    private void initEvent(){
        mLlVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCardType();
            }
        });

        mLlGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CardBagActivity.this,MyCouponActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a blocking dialog, then asks the server which card flow applies. Malformed JSON is
     * caught and treated like a null result, and a null bean or a missing type shows the failure
     * toast. Type "0" opens the single-card bind screen with the bean as an extra, "1" opens the
     * multi-card bind screen and "2" opens the card list. Any other type string does nothing
     * beyond dismissing the dialog.
     */
    private void getCardType() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mGetCardPackageListElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String arg0) {
                        LogUtils.i(TAG,"获取跳转类型"+arg0);
                        // Dismissed before parsing, so every exit below, including the early
                        // return, leaves no dialog on screen.
                        dissmissLoadingDialog();
                        Gson gson = new Gson();
                        CardTypeOneBean cardTypeOneBean;
                        try {
                            cardTypeOneBean = gson.fromJson(arg0,new TypeToken<CardTypeOneBean>(){}.getType());
                        } catch (JsonParseException e) {
                            cardTypeOneBean = null;
                        }
                        if (cardTypeOneBean == null || cardTypeOneBean.getType() == null) {
                            ToastUtil.shwoBottomToast(CardBagActivity.this, Utils.getString(R.string.error_failed));
                            return;
                        }
                        Intent intent;
                        switch (cardTypeOneBean.getType()){
                            case "0":
                                intent = new Intent(CardBagActivity.this, BindOneCardActivity.class);
                                intent.putExtra("key_code_bind_type", "bind");
                                // Passing the bean as an extra compiles only because
                                // CardTypeOneBean matches a putExtra overload such as Serializable
                                // or Parcelable.
                                intent.putExtra("key_code_card_type_one",cardTypeOneBean);
                                startActivity(intent);
                                break;
                            case "1":
                                intent = new Intent(CardBagActivity.this, BindMoreCardActivity.class);
                                startActivity(intent);
                                break;
                            case "2":
                                intent = new Intent(CardBagActivity.this, MyCardListActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(CardBagActivity.this, Utils.getString(R.string.error_failed));
                    }
                }
                )
        );

    }


    /**
     * Puts the load-state view into its loading state and requests the bound-card count. The raw
     * response string is shown as the count, without parsing. An empty or null reply leaves the
     * load-state view visible. An error hides it and keeps whatever text the count view already
     * had.
     */
    private void getVipCardNum(){
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(
                new ListStringRequest(mCardBagElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String arg0) {
                        if (!TextUtils.isEmpty(arg0)) {
                            ViewUtil.gone(mLoadStateView);
                            mTvVipCardNum.setText(arg0);
                            LogUtils.i(TAG,arg0);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        ViewUtil.gone(mLoadStateView);
                    }
                }
                )

        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both elements are cancelled because either request may still be in flight when the
        // screen closes.
        MyApplication.getInstance().cancelPendingRequests(mCardBagElement);
        MyApplication.getInstance().cancelPendingRequests(mGetCardPackageListElement);
    }
}
