/*
 * Lets the user edit a personal signature, sends it to the server, and hands the new text back to
 * the calling screen. onCreate binds views, then initData reads the current profile from the
 * launching intent, initView sets the title, and initEvent attaches a watcher before prefilling
 * the field. Saving queues a Volley request built from a SignatureElement. On success the text
 * goes into the result intent and the screen finishes. finish always reports RESULT_OK with that
 * intent, whether or not anything was saved.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.download.SignatureElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

public class ChangeSignatureActivity extends BaseSwipBackAppCompatActivity {

  private static final String TAG = ChangeSignatureActivity.class.getSimpleName();

  @BindView(R.id.img_back_action_bar_top)
  ImageView imgBack;

  @BindView(R.id.tv_title_action_bar_top)
  TextView tvTitle;

  @BindView(R.id.et_signature)
  EditText et_signature;

  @BindView(R.id.btn_change_signature)
  Button btnSave;

  private SignatureElement mSignatureElement;

  private Intent getIntent;

  /**
   * Starts empty and gains the signature extra only after a successful save; finish sends it on
   * every close.
   */
  private Intent resultIntent;

  /**
   * Profile passed in under key_personal_info; when it is absent, initEvent prefills an empty
   * field.
   */
  private RetPersonalInfo.PersonalInfo mPersonalInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_signature);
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
    mSignatureElement = new SignatureElement();
  }

  private void initView() {
    ViewUtil.visiable(imgBack);
    tvTitle.setText("个性签名");
  }

  @OnClick(R.id.img_back_action_bar_top)
  public void back() {
    finish();
  }

  @OnClick(R.id.btn_change_signature)
  public void saveName() {
    mSignatureElement.setParams(et_signature.getText().toString());
    saveSignature();
  }

  /**
   * 设置个性签名
   */
  private void saveSignature() {
    // The loading dialog is dismissed in both the success and the error callback, so it never
    // stays up after a reply.
    showLoadingDialog();
    // Params are taken from the field at send time; the success handler reads the field again when
    // the reply arrives.
    mSignatureElement.setParams(et_signature.getText().toString());
    MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mSignatureElement,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            dissmissLoadingDialog();
            // The extra holds the field text as it stands when the response comes back, not a copy
            // kept from the send.
            resultIntent.putExtra("result_save_signature",
                et_signature.getText().toString());
            finish();
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            dissmissLoadingDialog();
            // On failure the screen stays open for another try, and the result intent gets no
            // signature extra.
            ToastUtil.shwoBottomToast(ChangeSignatureActivity.this,
                Utils.getString(R.string.error_failed));
          }
        }));
  }

  private void initEvent() {
    et_signature.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String name = s.toString();
        // Empty text disables saving; for example, deleting the last character turns the button
        // off, and typing one character turns it back on.
        if (TextUtils.isEmpty(name)) {
          btnSave.setEnabled(false);
        } else {
          btnSave.setEnabled(true);
        }
      }
    });
    // Set after the watcher is attached, so this setText runs the watcher and the button starts
    // enabled only when the prefilled signature is non-empty.
    et_signature.setText(mPersonalInfo == null ? "" : mPersonalInfo.getPersonalitySignature());
    // Moves the cursor to the end of the prefilled text.
    et_signature.setSelection(et_signature.getText().length());
  }

  @Override
  public void finish() {
    // A back press also yields RESULT_OK, so callers tell a save apart only by the presence of the
    // result_save_signature extra.
    setResult(RESULT_OK, resultIntent);
    super.finish();
  }

}
