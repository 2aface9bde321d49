/*
 * Shows the signed-in user's profile and account details, opens screens for changing name,
 * signature, phone and mailboxes, and handles head-picture changes and account cancellation. On
 * creation it fills views from the intent extras, then reloads the profile through a Volley
 * request and rebuilds the account details from that reply. A head-picture change goes from camera
 * or gallery to an upload and then a profile-update request. A captcha-based account change runs a
 * captcha request, a captcha check and an account update, each step started by the previous step's
 * result handler. Changes are collected in resultIntent, which finish hands back to the caller
 * with RESULT_OK.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetAccountInfo;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetGetAuth;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.data.RetUpdatePersonalInfo;
import com.nornenia.community.data.RetVerifyAuth;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.dialog.InputDialog;
import com.nornenia.community.dialog.QuitNoticeDialog;
import com.nornenia.community.download.CaptchaCheckElement;
import com.nornenia.community.download.CaptchaGainElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.LogoutElement;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.UpdateAccountInfoElement;
import com.nornenia.community.download.UpdatePersonInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.guide.GuideActivity1;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.models.LoginModel;
import com.nornenia.community.utils.ActivityUtils;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.view.headpic.CircularImage;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

/**
 * Four listener roles feed this activity: HttpDownload replies arrive in onDownloadFinished, sheet
 * choices in onItemSelected, input dialog taps in onInputClick and upload results in
 * onUploadFinished.
 */
