/*
 * Runs the pass-application form for four identity codes: UIT001 owner, UIT002 staff, and UIT003
 * and UIT004 for the two "other" variants (company and person). Once the identity list loads, the
 * form shows the rows for the current identity. Text watchers, picker results and photo results
 * keep a set of empty-flags that updateCommitButton reads. On commit, owners are submitted at
 * once. Staff and other applicants first upload their images through UploadAdapter, and
 * onUploadFinished chains each upload result into submitTypeStaffInfo or submitTypeOtherInfo,
 * which both end in submitCertificate. In renewal mode, data from an intent extra pre-fills the
 * form and locks most fields.
 */
package com.nornenia.community.code;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.data.RenewalIdentificationModel;
import com.nornenia.community.data.RetCertificate;
import com.nornenia.community.data.RetEnterprise;
import com.nornenia.community.data.RetIdentity;
import com.nornenia.community.data.RetPersonalInfo;
import com.nornenia.community.data.RetProperty;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.CertificateElement;
import com.nornenia.community.download.HttpDownload;
import com.nornenia.community.download.IdentityElement;
import com.nornenia.community.download.PersonInfoElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for three sources. HttpDownload results arrive in onDownloadFinished,
 * action-sheet choices in onItemSelected, and image uploads in onUploadFinished. The shared fields
 * below carry state between these callbacks and the click handlers.
 */
@Deprecated
public class CodeActivity extends BaseSwipBackAppCompatActivity implements HttpDownload.OnDownloadFinishedListener, ActionSheet.OnItemSelectedListener, UploadAdapter.UploadFinishedListener {
    /**
     * Log tag, used by the area-count task.
     */
    private final String TAG = CodeActivity.class.getSimpleName();

    private PercentLinearLayout lly_container;
    /**
     * Rows whose visibility alone separates the identity forms; showViewOwner, showViewStaff,
     * showViewOther and showOtherView toggle them.
     */
    private RelativeLayout rtly_identity, rtly_name, rtly_phone, rtly_property, rtly_job, rtly_type, rtly_company, rtly_email, rtly_area, rtly_cause, rtly_pid;
    /**
     * lly_certificate wraps the whole image section; lly_workcard and lly_credential are its
     * workcard and identity-card halves, shown per identity.
     */
    private PercentLinearLayout lly_certificate, lly_workcard, lly_credential;
    private TextView tv_identity;
    private TextView tv_property;
    private TextView tv_company;
    private TextView tv_otherType;
    private TextView tv_area;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_job;
    private EditText et_email;
    private EditText et_cause;
    private EditText et_pid;
    private ImageView ivWorkcard;
    private ImageView ivIdentity;
    private Button btn_commit;


    /**
     * One action sheet serves four purposes. mType records which purpose opened it, so that
     * onItemSelected can read the chosen position correctly.
     */
    private ActionSheet mActionSheet;
    private HttpDownload mHttpDownload;
    private IdentityElement mIdentityElement;
    private CertificateElement mCertificateElement;
    private PersonInfoElement mPersonInfoElement;

    /**
     * The values are 0 for the identity list, 1 for the company/personal choice, 2 for the
     * workcard photo and 3 for the identity photo. onActivityResult also reads 2 and 3 to decide
     * which ImageView and bitmap receive a returned photo.
     */
    private int mType;// choose identity,other type, take photo or select from album
    /**
     * Filled from the company picker result (request code 2) or rebuilt from the renewal data; a
     * null value is sent as an empty company id.
     */
    private RetEnterprise.EnterpriseInfo mEnterpriseInfo;
    /**
     * Filled from the property picker result (request code 1) or from renewal data; null is sent
     * as an empty property id for owners.
     */
    private RetProperty.PropertyInfo mPropertyInfo;

    private TakePhotoUtils mTakePhotoUtils;
    private UploadAdapter mUploadAdapter;
    /**
     * A newly picked photo, held until onDestroy recycles it. Null means no new picture was
     * chosen, which in renewal mode means the earlier image is reused instead of uploading one.
     */
    private Bitmap mBitmapWorkcard;
    private Bitmap mBitmapIdentity;
    private String mImgId;

    /**
     * 1 shows the company row and 0 shows the area and cause rows; getOtherType derives it from
     * the stored code on renewal, and submitTypeOtherInfo sends it as the other-type parameter.
     */
    private int mOtherType = 1; //默认为公司
    /**
     * Stays empty until the identity list loads. While empty, updateCommitButton takes its owner
     * branch, and the commit click returns without doing anything.
     */
    private String mTypeStaff = "";//记录选择的业主身份 包括：UIT001-业主 UIT002-员工 UIT003-其他 UIT004-其他
    /**
     * Together with mChosenId, set by CaculateSelectAreaNumTask or from the renewal cid. For
     * example, "a,b,c" gives 3 ids, shown as "3个".
     */
    private int mChosenNum = 0; //所选小区个数
    private String mChosenId;  //记录所选的小区id（多个的小区id用逗号分隔） ，最终作为参数发给服务器

    /**
     * Read only when the intent carries the extra; if true, it is copied into the result intent
     * after a successful submit.
     */
    private boolean isFromMyAreaIdenty = false; // 是否是从我的小区身份点过来的
    // 是否是续证 若是从续证认证过来的，则会有intent携带数据
    private boolean isRenewal = false;

    /**
     * Set to true by onUploadFinished when the matching upload succeeds. In renewal they tell the
     * server which images were replaced, and the workcard flag decides whether the identity upload
     * result goes at index 0 or index 1 of savedImageInfos.
     */
    private boolean upLoadWorkcardSuccess = false, uploadIdentitySuccess = false;

    // 上传过的图片信息，依次为工作证、身份证
    private List<String> savedImageInfos;

    /**
     * Each flag mirrors whether its field is empty, so updateCommitButton can decide without
     * reading every view. They start true, and initView clears the ones whose fields it pre-fills.
     */
    private boolean isEmptyName = true;
    private boolean isEmptyJobName = true;
    private boolean isEmptyEmail = true;
    private boolean isEmptyPid = true;
    private boolean isEmptyPhone = true;
    private boolean isEmptyCause = true;
    private boolean isEmptyWorkCardImage = true;
    private boolean isEmptyIdentityImage = true;

    /**
     * Non-null only in renewal mode; getIdentity uses that to choose between the stored identity
     * and the first one from the list.
     */
    private PassAuthenticationModle passAuthenticationModle;


    /**
     * The scroll container and the loading-state view swap places once the identity request
     * succeeds.
     */
    @BindView(R.id.layout_ui_container)
    ScrollView layoutUiContainer;
    @BindView(R.id.layout_loading_status)
    LoadStateView layoutLoadingStatus;
    @BindView(R.id.tv_counter_cause)
    TextView tvCount;
    /**
     * The progress bars are shown while Glide loads a renewal image into the matching ImageView
     * and hidden when the load ends either way.
     */
    @BindView(R.id.progressBar_identity)
    ProgressBar pbIdentity;
    @BindView(R.id.progressBar_workcard)
    ProgressBar pbWorkcard;


