/*
 * Lets the user edit their display name and saves it through HttpDownload, which reports back
 * through onDownloadFinished. initData reads the profile from the launching intent and prepares an
 * UpdatePersonInfoElement with the cached user id and token. initEvent attaches a watcher that
 * shows the clear icon and enables saving only for non-empty text, then prefills the field. When
 * the reply code is "000", the cached login info takes the new name, the result flag is set and
 * the screen closes. finish always returns RESULT_OK, and onDestroy clears the downloader.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.UpdatePersonInfoElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

public class ChangeUserNameActivity extends BaseSwipBackAppCompatActivity
    implements HttpDownload.OnDownloadFinishedListener {

  @BindView(R.id.img_back_action_bar_top)
  ImageView imgBack;
  @BindView(R.id.tv_title_action_bar_top)
  TextView tvTitle;
  @BindView(R.id.et_activity_change_username)
  EditText etUserName;
  @BindView(R.id.iv_clear_username_activity_change_username)
  ImageView imgClear;
  @BindView(R.id.btn_save_name_activity_change_username)
  Button btnSave;

  /**
   * Runs element requests and calls this activity back through onDownloadFinished; cleared in
   * onDestroy.
   */
  private HttpDownload mHttpDownload;
  private UpdatePersonInfoElement mUpdatePersonInfoElement;

  private Intent getIntent;
  private Intent resultIntent;

  private RetPersonalInfo.PersonalInfo mPersonalInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_user_name);
    ButterKnife.bind(this);
    initData();
    initView();
    initEvent();
  }

  private void initData() {
    getIntent = getIntent();
    resultIntent = new Intent();
    mPersonalInfo = (RetPersonalInfo.PersonalInfo) getIntent.getSerializableExtra(
        "key_personal_info");
    mHttpDownload = new HttpDownload(this);
    mUpdatePersonInfoElement = new UpdatePersonInfoElement();
    // User id and token are read from the cache once, when the screen is created, and reused for
    // every save.
    mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(),
        CacheUtils.getToken());
  }

  private void initView() {
    ViewUtil.visiable(imgBack);
    tvTitle.setText("姓名");
  }

  @OnClick(R.id.img_back_action_bar_top)
  public void back() {
    finish();
  }

  @OnClick(R.id.iv_clear_username_activity_change_username)
  public void clearText() {
    etUserName.setText("");
  }

  @OnClick(R.id.btn_save_name_activity_change_username)
  public void saveName() {
    // Second check for empty input; the watcher already disables the button in that case.
    if (TextUtils.isEmpty(etUserName.getText().toString())) {
      ToastUtil.shwoBottomToast(this, "请输入名字!");
    } else {
      // Only the middle argument carries the new name; the other two are passed as empty strings.
      mUpdatePersonInfoElement.setParams("", etUserName.getText().toString(),
          "");
      showLoadingDialog();
      // The reply comes back in onDownloadFinished, which dismisses the dialog shown above.
      mHttpDownload.downloadTask(mUpdatePersonInfoElement);
    }
  }

  private void initEvent() {
    etUserName.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String name = s.toString();
        // For example, typing one letter into an empty field shows the clear icon and enables
        // save; clearing the field hides the icon and disables save again.
        if (TextUtils.isEmpty(name)) {
          ViewUtil.gone(imgClear);
          btnSave.setEnabled(false);
        } else {
          ViewUtil.visiable(imgClear);
          btnSave.setEnabled(true);
        }
      }
    });
    // Set after the watcher is added, so the clear icon and the button match the prefilled name
    // from the start.
    etUserName.setText(mPersonalInfo == null ? "" : mPersonalInfo.getNickName());
    etUserName.setSelection(etUserName.getText().length());
  }

  @Override
  public void onDownloadFinished(String downloadUrl, int resultType, String resultContent) {
    dissmissLoadingDialog();
    // a result type of 0 means the download succeeded
    if (resultType == 0) {
      // The listener receives the URL of whichever task finished; replies for any other URL are
      // ignored without a message.
      if (mUpdatePersonInfoElement.getAction().equals(downloadUrl)) {
        RetUpdatePersonalInfo mRetUpdatePersonalInfo = mUpdatePersonInfoElement.getRet();
        // "000" leads to a save, "10000" triggers the login-timeout handling, and any other code
        // shows a save failure and keeps the screen open.
        if (mRetUpdatePersonalInfo.getCode().equals("000")) {
          // Writes the new name into the cached login info before the screen closes.
          CacheUtils.getLoginInfo().setNickName(etUserName.getText().toString());
          resultIntent.putExtra("result_saved_user_name", true);
          finish();
        } else if (mRetUpdatePersonalInfo.getCode().equals("10000")) {
          ToastUtil.shwoBottomToast(this, "登录超时,请重新登录!");
          Utils.loginTimeout(ChangeUserNameActivity.this);
        } else {
          ToastUtil.shwoBottomToast(this, "保存失败!");
        }
      }
    } else {
      ToastUtil.shwoBottomToast(this, getString(R.string.error_load_failed));
    }
  }

  @Override
  public void finish() {
    // RESULT_OK is sent on every close; the result_saved_user_name extra is present only after a
    // successful save.
    setResult(RESULT_OK, resultIntent);
    super.finish();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Runs on each destroy, including when the screen closes while a save request is still
    // pending.
    mHttpDownload.clear();
  }

}
