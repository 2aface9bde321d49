/*
 * Collects a free-text suggestion on a help screen and sends it as feedback through HttpDownload,
 * reporting the outcome with toasts. onCreate sets up the title bar, reads the current account's
 * project picture path and then runs init. init binds the views, prepares the request element with
 * the cached user id, name and token, and keeps the submit button and the character counter in
 * step with the text. submit fills the request with the trimmed text and starts it,
 * onDownloadFinished handles the result, and onDestroy releases the downloader and the element.
 */
package com.nornenia.community.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetBase;
import com.nornenia.community.download.FeedbackElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

public class PassCodeHelpActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener {
    private ImageView ivBackground;
    private EditText et_suggest;
    private Button btn_submit;
    private HttpDownload mHttpDownload;
    /**
     * Created once in init with the fixed user parameters; each submit only replaces the
     * suggestion text before sending.
     */
    private FeedbackElement mFeedbackElement;
    private TextView tvCount;
    private String mAccount;
    private String projectPicturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code_help);
        initTitleBar();
        // The first element of the account info selects which stored project picture is used as
        // the background; it must be read before init, which uses projectPicturePath.
        mAccount = Utils.getAccountInfo(this)[0];
        projectPicturePath = PreferencesUtils.getCurrentProjectPicture(this, mAccount);
        init();
        clearToast = false;
    }


    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText("使用帮助");


        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {
        ivBackground = (ImageView)findViewById(R.id.iv_bg_activity_code_indentity);
        et_suggest = (EditText) findViewById(R.id.et_suggest);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tvCount = (TextView) findViewById(R.id.tv_count);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mHttpDownload = new HttpDownload(this);
        mFeedbackElement = new FeedbackElement();
        mFeedbackElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getLoginInfo().getUserName(), CacheUtils.getToken());

        et_suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // The counter shows the raw length, spaces included, against a 500 limit; for
                // example "  hi " shows 5/500 and enables the button, though submit trims it to
                // "hi".
                if (TextUtils.isEmpty(str)) {
                    btn_submit.setEnabled(false);
                    tvCount.setText("0/500");
                } else {
                    btn_submit.setEnabled(true);
                    tvCount.setText(str.length() + "/500");
                }
            }

        });

        // Starts disabled because the watcher runs only on text changes and the field begins
        // empty.
        btn_submit.setEnabled(false);

        // With no stored picture the default drawable is shown; otherwise the picture loads with
        // the same drawable as a placeholder, and the transformed result is kept in the disk
        // cache.
        if (TextUtils.isEmpty(projectPicturePath)) {
            Glide.with(this).load(R.drawable.bg_times_square).crossFade().into(ivBackground);
        } else {
            Glide.with(this)
                    .load(projectPicturePath)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.bg_times_square)
                    .crossFade()
                    .into(ivBackground);
        }
    }

    private void submit() {
        String suggest = et_suggest.getText().toString().trim();
        // Whitespace-only input reaches here with the button enabled and, once trimmed to empty,
        // is rejected with a prompt.
        if (suggest != null && !suggest.equals("")) {
            mFeedbackElement.setParams(suggest);
            showLoadingDialog();
            // The loading dialog is dismissed in onDownloadFinished, which handles both transport
            // failures and server codes.
            mHttpDownload.downloadTask(mFeedbackElement);
        } else {
            ToastUtil.shwoBottomToast(this, "请输入您的建议!");
        }

    }

    @Override
    public void onDownloadFinished(String action, int resultCode, String resultText) {
        Log.d("Download", "finished:" + action + "," + resultCode + "," + resultText);
        dissmissLoadingDialog();
        // A non-zero resultCode means the request itself failed, so handling ends before the
        // server response is read.
        if (resultCode != 0) {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            return;
        }
        // Results for other actions are ignored. Code "000" thanks the user and closes the screen,
        // "10000" reports an expired login and hands off to Utils.loginTimeout, and any other code
        // shows the generic failure.
        if (mFeedbackElement.getAction().equals(action)) {
            RetBase retBase = mFeedbackElement.getRet();
            if (retBase.getCode().equals("000")) {
                ToastUtil.shwoBottomToast(this, R.string.thanks_for_your_comment);
                finish();
            } else if (retBase.getCode().equals("10000")) {
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader and the request element before the base teardown runs.
        mHttpDownload.clear();
        mHttpDownload = null;
        mFeedbackElement.clear();
        mFeedbackElement = null;
        super.onDestroy();
    }
}
