/*
 * Runs the signed-in user's profile screen. It first fills the name field from the cached login
 * info, then requests the personal info from the server and, on success, replaces the name and
 * loads the head photo. Editing the name or picking a new head photo sets a change flag and
 * enables the save button. On save, a changed photo is uploaded first and the profile update is
 * sent from the upload callback; otherwise the name update is sent directly. All three server
 * requests share one HttpDownload and return through onDownloadFinished, which tells them apart by
 * action string.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.AccountInfoElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.UpdatePersonInfoElement;
import com.nornenia.community.setting.SettingActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ImageLoadUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

/**
 * Registers itself as the listener for its downloads, the photo-source action sheet and the
 * head-photo upload, so every result arrives as a callback on this activity.
 */
public class PersonalActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener,
        ActionSheet.OnItemSelectedListener, UploadAdapter.UploadFinishedListener {
    private HttpDownload mHttpDownload;
    private PersonInfoElement mPersonInfoElement;
    private UpdatePersonInfoElement mUpdatePersonInfoElement;
    private AccountInfoElement mAccountInfoElement;
    private Button btn_save;
    private CircularImage iv_headPhoto;
    EditText et_name;

    private ActionSheet mActionSheet;
    private TakePhotoUtils mTakePhotoUtils;
    private Bitmap mBitmapHead;
    private UploadAdapter mUploadAdapter;

    /**
     * Holds the profile from the last successful fetch; it stays null until the server returns a
     * success code with info attached.
     */
    private RetPersonalInfo.PersonalInfo mPersonalInfo;
    /**
     * Holds the trimmed name that the text field is compared against to decide whether the name
     * changed; it is replaced after a successful save.
     */
    private String mOldName;
    /**
     * Is set only by the text watcher, so it stays null until the user edits the field after the
     * profile has loaded.
     */
    private String mName;
    /**
     * Together with mHeadChanged, decides what save sends and whether the save button stays
     * enabled; both flags are cleared after a successful update.
     */
    private boolean mNameChanged;
    private boolean mHeadChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        initTitleBar();
        init();
    }

    private void initTitleBar() {
        TextView title_tv = (TextView) findViewById(R.id.tv_title);
        Button back_btn = (Button) findViewById(R.id.btn_back);
        btn_save = (Button) findViewById(R.id.btn_change_project);

        title_tv.setText(getResources().getString(R.string.title_personal));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_save.setVisibility(View.VISIBLE);
        // Save starts disabled and is enabled only once the name or the head photo differs from
        // what was loaded.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void init() {
        RelativeLayout rl_headPic = (RelativeLayout) findViewById(R.id.id_headpic);
        RelativeLayout rl_card = (RelativeLayout) findViewById(R.id.id_card);
        RelativeLayout rl_wallet = (RelativeLayout) findViewById(R.id.id_wallet);
        RelativeLayout rl_subscribe = (RelativeLayout) findViewById(R.id.id_subscribe);
        RelativeLayout rl_bill = (RelativeLayout) findViewById(R.id.id_bill);
        RelativeLayout rl_carport = (RelativeLayout) findViewById(R.id.id_carport);
        RelativeLayout rl_account = (RelativeLayout) findViewById(R.id.id_account);
        RelativeLayout rl_company = (RelativeLayout) findViewById(R.id.id_company);
        RelativeLayout rl_message = (RelativeLayout) findViewById(R.id.id_message);
        RelativeLayout rl_setting = (RelativeLayout) findViewById(R.id.id_setting);
        Button btn_logout = (Button) findViewById(R.id.btn_logout);

        rl_headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are added in order, so index 0 is the camera and index 1 is the gallery,
                // matching the branches in onItemSelected.
                mActionSheet.setTitle("选择图片");
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });

        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.isFastDoubleClick returns true, the tap is dropped and no screen is
                // opened.
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, CardActivity.class);
                startActivity(intent);
            }
        });

        rl_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, WalletActivity.class);
                startActivity(intent);
            }
        });

        rl_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, SubscribeActivity.class);
                startActivity(intent);
            }
        });

        rl_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                ToastUtil.shwoBottomToast(PersonalActivity.this, "该功能即将开放...");
            }
        });

        rl_carport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rl_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the account info first; AccountActivity is opened only from
                // onDownloadFinished, and only when the response code is "000".
                showLoadingDialog();
                mHttpDownload.downloadTask(mAccountInfoElement);
            }
        });

        rl_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, CompanyActivity.class);
                startActivity(intent);
            }
        });

        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });

        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent(PersonalActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastDoubleClick()){
                    return;
                }
                // The calling screen receives result code 2 when this screen closes through
                // logout; no other path in this class sets a result.
                setResult(2);
                finish();
            }
        });

        iv_headPhoto = (CircularImage)findViewById(R.id.iv_headpic);
        et_name = (EditText) findViewById(R.id.et_name);
        // Shows the cached login name immediately, so the field has a value before the network
        // response arrives; mOldName is taken from the trimmed text.
        et_name.setText(CacheUtils.getLoginInfo().getUserName());
        mOldName = et_name.getText().toString().trim();

        mHttpDownload = new HttpDownload(this);
        mPersonInfoElement = new PersonInfoElement();
        mUpdatePersonInfoElement = new UpdatePersonInfoElement();
        mAccountInfoElement = new AccountInfoElement();

        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);

        mTakePhotoUtils = new TakePhotoUtils(this);
        mUploadAdapter = new UploadAdapter(this, this);

        // Each request element carries the cached user id and token, so these must be set before
        // any downloadTask call uses the element.
        mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mAccountInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());

        // The loading dialog opened here is closed at the start of onDownloadFinished for every
        // response, including failed ones.
        showLoadingDialog();
        mHttpDownload.downloadTask(mPersonInfoElement);
    }

    @Override
    public void onDownloadFinished(String action, int errorCode, String content) {
        Log.d("Download", "finished:"+action+","+errorCode+","+content);
        dissmissLoadingDialog();
        // A non-zero errorCode means the request itself failed; no result is parsed and no state
        // changes.
        if(errorCode != 0){
            ToastUtil.shwoBottomToast(PersonalActivity.this, R.string.error_load_failed);
            return;
        }

        // "000" means success, "10000" means the login session has expired
        String code;
        // The action string identifies which of the three elements finished; each branch reads the
        // parsed result from its own element.
        if(mPersonInfoElement.getAction().equals(action)){
            RetPersonalInfo ret = mPersonInfoElement.getRet();
            code = ret.getCode();
            if(code.equals("000")){
                mPersonalInfo = ret.getPersonalInfo();
                if(mPersonalInfo != null){
                    et_name.setText(mPersonalInfo.getIndividualName());
                    // The baseline is refreshed from the server name before the watcher is
                    // attached, so the setText call just above does not mark the name as changed.
                    mOldName = et_name.getText().toString().trim();
                    addEditListener();
                    ImageLoadUtils.getInstance().asyncLoadImage(this, mPersonalInfo.getHeadPhoto(), iv_headPhoto, R.drawable.pic_headplaceholder);
                }
            }else if(code.equals("10000")){
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            }else{
                ToastUtil.shwoBottomToast(this, "获取个人信息失败!");
            }
        }else if(mUpdatePersonInfoElement.getAction().equals(action)){
            RetUpdatePersonalInfo ret = mUpdatePersonInfoElement.getRet();
            code = ret.getCode();
            if(code.equals("000")){
                ToastUtil.shwoBottomToast(this, "保存成功!");
                // Only a changed name is written to the cache and becomes the new baseline. For
                // example, if "A" is saved as "AB", mOldName becomes "AB", and typing "AB" again
                // leaves save disabled.
                if(mNameChanged){
                    CacheUtils.setLoginInfoName(mName);
                    mOldName = mName;
                    mNameChanged = false;
                }
                mHeadChanged = false;
                btn_save.setEnabled(false);
            }else if(code.equals("10000")){
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            }else{
                ToastUtil.shwoBottomToast(this, "保存失败!");
            }
        }else if(mAccountInfoElement.getAction().equals(action)){
            RetAccountInfo ret = mAccountInfoElement.getRet();
            code = ret.getCode();
            if(code.equals("000")){
                Intent intent = new Intent(PersonalActivity.this, AccountActivity.class);
                // The account info is handed over as an extra, so its type must be one that
                // Intent.putExtra accepts.
                intent.putExtra("ACCOUNTINFO", ret.getAccountInfo());
                startActivity(intent);
            }else if(code.equals("10000")){
                ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
                Utils.loginTimeout(this);
            }else{
                ToastUtil.shwoBottomToast(this, "获取账号信息失败!");
            }
        }
    }

    @Override
    public void onItemSelected(int which) {
        // Indexes follow the order in which the head-photo click handler added the items, and any
        // other index is ignored; both paths pass 100, 100 to the helper.
        if (which == 0){
            mTakePhotoUtils.takePhoto(100, 100);
        }else if(which == 1){
            mTakePhotoUtils.selectPhoto(100, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper decides whether this result belongs to a photo request; only then is the
        // bitmap shown, kept for upload and the head marked as changed.
        if(mTakePhotoUtils.activityResult(requestCode, resultCode, data)){
            mBitmapHead = mTakePhotoUtils.getBitmap(data);
            iv_headPhoto.setImageBitmap(mBitmapHead);
            mHeadChanged = true;
            btn_save.setEnabled(true);
        }
    }

    private void save(){
        // A head change takes priority: the upload runs first, and onUploadFinished sends one
        // update that carries the photo url and also the name if it changed.
        if(mHeadChanged){
            showLoadingDialog();
            // upload type 1 is the head photo
            mUploadAdapter.addUploadTask(1, "headphoto.jpg", mBitmapHead);
        }else if(mNameChanged){
            // For a name-only update, the first and third parameters are empty; onUploadFinished
            // fills the first one with the uploaded photo url.
            mUpdatePersonInfoElement.setParams("", mName, "");
            showLoadingDialog();
            mHttpDownload.downloadTask(mUpdatePersonInfoElement);
        }

    }

    private void addEditListener(){
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is compared, so adding only spaces around the old name counts as
                // unchanged.
                mName = s.toString().trim();
                if(mOldName.equals(mName)){
                    mNameChanged = false;
                    // Save stays enabled while a new head photo is still pending, even if the name
                    // has gone back to the original.
                    if(!mHeadChanged)
                        btn_save.setEnabled(false);
                }else{
                    mNameChanged = true;
                    btn_save.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the request helpers and the upload adapter, then frees the bitmap memory held
        // for upload, before the base class is destroyed.
        mHttpDownload.clear();
        mPersonInfoElement.clear();
        mAccountInfoElement.clear();
        mUploadAdapter.destroy();
        if(mBitmapHead != null){
            mBitmapHead.recycle();
            mBitmapHead = null;
        }
        mPersonalInfo = null;
        super.onDestroy();
    }

    @Override
    public void onUploadFinished(int which, int errorCode, String url){
        Log.d("onUploadFinished", ":"+which+","+url);
        if(which == 1){
            // A positive errorCode means the upload failed, and the dialog opened in save is
            // closed here. On success the dialog stays open until the update request finishes in
            // onDownloadFinished.
            if(errorCode > 0){
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(this, "上传头像失败!");
            }else{
                if(mNameChanged){
                    mUpdatePersonInfoElement.setParams(url, mName, "");
                }else {
                    mUpdatePersonInfoElement.setParams(url, "", "");
                }
                mHttpDownload.downloadTask(mUpdatePersonInfoElement);
            }
        }
    }
}
