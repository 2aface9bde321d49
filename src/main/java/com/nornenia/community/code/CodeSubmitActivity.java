/*
 * Collects the applicant's details for one of six identity codes and submits them as a pass
 * certificate application. The code arrives in the launching intent, or from the identity being
 * renewed. initData shows only the fields that code needs. Text watchers, picker results and photo
 * results set entries in mFlag, and checkEnable turns those into the visible, enabled commit
 * button. On commit, submit validates the input and uploads the ID card photo, then the work card
 * photo, through UploadAdapter. onUploadFinished continues that chain, and submitCertificate fills
 * CertificateElement before certificate() sends it and finishes with RESULT_OK.
 */
package com.nornenia.community.code;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.PassAuthenticationModle;
import com.nornenia.community.data.RenewalIdentificationModel;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.data.RetCertificate;
import com.nornenia.community.data.RetEnterprise;
import com.nornenia.community.data.RetProperty;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.download.CertificateElement;
import com.nornenia.community.download.GetProjectPictureElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.models.FunctionCacheUtil;
import com.nornenia.community.models.LoginCacheUtil;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.CommonDataUtils;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.WheelView;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ActionSheet listener for choosing camera or gallery, and as the UploadAdapter
 * listener that receives the server image id after each photo upload.
 */
public class CodeSubmitActivity extends BaseSwipBackAppCompatActivity implements ActionSheet.OnItemSelectedListener, UploadAdapter.UploadFinishedListener {

  public static final String TAG = "CodeSubmitActivity";
  /**
   * The FLAG_* values are indexes into mFlag. Each one marks whether one field is currently
   * filled, so they must stay within the 12 slots of that array.
   */
  private final int FLAG_PROPERTY = 0;
  private final int FLAG_COMPANY = 1;
  private final int FLAG_AREA = 2;
  private final int FLAG_JOB = 3;
  private final int FLAG_EMAIL = 4;

  private final int FLAG_IDNO = 5;
  private final int FLAG_CASE = 6;
  private final int FLAG_NAME = 7;
  private final int FLAG_PHONE = 8;
  private final int FLAG_IDCARD = 9;
  private final int FLAG_WORKCARD = 10;
  private final int FLAG_GENDER = 11;

  /**
   * Completion flags indexed by the FLAG_* constants. Slots 3 (job) and 11 (gender) start true, so
   * neither blocks checkEnable until something clears them. No watcher is attached to the job
   * field, so only the gender picker ever writes slot 11.
   */
  private boolean[] mFlag = {false, false, false, true, false, false, false, false, false, false, false, true};
  /**
   * Number of passage areas chosen, taken from the area picker result or from the renewal data. It
   * is used for the "N个通行区域" label.
   */
  private int mChosenNum = 0;

  /**
   * Photos picked for the ID card and the work card. Submit requires them outside renewal, and
   * onDestroy recycles them.
   */
  private Bitmap mBitmapIdCard;
  private Bitmap mBitmapWorkCard;

  private String mIdentity;//申请身份
  private String mProjectId;//项目ID
  /**
   * Comma-separated area ids sent as the visitor's area, for example "a,b,c". It is built from the
   * picker result or copied from the renewed identity's cid.
   */
  private String mChosenId;
  private boolean isFromMyAreaIdenty = false; //是否从我的通行区域；
  private boolean isRenewal = false; //是否是续证
  /**
   * In renewal, these two flags mark that the user took a new ID card or work card photo. Only
   * changed photos are uploaded and included by getImgId.
   */
  private boolean mChangeIdCard = false;
  private boolean mChangeWorkCard = false;

  private RetProperty.PropertyInfo mPropertyInfo;//选择的物业信息
  private RetEnterprise.EnterpriseInfo mEnterpriseInfo;//选择的机构信息
  private PassAuthenticationModle passAuthenticationModle; //如果是续证，则传入要续证的身份;

  private ActionSheet mActionSheet;
  /**
   * Read in onActivityResult to decide which ImageView and bitmap the photo result fills. It is
   * set just before the action sheet is shown.
   */
  private int mType;//所选择的照片类型 0身份证 1名片/工牌


  private TakePhotoUtils mTakePhotoUtils;
  private CertificateElement mCertificateElement;//提交认证
  /**
   * Set true while CheckChildTask runs and reset when it finishes.
   */
  private boolean isSetChildren = false;
  private GetProjectPictureElement getProjectPictureElement;
  private String projectPicturePath;
  private ImageView ivBackground;
  /**
   * Server image ids returned by onUploadFinished. Each is reset to "" when a new photo is taken,
   * so the next submit uploads it again instead of reusing a stale id.
   */
  private String mImgIdCard;
  private String mImgWorkCard;
  /**
   * Glide targets for photos of an identity being renewed. The work card target shows the loaded
   * bitmap and hides the "add photo" hint.
   */
  private SimpleTarget<Bitmap> simpleTargetWorkCard;
  private SimpleTarget<Bitmap> simpleTargetIdCard;
  private TextView mTvAddPhoto;

  private UploadAdapter mUploadAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Views must be bound before initView, initEvent and initData run, because they all use the
    // bound fields.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_code_submit);
    ButterKnife.bind(this);
    // The cached background picture is keyed by the first element of the account info. It is used
    // only when no project id is passed in.
    projectPicturePath = PreferencesUtils.getCurrentProjectPicture(this, Utils.getAccountInfo(this)[0]);
    mIdentity = this.getIntent().getStringExtra("key_code_identity"); //进入界面时申请的身份
    mProjectId = this.getIntent().getStringExtra("key_project_id");
    // The renewal identity is read only when the my-area flag is present. A renewal then replaces
    // the requested identity code with the one stored on the identity being renewed.
    if (getIntent().hasExtra("key_is_from_my_area_identy")) {
      isFromMyAreaIdenty = getIntent().getBooleanExtra("key_is_from_my_area_identy", false);
      if (getIntent().hasExtra("key_renewal_identifition")) {
        passAuthenticationModle = (PassAuthenticationModle) getIntent().getSerializableExtra("key_renewal_identifition");
        isRenewal = true;
        mIdentity = passAuthenticationModle.getIdentity();
      }
    }

      initTitleBar();

