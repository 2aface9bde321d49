package com.nornenia.community.supero;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.home.ShowPassCodeActivity;
import com.nornenia.community.passphrase.EncodeUtil;
import com.nornenia.community.passphrase.GenerateCodeUtil;
import com.nornenia.community.passphrase.PassCodeRefreshElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.qrcode.EncodingHandler;
import com.mifc.o.R;

/**
 * 通行码: 二维码(每次换码都重新绘制并上报服务器)和倒计时, 倒计时结束或关闭即返回; 刷新按钮和点二维码立即换码.
 */
public class PassCodeActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "PassCodeActivity";

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.fl_ui_container)
    FrameLayout uiContainer;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.id_notice)
    View vNotice;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.iv_pass_code_out_date)
    ImageView ivPassCodeOutDate;
    @BindView(R.id.id_count_down)
    View vCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    private String mPassCode;
    private boolean isAuto = true;
    private CountDownTimer mCountDownTimer;
    private PassCodeRefreshElement mPassCodeRefreshElement = new PassCodeRefreshElement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        setStatPageName("通行码");
        ButterKnife.bind(this);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNotice.setText(String.format(getString(R.string.tv_pass_code_user_notice), CacheUtils.getLoginInfo().getNickName()));
        ((AnimationDrawable) ivGif.getDrawable()).start();

        GenerateCodeUtil.updatePassCode(new GenerateCodeUtil.PassCodeChangedListener() {
            @Override
            public void onPassCodeChanged(String passCode) {
                mPassCode = passCode;
                new DrawPassCodeTask().execute(EncodeUtil.encodeKey(CacheUtils.getUserId(), mPassCode, "A",
                        CacheUtils.getAppVersion()));
                refreshPassCode();
            }
        });
    }

    public void close() {
        finish();
    }

    public void refresh() {
        isAuto = false;
        GenerateCodeUtil.updateForce();
    }

    public void clickCodeRefresh() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        isAuto = false;
        GenerateCodeUtil.updateForce();
    }

    /**
     * 只有点刷新后的那一次上报提示"刷新成功"
     */
    private void refreshPassCode() {
        final boolean auto = isAuto;
        isAuto = true;
        mPassCodeRefreshElement.setParams(mPassCode);
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mPassCodeRefreshElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mPassCodeRefreshElement.parseResponse(response);
                        if (!auto) {
                            ToastUtil.shwoCenterToast(PassCodeActivity.this, "刷新成功");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorHelper.handleError(error, PassCodeActivity.this);
                    }
                }));
    }

    /**
     * 画出二维码; 第一次画出时开始倒计时(ShowPassCodeActivity 保存的时长, 默认60秒)
     */
    private class DrawPassCodeTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            return EncodingHandler.createQRCode(params[0], Utils.getDip(220, PassCodeActivity.this));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            ivQrCode.setImageBitmap(bitmap);
            if (mCountDownTimer == null) {
                int seconds = ShowPassCodeActivity.loadActiveTime(PassCodeActivity.this);
                if (seconds <= 0) {
                    seconds = 60;
                }
                tvCountDown.setText(seconds + "″");
                ViewUtil.visiable(vCountDown);
                mCountDownTimer = new CountDownTimer(seconds * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvCountDown.setText((millisUntilFinished / 1000) + "″");
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.d(TAG, "倒计时结束");
                        finish();
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        GenerateCodeUtil.destroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        MyApplication.getInstance().cancelPendingRequests(mPassCodeRefreshElement);
        super.onDestroy();
    }
}