public class PersonalDetailActivity extends BaseSwipBackAppCompatActivity implements
        HttpDownload.OnDownloadFinishedListener, ActionSheet.OnItemSelectedListener,
        InputDialog.OnInputClickListener, UploadAdapter.UploadFinishedListener{
    private static final String TAG = "PersonalDetailActivity";
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.tv_save_action_bar_top)
    TextView tvSave;
    @BindView(R.id.iv_headpic_activity_personal_detail)
    CircularImage imgHead;
    @BindView(R.id.rl_headpic_activity_personal_detail)
    View rlHeadPic;
    @BindView(R.id.rl_user_name_activity_personal_detail)
    View rlUserName;
    @BindView(R.id.rl_account_activity_personal_detail)
    View rlAccount;
    @BindView(R.id.rl_phone_activity_personal_detail)
    View rlPhone;
    @BindView(R.id.rl_personal_mail_activity_personal_detail)
    View viewPersonalMail;
    @BindView(R.id.tv_account_activity_personal_detail)
    TextView tvAccount;
    @BindView(R.id.tv_phone_activity_personal_detail)
    TextView tvPhone;
    @BindView(R.id.tv_personal_mail_activity_personal_detail)
    TextView tvPersonalMail;
    @BindView(R.id.tv_company_mail_activity_personal_detail)
    TextView tvCompanyMail;
    @BindView(R.id.tv_user_name_activity_personal_detail)
    TextView tvUserName;
    @BindView(R.id.rl_company_mail_activity_personal_detail)
    View rlCompanyMail;
    @BindView(R.id.tv_login_out_activity_personal_detail)
    TextView tvLoginOut;
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadStateView;//加载中显示的界面
    @BindView(R.id.layout_ui_container)
    View mUiContainer;//正常显示的界面
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    /**
     * Runs the head-picture update, captcha and account-update elements; all their replies come
     * back through onDownloadFinished, told apart by action string.
     */
    private HttpDownload mHttpDownload;
    private UpdatePersonInfoElement mUpdatePersonInfoElement;
    /**
     * Holds the launching intent; it is read only in initData, for the three serialized extras.
     */
    private Intent getIntent;
    private RetPersonalInfo.PersonalInfo mPersonalInfo;//个人信息
    private RetAccountInfo.AccountInfo mAccountInfo;//账号信息
    private RetFunctionModuleNavigate.FunctionModuleInfo mModuleInfo;
    private ActionSheet mActionSheet;
    private InputDialog mInputDialog;
    private CaptchaGainElement mCaptchaGainElement;
    private CaptchaCheckElement mCaptchaCheckElement;
    private UpdateAccountInfoElement mUpdateAccountInfoElement;
    /**
     * Picked or captured head picture; shown at once, uploaded, put in the result on success and
     * recycled in onDestroy.
     */
    private Bitmap mBitmapHead;
    private UploadAdapter mUploadAdapter;
    private LogoutElement mLogoutElement;
    /**
     * Set only after a new picture arrives in onActivityResult; saveHeadPic uploads nothing while
     * it is false.
     */
    private boolean mHeadChanged = false;
    /**
     * Entry kind: 1 phone, 2 personal mail, 3 company mail, 4 captcha entry. bindAccotunInfo
     * overwrites it with 4 when the captcha dialog opens, so it cannot keep the target kind by
     * itself.
     */
    private int mInputType;
    /**
     * Phone number or mail address being bound; it is sent with the captcha request, the captcha
     * check and the final account update.
     */
    private String mAccount;
    /**
     * Copy of the target kind, 1 to 3, that survives mInputType becoming 4, so refreshCaptchaCheck
     * and refreshUpdatePersonInfo know which field to write.
     */
    private int mChangeType;
    private PersonInfoElement mPersonInfoElement;
    /**
     * Collects extras describing the changes made here; finish always returns it with RESULT_OK,
     * so callers must look at the extras, not the result code.
     */
    private Intent resultIntent;
    private QuitNoticeDialog noticeDialog;//退出登录提示对话框
    private TakePhotoUtils mTakePhotoUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        setStatPageName("个人信息");
        // Views must be bound before initView writes to them. initData runs before initView
        // because initView reads mAccountInfo from the intent, and getUserInfo runs last so the
        // fetched profile overwrites the intent values.
        ButterKnife.bind(this);
        initData();
        initView();
        initEvent();
        getUserInfo();
    }

    private void initData() {
        getIntent = getIntent();
        resultIntent = new Intent();
        mPersonInfoElement = new PersonInfoElement();
        // The profile fetch, profile update and account update elements get the cached user id and
        // token; the captcha and logout elements get none here.
        mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        // Any of these three extras may be absent, leaving the field null; initView handles a null
        // mAccountInfo, and getUserInfo reports a failed load while mPersonalInfo is null.
        mPersonalInfo = (RetPersonalInfo.PersonalInfo) getIntent.getSerializableExtra("key_personal_info");
        mAccountInfo = (RetAccountInfo.AccountInfo) getIntent.getSerializableExtra("key_account_info");
        mModuleInfo = (RetFunctionModuleNavigate.FunctionModuleInfo) getIntent.getSerializableExtra("key_module_info");
        mHttpDownload = new HttpDownload(this);
        mUpdatePersonInfoElement = new UpdatePersonInfoElement();
        mUpdatePersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        mTakePhotoUtils = new TakePhotoUtils(this);
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);
        mInputDialog = new InputDialog(this);
        mInputDialog.setOnInputClickListener(this);
        noticeDialog = new QuitNoticeDialog(this);
        mCaptchaGainElement = new CaptchaGainElement();
        mCaptchaCheckElement = new CaptchaCheckElement();
        mUpdateAccountInfoElement = new UpdateAccountInfoElement();
        mUpdateAccountInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        // Upload results come back to this activity through onUploadFinished.
        mUploadAdapter = new UploadAdapter(this, this);
        mLogoutElement = new LogoutElement();
    }
    
    private void initView() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText("个人信息");
        //头像在getUserInfo中设置
        if(mAccountInfo != null) {
            tvAccount.setText(mAccountInfo.getSysAccount());
            tvPhone.setText(mAccountInfo.getTel());
            tvPersonalMail.setText(mAccountInfo.getPEmail());
            tvCompanyMail.setText(mAccountInfo.getCEmail());
        } else {
            tvAccount.setText("");
            tvPhone.setText("");
            tvPersonalMail.setText("");
            tvCompanyMail.setText("");
        }
    }

    private void initEvent() {
    }

    @OnClick(R.id.layout_loading_status)
    public void reload() {
        // Taps on the loading view retry only after a load has ended, so a tap cannot start a
        // second request while the first is running.
        if(mLoadStateView.isLoading()) {
            return;
        }
        getUserInfo();
    }

    @OnClick(R.id.img_back_action_bar_top)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_headpic_activity_personal_detail)
    public void chooseHeadPic() {
        // The sheet is reused, so its items are cleared before the two choices are added; their
        // order gives position 0 for camera and 1 for gallery in onItemSelected.
        mActionSheet.setTitle("选择图片");
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");
        mActionSheet.show();
    }

    @OnClick(R.id.rl_user_name_activity_personal_detail)
    public void changeUserName() {
        // Like the other click handlers, this returns at once when Utils.isFastDoubleClick is
        // true.
        if(Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, ChangeUserNameActivity.class);
        intent.putExtra("key_personal_info", mPersonalInfo);
        // Request code 0 is shared by every child screen; onActivityResult tells their results
        // apart by extra keys, not by code.
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.rl_signature_activity_personal_detail)
    public void changeSignature() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, ChangeSignatureActivity.class);
        intent.putExtra("key_personal_info", mPersonalInfo);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.rl_phone_activity_personal_detail)
    public void bindPhoneNumber() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        // The phone, personal mail and company mail rows map to types 1, 2 and 3 of
        // bindAccotunInfo.
        bindAccotunInfo(1);
    }

    @OnClick(R.id.rl_personal_mail_activity_personal_detail)
    public void bindPersonMail() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        bindAccotunInfo(2);
    }

    @OnClick(R.id.rl_company_mail_activity_personal_detail)
    public void bindCompanyMail() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        bindAccotunInfo(3);
    }

    @OnClick(R.id.tv_login_out_activity_personal_detail)
    public void logout() {
        if(Utils.isFastDoubleClick()) {
            return;
        }
        // This only shows the quit notice dialog; nothing is cleared in this method.
        noticeDialog.show();
    }

    @OnClick(R.id.rl_my_car_activity_personal_detail)
    public void myCar() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, MyCarActivity.class) );
    }

    //房源
    @OnClick(R.id.text_house)
    public void goHouse() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, HtmlActivity.class);
        // HtmlActivity is told to hide its action bar.
        intent.putExtra("key_html_show_action_bar", false);

        // Opens the first module from the key_module_info extra whose code is M0502 and stops; if
        // no module matches, the tap does nothing.
        for (RetFunctionModuleNavigate.FunctionModuleInfo ml : mModuleInfo.getModules()) {
            if ("M0502".equals(ml.getCode())) {
                intent.putExtra("my_house", ml);
                startActivity(intent);
                LogUtils.i(TAG, "房源module:"+ml);
                break;
            }
        }
    }

    //通行证
    @OnClick(R.id.text_pass)
    public void goPassArea() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, MyPassAreaListActivity.class);
        intent.putExtra("TITLE", getString(R.string.title_my_pass_area));
        startActivity(intent);
    }

    //收货地址
    @OnClick(R.id.text_address)
    public void shippingAddress() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, ShippingAddressActivity.class));
    }

    //收货发票
    @OnClick(R.id.text_invoice)
    public void invoice() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, InvoiceActivity.class));
    }

    //修改密码
    @OnClick(R.id.text_changepwd)
    public void changePassword() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    //注销账号
    @OnClick(R.id.tv_logout_account)
    public void logoutAccount() {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Only a confirm tap runs userLogout; a cancel tap leaves the account untouched.
        BaseConfirmDialog dialog = new BaseConfirmDialog(this);
        dialog.setConfirmTitle("");
        dialog.setConfirmInfo("您确定账号注销吗？账号注销后将无法正常使用账号" +
                "及示例社区提供的所有服务");
        dialog.setConfirmButton("取消", "确定");
        dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    userLogout();
                }
            }
        });
        dialog.show();
    }

    private void bindAccotunInfo(int type) {
        //1-绑定手机，2-绑定个人邮箱，3-绑定企业邮箱，4-输入验证码绑定
        mInputType = type;
        // Types 1 to 3 open a separate screen and return without touching the input dialog; only
        // type 4 is set up here, for numeric captcha entry with an empty info line.
        switch (type) {
            case 1:
                Intent changePhone = new Intent(this, ChangePhoneActivity.class);
                changePhone.putExtra("key_account_info", mAccountInfo);
                startActivityForResult(changePhone, 0);
                return;
            case 2:
                Intent bindPersonalEmail = new Intent(this, BindEmailActivity.class);
                bindPersonalEmail.putExtra("key_account_info", mAccountInfo);
                bindPersonalEmail.putExtra("key_bind_personal_email", true);
                startActivityForResult(bindPersonalEmail, 0);
                return;
            case 3:
                Intent bindCompanyEmail = new Intent(this, BindEmailActivity.class);
                bindCompanyEmail.putExtra("key_account_info", mAccountInfo);
                bindCompanyEmail.putExtra("key_bind_personal_email", false);
                startActivityForResult(bindCompanyEmail, 0);
                return;
            case 4:
                mInputDialog.setTitle("输入验证码");
                mInputDialog.setInfo("");
                mInputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // Any type outside 1 to 4 also lands here and shows the dialog with whatever settings it
        // last had.
        mInputDialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper is asked first; when it claims the result, the new bitmap replaces the
        // head picture at once and is uploaded before the upload's success is known.
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            mBitmapHead = mTakePhotoUtils.getBitmap(data);
            imgHead.setImageBitmap(mBitmapHead);
            mHeadChanged = true;
            saveHeadPic();
        }

        // Child screens report back through extras, so each key is checked on its own and several
        // may be handled from one result; data can be null when a screen closes without setting a
        // result intent.
        if(data != null && data.hasExtra("result_saved_user_name")) {
            LogUtils.i(TAG, "修改姓名成功");
            resultIntent.putExtra("result_saved_user_name", true);
            // The name screen sends only a flag, so the nickname shown is taken from the cached
            // login info.
            mPersonalInfo.setNickName(CacheUtils.getLoginInfo().getNickName());
            tvUserName.setText(mPersonalInfo.getNickName());
        }

        if(data != null && data.hasExtra("result_save_signature")) {
            LogUtils.i(TAG, "修改个性签名成功");
            // The new signature goes back to this activity's caller as well as into the view and
            // mPersonalInfo.
            resultIntent.putExtra("result_save_signature", data.getStringExtra("result_save_signature"));
            tvSignature.setText(data.getStringExtra("result_save_signature"));
            mPersonalInfo.setPersonalitySignature(data.getStringExtra("result_save_signature"));
        }

        if(data != null && data.hasExtra("result_save_phone")) {
            LogUtils.i(TAG, "修改手机成功");
            String phone = data.getStringExtra("result_save_phone");
            tvPhone.setText(phone);
            // mAccountInfo is changed in place and the whole object is put in resultIntent, so the
            // caller receives every current account field, not just the phone.
            mAccountInfo.setTel(phone);
            resultIntent.putExtra("result_save_account_info", mAccountInfo);
            resultIntent.putExtra("result_save_phone", phone);
        }

        if(data != null && data.hasExtra("result_save_personal_email")) {
            LogUtils.i(TAG, "修改个人邮箱成功");
            String email = data.getStringExtra("result_save_personal_email");
            tvPersonalMail.setText(email);
            mAccountInfo.setPEmail(email);
            resultIntent.putExtra("result_save_account_info", mAccountInfo);
            resultIntent.putExtra("result_save_personal_email", email);
        }

        if(data != null && data.hasExtra("result_save_compnay_email")) {
            LogUtils.i(TAG, "修改企业邮箱成功");
            String email = data.getStringExtra("result_save_compnay_email");
            tvCompanyMail.setText(email);
            mAccountInfo.setCEmail(email);
            resultIntent.putExtra("result_save_account_info", mAccountInfo);
            resultIntent.putExtra("result_save_compnay_email", email);
        }
    }

    private void saveHeadPic() {
        // Shows the loading dialog that stays up through the upload and the following profile
        // update; it is closed in onUploadFinished on failure or in onDownloadFinished after the
        // update.
        if(mHeadChanged) {
            showLoadingDialog();
            // Index 1 is the only upload this activity starts; onUploadFinished only logs the
            // index it gets.
            mUploadAdapter.addUploadTask(1, "headphoto.jpg",  mBitmapHead);
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Positions follow the addItem order in chooseHeadPic; any other position does nothing.
        if(position == 0) {
            mTakePhotoUtils.takePhoto(100, 100);
        } else if(position == 1) {
            mTakePhotoUtils.selectPhoto(100, 100);
        }
    }

    @Override
    public void onInputClick(int index, String info) {
        // Only index 1 of the dialog is acted on; other indexes are ignored.
        if(index == 1) {
            //input类型:1-绑定手机，2-绑定个人邮箱，3-绑定企业邮箱，4-输入验证码绑定
            if(mInputType == 1) {
                if (!Utils.isMobileNO(info)) {
                    ToastUtil.shwoBottomToast(this, "请输入正确手机号!");
                    return;
                }
                if(info.equals(mAccountInfo.getTel())) {
                    ToastUtil.shwoBottomToast(this, "已绑定此手机号!");
                    return;
                }
                mAccount = info;
                mChangeType = 1;
                mCaptchaGainElement.setParams(mAccount, "1");
                showLoadingDialog();
                mHttpDownload.downloadTask(mCaptchaGainElement);
            } else if(mInputType == 2) {//个人邮箱
                if (!Utils.isEmail(info)) {
                    ToastUtil.shwoBottomToast(this, "请输入正确邮箱!");
                    return;
                }
                if(info.equals(mAccountInfo.getPEmail())) {
                    ToastUtil.shwoBottomToast(this, "已绑定此邮箱!");
                    return;
                }
                mAccount = info;
                mChangeType = 2;
                mCaptchaGainElement.setParams(mAccount, "2");
                showLoadingDialog();
                mHttpDownload.downloadTask(mCaptchaGainElement);
            } else if(mInputType == 3) {//企业邮箱
                if (!Utils.isEmail(info)) {
                    ToastUtil.shwoBottomToast(this, "请输入正确邮箱!");
                    return;
                }
                if(info.equals(mAccountInfo.getCEmail())) {
                    ToastUtil.shwoBottomToast(this, "已绑定此邮箱!");
                    return;
                }
                mAccount = info;
                mChangeType = 3;
                // Company mail sends the same second argument as personal mail; only mChangeType
                // tells the two apart in later steps.
                mCaptchaGainElement.setParams(mAccount, "2");
                showLoadingDialog();
                mHttpDownload.downloadTask(mCaptchaGainElement);
            } else if(mInputType == 4) {
                // Rejects only null or empty input; any other text is sent as typed.
                if (info == null || info.equals("")) {
                    ToastUtil.shwoBottomToast(this, "输入的内容不能为空!");
                    return;
                }
                mCaptchaCheckElement.setParams(mAccount, info);
                showLoadingDialog();
                mHttpDownload.downloadTask(mCaptchaCheckElement);
            }
        }
    }

    @Override
    public void onDownloadFinished(String action, int error, String errorMsg) {
        // The loading dialog is dismissed for every action first, since each HttpDownload task
        // here is started after showLoadingDialog.
        dissmissLoadingDialog();
        // A non-zero error stops the chain with a generic message; the failed step is not retried
        // and the next step is never started.
        if(error != 0) {
            ToastUtil.shwoBottomToast(this, R.string.error_load_failed);
            return;
        }

        // Actions are matched against the four element instances in turn; an action that matches
        // none is ignored once the dialog is closed.
        if(mUpdatePersonInfoElement.getAction().equals(action)) {
            refreshHeadPic();
        } else if(mUpdateAccountInfoElement.getAction().equals(action)) {
            refreshUpdatePersonInfo();
        } else if(mCaptchaGainElement.getAction().equals(action)) {
            refreshCaptchaGain();
        } else if(mCaptchaCheckElement.getAction().equals(action)) {
            refreshCaptchaCheck();
        }
    }

    private void getUserInfo() {
        // Puts the load view in its loading state, which also makes reload ignore taps until the
        // reply or error arrives.
        mLoadStateView.loading();
        Response.Listener<RetPersonalInfo.PersonalInfo> listener = new Response.Listener<RetPersonalInfo.PersonalInfo>() {
            @Override
            public void onResponse(RetPersonalInfo.PersonalInfo personalInfo) {
                // A reply is used only when the intent also supplied personal info; otherwise the
                // load view shows failure.
                if (personalInfo == null || mPersonalInfo == null) {
                    mLoadStateView.loadDataFail();
                    return;
                }

                // Flags a name change for the caller when both the old and new individual names
                // are non-empty and differ; for example, old A and new B set the flag, while an
                // empty old name never does.
                if(!TextUtils.isEmpty(mPersonalInfo.getIndividualName())
                        && !TextUtils.isEmpty(personalInfo.getIndividualName())
                        && !personalInfo.getIndividualName().equals(mPersonalInfo.getIndividualName())) {
                    resultIntent.putExtra("result_saved_user_name", true);
                }

                // The fetched object replaces the intent copy from here on, so later edits work on
                // the server's version.
                mPersonalInfo = personalInfo;

                // The head photo URL is stored in preferences under the first entry of the saved
                // account info.
                String account = Utils.getAccountInfo(PersonalDetailActivity.this)[0];
                PreferencesUtils.putHeadPhotUrl(PersonalDetailActivity.this, account, personalInfo.getHeadPhoto());

                GlideUtil.loadPic(PersonalDetailActivity.this, mPersonalInfo.getHeadPhoto(), imgHead, R.drawable.pic_headplaceholder);
                tvUserName.setText(mPersonalInfo.getNickName());
                tvSignature.setText(mPersonalInfo.getPersonalitySignature());
                // Keeps the cached login info in step with the server's names; the name branch in
                // onActivityResult reads the nickname back from there.
                CacheUtils.getLoginInfo().setNickName(mPersonalInfo.getNickName());
                CacheUtils.getLoginInfo().setIndividualName(mPersonalInfo.getIndividualName());
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mUiContainer);

                // Must run after mPersonalInfo is replaced, since it derives the account rows from
                // it.
                setUserInfo();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, PersonalDetailActivity.this);
                // On a network error the failure state is set, but the load view is then hidden
                // and the content shown with the values initView put there.
                mLoadStateView.loadDataFail();
                ViewUtil.gone(mLoadStateView);
                ViewUtil.visiable(mUiContainer);
            }
        };

        // onDestroy passes the same mPersonInfoElement to cancelPendingRequests.
        GsonRequest<RetPersonalInfo.PersonalInfo> request = new GsonRequest<>(mPersonInfoElement, RetPersonalInfo.PersonalInfo.class, listener, errorListener);
        MyApplication.getInstance().addToRequestQueue(request);
    }

    //从个人信息中取出所需的账号信息
    private void setUserInfo() {
        if(mPersonalInfo != null) {
            // A fresh object is built, so the account rows now reflect the fetched profile rather
            // than the intent extra.
            mAccountInfo = new RetAccountInfo.AccountInfo();
            mAccountInfo.setSysAccount(mPersonalInfo.getSysAccount());
            mAccountInfo.setTel(mPersonalInfo.getTel());
            mAccountInfo.setPEmail(mPersonalInfo.getpEmail());
            mAccountInfo.setCEmail(mPersonalInfo.getcEmail());
            mAccountInfo.print();

            tvAccount.setText(mAccountInfo.getSysAccount());
            tvPhone.setText(mAccountInfo.getTel());
            tvPersonalMail.setText(mAccountInfo.getPEmail());
            tvCompanyMail.setText(mAccountInfo.getCEmail());
        }
    }

    private void refreshHeadPic() {
        RetUpdatePersonalInfo ret = mUpdatePersonInfoElement.getRet();
        // On code 000 the new picture is put in the result and the save button disabled, but only
        // while the bitmap still exists.
        if(ret.getCode().equals("000")) {
            if(mBitmapHead != null) {
                resultIntent.putExtra("result_saved_head_pic", mBitmapHead);
                tvSave.setEnabled(false);
            }
        } else if(ret.getCode().equals("10000")) {
            ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
            Utils.loginTimeout(this);
        } else {
            ToastUtil.shwoBottomToast(this, "保存失败!");
        }
    }

    private void refreshUpdatePersonInfo() {
        RetUpdatePersonalInfo ret = mUpdateAccountInfoElement.getRet();
        if(ret.getCode().equals("000")) {
            // The stored mAccount is written to the field chosen by mChangeType, both in
            // mAccountInfo and on screen.
            if(mChangeType == 1) {
                mAccountInfo.setTel(mAccount);
                tvPhone.setText(mAccount);
            } else if(mChangeType == 2) {
                mAccountInfo.setPEmail(mAccount);
                tvPersonalMail.setText(mAccount);
            } else if(mChangeType == 3) {
                mAccountInfo.setCEmail(mAccount);
                tvCompanyMail.setText(mAccount);
            }
            // Unlike onActivityResult, which stores the account object under this key, this path
            // stores a boolean true.
            resultIntent.putExtra("result_save_account_info", true);
        } else if(ret.getCode().equals("10000")) {
            ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
            Utils.loginTimeout(this);
        } else {
            ToastUtil.shwoBottomToast(this, "保存失败!");
        }
    }

    private void refreshCaptchaGain() {
        RetGetAuth ret = mCaptchaGainElement.getRet();
        if(ret.getCode().equals("000")) {
            // mInputType still holds 1 to 3 here, because bindAccotunInfo(4) runs only after the
            // toast, so the phone or mail wording matches the target.
            if(mInputType == 1) {
                ToastUtil.shwoBottomToast(this, "验证码已发送到手机,请注意查收!");
            } else {
                ToastUtil.shwoBottomToast(this, "验证码已发送到邮箱,请注意查收!");
            }
            // Opens the captcha dialog; the user's entry comes back in onInputClick with
            // mInputType 4.
            bindAccotunInfo(4);
        } else if(ret.getCode().equals("101")) {
            if(mInputType == 1) {
                ToastUtil.shwoBottomToast(this, "手机号已注册!");
            } else {
                ToastUtil.shwoBottomToast(this, "邮箱已注册!");
            }
        } else if(ret.getCode().equals("10000")) {
            ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
            Utils.loginTimeout(this);
        } else {
            ToastUtil.shwoBottomToast(this, "获取验证码失败!");
        }
    }

    private void refreshCaptchaCheck() {
        RetVerifyAuth ret = mCaptchaCheckElement.getRet();
        if(ret.getCode().equals("000")) {
            if(mChangeType == 1) {
              // Only the slot matching mChangeType carries mAccount; for example, change type 2
              // passes ("", "", mAccount, "").
              mUpdateAccountInfoElement.setParams("", mAccount, "", "");
            } else if(mChangeType == 2) {
                mUpdateAccountInfoElement.setParams("", "", mAccount, "");
            } else if(mChangeType == 3) {
                mUpdateAccountInfoElement.setParams("", "", "", mAccount);
            }
            showLoadingDialog();
            // Its reply arrives in onDownloadFinished and ends in refreshUpdatePersonInfo.
            mHttpDownload.downloadTask(mUpdateAccountInfoElement);

        } else if(ret.getCode().equals("10000")) {
            ToastUtil.shwoBottomToast(this, R.string.error_login_timeout);
            Utils.loginTimeout(this);
        } else {
            ToastUtil.shwoBottomToast(this, "验证码校验失败!");
        }
    }

    @Override
    public void finish() {
        // Runs on every exit, including the bar's back button and the system back key, so the
        // caller always gets RESULT_OK with whatever resultIntent holds.
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload adapter, HttpDownload and photo helper, and cancels pending Volley
        // requests for the profile and logout elements.
        mUploadAdapter.destroy();
        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
        mHttpDownload.clear();
        mTakePhotoUtils.clear();
        if(mBitmapHead != null) {
            // The head bitmap is recycled and the field cleared, so it must not be used after this
            // point.
            mBitmapHead.recycle();
            mBitmapHead = null;
        }
        MyApplication.getInstance().cancelPendingRequests(mLogoutElement);
    }

    @Override
    public void onUploadFinished(int index, int ret, String url) {
        LogUtils.d(TAG, "uploadIndex: "+index+",uploadSuccess:"+ret+",result:"+url);
        // A null URL means the upload failed, so the dialog shown by saveHeadPic is closed here;
        // on success it stays open until onDownloadFinished.
        if(url == null) {
            dissmissLoadingDialog();
            ToastUtil.shwoBottomToast(this, "上传头像失败!");
        } else {
            // The uploaded URL goes in the first slot with the other two empty, and the getImgId,
            // getRegId and getDocCode values are copied from the current profile.
            mUpdatePersonInfoElement.setParams(url, "", "");
            mUpdatePersonInfoElement.setImgId(mPersonalInfo.getImgId());
            mUpdatePersonInfoElement.setRegId(mPersonalInfo.getRegId());
            mUpdatePersonInfoElement.setDocCode(mPersonalInfo.getDocCode());
            mHttpDownload.downloadTask(mUpdatePersonInfoElement);
        }
    }

    /*注销账号*/
    private void userLogout() {
        // The loading dialog is closed on both reply and error.
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mLogoutElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(PersonalDetailActivity.this, "账号注销成功");
                        // Any reply counts as success; the response text is not inspected.
                        logoutCurrentAccount();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, PersonalDetailActivity.this);
                    }
                }));
    }

    /**
     * 注销账号,并清除登录缓存
     */
    private void logoutCurrentAccount() {
        //退出应用，清除相关数据，退出到引导页
        LoginModel.getInstance().logout();
        // Cached login, project and status values and the saved account info are blanked before
        // the screens are closed.
        CacheUtils.setLoginInfo(null);
        CacheUtils.setProjectId("");
        CacheUtils.setProjectName("");
        CacheUtils.setStatus("");
        Utils.saveAccountInfo(this, "", "");
        // Every other screen is closed through ActivityUtils before the guide screen opens.
        ActivityUtils.getInstance().exitAllActivity();
        Intent intent = new Intent(this, GuideActivity1.class);
        intent.putExtra("key_login_out_by_self", true);
        startActivity(intent);
    }
}