    // Order matters here. initView attaches the text watchers before initData pre-fills name,
    // phone and email, so those setText calls already mark the matching flags.
    initView();
    initEvent();
    initData();
  }

  private void initTitleBar() {
    findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    });
    mTvTitleActionBarTop.setText(getString(R.string.title_identity_message));
    ViewUtil.visiable(mImgBackActionBarTop);

  }

  @OnClick({R.id.img_back_action_bar_top})
  public void onClick(View v) {
    if (v.getId() == R.id.img_back_action_bar_top) {
      finish();
    }
  }

  /**
   * Family member and tenant act as a radio pair. Checking one unchecks the other and switches
   * mIdentity between UIT005 and UIT006.
   */
  @OnClick({R.id.cb_family})
  public void checkFamily() {
    cb_family.setChecked(true);
    cb_tenant.setChecked(false);
    mIdentity = "UIT005";
  }

  @OnClick({R.id.cb_tenant})
  public void checkTenant() {
    cb_family.setChecked(false);
    cb_tenant.setChecked(true);
    mIdentity = "UIT006";
  }

  @BindView(R.id.id_identity) View v_identity;
  @BindView(R.id.cb_family) CheckBox cb_family;
  @BindView(R.id.cb_tenant) CheckBox cb_tenant;

  @BindView(R.id.img_back_action_bar_top)
  ImageView mImgBackActionBarTop;
  @BindView(R.id.tv_title_action_bar_top)
  TextView mTvTitleActionBarTop;
  @BindView(R.id.tv_hint)
  TextView tv_hint;

  private View v_property;
  private TextView tv_property;
  private View v_company;
  private TextView tv_company;
  private View v_gender;
  private TextView tv_gender;
  private Dialog mMCameraDialog;

  private View v_area;
  private TextView tv_area;
  private View v_job;
  private EditText et_job;
  private View v_email;
  private EditText et_email;
  private View v_idno;
  private EditText et_idno;
  private View v_case;
  private EditText et_case;

  private View v_name;
  private EditText et_name;
  private View v_phone;
  private EditText et_phone;
  private View v_credentials;

  private View v_workcard;
  private ImageView iv_workcard;
  private Button btn_commit;
  private Button btn_commit_enable_false;

  private void initView() {
    ivBackground = (ImageView) findViewById(R.id.iv_bg_activity_code_indentity);
    getProjectPictureElement = new GetProjectPictureElement();
    // Without a project id, the cached project picture is loaded, with the default square as the
    // error image. With an id, the default is shown first, and getProjectPicture swaps in the
    // server picture when it arrives.
    if (TextUtils.isEmpty(mProjectId)) {
      Glide.with(this).load(projectPicturePath)
          .diskCacheStrategy(DiskCacheStrategy.RESULT)
          .crossFade()
          .error(R.drawable.bg_times_square)
          .into(ivBackground);
    } else {
      getProjectPicture(mProjectId);
      Glide.with(this).load(R.drawable.bg_times_square).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().into(ivBackground);
    }

    v_property = findViewById(R.id.id_property);
    tv_property = (TextView) findViewById(R.id.tv_property);

    v_company = findViewById(R.id.id_company);
    tv_company = (TextView) findViewById(R.id.tv_company);

    v_gender = findViewById(R.id.id_gender);
    tv_gender = (TextView) findViewById(R.id.tv_gender);
    v_area = findViewById(R.id.id_area);
    tv_area = (TextView) findViewById(R.id.tv_area);
    v_job = findViewById(R.id.id_job);
    et_job = (EditText) findViewById(R.id.et_job);
    v_email = findViewById(R.id.id_email);
    et_email = (EditText) findViewById(R.id.et_email);
    v_idno = findViewById(R.id.id_idno);
    et_idno = (EditText) findViewById(R.id.et_idno);
    v_case = findViewById(R.id.id_case);
    et_case = (EditText) findViewById(R.id.et_case);

    v_name = findViewById(R.id.id_name);
    et_name = (EditText) findViewById(R.id.et_name);
    v_phone = findViewById(R.id.id_phone);
    et_phone = (EditText) findViewById(R.id.et_phone);
    v_credentials = findViewById(R.id.id_credentials);

    v_workcard = findViewById(R.id.id_wordcard);
    iv_workcard = (ImageView) findViewById(R.id.iv_workcard);
    mTvAddPhoto = (TextView)findViewById(R.id.tv_add_photo_graph);
    btn_commit = (Button) findViewById(R.id.btn_next);
    btn_commit_enable_false = (Button)  findViewById(R.id.btn_next_enable_false);

    // The action sheet item order must match onItemSelected: position 0 takes a photo and position
    // 1 picks one from the album.
    mActionSheet = new ActionSheet(this);
    mActionSheet.setOnItemSelectedListener(this);
    mActionSheet.setCanceledOnTouchOutside(true);
    mActionSheet.setTitle("选择图片");
    mActionSheet.clearItem();
    mActionSheet.addItem("拍照");
    mActionSheet.addItem("从相册选取");

    mTakePhotoUtils = new TakePhotoUtils(this);


    // Each watcher writes its own mFlag slot. Name and phone must be watched because checkEnable
    // requires them for every identity except organization, which needs name but not phone.
    et_email.addTextChangedListener(new MyTextWatcher(FLAG_EMAIL));
    et_idno.addTextChangedListener(new MyTextWatcher(FLAG_IDNO));
    et_case.addTextChangedListener(new MyTextWatcher(FLAG_CASE));
    et_name.addTextChangedListener(new MyTextWatcher(FLAG_NAME));
    et_phone.addTextChangedListener(new MyTextWatcher(FLAG_PHONE));
    // The commit button starts disabled and hidden, with a disabled-looking twin shown in its
    // place. checkEnable swaps their visibility whenever the flags change.
    btn_commit.setEnabled(false);
      //添加默认按钮背景
      btn_commit.setVisibility(View.GONE);
      btn_commit_enable_false.setVisibility(View.VISIBLE);
    mUploadAdapter = new UploadAdapter(this,this);

    simpleTargetWorkCard = new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if(iv_workcard!=null){
          iv_workcard.setImageBitmap(resource);
          mTvAddPhoto.setVisibility(View.GONE);
        }
      }
    };

    simpleTargetIdCard = new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

      }
    };
  }

  private void initEvent() {
    v_property.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Fast repeated taps are ignored, so that the picker screen is not launched twice.
        if (Utils.isFastDoubleClick()) {
          return;
        }
        // Property selection goes through the project's area tree. Its result comes back under a
        // request code that the generic branch of onActivityResult handles.
        jumpByProjectId();
      }
    });

    v_company.setOnClickListener(new View.OnClickListener() {//公司
      @Override
      public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        // Employees pick a company with request code 25. Organizations either search with request
        // code 2 or go through the project tree, depending on JumpUtils.isHideCodeCompany. Both of
        // those paths return through the generic PROPERTY/ENTERPRISE branch of onActivityResult.
        if (mIdentity.equals("UIT003")) {//员工认证
          Intent intent = new Intent(CodeSubmitActivity.this, ChooseCompanyActivity.class);
          intent.putExtra("CODE", mIdentity);
          intent.putExtra("key_project_id", mProjectId);
          startActivityForResult(intent, 25);
        } else if (mIdentity.equals("UIT002")) {//机构认证
          //隐藏
          if (JumpUtils.isHideCodeCompany()) {
            Intent intent = new Intent(CodeSubmitActivity.this, SearchCompanyActivity.class);
            intent.putExtra("key_project_id", mProjectId);
            startActivityForResult(intent, 2);
          } else {
            jumpByProjectId();
          }


        }
      }
    });
    v_gender.setOnClickListener(new View.OnClickListener() {//性别
      @Override
      public void onClick(View v) {
        // A new bottom dialog is built on every tap. The gender label is first set to the "man"
        // string if it still shows the placeholder, which matches the wheel's default selection of
        // index 0.
        mMCameraDialog = new Dialog(CodeSubmitActivity.this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(CodeSubmitActivity.this).inflate(R.layout.layout_choose_gender, null);
        WheelView view = (WheelView) root.findViewById(R.id.wv_choose_gender);
        TextView tv_finish = (TextView) root.findViewById(R.id.tv_finish);
        tv_gender.setText("性别".equals(tv_gender.getText()) ? Utils.getString(R.string.man) : tv_gender.getText());
        tv_gender.setTextColor(Color.BLACK);
        initDialog(root, view, tv_finish);

        // Opening the picker marks gender as filled at once, because the label now always holds a
        // value.
        mFlag[FLAG_GENDER] = true;
        checkEnable();
      }
    });
    v_area.setOnClickListener(new View.OnClickListener() {//区域选择
      @Override
      public void onClick(View v) {
        if (Utils.isFastDoubleClick()) {
          return;
        }
        Intent intent = new Intent(CodeSubmitActivity.this, ChooseBuildingActivity.class);
        intent.putExtra("key_type_staff_choose_building", mIdentity);
        // Request code 26 is handled in onActivityResult, which counts the selected building's
        // children on a background task.
        startActivityForResult(intent, 26);
      }
    });

    // mType records which photo slot is being filled: 1 for the work card and 0 for the ID card.
    // onActivityResult relies on it when the photo comes back.
    iv_workcard.setOnClickListener(new View.OnClickListener() {//名片/员工证
      @Override
      public void onClick(View v) {
        mType = 1;
        mActionSheet.show();
      }
    });
    findViewById(R.id.iv_idcard).setOnClickListener(new View.OnClickListener() {//身份证
      @Override
      public void onClick(View v) {
        mType = 0;
        mActionSheet.show();
      }
    });


    btn_commit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submit();
      }
    });
  }

  /**
   * Fills the wheel with the two gender labels, selects index 0, and updates the gender label on
   * each scroll. The dialog is placed at the bottom of the screen at full screen width, and
   * tapping finish only dismisses it.
   */
  private void initDialog(LinearLayout root, WheelView view, TextView tv_finish) {
    ArrayList<String> mList = new ArrayList<>();
    mList.add("男");
    mList.add("女");
    view.setItems(mList);
    view.setSeletion(0);
    view.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
      @Override
      public void onSelected(int selectedIndex, String item) {
        LogUtils.i(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
        tv_gender.setText(item);
        tv_gender.setTextColor(Color.BLACK);
      }
    });

    tv_finish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mMCameraDialog != null) {
          mMCameraDialog.dismiss();
        }
      }
    });

    mMCameraDialog.setContentView(root);
    Window dialogWindow = mMCameraDialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
    dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
    // The window is offset slightly upward and given the display's pixel width, while its height
    // follows the content.
    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

    lp.x = 0; // 新位置X坐标
    lp.y = -20; // 新位置Y坐标
    lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
    root.measure(0, 0);
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 高度

    lp.alpha = 9f; // 透明度
    dialogWindow.setAttributes(lp);
    mMCameraDialog.show();

  }

  private void initData() {
    // Each identity code shows its own set of fields, matching the flags that checkEnable requires
    // for that code. Any other code leaves the layout's default visibility unchanged.
    if ("UIT001".equals(mIdentity)) {//无通证->住户认证
      ViewUtil.visiable(v_property);
      ViewUtil.gone(v_company);
      ViewUtil.gone(v_area);
      ViewUtil.gone(v_job);
      ViewUtil.gone(v_email);
      ViewUtil.gone(v_idno);
      ViewUtil.gone(v_case);

      ViewUtil.visiable(v_name);
      ViewUtil.visiable(v_phone);
      ViewUtil.gone(v_credentials);
    } else if ("UIT002".equals(mIdentity)) {//机构认证
      ViewUtil.gone(v_property);
      ViewUtil.visiable(v_company);
      ViewUtil.gone(v_area);
      ViewUtil.visiable(v_job);
      ViewUtil.visiable(v_email);
      ViewUtil.gone(v_idno);
      ViewUtil.gone(v_case);

      ViewUtil.visiable(v_name);
      ViewUtil.gone(v_phone);
      ViewUtil.visiable(v_credentials);
      ViewUtil.visiable(v_workcard);
      ViewUtil.gone(findViewById(R.id.id_idcard));
    } else if ("UIT003".equals(mIdentity)) {//员工认证
      ViewUtil.gone(v_property);
      ViewUtil.visiable(v_company);
      ViewUtil.gone(v_area);
      ViewUtil.gone(v_job);
      ViewUtil.gone(v_email);
      ViewUtil.visiable(v_idno);
      ViewUtil.gone(v_case);

      ViewUtil.visiable(v_name);
      ViewUtil.visiable(v_phone);
      ViewUtil.visiable(v_credentials);
      ViewUtil.visiable(v_workcard);
    } else if ("UIT004".equals(mIdentity)) {//访客认证
      ViewUtil.gone(v_property);
      ViewUtil.gone(v_company);
      ViewUtil.visiable(v_area);
      ViewUtil.gone(v_job);
      ViewUtil.gone(v_email);
      ViewUtil.visiable(v_idno);
      ViewUtil.visiable(v_case);

      ViewUtil.visiable(v_name);
      ViewUtil.visiable(v_phone);
      ViewUtil.visiable(v_credentials);
      ViewUtil.visiable(v_workcard);
    } else if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity)) {//家属、租客
      ViewUtil.visiable(v_property);
      ViewUtil.gone(v_company);
      ViewUtil.gone(v_area);
      ViewUtil.gone(v_job);
      ViewUtil.gone(v_email);
      ViewUtil.gone(v_idno);
      ViewUtil.gone(v_case);

      ViewUtil.visiable(v_name);
      ViewUtil.visiable(v_phone);
      ViewUtil.gone(v_credentials);
      // Family and tenant applications show the family/tenant check boxes, keep the phone fixed to
      // the logged-in number, and start with family selected.
      ViewUtil.visiable(v_identity);
      et_phone.setEnabled(false);
      tv_hint.setText("为了确保您的家属/租客身份，以下信息请认真填写");
      tv_property.setHint("您认证的房间（必选）");
      checkFamily();
    }

    mCertificateElement = new CertificateElement();
    // The token is set once here. Every later submission reuses this same element, and onDestroy
    // cancels its pending requests.
    mCertificateElement.setFixedParams(CacheUtils.getToken());

    //用户名和电话的获取
    et_name.setText(CacheUtils.getLoginInfo().getUserName());
    et_phone.setText(CacheUtils.getLoginInfo().getTel());
    // A name already present on the login info is locked from editing. Phone and email stay
    // editable unless an identity branch above disables them.
    if (!et_name.getText().toString().equals("")) {
      et_name.setEnabled(false);
    }
    et_email.setText(CacheUtils.getLoginInfo().getCEmail());

    // Renewal pre-fills and locks the fields from the old identity, and marks the matching flags
    // complete.
    if (isRenewal) {//如果是续证这里就直接显示否则用户自己填写
      showRenewalView();
    }

  }

  @Override
  protected void onDestroy() {
      // Releases the uploader, cancels any certificate request still in the queue, and recycles
      // both photo bitmaps before the activity goes away.
      mUploadAdapter.destroy();
    MyApplication.getInstance().cancelPendingRequests(mCertificateElement);
    if (mBitmapIdCard != null) {
      mBitmapIdCard.recycle();
      mBitmapIdCard = null;
    }
    if (mBitmapWorkCard != null) {
      mBitmapWorkCard.recycle();
      mBitmapWorkCard = null;
    }
    super.onDestroy();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 24 and 25 need result code 1. Code 26 accepts any result that carries data.
    // Photo results are recognised by TakePhotoUtils. Every other result, such as request codes 0
    // and 2 from the project tree, falls to the extras-based branch.
    if (requestCode == 24 && resultCode == 1) {
      if (data == null) {
        return;
      }
      mPropertyInfo = (RetProperty.PropertyInfo) data.getSerializableExtra("PROPERTY");
      tv_property.setText(mPropertyInfo.getUnitName());

      mFlag[FLAG_PROPERTY] = true;
      checkEnable();
    } else if (requestCode == 25 && resultCode == 1) {//选择机构回调
      if (data == null) {
        return;
      }
      mEnterpriseInfo = (RetEnterprise.EnterpriseInfo) data.getSerializableExtra("ENTERPRISE");
      tv_company.setText(mEnterpriseInfo.getEnterpriseName());

      mFlag[FLAG_COMPANY] = true;
      checkEnable();
    } else if (requestCode == 26) {//选择区域界面回调
      if (data == null) {
        return;
      }
      if (data.hasExtra("result_selected_building")) {
        AreaNode node = (AreaNode) data.getSerializableExtra("result_selected_building");
        // The chosen node's children are counted off the main thread. The task sets mChosenId and
        // the area flag when it finishes.
        new CaculateSelectAreaNumTask().execute(node);
      }
      return;
    } else if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {// 照相回调
      if (mType == 0) {
        mBitmapIdCard = mTakePhotoUtils.getBitmap(data);
        ((ImageView) findViewById(R.id.iv_idcard)).setImageBitmap(mBitmapIdCard);
        mImgIdCard = "";
        mFlag[FLAG_IDCARD] = true;
        checkEnable();
        mChangeIdCard = true;
      } else if (mType == 1) {
        mBitmapWorkCard = mTakePhotoUtils.getBitmap(data);
        iv_workcard.setImageBitmap(mBitmapWorkCard);
        mImgWorkCard = "";
        mFlag[FLAG_WORKCARD] = true;
        checkEnable();
          mTvAddPhoto.setVisibility(View.GONE);
        mChangeWorkCard = true;
      }
      return;
    } else//数据是使用Intent返回
    {
      if (data == null) {
        return;
      }
      // This branch handles results from pickers launched with request codes 0 and 2. PROPERTY
      // takes precedence when both extras are present.
      if (data.hasExtra("PROPERTY")) //名称返回
      {
        mPropertyInfo = (RetProperty.PropertyInfo) data.getSerializableExtra("PROPERTY");
        tv_property.setText(mPropertyInfo.getUnitName());

        mFlag[FLAG_PROPERTY] = true;
        checkEnable();
      } else if (data.hasExtra("ENTERPRISE")) {
        mEnterpriseInfo = (RetEnterprise.EnterpriseInfo) data.getSerializableExtra("ENTERPRISE");
        tv_company.setText(mEnterpriseInfo.getEnterpriseName());

        mFlag[FLAG_COMPANY] = true;
        checkEnable();
      }
    }
  }


  @Override
  public void onItemSelected(int position) {
    if (position == 0) {
      // Both camera and gallery pass 640 by 640 as the requested size.
      mTakePhotoUtils.takePhoto(640, 640);
    } else if (position == 1) {
      mTakePhotoUtils.selectPhoto(640, 640);
    }
  }


  @Override
  public void onUploadFinished(int type, int result, String id) {
      LogUtils.d("onUploadFinished",":"+type+","+result+","+id);
      if(type == 1){
          if(result >0){
              dissmissLoadingDialog();
              ToastUtil.shwoBottomToast(this,getString(R.string.error_failed));
          }else{
              mImgIdCard = id;
              if(isRenewal){
                  // In renewal, the work card is uploaded after the ID card only if the user
                  // replaced it. Otherwise getImgId builds the id string from whichever photos
                  // changed.
                  if(mChangeWorkCard)
                  {
                      if(mImgWorkCard == null || mImgWorkCard.equals(""))
                      {
                          mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
                          return;
                      }
                  }
                  //提交证件申请
                  submitCertificate(getImgId());
              }else
              if (mIdentity.equals("UIT003") || mIdentity.equals("UIT004"))//员工 访客
              {
                  if(mImgWorkCard ==null||mImgWorkCard.equals("")){
                      mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
                  }else{
                      //提交证件申请
                      submitCertificate(mImgWorkCard +":"+mImgIdCard);
                  }

              }
          }

      }else if(type == 2){
          if(result >0){
              dissmissLoadingDialog();
              ToastUtil.shwoBottomToast(this,getString(R.string.error_failed));
          }else{
              mImgWorkCard = id;
              if(isRenewal){
                  //提交证件申请
                  submitCertificate(getImgId());
              }else if (mIdentity.equals("UIT002"))//机构
              {
                  //提交证件申请
                  submitCertificate(mImgWorkCard);
              } else if (mIdentity.equals("UIT003"))//员工
              {
                  //提交证件申请
                  submitCertificate(mImgWorkCard +":"+mImgIdCard);
              }  else if (mIdentity.equals("UIT004"))//访客
              {
                  //提交证件申请
                  submitCertificate(mImgWorkCard +":"+mImgIdCard);
              }

          }
      }
  }



  /**
   * 检测并开启提交按钮 开启按钮放在最后 当所有的标志为true的时候OK
   */
  private void checkEnable() {
    if ("UIT001".equals(mIdentity)) {//无通证 申请住户，验证：小区名称，名字、电话
      boolean enable = mFlag[FLAG_PROPERTY] && mFlag[FLAG_NAME] && mFlag[FLAG_PHONE] && mFlag[FLAG_GENDER];
      if (enable) {
        btn_commit.setEnabled(true);
          btn_commit.setVisibility(View.VISIBLE);
          btn_commit_enable_false.setVisibility(View.GONE);

      } else {
        btn_commit.setEnabled(false);
          btn_commit.setVisibility(View.GONE);
          btn_commit_enable_false.setVisibility(View.VISIBLE);
      }
    } else if ("UIT002".equals(mIdentity)) {//机构认证 公司，职位，姓名，名片
      // For organizations, job and gender default to true and nothing else clears them, so in
      // practice company, name and work card decide the result.
      boolean enable = mFlag[FLAG_COMPANY] && mFlag[FLAG_JOB] && mFlag[FLAG_NAME] && mFlag[FLAG_WORKCARD] && mFlag[FLAG_GENDER];
      if (enable) {
        btn_commit.setEnabled(true);
          btn_commit.setVisibility(View.VISIBLE);
          btn_commit_enable_false.setVisibility(View.GONE);
      } else {
        btn_commit.setEnabled(false);
          btn_commit.setVisibility(View.GONE);
          btn_commit_enable_false.setVisibility(View.VISIBLE);
      }
    } else if ("UIT003".equals(mIdentity))//员工认证 公司，身份证，姓名，电话，身份证照片，名片
    {
      boolean enable = mFlag[FLAG_COMPANY] && mFlag[FLAG_IDNO] && mFlag[FLAG_NAME] && mFlag[FLAG_PHONE] && mFlag[FLAG_IDCARD] && mFlag[FLAG_WORKCARD];
      if (enable) {
        btn_commit.setEnabled(true);
          btn_commit.setVisibility(View.VISIBLE);
          btn_commit_enable_false.setVisibility(View.GONE);
      } else {
        btn_commit.setEnabled(false);
          btn_commit.setVisibility(View.GONE);
          btn_commit_enable_false.setVisibility(View.VISIBLE);
      }
    } else if ("UIT004".equals(mIdentity))//访客认证 区域，身份证，案由，姓名，电话，身份证照片，名片
    {
      boolean enable = mFlag[FLAG_AREA] && mFlag[FLAG_IDNO] && mFlag[FLAG_CASE] && mFlag[FLAG_NAME]
          && mFlag[FLAG_PHONE] && mFlag[FLAG_IDCARD] && mFlag[FLAG_WORKCARD];
      if (enable) {
        btn_commit.setEnabled(true);
          btn_commit.setVisibility(View.VISIBLE);
          btn_commit_enable_false.setVisibility(View.GONE);
      } else {
        btn_commit.setEnabled(false);
          btn_commit.setVisibility(View.GONE);
          btn_commit_enable_false.setVisibility(View.VISIBLE);
      }
    } else if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity)) {//家属，租客
      boolean enable = mFlag[FLAG_PROPERTY] && mFlag[FLAG_NAME] && mFlag[FLAG_PHONE] && mFlag[FLAG_GENDER];
      if (enable) {
        btn_commit.setEnabled(true);
          btn_commit.setVisibility(View.VISIBLE);
          btn_commit_enable_false.setVisibility(View.GONE);
      } else {
        btn_commit.setEnabled(false);
          btn_commit.setVisibility(View.GONE);
          btn_commit_enable_false.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * 提交证件申请
   */
  private void submit() {
    // Residents, family members and tenants are only checked for a valid mobile number, then
    // submitted with an empty image string because no photos are involved.
    if ("UIT001".equals(mIdentity))//无通证 住户验证 区域 电话 姓名
    {
      String phone = et_phone.getText().toString().trim();
      if (!Utils.isMobileNO(phone)) {
        ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的手机号!");
        return;
      }
      showLoadingDialog();
      submitCertificate("");
    } else if ("UIT002".equals(mIdentity))//机构 公司 姓名 邮箱 名片
    {
      String email = et_email.getText().toString().trim();
      // Email is optional, but if one is entered it must pass Utils.isEmail.
      if (email != null && !email.equals("")) {
        if (!Utils.isEmail(email)) {
          ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的邮箱!");
          return;
        }
      }

      // In renewal, a replaced work card is uploaded first, and onUploadFinished then submits.
      // With no replacement, the request is sent at once with getImgId, which returns "" in that
      // case.
      if(isRenewal)
      {
          if(mChangeWorkCard)
          {
              if(mImgWorkCard ==null || mImgWorkCard.equals(""))
              {
                  showLoadingDialog();
                  mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
                  return;
              }
          }
          showLoadingDialog();
          //提交证件申请
          submitCertificate(getImgId());
      }else{
          if (mBitmapWorkCard == null) {
              ToastUtil.shwoBottomToast(this, "请上传名片/工牌!");
              return;
          }
          // An id still present from an earlier successful upload is reused, so a retry after a
          // failed submission skips uploading again.
          if(mImgWorkCard == null || mImgWorkCard.equals(""))
          {
              showLoadingDialog();
              mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
          }else{
              showLoadingDialog();
              //提交证件申请
              submitCertificate(mImgWorkCard);
          }
      }

    } else if ("UIT003".equals(mIdentity))//员工 公司 身份证 姓名 电话 身份证照片 名片
    {
      String idno = et_idno.getText().toString().trim();
      // An empty ID number passes this check. Only a non-empty value is validated.
      if (idno != null && !idno.equals("")) {
        if (!Utils.isIDNo(idno)) {
          ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的身份证号!");
          return;
        }
      }
      String phoneno = et_phone.getText().toString().trim();
      if (!Utils.isMobileNO(phoneno)) {
        ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的手机号!");
        return;
      }
      // Renewal uploads only replaced photos, the ID card before the work card. Each upload
      // returns at once, and onUploadFinished resumes the chain.
      if(isRenewal)
      {
          if(mChangeIdCard)
          {
              if(mImgIdCard ==null || mImgIdCard.equals(""))
              {
                  showLoadingDialog();
                  mUploadAdapter.addUploadTask(1,"idcard.jpg", mBitmapIdCard);
                  return;
              }
          }
          if(mChangeWorkCard)
          {
              if(mImgWorkCard ==null || mImgWorkCard.equals(""))
              {
                  showLoadingDialog();
                  mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
                  return;
              }
          }
          showLoadingDialog();
          //提交证件申请
          submitCertificate(getImgId());
      }else{
          if (mBitmapIdCard == null) {
              ToastUtil.shwoBottomToast(this, "请上传身份证!");
              return;
          }

          if (mBitmapWorkCard == null) {
              ToastUtil.shwoBottomToast(this, "请上传名片/工牌!");
              return;
          }
          // Uploads run one at a time in the order ID card, then work card. When both ids are
          // already known, the pair is sent as "workId:idCardId".
          if(mImgIdCard ==null || mImgIdCard.equals(""))
          {
              showLoadingDialog();
              mUploadAdapter.addUploadTask(1,"idcard.jpg", mBitmapIdCard);
          }else
          if(mImgWorkCard ==null || mImgWorkCard.equals(""))
          {
              showLoadingDialog();
              mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
          }else{
              showLoadingDialog();
              //提交证件申请
              submitCertificate(mImgWorkCard+":"+mImgIdCard);
          }

      }

    } else if ("UIT004".equals(mIdentity))//访客 区域 身份证 案由 姓名 电话 身份证照片 名片
    {
      String idno = et_idno.getText().toString().trim();
      if (idno != null && !idno.equals("")) {
        if (!Utils.isIDNo(idno)) {
          ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的身份证号!");
          return;
        }
      }
      String phonee = et_phone.getText().toString().trim();
      if (!Utils.isMobileNO(phonee)) {
        ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的手机号!");
        return;
      }
      if(isRenewal)
      {
          if(mChangeIdCard)
          {
              if(mImgIdCard ==null || mImgIdCard.equals("")) //先上传身份证
              {
                  showLoadingDialog();
                  mUploadAdapter.addUploadTask(1,"idcard.jpg", mBitmapIdCard);
                  return;
              }
          }
          if(mChangeWorkCard)
          {
              if(mImgWorkCard ==null || mImgWorkCard.equals(""))
              {
                  showLoadingDialog();
                  mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
                  return;
              }
          }
          showLoadingDialog();
          //提交证件申请
          submitCertificate(getImgId());
      }else{
          if (mBitmapIdCard == null) {
              ToastUtil.shwoBottomToast(this, "请上传身份证!");
              return;
          }

          if (mBitmapWorkCard == null) {
              ToastUtil.shwoBottomToast(this, "请上传名片/工牌!");
              return;
          }
          // For visitors, the upload order and the "workId:idCardId" format are the same as for
          // employees.
          if(mImgIdCard== null || mImgIdCard.equals("")) //先上传身份证
          {
              showLoadingDialog();
              mUploadAdapter.addUploadTask(1,"idcard.jpg", mBitmapIdCard);
              return;
          }
          if(mImgWorkCard == null || mImgWorkCard.equals(""))
          {
              showLoadingDialog();
              mUploadAdapter.addUploadTask(2,"workcard.jpg", mBitmapWorkCard);
          }else{
              showLoadingDialog();
              //提交证件申请
              submitCertificate(mImgWorkCard+":"+mImgIdCard);
          }

      }
    } else if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity))//家属，租客 住户验证 区域 电话 姓名
    {
      String phone = et_phone.getText().toString().trim();
      if (!Utils.isMobileNO(phone)) {
        ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "请填写正确的手机号!");
        return;
      }

      showLoadingDialog();
      submitCertificate("");
    }
  }

  /**
   * 提交资料去申请证件
   */
  private void submitCertificate(String str) {
    if ("UIT001".equals(mIdentity))//无通证 住户验证 区域 电话 姓名
    {
      mCertificateElement.setIdentity("UIT001");
      mCertificateElement.setParamsOwner(et_name.getText().toString().trim(),
          et_phone.getText().toString().trim(), mPropertyInfo == null ? "" : mPropertyInfo.getId());
    } else if ("UIT002".equals(mIdentity))//机构 公司 姓名 邮箱 名片
    {
      mCertificateElement.setIdentity("UIT002");
      mCertificateElement.setParamsStaff(et_name.getText().toString().trim(),
          et_job.getText().toString().trim(),
          mEnterpriseInfo == null ? "" : mEnterpriseInfo.getId(), et_email.getText().toString().trim(), str);
    } else if ("UIT003".equals(mIdentity))//员工 公司 身份证 姓名 电话 身份证照片 名片
    {
      mCertificateElement.setIdentity("UIT003");
      mCertificateElement.setOtherType(1);
      mCertificateElement.setParamsOtherCompany(et_name.getText().toString().trim(),
          et_phone.getText().toString().trim(),
          mEnterpriseInfo == null ? "" : mEnterpriseInfo.getId(), et_idno.getText().toString().trim(), str);
    } else if ("UIT004".equals(mIdentity))//访客 区域 身份证 案由 姓名 电话 身份证照片 名片
    {
      // Visitors are sent with identity UIT003 and other type 0, while employees use UIT003 with
      // other type 1. The server tells them apart by that type, and the visitor carries mChosenId
      // as its area list.
      mCertificateElement.setIdentity("UIT003");//访客按照员工认证处理
      mCertificateElement.setOtherType(0);
      mCertificateElement.setParamsOtherPerson(et_name.getText().toString().trim(),
          et_phone.getText().toString().trim(), mChosenId,
          et_case.getText().toString().trim(), et_idno.getText().toString().trim(), str);
    } else if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity))//家属，租客 住户验证 区域 电话 姓名
    {
      mCertificateElement.setIdentity(mIdentity);
      mCertificateElement.setParamsOwner(et_name.getText().toString().trim(),
          et_phone.getText().toString().trim(), mPropertyInfo == null ? "" : mPropertyInfo.getId());
    }

    // For a renewal, the element is marked as such and given the old review's image, image id, doc
    // code and object id, along with which photos were replaced.
    if(isRenewal)//如果是续证
    {
        mCertificateElement.setRenewal(isRenewal);
        //如果旧认证有审核信息还要设置

        if(passAuthenticationModle.getCusReview() != null)
        {
            mCertificateElement.setRenewalData(passAuthenticationModle.getCusReview().getImage(),
                passAuthenticationModle.getCusReview().getImageId(),
                passAuthenticationModle.getCusReview().getDocCode(),
                passAuthenticationModle.getCusReview().getObjectId());
        }
        mCertificateElement.setRenewalChangeWorkcard(mChangeWorkCard);
        mCertificateElement.setRenewalChangeIdentity(mChangeIdCard);
    }

    certificate();

  }

  /**
   * 认证
   */
  private void certificate() {

    // Sends the certificate request through the app's Volley queue. The response is parsed into
    // CertificateInfo by GsonRequest, and both listeners dismiss the loading dialog first.
    MyApplication.getInstance().addToRequestQueue(new GsonRequest<RetCertificate.CertificateInfo>(mCertificateElement, RetCertificate.CertificateInfo.class, new Response.Listener<RetCertificate.CertificateInfo>() {
      @Override
      public void onResponse(RetCertificate.CertificateInfo elements) {
        dissmissLoadingDialog();
        // The cached login status is set to "1" unless the humor flag is on. The applied
        // identity's state is set to "2", and visitor shares the employee slot because it was
        // submitted as UIT003.
        if (!FunctionCacheUtil.getIsHumor()) {
          CacheUtils.setStatus("1");
          LoginCacheUtil.setStatus("1");
        }
        if (mIdentity.equals("UIT001"))//1无通证 2机构 3员工 4访客
        {
          CacheUtils.getIndentityModle().setStateUIT001("2");
        } else if (mIdentity.equals("UIT002")) {
          CacheUtils.getIndentityModle().setStateUIT002("2");
        } else if (mIdentity.equals("UIT003") || mIdentity.equals("UIT004")) {
          CacheUtils.getIndentityModle().setStateUIT003("2");
        }
        Intent intent = new Intent();
        intent.putExtra("result_get_certificate_success", true);
        // The caller receives a success flag, and the my-area flag is echoed back when this screen
        // was opened from there.
        if (isFromMyAreaIdenty) {
          intent.putExtra("key_is_from_my_area_identy", isFromMyAreaIdenty);
        }
        PreferencesUtils.putTemporaryPassCodeNotice(CodeSubmitActivity.this, true);
        clearToast = false;
        setResult(RESULT_OK, intent);
        finish();
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        dissmissLoadingDialog();
        // Server status 118 means the data was already submitted, and 117 shows the server's own
        // description. Any other status or error goes to VolleyErrorHelper, which uses the
        // server's description when there is one and the generic failure text when there is none.
        if (error instanceof UnkonwStatusException) {
          UnkonwStatusException exception = (UnkonwStatusException) error;
          if ("118".equals(exception.getCode())) {
            ToastUtil.shwoBottomToast(CodeSubmitActivity.this, "您已经提交过认证资料了");
          } else if ("117".equals(exception.getCode())) {
            ToastUtil.shwoBottomToast(CodeSubmitActivity.this, exception.getDescribe());
          } else {
            VolleyErrorHelper.handleError(error, CodeSubmitActivity.this, ((UnkonwStatusException) error).getDescribe());
          }
        } else {
          VolleyErrorHelper.handleError(error, CodeSubmitActivity.this, getString(R.string.error_failed));
        }
      }
    }));
  }

  /**
   * Joins the ids of the selected node's direct children into a comma-separated string. For
   * example, children a, b and c give mChosenId "a,b,c" and a count of 3. A node with no children
   * gives "" and 0, but the area flag is still set.
   */
  private class CaculateSelectAreaNumTask extends AsyncTask<AreaNode, Void, List<String>> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected List<String> doInBackground(AreaNode... node) {
      AreaNode parent = node[0];
      List<AreaNode> children = parent.getChildren();
      List<String> selectedIds = new ArrayList<>();
      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < children.size(); i++) {
        AreaNode child = children.get(i);
        selectedIds.add(child.getInfo().getId());//添加全部

        sb.append(child.getInfo().getId());//添加全部
        sb.append(",");
      }
      // Removes the trailing comma added after the last id.
      if (sb.length() > 0) {
        sb.deleteCharAt(sb.length() - 1);
      }
      // mChosenId is written on the background thread and read after onPostExecute runs on the
      // main thread.
      mChosenId = sb.toString();

      return selectedIds;
    }

    @Override
    protected void onPostExecute(List<String> selectedIds) {
      super.onPostExecute(selectedIds);
      mChosenNum = selectedIds.size();
      LogUtils.d("AREA", "AREA;" + mChosenNum + ":" + mChosenId);
      tv_area.setText(mChosenNum + "个通行区域");
      mFlag[FLAG_AREA] = true;
      checkEnable();
    }
  }

  /**
   * 获取项目图
   */
  private void getProjectPicture(String id) {
    // Asks the server for the project's picture. A non-empty path replaces the default background.
    // An empty path or an error leaves the default drawable in place.
    getProjectPictureElement.setProjectId(id);
    MyApplication.getInstance().addToRequestQueue(new ListStringRequest(getProjectPictureElement, new Response.Listener<String>() {
      @Override
      public void onResponse(String picturePath) {
        if (!TextUtils.isEmpty(picturePath)) { //获取图片成功
          Glide.with(CodeSubmitActivity.this).load(picturePath)
              .error(R.drawable.bg_times_square)
              .diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade()
              .into(ivBackground);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
      }
    }));
  }

  /**
   * Used only for renewals. It copies the old identity's project or company, name, phone and other
   * text into the form, loads any stored photos, locks the fields that identify the applicant, and
   * sets the flags that are not covered by text watchers. If there is no review data, the form
   * stays empty.
   */
  private void showRenewalView() {

      if(passAuthenticationModle.getCusReview() ==null)
      {
          return;
      }
      RenewalIdentificationModel renewalIdentificationModel = passAuthenticationModle.getCusReview();
    if ("UIT001".equals(mIdentity))//无通证 住户认证 申请住户，验证：小区名称，名字、电话
    {
      // A PropertyInfo is rebuilt from the identity's cid and cname, so that submitCertificate can
      // send the same property id.
      mPropertyInfo = new RetProperty.PropertyInfo();
      mPropertyInfo.setId(passAuthenticationModle.getCid());
      mPropertyInfo.setUnitName(passAuthenticationModle.getCname());
      tv_property.setText(passAuthenticationModle.getCname());
      et_name.setText(renewalIdentificationModel.getCustName());
      et_phone.setText(renewalIdentificationModel.getCustPhone());
      v_property.setEnabled(false);
      et_name.setEnabled(false);
      et_phone.setEnabled(false);
      mFlag[FLAG_PROPERTY] = true;
      checkEnable();
    } else if ("UIT002".equals(mIdentity))//机构认证 公司，职位，姓名，名片
    {
      mEnterpriseInfo =new RetEnterprise.EnterpriseInfo();
      mEnterpriseInfo.setId(passAuthenticationModle.getCid());
      mEnterpriseInfo.setEnterpriseName(passAuthenticationModle.getCname());
      tv_company.setText(passAuthenticationModle.getCname());
      et_job.setText(renewalIdentificationModel.getJob());
      et_email.setText(renewalIdentificationModel.getEmail());
      et_name.setText(renewalIdentificationModel.getCustName());

      if (!TextUtils.isEmpty(renewalIdentificationModel.getImage())) {
          // For organizations, the stored image is a single work card picture, loaded into the
          // work card target.
          Glide.with(this).load(renewalIdentificationModel.getImage()).asBitmap()
              .diskCacheStrategy(DiskCacheStrategy.RESULT)
              .placeholder(R.drawable.button_credential)
              .error(R.drawable.button_credential).into(simpleTargetWorkCard);
      }

      v_company.setEnabled(false);
      et_email.setEnabled(false);
      et_name.setEnabled(false);
      mFlag[FLAG_COMPANY] = mFlag[FLAG_WORKCARD] = true;
      checkEnable();
    } else if ("UIT003".equals(mIdentity))//员工认证 公司，身份证，姓名，电话，身份证照片，名片
    {
      mEnterpriseInfo = new RetEnterprise.EnterpriseInfo();
      mEnterpriseInfo.setId(passAuthenticationModle.getCid());
      mEnterpriseInfo.setEnterpriseName(passAuthenticationModle.getCname());
      tv_company.setText(passAuthenticationModle.getCname());
      et_idno.setText(renewalIdentificationModel.getCredentialsVal());
      et_name.setText(renewalIdentificationModel.getCustName());
      et_phone.setText(renewalIdentificationModel.getCustPhone());

      if (!TextUtils.isEmpty(renewalIdentificationModel.getImage())) {
        // The stored image string is split by UploadAdapter.splitImage, and two parts are needed:
        // index 0 goes to the ID card target and index 1 to the work card target.
        String[] temps = UploadAdapter.splitImage(renewalIdentificationModel.getImage());
        if(temps.length >1){
          //身份证正面
          if (!TextUtils.isEmpty(temps[0])) {
            Glide.with(this).load(temps[0]).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.button_credential)
                .error(R.drawable.button_credential).into(simpleTargetIdCard);
          }
          //工作证
          if (!TextUtils.isEmpty(temps[1])) {
            Glide.with(this).load(temps[1]).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.button_credential)
                .error(R.drawable.button_credential).into(simpleTargetWorkCard);
          }
        }
      }
      v_company.setEnabled(false);
      et_idno.setEnabled(false);
      et_name.setEnabled(false);
      et_phone.setEnabled(false);
      // The photo flags are set without new uploads. If neither photo is replaced, getImgId
      // returns "" and the renewal data supplies the old images.
      mFlag[FLAG_COMPANY] = mFlag[FLAG_IDCARD] = mFlag[FLAG_WORKCARD] = true;
      checkEnable();
    } else if ("UIT004".equals(mIdentity))//访客认证 区域，身份证，案由，姓名，电话，身份证照片，名片
    {
      // For visitors, cid holds the comma-separated area ids. For example, "a,b" gives 2 areas,
      // and an empty cid shows a blank label with a count of 0.
      mChosenId = passAuthenticationModle.getCid();
      if (TextUtils.isEmpty(mChosenId)) {
        mChosenNum = 0;
        tv_area.setText("");
      } else {
        mChosenNum = passAuthenticationModle.getCid().split(",").length;
        tv_area.setText(mChosenNum + "个通行区域");
      }
      et_idno.setText(renewalIdentificationModel.getCredentialsVal());
      et_case.setText(renewalIdentificationModel.getAuditDesc());
      et_name.setText(renewalIdentificationModel.getCustName());
      et_phone.setText(renewalIdentificationModel.getCustPhone());

      if (!TextUtils.isEmpty(renewalIdentificationModel.getImage())) {
          String[] temps = UploadAdapter.splitImage(renewalIdentificationModel.getImage());
          if(temps.length >1){
              //身份证正面
              if (!TextUtils.isEmpty(temps[0])) {
                  Glide.with(this).load(temps[0]).asBitmap()
                      .diskCacheStrategy(DiskCacheStrategy.RESULT)
                      .placeholder(R.drawable.button_credential)
                      .error(R.drawable.button_credential).into(simpleTargetIdCard);
              }
              //工作证
              if (!TextUtils.isEmpty(temps[1])) {
                  Glide.with(this).load(temps[1]).asBitmap()
                      .diskCacheStrategy(DiskCacheStrategy.RESULT)
                      .placeholder(R.drawable.button_credential)
                      .error(R.drawable.button_credential).into(simpleTargetWorkCard);
              }
          }
      }

      v_area.setEnabled(false);
      et_idno.setEnabled(false);
      et_name.setEnabled(false);
      et_phone.setEnabled(false);
      mFlag[FLAG_AREA] = true; mFlag[FLAG_IDCARD] = mFlag[FLAG_WORKCARD] = true;
      checkEnable();
    }
  }

  /**
   * Watches one EditText and writes its mFlag slot given by mIndex. Text that is empty after
   * trimming clears the flag, and any other text sets it. checkEnable then runs after every edit.
   */
  private class MyTextWatcher implements TextWatcher {
    private int mIndex;

    public MyTextWatcher(int index) {
      this.mIndex = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      if (editable.toString().trim().equals("")) {
        mFlag[mIndex] = false;
      } else {
        mFlag[mIndex] = true;
      }
      checkEnable();
    }
  }

  /**
   * Builds the image string for renewals from the replaced photos only. Both replaced gives
   * "workId:idCardId", only the work card gives "workId", only the ID card gives "idCardId", and
   * neither gives "".
   */
  private String getImgId()
  {
      String str = "";
      if(mChangeWorkCard)
      {
            str = mImgWorkCard;
           if(mChangeIdCard)
           {
               str += ":";
               str += mImgIdCard;
           }
      }else
      if(mChangeIdCard)
      {
          str = mImgIdCard;
      }
      return str;
  }


  /**
   * Loads the shared project data, then finds the node whose id equals mProjectId and opens the
   * picker for it. Only the first match is used. If loading fails or no node matches, only the
   * loading dialog is dismissed.
   */
  private void jumpByProjectId() {
    showLoadingDialog();
    CommonDataUtils.getInstance().loadData(new CommonDataUtils.OnDataLoadingListener() {
      @Override
      public void onLoaded(int code) {
        dissmissLoadingDialog();
        if (code == 0) {//成功获取到数据
          List<AreaNode> menu = CommonDataUtils.getInstance().getProjectList();

          for (int i = 0; i < menu.size(); i++) {
            AreaNode menuNode = menu.get(i);
            RetArea.AreaInfo menuInfo = menuNode.getInfo();
              if(menuInfo!=null){
                  if (TextUtils.equals(mProjectId, menuInfo.getId())) {
                      // Organizations pick a company under this project with request code 2, and
                      // the result comes back as an ENTERPRISE extra.
                      if (mIdentity.equals("UIT002")) {//认证成为机构
                          Intent intent = new Intent(CodeSubmitActivity.this, ChooseCompanyActivity.class);
                          intent.putExtra("CODE", mIdentity);
                          intent.putExtra("key_parent_choose_company", menuNode);
                          startActivityForResult(intent, 2);
                      } else {
                          // A node without children has them filled from the flat data on a
                          // background task before the building screen opens. A node that already
                          // has children opens the screen directly with request code 0.
                          if (menuNode.getChildren().isEmpty()) {//填充子节点
                              new CheckChildTask().execute(menuNode);
                          } else {//直接打开相应界面
                              Intent intent2 = new Intent(CodeSubmitActivity.this, ChooseBuildingDetailActivity.class);
                              intent2.putExtra("key_parent_choose_building", menuNode);
                              intent2.putExtra("key_type_staff_choose_building", mIdentity);
                              // Family members and tenants are passed to the building picker as
                              // UIT001, so they choose a room the same way a resident does.
                              if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity)) {
                                  intent2.putExtra("key_type_staff_choose_building", "UIT001");//统统按照业主处理
                              }
                              startActivityForResult(intent2, 0);
                          }
                      }
                      return;
                  }
              }
          }
        }
      }
    });
  }

  /**
   * 异步为节点填充子节点后打开选择界面
   */
  private class CheckChildTask extends AsyncTask<AreaNode, Void, AreaNode> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      isSetChildren = true;
    }

    @Override
    protected AreaNode doInBackground(AreaNode... params) {
      AreaNode curr = params[0];
      // The returned list is ignored, because getChildList adds the children to the node itself.
      getChildList(curr, CommonDataUtils.getInstance().getPrimalData());
      return curr;
    }

    @Override
    protected void onPostExecute(AreaNode node) {
      super.onPostExecute(node);
      isSetChildren = false;
      Intent intent2 = new Intent(CodeSubmitActivity.this, ChooseBuildingDetailActivity.class);
      intent2.putExtra("key_parent_choose_building", node);
      intent2.putExtra("key_type_staff_choose_building", mIdentity);
      if ("UIT005".equals(mIdentity) || "UIT006".equals(mIdentity)) {
        intent2.putExtra("key_type_staff_choose_building", "UIT001");//统统按照业主处理
      }
      startActivityForResult(intent2, 0);
    }

  }

  /**
   * 遍历原始数据，为指定节点赋予子节点
   */
  private List<AreaNode> getChildList(AreaNode node, List<RetArea.AreaInfo> primalData) {
    if (primalData == null || primalData.isEmpty() || node == null) {
      return null;
    }
    List<AreaNode> list = new ArrayList<>();
    for (int k = 0, kL = primalData.size(); k < kL; k++) {
      RetArea.AreaInfo elementInfo = primalData.get(k);
      if (elementInfo.getPid().equals(node.getInfo().getId())) {
        AreaNode element = new AreaNode();
        element.setInfo(elementInfo);
        node.addChildNode(element);
        list.add(element);
        LogUtils.d("TAG", "parent:" + node.getInfo().getBuildName() + "child:" + element.getInfo().getBuildName() + ",Level:" + node.getInfo().getLevel());
      }
    }

    return list;
  }

}