    /**
     * The order matters. initData reads the intent and builds the request elements, and initView
     * pre-fills fields from the login cache. initEvent attaches the watchers only after that
     * pre-fill, which is why initView sets the empty-flags by hand. getIdentity runs last and
     * reveals the form when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        initView();
        initEvent();

        // 若个人信息中没有名字，则通过网络请求个人信息接口
        if (TextUtils.isEmpty(CacheUtils.getLoginInfo().getIndividualName())) getUserInfo();

        getIdentity();
    }

    /**
     * The back button only finishes the activity, with no result set.
     */
    private void initTitleBar() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        Button mBtnLeft = (Button) findViewById(R.id.btn_back);
        mTvTitle.setText(getResources().getString(R.string.title_code));
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates the request elements and gives each the cached token; mPersonInfoElement gets its
     * own parameters later in getUserInfo.
     */
    private void initData() {
        mHttpDownload = new HttpDownload(this);
        mIdentityElement = new IdentityElement();
        mCertificateElement = new CertificateElement();
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);
        mTakePhotoUtils = new TakePhotoUtils(this);
        mUploadAdapter = new UploadAdapter(this, this);
        mIdentityElement.setFixedParams(CacheUtils.getToken());
        mCertificateElement.setFixedParams(CacheUtils.getToken());
        // Renewal is recognised only inside this check, so a renewal extra without
        // key_is_from_my_area_identy is ignored.
        if (getIntent().hasExtra("key_is_from_my_area_identy")) {// 是否是从我的小区身份界面点过来的
            isFromMyAreaIdenty = getIntent().getBooleanExtra("key_is_from_my_area_identy", false);
            // 若通过intent传过来PassAuthenticationModle信息，则表示是续证，需要将一些数据填充到相应控件上
            if (getIntent().hasExtra("key_renewal_identifition")) {
                // Marks the whole screen as a renewal. From here on, commit sends the renewal
                // parameters and may skip uploads for images that were not replaced.
                passAuthenticationModle = (PassAuthenticationModle) getIntent().getSerializableExtra("key_renewal_identifition");
                isRenewal = true;
            }
        }
        mPersonInfoElement = new PersonInfoElement();
    }

    /**
     * Looks up the views, then pre-fills name, phone and email from the login cache and clears
     * their empty-flags when they are non-empty.
     */
    private void initView() {
        lly_container = (PercentLinearLayout) findViewById(R.id.id_container);
        rtly_identity = (RelativeLayout) findViewById(R.id.id_identity);
        rtly_name = (RelativeLayout) findViewById(R.id.id_name);
        rtly_phone = (RelativeLayout) findViewById(R.id.id_phone);
        rtly_property = (RelativeLayout) findViewById(R.id.id_property);
        rtly_job = (RelativeLayout) findViewById(R.id.id_job);
        rtly_type = (RelativeLayout) findViewById(R.id.id_type);
        rtly_company = (RelativeLayout) findViewById(R.id.id_company);
        rtly_email = (RelativeLayout) findViewById(R.id.id_email);
        rtly_area = (RelativeLayout) findViewById(R.id.id_area);
        rtly_cause = (RelativeLayout) findViewById(R.id.id_cause);
        rtly_pid = (RelativeLayout) findViewById(R.id.id_pid);


        lly_certificate = (PercentLinearLayout) findViewById(R.id.id_code_certificate);
        lly_workcard = (PercentLinearLayout) findViewById(R.id.id_code_workcard);
        lly_credential = (PercentLinearLayout) findViewById(R.id.id_code_credential);

        tv_identity = (TextView) findViewById(R.id.tv_identity);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_property = (TextView) findViewById(R.id.tv_property);
        et_job = (EditText) findViewById(R.id.et_job);
        tv_otherType = (TextView) findViewById(R.id.tv_type);
        tv_company = (TextView) findViewById(R.id.tv_company);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_area = (TextView) findViewById(R.id.tv_area);
        et_cause = (EditText) findViewById(R.id.et_cause);
        et_pid = (EditText) findViewById(R.id.et_pid);

        ivWorkcard = (ImageView) findViewById(R.id.iv_upload_workcard);
        ivIdentity = (ImageView) findViewById(R.id.iv_upload_identity);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        // INVISIBLE rather than GONE keeps the layout in place; getIdentity makes the container
        // visible once the identity list arrives.
        lly_container.setVisibility(View.INVISIBLE);
        tv_identity.setText("");
        et_name.setText(CacheUtils.getLoginInfo().getIndividualName());
        //如果服务端返回有名字，则为不可编辑，否则可编辑
        if (!TextUtils.isEmpty(CacheUtils.getLoginInfo().getIndividualName())) {
            // A name that already comes from the cache cannot be edited; getUserInfo applies the
            // same rule later if the name arrives over the network.
            et_name.setFocusable(false);
        }
        if (!TextUtils.isEmpty(et_name.getText().toString())) {
            isEmptyName = false;
        }
        et_phone.setText(CacheUtils.getLoginInfo().getTel());
        if (!TextUtils.isEmpty(et_phone.getText().toString())) {
            isEmptyPhone = false;
        }
        tv_property.setText("");
        et_job.setText("");
        tv_otherType.setText("");
        tv_company.setText("");
        et_email.setText(CacheUtils.getLoginInfo().getCEmail());
        if (!TextUtils.isEmpty(et_email.getText().toString())) {
            isEmptyEmail = false;
        }
        tv_area.setText("");
        et_cause.setText("");
        et_pid.setText("");

    }


    /**
     * Tapping the failed-load view retries the identity request. Taps during a load are ignored,
     * so a second request is not queued.
     */
    @OnClick(R.id.layout_loading_status)
    public void reload() {
        if (layoutLoadingStatus.isLoading()) return;
        getIdentity();
    }

    /**
     * Each watcher follows the same pattern: afterTextChanged sets the field's empty-flag and
     * calls updateCommitButton, so the button always reflects the latest text.
     */
    private void initEvent() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyName = true;
                } else {
                    isEmptyName = false;
                }
                updateCommitButton();
            }
        });
        et_job.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyJobName = true;
                } else {
                    isEmptyJobName = false;
                }
                updateCommitButton();
            }
        });
        et_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyEmail = true;
                } else {
                    isEmptyEmail = false;
                }
                updateCommitButton();
            }
        });

        et_pid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPid = true;
                } else {
                    isEmptyPid = false;
                }
                updateCommitButton();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isEmptyPhone = true;
                } else {
                    isEmptyPhone = false;
                }
                updateCommitButton();
            }
        });
        et_cause.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count against 500. For example, a 12-character cause shows
                // "12/500", and an empty cause resets to "0/500".
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    isEmptyCause = true;
                    tvCount.setText("0/500");
                } else {
                    isEmptyCause = false;
                    tvCount.setText(content.length() + "/500");
                }
                updateCommitButton();
            }
        });

        // Lists the loaded identities in list order, so the position that onItemSelected receives
        // indexes the same list. The list must have loaded first.
        rtly_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 0;
                mActionSheet.setTitle("选择身份");
                mActionSheet.clearItem();
                for (int i = 0; i < mIdentityElement.getRet().getList().size(); i++) {
                    mActionSheet.addItem(mIdentityElement.getRet().getList().get(i).getVal());
                }
                mActionSheet.show();
            }
        });

        // The item order fixes the mapping in onItemSelected: position 0 ("公司") gives mOtherType
        // 1, and position 1 ("个人") gives 0.
        rtly_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 1;
                mActionSheet.setTitle("选择通行类型");
                mActionSheet.clearItem();
                mActionSheet.addItem("公司");
                mActionSheet.addItem("个人");
                mActionSheet.show();
            }
        });
        // The property picker returns with request code 1; onActivityResult accepts the result
        // only when resultCode is 1.
        rtly_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(CodeActivity.this, ChooseBuildingActivity.class);
                intent.putExtra("key_type_staff_choose_building", mTypeStaff);
                startActivityForResult(intent, 1);
            }
        });
        // Which picker opens depends on the identity. UIT003 gets the company list, UIT002 the
        // building list, and any other identity nothing. Both use request code 2, so the result is
        // read from the "ENTERPRISE" extra either way.
        rtly_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) return;
                if (mTypeStaff.equals("UIT003")) { // 从属公司
                    Intent intent = new Intent(CodeActivity.this, ChooseCompanyActivity.class);
                    intent.putExtra("CODE", mTypeStaff);
                    startActivityForResult(intent, 2);
                } else if (mTypeStaff.equals("UIT002")) {// 从属楼盘
                    Intent intent = new Intent(CodeActivity.this, ChooseBuildingActivity.class);
                    intent.putExtra("key_type_staff_choose_building", mTypeStaff);
                    startActivityForResult(intent, 2);
                }
            }
        });

        // Request code 3 returns the selected area node; unlike codes 1 and 2, the result is
        // accepted whatever the resultCode, as long as data is present.
        rtly_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) return;
                Intent intent = new Intent(CodeActivity.this, ChooseBuildingActivity.class);
                intent.putExtra("key_type_staff_choose_building", mTypeStaff);
                startActivityForResult(intent, 3);
            }
        });

        // Sets mType to 2 before showing the photo choices, so the returned photo lands in the
        // workcard slot.
        ivWorkcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 2;
                mActionSheet.setTitle("选择图片");
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });

        // Sets mType to 3, so the returned photo lands in the identity-card slot.
        ivIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 3;
                mActionSheet.setTitle("选择图片");
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });

        // Re-checks the form on click with rules stricter than updateCommitButton, such as the
        // phone format check through Utils.isMobileNO. Each failure shows a toast and stops before
        // anything is sent.
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeStaff.equals("UIT001")) {  // 业主
                    if (TextUtils.isEmpty(et_name.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的姓名!");
                        return;
                    }
                    if (TextUtils.isEmpty(et_phone.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的手机号!");
                        return;
                    }
                    if (!Utils.isMobileNO(et_phone.getText().toString())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写正确的手机号!");
                        return;
                    }
                    if (TextUtils.isEmpty(tv_property.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请选择您的物业信息!");
                        return;
                    }

                } else if (mTypeStaff.equals("UIT002")) {  // 员工
                    if (TextUtils.isEmpty(et_name.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的姓名!");
                        return;
                    }
                    if (TextUtils.isEmpty(et_job.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的职务信息!");
                        return;
                    }
                    if (TextUtils.isEmpty(tv_company.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请选择您的工作单位!");
                        return;
                    }
                    if (TextUtils.isEmpty(et_email.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的邮箱信息!");
                        return;
                    }
                    if (isEmptyWorkCardImage) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请上传工牌/名片!");
                        return;
                    }
                } else if (mTypeStaff.equals("UIT004")
                        || mTypeStaff.equals("UIT003")) {  // 其他，UIT003和UIT004 都算作其他
                    if (isEmptyWorkCardImage) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请上传工牌/名片!");
                        return;
                    }
                    // 选中公司
                    if (tv_otherType.getText().toString().equals("公司")) {
                        if (TextUtils.isEmpty(tv_company.getText())) {
                            ToastUtil.shwoBottomToast(CodeActivity.this, "请选择您的工作单位!");
                            return;
                        }
                    } else if (tv_otherType.getText().toString().equals("个人")) {
                        if (mChosenNum < 1) {
                            ToastUtil.shwoBottomToast(CodeActivity.this, "请选择您申请的通行区域!");
                            return;
                        }
                        if (TextUtils.isEmpty(et_cause.getText())) {
                            ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的通行事由!");
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(et_name.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的姓名!");
                        return;
                    }
                    if (TextUtils.isEmpty(et_pid.getText())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写您的身份证信息!");
                        return;
                    }
                    if (!Utils.isMobileNO(et_phone.getText().toString())) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请填写正确的手机号!");
                        return;
                    }
                    if (isEmptyIdentityImage) {
                        ToastUtil.shwoBottomToast(CodeActivity.this, "请上传身份证!");
                        return;
                    }
                } else {
                    // An unrecognised or still-empty identity code ends the click here, without a
                    // dialog or a request.
                    return;
                }

                // The loading dialog stays up across the upload chain. It is dismissed by an
                // upload failure in onUploadFinished or by either outcome of submitCertificate.
                showLoadingDialog();

                // Owners have no images and are submitted at once. The other identities start an
                // upload, and onUploadFinished carries on the chain.
                switch (mTypeStaff) {
                    case "UIT001": // 业主
                        mCertificateElement.setIdentity("UIT001");
                        mCertificateElement.setParamsOwner(et_name.getText().toString().trim(), et_phone
                                .getText().toString().trim(), mPropertyInfo == null ? "" : mPropertyInfo.getId());
                        //若为续证则需要传相关参数
                        if (isRenewal) {
                            mCertificateElement.setRenewal(isRenewal);
                            // The object id of the earlier review is sent only when the renewal
                            // data carries a review.
                            if (passAuthenticationModle.getCusReview() != null)
                                mCertificateElement.setRenewalObjectId(passAuthenticationModle.getCusReview().getObjectId());
                        }
                        submitCertificate();
                        break;
                    case "UIT002": // 员工
                        // A staff renewal without a new workcard submits straight away with an
                        // empty image id; submitTypeStaffInfo then adds the earlier image through
                        // setRenewalData.
                        if (isRenewal) {
                            if (mBitmapWorkcard == null) {
                                submitTypeStaffInfo("");
                            } else {
                                mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
                            }
                        } else {
                            mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
                        }
                        break;
                    case "UIT004": // 其他 个人
                    case "UIT003":  // 其他 公司
                        // 每次提交重新收集上传的图片，不留上次提交的结果
                        savedImageInfos = new ArrayList<>();
                        // A renewal with neither image replaced submits at once with the empty
                        // list. Otherwise the workcard is uploaded first if it was replaced, or
                        // else the identity card, and onUploadFinished decides whether a second
                        // upload follows.
                        if (isRenewal) {
                            // 上传工作证和身份证
                            if (mBitmapWorkcard == null && mBitmapIdentity == null) {
                                // 因为又是传所有参数，所以传一个空的上去
                                if (savedImageInfos == null)
                                    savedImageInfos = new ArrayList<>();
                                submitTypeOtherInfo(mOtherType);
                            } else {
                                if (mBitmapWorkcard != null)
                                    mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
                                else if (mBitmapIdentity != null)
                                    mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                            }
                        } else {
                            // For a new application, validation has already required a picked
                            // workcard, so the chain always starts with the workcard upload; the
                            // identity upload follows from onUploadFinished.
                            mUploadAdapter.addUploadTask(1, "workcard.jpg", mBitmapWorkcard);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Switches the visible rows to match the identity code and shows its label. The non-owner
     * branches also clear any chosen company, so a selection made under another identity is not
     * carried over. The final branch covers UIT004 and any unknown code in the same way as UIT003.
     */
    private void showView(String type, String val) {
        if ("UIT001".equals(type)) { // 业主
            showViewOwner();
            tv_identity.setText(val);
            et_phone.setText(CacheUtils.getLoginInfo().getTel());
        } else if ("UIT002".equals(type)) { // 员工
            showViewStaff();
            tv_identity.setText(val);

            tv_company.setText("");
            tv_company.setHint("请选择您的工作单位");
            mEnterpriseInfo = null;


        } else if ("UIT003".equals(type)) { // 其他
            showViewOther();
            tv_identity.setText(val);
            et_phone.setText(CacheUtils.getLoginInfo().getTel());

            tv_company.setText("");
            tv_company.setHint("请选择您的工作单位");
            mEnterpriseInfo = null;

            showOtherView();

        } else {
            showViewOther();
            tv_identity.setText(val);

            et_phone.setText(CacheUtils.getLoginInfo().getTel());

            tv_company.setText("");
            tv_company.setHint("请选择您的工作单位");
            mEnterpriseInfo = null;

            showOtherView();

        }
    }

    /**
     * Keeps tv_otherType's label in step with mOtherType, since validation and updateCommitButton
     * read the label. A value other than 0 or 1 changes nothing.
     */
    private void showOtherView() {
        if (mOtherType == 1) {
            showViewCompany();
            tv_otherType.setText("公司");
        } else if (mOtherType == 0) {
            showViewPerson();
            tv_otherType.setText("个人");
        }
    }

    /**
     * An owner form shows only phone and property, plus the identity and name rows that no method
     * here hides; the whole image section is hidden.
     */
    private void showViewOwner() {
        rtly_phone.setVisibility(View.VISIBLE);
        rtly_property.setVisibility(View.VISIBLE);
        rtly_job.setVisibility(View.GONE);
        rtly_type.setVisibility(View.GONE);
        rtly_company.setVisibility(View.GONE);
        rtly_email.setVisibility(View.GONE);
        rtly_area.setVisibility(View.GONE);
        rtly_cause.setVisibility(View.GONE);
        rtly_pid.setVisibility(View.GONE);
        lly_certificate.setVisibility(View.GONE);
    }

    /**
     * The staff form shows job, company, email and only the workcard half of the image section;
     * the workcard view is reset to the upload placeholder.
     */
    private void showViewStaff() {
        rtly_phone.setVisibility(View.GONE);
        rtly_property.setVisibility(View.GONE);
        rtly_job.setVisibility(View.VISIBLE);
        rtly_type.setVisibility(View.GONE);
        rtly_company.setVisibility(View.VISIBLE);
        rtly_email.setVisibility(View.VISIBLE);
        rtly_area.setVisibility(View.GONE);
        rtly_cause.setVisibility(View.GONE);
        rtly_pid.setVisibility(View.GONE);

        lly_certificate.setVisibility(View.VISIBLE);
        lly_workcard.setVisibility(View.VISIBLE);
        lly_credential.setVisibility(View.GONE);
        ivWorkcard.setImageResource(R.drawable.button_upload_photo);

    }

    /**
     * The other form shows phone, type, company, ID number and both image halves, with both
     * placeholders reset. showOtherView then swaps company for area and cause when the personal
     * type is chosen.
     */
    private void showViewOther() {
        rtly_phone.setVisibility(View.VISIBLE);
        rtly_property.setVisibility(View.GONE);
        rtly_job.setVisibility(View.GONE);
        rtly_type.setVisibility(View.VISIBLE);
        rtly_company.setVisibility(View.VISIBLE);
        rtly_email.setVisibility(View.GONE);
        rtly_area.setVisibility(View.GONE);
        rtly_cause.setVisibility(View.GONE);
        rtly_pid.setVisibility(View.VISIBLE);

        lly_certificate.setVisibility(View.VISIBLE);
        lly_workcard.setVisibility(View.VISIBLE);
        lly_credential.setVisibility(View.VISIBLE);
        ivWorkcard.setImageResource(R.drawable.button_upload_photo);
        ivIdentity.setImageResource(R.drawable.button_upload_photo);


    }

    /**
     * Company variant: the company row replaces the area and cause rows.
     */
    private void showViewCompany() {
        rtly_company.setVisibility(View.VISIBLE);
        rtly_area.setVisibility(View.GONE);
        rtly_cause.setVisibility(View.GONE);
    }

    /**
     * Personal variant: the area and cause rows replace the company row.
     */
    private void showViewPerson() {
        rtly_company.setVisibility(View.GONE);
        rtly_area.setVisibility(View.VISIBLE);
        rtly_cause.setVisibility(View.VISIBLE);
    }


    /**
     * Puts the status view into loading and queues the identity-list request. A parse exception is
     * printed and nothing more is done. An empty list fails at get(0) after the container has
     * already been shown, which leaves the form visible with no identity selected.
     */
    private void getIdentity() {
        layoutLoadingStatus.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mIdentityElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            RetIdentity ret = mIdentityElement.parseListResponse(response);
                            ViewUtil.gone(layoutLoadingStatus);
                            ViewUtil.visiable(layoutUiContainer);
                            lly_container.setVisibility(View.VISIBLE);
                            // 若passAuthenticationModle不为null，表示此次为续证，显示用户之前提交的认证类型
                            if (passAuthenticationModle != null) {
                                // mOtherType must be set before showView, because showView calls
                                // showOtherView, which reads it. For example, UIT004 gives
                                // mOtherType 0 and the label "其他" from getTypeStaff.
                                mTypeStaff = passAuthenticationModle.getIdentity();
                                mOtherType = getOtherType(mTypeStaff);
                                showView(mTypeStaff, getTypeStaff(mTypeStaff));
                                fillRenewalIdentificationModel(passAuthenticationModle);
                            } else {
                                // 默认显示第一个
                                RetIdentity.IdentityInfo info = ret.getList()
                                        .get(0);
                                mTypeStaff = info.getCode();
                                showView(info.getCode(), info.getVal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // The failure state makes the status view tappable, and reload retries.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyErrorHelper.handleErrorWithoutToast(error, CodeActivity.this);
                layoutLoadingStatus.loadDataFail();
            }
        }));
    }

    // 若是续证，则多数控件不可编辑，并赋予之前填写过的数据
    private void fillRenewalIdentificationModel(PassAuthenticationModle passAuthenticationModle) {
        // Without a stored review, nothing is pre-filled, but the identity chosen in getIdentity
        // stays. The setText calls here run through the watchers attached in initEvent, so the
        // text flags update; the final updateCommitButton also covers image flags set directly.
        if (passAuthenticationModle.getCusReview() == null) return;
        RenewalIdentificationModel model = passAuthenticationModle.getCusReview();
        // 所有身份都填充姓名
        et_name.setText(model.getCustName());
        // 选择身份不可编辑
        rtly_identity.setEnabled(false);
        tv_identity.setTextColor(getResources().getColor(R.color.gray_disable));
        // 用户姓名若为空，则让用户输入姓名
        if (TextUtils.isEmpty(model.getCustName())) {
            et_name.setFocusable(true);
        } else {
            et_name.setFocusable(false);
            et_name.setTextColor(getResources().getColor(R.color.gray_disable));
        }
        if ("UIT001".equals(mTypeStaff)) {
            // 业主
            showRenewalTypeOwner(model);
        } else if ("UIT002".equals(mTypeStaff)) {
            // 员工
            showRenewalTypeStaff(model);
        } else if ("UIT003".equals(mTypeStaff)) {
            // 其他 公司
            showRenewalTypeOtherCompany(model);
        } else if ("UIT004".equals(mTypeStaff)) {
            // 其他 个人
            showRenewalTypeOtherPersonal(model);
        }
        updateCommitButton();
    }

    // 处理续证中，身份是其他， 其他是个人的数据填充
    private void showRenewalTypeOtherPersonal(RenewalIdentificationModel model) {
        // The guard matches getOtherType, which returns 0 only for UIT004. The area count is
        // derived from the stored cid: for example "a,b" splits into 2 ids, shown as "2个".
        if (mOtherType == 0) { // 个人
            // 手机不可编辑
            et_phone.setText(model.getCustPhone());
            et_phone.setTextColor(getResources().getColor(R.color.gray_disable));
            et_phone.setFocusable(false);
            // 身份证不可编辑
            et_pid.setText(model.getCredentialsVal());
            et_pid.setTextColor(getResources().getColor(R.color.gray_disable));
            et_pid.setFocusable(false);
            // 其他类型不可编辑
            rtly_type.setEnabled(false);
            tv_otherType.setTextColor(getResources().getColor(R.color.gray_disable));
            // 事由可编辑
            et_cause.setText(model.getAuditDesc());
            // 个人的有小区选择，id是在pass实体类中的
            mChosenId = passAuthenticationModle.getCid();
            if (TextUtils.isEmpty(mChosenId)) {// 没有选择区域
                mChosenNum = 0;
                tv_area.setText("");
            } else {
                // 选择了小区，那么显示小区个数
                mChosenNum = passAuthenticationModle.getCid().split(",").length;
                tv_area.setText(mChosenNum + "个");
                tv_area.setGravity(Gravity.RIGHT);
            }
            // 图片
            if (!TextUtils.isEmpty(model.getImage())) {
                // Images are pre-loaded only when splitImage returns more than one entry. Entry 0
                // goes to the workcard view and entry 1 to the identity view, and each non-empty
                // entry clears its empty-flag.
                String[] images = UploadAdapter.splitImage(model.getImage());
                // 如果长度大于1，表示是双证
                if (images.length > 1) {
                    if (!TextUtils.isEmpty(images[0])) {
                        // 用glide加载图片
                        Glide.with(this).load(images[0]).placeholder(R.drawable.button_upload_photo)
                                .error(R.drawable.button_upload_photo).diskCacheStrategy(DiskCacheStrategy.NONE).into(new GlideDrawableImageViewTarget(ivWorkcard) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                ViewUtil.visiable(pbWorkcard);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ViewUtil.gone(pbWorkcard);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                ViewUtil.gone(pbWorkcard);
                            }
                        });
                        // The flag is cleared when the load is requested, not when it finishes, so
                        // the button state does not wait for the image.
                        isEmptyWorkCardImage = false;
                    }
                    if (!TextUtils.isEmpty(images[1])) {
                        Glide.with(this).load(images[1]).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.button_upload_photo).error(R.drawable.button_upload_photo).into(new GlideDrawableImageViewTarget(ivIdentity) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                ViewUtil.visiable(pbIdentity);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ViewUtil.gone(pbIdentity);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                ViewUtil.gone(pbIdentity);
                            }
                        });
                        isEmptyIdentityImage = false;
                    }
                }
            }
        }
    }


    // 处理续证中，身份是其他，其他是公司的数据填充
    private void showRenewalTypeOtherCompany(RenewalIdentificationModel model) {
        // Locks phone, company, type and ID number. The company is rebuilt from the stored cid and
        // name, so a submit sends the stored company id even though the picker row is disabled.
        if (mOtherType == 1) { // 公司
            // 手机不可编辑
            et_phone.setText(model.getCustPhone());
            et_phone.setFocusable(false);
            et_phone.setTextColor(getResources().getColor(R.color.gray_disable));
            // 工作单位不可编辑
            mEnterpriseInfo = new RetEnterprise.EnterpriseInfo();
            mEnterpriseInfo.setId(passAuthenticationModle.getCid());
            mEnterpriseInfo.setEnterpriseName(passAuthenticationModle.getCname());
            rtly_company.setEnabled(false);
            tv_company.setText(passAuthenticationModle.getCname());
            tv_company.setTextColor(getResources().getColor(R.color.gray_disable));

            // 其他类型不可编辑
            rtly_type.setEnabled(false);
            tv_otherType.setTextColor(getResources().getColor(R.color.gray_disable));
            // 身份证不可编辑
            et_pid.setText(model.getCredentialsVal());
            et_pid.setTextColor(getResources().getColor(R.color.gray_disable));
            et_pid.setFocusable(false);
            // 图片
            if (!TextUtils.isEmpty(model.getImage())) {
                // Same two-entry layout as in the personal case: entry 0 for the workcard and
                // entry 1 for the identity card, each clearing its flag when non-empty.
                String[] images = UploadAdapter.splitImage(model.getImage());
                // 如果长度大于1，表示是双证
                if (images.length > 1) {
                    if (!TextUtils.isEmpty(images[0])) {
                        Glide.with(this).load(images[0]).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.button_upload_photo).error(R.drawable.button_upload_photo).into(new GlideDrawableImageViewTarget(ivWorkcard) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                ViewUtil.visiable(pbWorkcard);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ViewUtil.gone(pbWorkcard);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                ViewUtil.gone(pbWorkcard);
                            }
                        });
                        isEmptyWorkCardImage = false;
                    }
                    if (!TextUtils.isEmpty(images[1])) {
                        Glide.with(this).load(images[1]).diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.button_upload_photo).error(R.drawable.button_upload_photo).into(new GlideDrawableImageViewTarget(ivIdentity) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                ViewUtil.visiable(pbIdentity);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ViewUtil.gone(pbIdentity);
                            }

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                ViewUtil.gone(pbIdentity);
                            }
                        });
                        isEmptyIdentityImage = false;
                    }
                }
            }

        }
    }

    // 处理续证，身份是员工的数据填充
    private void showRenewalTypeStaff(RenewalIdentificationModel model) {
        // 职务可编辑
        et_job.setText(model.getJob());
        // 工作单位不可编辑
        mEnterpriseInfo = new RetEnterprise.EnterpriseInfo();
        // For staff the stored cid is a company id: the row is locked and the rebuilt enterprise
        // info supplies the id on submit. Email is locked as well, while the job field stays
        // editable.
        mEnterpriseInfo.setId(passAuthenticationModle.getCid());
        mEnterpriseInfo.setEnterpriseName(passAuthenticationModle.getCname());
        rtly_company.setEnabled(false);
        tv_company.setText(passAuthenticationModle.getCname());
        tv_company.setTextColor(getResources().getColor(R.color.gray_disable));
        // 邮箱不可编辑
        rtly_email.setEnabled(false);
        et_email.setFocusable(false);
        et_email.setText(model.getEmail());
        et_email.setTextColor(getResources().getColor(R.color.gray_disable));
        // 若没有图片则显示空白图
        if (!TextUtils.isEmpty(model.getImage())) {
            // A staff review holds a single image string, loaded whole into the workcard view with
            // no splitting.
            Glide.with(this).load(model.getImage()).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.button_upload_photo).error(R.drawable.button_upload_photo).into(new GlideDrawableImageViewTarget(ivWorkcard) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    ViewUtil.visiable(pbWorkcard);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ViewUtil.gone(pbWorkcard);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    ViewUtil.gone(pbWorkcard);
                }
            });
            isEmptyWorkCardImage = false;
        }
    }

    /**
     * Locks phone and property, and rebuilds mPropertyInfo from the stored cid and name, so the
     * owner submit sends the stored property id.
     */
    private void showRenewalTypeOwner(RenewalIdentificationModel model) {
        // 手机不可编辑
        rtly_phone.setEnabled(false);
        // 物业不可编辑
        rtly_property.setEnabled(false);
        // 设置内容，并渲染控件
        et_phone.setText(model.getCustPhone());
        et_phone.setFocusable(false);
        et_phone.setTextColor(getResources().getColor(R.color.gray_disable));
        mPropertyInfo = new RetProperty.PropertyInfo();
        mPropertyInfo.setId(passAuthenticationModle.getCid());
        mPropertyInfo.setUnitName(passAuthenticationModle.getCname());
        tv_property.setText(passAuthenticationModle.getCname());
        tv_property.setTextColor(getResources().getColor(R.color.gray_disable));
    }

    /**
     * Updates the cached name and the name field's text, lock and empty flag. Errors are ignored.
     */
    private void getUserInfo() {
        mPersonInfoElement.setFixedParams(CacheUtils.getUserId(), CacheUtils.getToken());
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(mPersonInfoElement,
                RetPersonalInfo.PersonalInfo.class, new Response.Listener<RetPersonalInfo.PersonalInfo>() {
            @Override
            public void onResponse(RetPersonalInfo.PersonalInfo ret) {
                if (ret != null) {
                    // 保存个人信息中的名字
                    CacheUtils.getLoginInfo().setIndividualName(ret.getIndividualName());
                    // The response can arrive after the views are gone, so the cache is updated
                    // before this check and the view work is skipped.
                    if (et_name == null) return;
                    //如果服务端返回有名字，则为不可编辑，否则可编辑
                    if (!TextUtils.isEmpty(CacheUtils.getLoginInfo().getIndividualName())) {
                        // setText runs the name watcher attached in initEvent, which also
                        // refreshes the commit button.
                        et_name.setText(CacheUtils.getLoginInfo().getIndividualName());
                        et_name.setFocusable(false);
                    }
                    if (!TextUtils.isEmpty(et_name.getText().toString())) {
                        isEmptyName = false;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * mCertificateElement must already hold the identity, the form parameters and any renewal
     * data. On success, the status is cached, the per-identity state is set to "2" (UIT003 and
     * UIT004 share the UIT003 state), and the screen finishes with RESULT_OK and a success extra.
     */
    private void submitCertificate() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new GsonRequest<>(mCertificateElement,
                RetCertificate.CertificateInfo.class,
                new Response.Listener<RetCertificate.CertificateInfo>() {
                    @Override
                    public void onResponse(RetCertificate.CertificateInfo info) {
                        dissmissLoadingDialog();
                        CacheUtils.setStatus("1");
                        if (mTypeStaff.equals("UIT001")) {
                            CacheUtils.getIndentityModle().setStateUIT001("2");
                        } else if (mTypeStaff.equals("UIT002")) {
                            CacheUtils.getIndentityModle().setStateUIT002("2");
                        } else if (mTypeStaff.equals("UIT003") || mTypeStaff.equals("UIT004")) {
                            CacheUtils.getIndentityModle().setStateUIT003("2");
                        }
                        Intent intent = new Intent();
                        intent.putExtra("result_get_certificate_success", true);
                        if (isFromMyAreaIdenty) // 若是小区身份点过来的，那么就携带这个信息返回
                            intent.putExtra("key_is_from_my_area_identy", isFromMyAreaIdenty);
                        // 将通行证申请通知状态设置为true
                        PreferencesUtils.putTemporaryPassCodeNotice(CodeActivity.this, true);
                        clearToast = false;
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // Server status codes are handled one by one: "118" shows a specific toast, "117"
                // shows nothing, and any other code or error type falls through to the generic
                // handler.
                if (error instanceof UnkonwStatusException) {
                    UnkonwStatusException unEx = (UnkonwStatusException) error;
                    String code = unEx.getCode();
                    if ("118".equals(code)) {
                        ToastUtil.shwoBottomToast(CodeActivity.this,
                                "您已经提交过认证资料了");
                    } else if (!"117".equals(code)) {
                        VolleyErrorHelper.handleError(error, CodeActivity.this, getString(R.string.error_failed));
                    }
                } else {
                    VolleyErrorHelper.handleError(error, CodeActivity.this, getString(R.string.error_failed));
                }
            }
        }));
    }

    @Override
    public void onDownloadFinished(String action, int code, String result) {
        LogUtils.d("Download", "finished:" + action + "," + code + "," + result);
        dissmissLoadingDialog();
        if (code != 0) {
            ToastUtil.shwoBottomToast(this, getString(R.string.error_load_failed));
            return;
        }

        if (mIdentityElement.getAction().equals(action)) {
            RetIdentity ret = mIdentityElement.getRet();
            String info = ret.getCode();
            if (info.equals("000")) {
                ViewUtil.gone(layoutLoadingStatus);
                ViewUtil.visiable(layoutUiContainer);
                lly_container.setVisibility(View.VISIBLE);
                RetIdentity.IdentityInfo item = ret.getList().get(0);
                mTypeStaff = item.getCode();
                showView(item.getCode(), item.getVal());
            } else if (info.equals("10000")) {
                ToastUtil.shwoBottomToast(this, "登录超时,请重新登录!");
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
            }
        } else if (mCertificateElement.getAction().equals(action)) {
            RetCertificate ret = mCertificateElement.getRet();
            String info = ret.getCode();
            if (info.equals("000")) {
                // This path caches status "2" and finishes without setting a result, unlike the
                // success path in submitCertificate.
                CacheUtils.setStatus("2");
                finish();
            } else if (info.equals("10000")) {
                ToastUtil.shwoBottomToast(this, "登录超时,请重新登录!");
                Utils.loginTimeout(this);
            } else {
                ToastUtil.shwoBottomToast(this, getString(R.string.error_failed));
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (mType == 0) { // identity
            RetIdentity.IdentityInfo info = mIdentityElement.getRet().getList().get(position);
            mTypeStaff = info.getCode();
            showView(info.getCode(), info.getVal());
        } else if (mType == 1) { // other type
            if (position == 0) {  //公司
                mOtherType = 1;
                showOtherView();
            } else if (position == 1) { //个人
                mOtherType = 0;
                showOtherView();
            }
        } else if (mType == 2 || mType == 3) {
            if (position == 0) {
                mTakePhotoUtils.takePhoto(640, 640);
            } else if (position == 1) {
                mTakePhotoUtils.selectPhoto(640, 640);
            }
        }
        updateCommitButton();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("CODE", "result:" + requestCode + "," + resultCode);

        if (requestCode == 1 && resultCode == 1) { // Property
            if (data == null) {
                return;
            }
            // Assumes the picker always puts the "PROPERTY" extra; clearing the hint leaves only
            // the chosen name shown.
            mPropertyInfo = (RetProperty.PropertyInfo) data.getSerializableExtra("PROPERTY");
            tv_property.setText(mPropertyInfo.getUnitName());
            tv_property.setHint("");
        } else if (requestCode == 2 && resultCode == 1) { // Company
            if (data == null) {
                return;
            }
            mEnterpriseInfo = (RetEnterprise.EnterpriseInfo) data.getSerializableExtra("ENTERPRISE");
            tv_company.setText(mEnterpriseInfo.getEnterpriseName());
            tv_company.setHint("");
        } else if (requestCode == 3) {                       // Area
            if (data == null) {
                return;
            }
            if (data.hasExtra("result_selected_building")) {
                AreaNode selectedNode = (AreaNode) data.getSerializableExtra("result_selected_building");
                LogUtils.i(TAG, "selectedNode.getChildren().size():" + selectedNode.getChildren().size());
                // Counting the selected children runs in an AsyncTask; the count and label appear
                // only when it finishes.
                new CaculateSelectAreaNumTask().execute(selectedNode);
            }
        } else if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {


            // 选择的是工作证
            if (mType == 2) {
                // mType is still 2 or 3 from the image click, which routes the bitmap to the
                // correct slot and flag.
                mBitmapWorkcard = mTakePhotoUtils.getBitmap(data);
                ivWorkcard.setImageBitmap(mBitmapWorkcard);
                isEmptyWorkCardImage = false;
            } else if (mType == 3) {// 选择的是身份证
                mBitmapIdentity = mTakePhotoUtils.getBitmap(data);
                ivIdentity.setImageBitmap(mBitmapIdentity);
                isEmptyIdentityImage = false;
            }
        }

        updateCommitButton();
    }

    @Override
    public void onUploadFinished(int type, int code, String result) {
        LogUtils.d("onUploadFinished", ":" + type + "," + code + "," + result);

        if (type == 1) {//Workcard
            if (code > 0) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(CodeActivity.this, getString(R.string.error_failed));
            } else {
                upLoadWorkcardSuccess = true;
                if (mTypeStaff.equals("UIT002")) { // 员工直接提交认证信息
                    submitTypeStaffInfo(result);
                } else if (mTypeStaff.equals("UIT004") || mTypeStaff
                        .equals("UIT003")) {
                    // 工作证的result作为第一张图片保存
                    if (savedImageInfos == null)
                        savedImageInfos = new ArrayList<>();
                    // Inserting at index 0 keeps the workcard first in savedImageInfos, ahead of
                    // any identity result added later.
                    savedImageInfos.add(0, result);
                    if (isRenewal) { //如果是续证
                        // Only a newly picked identity image is uploaded. An earlier one is kept
                        // through setRenewalData.
                        if (mBitmapIdentity == null) { //不传身份证直接提交认证信息
                            submitTypeOtherInfo(mOtherType);
                        } else {
                            mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                        }
                    } else {
                        mUploadAdapter.addUploadTask(2, "identity.jpg", mBitmapIdentity);
                    }
                }
            }
        } else if (type == 2) {// Identity
            if (code > 0) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(CodeActivity.this, getString(R.string.error_failed));
            } else {
                uploadIdentitySuccess = true;
                if (mTypeStaff.equals("UIT004") || mTypeStaff
                        .equals("UIT003")) {
                    // If no workcard upload succeeded, the identity card is the only uploaded
                    // image, so it is placed first; otherwise it goes second, after the workcard.
                    if (!upLoadWorkcardSuccess) {
                        if (savedImageInfos == null || savedImageInfos.isEmpty())
                            savedImageInfos = new ArrayList<>();
                        savedImageInfos.add(0, result);
                    } else {
                        savedImageInfos.add(1, result);
                    }
                    submitTypeOtherInfo(mOtherType);
                }
            }
        }
    }

    /**
     * Both other codes are sent as identity "UIT003", with the other type telling them apart. Type
     * 1 sends the company id, and any other value sends the chosen area ids and the cause. In
     * renewal, the stored image, image id, document code and object id are added, with flags for
     * which images were replaced.
     */
    private void submitTypeOtherInfo(int type) {
        mCertificateElement.setIdentity("UIT003");
        mCertificateElement.setOtherType(type);
        if (type == 1) { // Company
            mCertificateElement.setParamsOtherCompany(et_name.getText().toString().trim(), et_phone
                    .getText().toString().trim(), mEnterpriseInfo == null ? "" : mEnterpriseInfo.getId(), et_pid
                    .getText().toString().trim(), savedImageInfos);
        } else {    // Person
            mCertificateElement.setParamsOtherPerson(et_name.getText().toString().trim(), et_phone
                    .getText().toString().trim(), mChosenId, et_cause.getText().toString().trim(), et_pid
                    .getText().toString().trim(), savedImageInfos);
        }

        //若为续证则需要传相关参数
        if (isRenewal) {
            mCertificateElement.setRenewal(isRenewal);
            if (passAuthenticationModle.getCusReview() != null)
                mCertificateElement.setRenewalData(passAuthenticationModle.getCusReview().getImage(),
                        passAuthenticationModle.getCusReview().getImageId(),
                        passAuthenticationModle.getCusReview().getDocCode(),
                        passAuthenticationModle.getCusReview().getObjectId());
            mCertificateElement.setRenewalChangeWorkcard(upLoadWorkcardSuccess);
            mCertificateElement.setRenewalChangeIdentity(uploadIdentitySuccess);
        }

        submitCertificate();
    }

    /**
     * imageId is the workcard upload result, or an empty string in a renewal without a new
     * workcard; in that case the stored image arrives through setRenewalData.
     */
    private void submitTypeStaffInfo(String imageId) {
        mCertificateElement.setIdentity("UIT002");
        mCertificateElement.setParamsStaff(et_name.getText().toString().trim(), et_job.getText().toString().trim
                (), mEnterpriseInfo == null ? "" : mEnterpriseInfo.getId(), et_email.getText().toString().trim
                (), imageId);

        //若为续证则需要传相关参数
        if (isRenewal) {
            mCertificateElement.setRenewal(isRenewal);
            if (passAuthenticationModle.getCusReview() != null)
                mCertificateElement.setRenewalData(passAuthenticationModle.getCusReview().getImage(),
                        passAuthenticationModle.getCusReview().getImageId(),
                        passAuthenticationModle.getCusReview().getDocCode(),
                        passAuthenticationModle.getCusReview().getObjectId());
            mCertificateElement.setRenewalChangeWorkcard(upLoadWorkcardSuccess);
        }

        submitCertificate();
    }

    /*
    UIT001 is Owner
    UIT002 is Staff
    UIT003 is other company
    UIT004 is other person
     */
    private String getTypeStaff(String code) {
        // Any code not in the list also gets the staff label "员工", because it is the starting
        // value.
        String type = "员工";
        if (code.equals("UIT001")) {
            type = "业主";
        } else if (code.equals("UIT002")) {
            type = "员工";
        } else if (code.equals("UIT003")) {
            type = "其他";
        } else if (code.equals("UIT004")) {
            type = "其他";
        }
        return type;
    }

    private int getOtherType(String code) {
        // Only UIT004 gives 0 (personal); UIT003 and every other code give 1 (company).
        int otherType = 1;
        if (code.equals("UIT003")) {
            otherType = 1;
        } else if (code.equals("UIT004")) {
            otherType = 0;
        }
        return otherType;
    }

    /**
     * Enables the button only when the flags for the current identity's required fields are clear.
     * The last branch covers owners and also an empty or unknown identity code. The commit click
     * still runs its own stricter checks.
     */
    public void updateCommitButton() {
        if (mTypeStaff.equals("UIT002")) {
            if (isEmptyName || isEmptyJobName || isEmptyEmail || isEmptyWorkCardImage || TextUtils
                    .isEmpty(tv_company.getText())) {
                btn_commit.setEnabled(false);
            } else {
                btn_commit.setEnabled(true);
            }
        } else if (mTypeStaff.equals("UIT004") || mTypeStaff
                .equals("UIT003")) {// 其他，包括个人和公司
            if (tv_otherType.getText().toString().equals("公司")) {  // 选中公司，不需要填写描述信息
                // The company variant needs a chosen company, ID number, phone and both images,
                // but no cause or area.
                if (isEmptyName || isEmptyPid || isEmptyPhone || TextUtils.isEmpty(tv_company.getText()) || isEmptyIdentityImage || isEmptyWorkCardImage) {
                    btn_commit.setEnabled(false);
                } else {
                    btn_commit.setEnabled(true);
                }
            } else { // 选中个人
                // The personal variant replaces the company with a cause and at least one chosen
                // area.
                if (isEmptyName || isEmptyPid || isEmptyPhone || isEmptyCause || isEmptyIdentityImage || isEmptyWorkCardImage || mChosenNum <= 0) {
                    btn_commit.setEnabled(false);
                } else {
                    btn_commit.setEnabled(true);
                }
            }
        } else {
            // 表示业主
            if (isEmptyName || isEmptyPhone || TextUtils.isEmpty(tv_property.getText())) {
                btn_commit.setEnabled(false);
            } else {
                btn_commit.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only newly picked bitmaps are recycled; renewal images loaded by Glide are not held in
        // these fields.
        if (mBitmapWorkcard != null)
            mBitmapWorkcard.recycle();
        if (mBitmapIdentity != null)
            mBitmapIdentity.recycle();
        super.onDestroy();
        mUploadAdapter.destroy();
        // Cancels pending requests for each element, so their callbacks do not run against the
        // finished activity.
        MyApplication.getInstance().cancelPendingRequests(mIdentityElement);
        MyApplication.getInstance().cancelPendingRequests(mCertificateElement);
        MyApplication.getInstance().cancelPendingRequests(mPersonInfoElement);
    }

    /**
     * Turns the selected area node into the list of ids used for submission, counting only its
     * direct children.
     */
    private class CaculateSelectAreaNumTask extends AsyncTask<AreaNode, Void, List<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<String> doInBackground(AreaNode... params) {
            // For example, children with ids 11, 12 and 13 give the list [11, 12, 13] and
            // mChosenId "11,12,13". With no children, the list is empty and mChosenId is an empty
            // string.
            List<AreaNode> children = params[0].getChildren();
            List<String> results = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < children.size(); i++) {
                AreaNode child = children.get(i);
                results.add(child.getInfo().getId());
                sb.append(child.getInfo().getId()).append(",");
            }
            // 去掉末尾的逗号
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
            mChosenId = sb.toString();
            return results;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // Runs on the UI thread after the background work: the count comes from the returned
            // list, and the label shows it, for example "3个".
            mChosenNum = strings.size();
            LogUtils.d(TAG, "AREA;" + mChosenNum + ":" + mChosenId);
            tv_area.setText(mChosenNum + "个");
            tv_area.setHint("");
        }
    }

}
