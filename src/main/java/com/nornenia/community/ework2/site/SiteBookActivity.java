/*
 * Collects a site booking form and submits it as a booking request. Start and end times come from
 * one shared date-time picker, the usage comes from an options picker, and contact name and phone
 * come from text fields. Each input sets one slot of a five-flag array, and checkButton enables
 * submit only when all five are set. submit copies the displayed texts into the request element
 * and queues it. On success the activity returns RESULT_OK and closes; on error it stays open so
 * the user can retry.
 */
package com.nornenia.community.ework2.site;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.ework2.data.HouseBean;
import com.nornenia.community.ework2.download.HouseSubmitBookElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SiteBookActivity extends BaseSwipBackAppCompatActivity {

  private final String TAG = SiteBookActivity.class.getSimpleName();

  @BindView(R.id.btn_submit)
  Button btn_submit;

  @BindView(R.id.tv_end_time)
  TextView tv_end_time;

  @BindView(R.id.tv_site_use)
  TextView tv_site_use;

  @BindView(R.id.tv_site_name)
  TextView tv_site_name;

  @BindView(R.id.tv_site_addr)
  TextView tv_site_addr;

  @BindView(R.id.tv_start_time)
  TextView tv_start_time;

  @BindView(R.id.et_contact_phone)
  EditText et_contact_phone;

  @BindView(R.id.et_contact_name)
  EditText et_contact_name;

  private TimePickerView datePickerView;
  private OptionsPickerView usagePickerView;
  private SimpleDateFormat ymdhmDateFormat;
  private Date mStartDate;
  private Date mEndDate;
  private ArrayList<String> usages;
  private HouseSubmitBookElement mHouseSubmitBookElement;
  private HouseBean mHouseBean;
  /**
   * Tells the shared date picker's listener which field a selection is for: 0 is start time, 1 is
   * end time. onClick sets it before showing the picker.
   */
  private int pickerType = 0;

  /**
   * Completion flags, indexed 0 start time, 1 end time, 2 usage, 3 phone, 4 name. They all start
   * false, so submit is disabled until each input is filled.
   */
  private boolean[] mFlag = new boolean[]{false, false, false, false, false};

  /**
   * The order matters. initData must load mHouseBean before initView shows it, and initEvent must
   * create the pickers before any click reaches onClick. checkButton runs last so the button
   * starts in the right state.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_site_book);
    ButterKnife.bind(this);
    initTitleBar();
    initData();
    initView();
    initEvent();
    checkButton();
  }

  private void initTitleBar() {
    TextView tvTitle = (TextView) findViewById(R.id.tv_title);
    Button btnTitleBack = (Button) findViewById(R.id.btn_back);
    tvTitle.setText(R.string.title_site_book);
    btnTitleBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void initData() {
    // Null when the caller passed no house. The view then leaves the site labels unset, and submit
    // sends an empty id.
    mHouseBean = (HouseBean) getIntent().getSerializableExtra("key_house_info");
    // Minute precision, matching the text shown in the time fields, which submit later sends
    // as-is.
    ymdhmDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    usages = new ArrayList<String>();
    String[] strings = getResources().getStringArray(R.array.array_site_use);
    for (int i = 0; i < strings.length; i++) {
      usages.add(strings[i]);
    }
    mHouseSubmitBookElement = new HouseSubmitBookElement();
  }

  private void initView() {

    et_contact_phone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty and clears the phone flag.
        if (s.toString().trim().equals("")) {
          mFlag[3] = false;
        } else {
          mFlag[3] = true;
        }
        checkButton();
      }
    });

    et_contact_name.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.toString().trim().equals("")) {
          mFlag[4] = false;
        } else {
          mFlag[4] = true;
        }
        checkButton();
      }
    });

    // The watchers are registered before this prefill, so setting the cached name and phone fires
    // them and sets flags 3 and 4 when the values are non-blank.
    et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
    et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());
    if (mHouseBean != null) {
      tv_site_name.setText(mHouseBean.getHouseName());
      tv_site_addr.setText(mHouseBean.getHouseAddr());
    }
  }

  @OnClick({ R.id.id_end_time, R.id.id_start_time, R.id.id_site_use, R.id.btn_submit })
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.id_start_time:
        pickerType = 0;
        datePickerView.setTitle(getString(R.string.site_start_time));
        // The picker reopens at the current time rather than at the earlier selection.
        datePickerView.setTime(new Date());
        datePickerView.show();
        break;
      case R.id.id_end_time:
        pickerType = 1;
        datePickerView.setTitle(getString(R.string.site_end_time));
        datePickerView.setTime(new Date());
        datePickerView.show();
        break;
      case R.id.id_site_use:
        usagePickerView.show();
        break;
      case R.id.btn_submit:
        submit();
        break;
    }
  }

  private void initEvent() {

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    datePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
    // Selectable years run from the current year through the next one.
    datePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
    datePickerView.setCyclic(false);
    datePickerView.setCancelable(true);

    datePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

      @Override
      public void onTimeSelect(Date selectDate) {
        LogUtils.i(TAG, "selectDate:" + selectDate);
        // A past time is rejected with a toast, and no field or flag changes.
        if (selectDate.before(new Date())) {
          ToastUtil.shwoBottomToast(SiteBookActivity.this, R.string.book_time_must_after_current);
        } else if (pickerType == 0) {
          // Start may equal end, because after() is strict. A start later than the chosen end is
          // refused and the old start is kept.
          if (mEndDate != null && selectDate.after(mEndDate)) {
            ToastUtil.shwoBottomToast(SiteBookActivity.this, R.string.end_time_must_after_start);
            return;
          }
          mStartDate = selectDate;
          tv_start_time.setText(ymdhmDateFormat.format(mStartDate));
          mFlag[0] = true;
          checkButton();
        } else if (pickerType == 1) {
          // An end before the start is refused. Selecting end first and then an earlier start is
          // caught by the start branch instead.
          if (mStartDate != null && selectDate.before(mStartDate)) {
            ToastUtil.shwoBottomToast(SiteBookActivity.this, R.string.end_time_must_after_start);
            return;
          }
          mEndDate = selectDate;
          tv_end_time.setText(ymdhmDateFormat.format(mEndDate));
          mFlag[1] = true;
          checkButton();
        }
      }
    });

    usagePickerView = new OptionsPickerView(this);
    usagePickerView.setTitle(getString(R.string.site_usage));
    usagePickerView.setPicker(usages);
    usagePickerView.setCyclic(false);
    usagePickerView.setCancelable(true);
    usagePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3) {
        // Only the first column index is used. It selects from the usages list loaded from the
        // string array in initData.
        tv_site_use.setText(usages.get(options1));
        mFlag[2] = true;
        checkButton();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Returns at the first false flag. For example, if the phone field is blank, mFlag[3] is false
   * and the button stays disabled even when every other flag is true.
   */
  private void checkButton() {
    for (int i = 0; i < mFlag.length; i++) {
      if (!mFlag[i]) {
        btn_submit.setEnabled(false);
        return;
      }
    }
    btn_submit.setEnabled(true);
  }

  private void submit() {
    // Ignores rapid repeated taps so the same booking is not queued twice.
    if (Utils.isFastDoubleClick()) {
      return;
    }
    // Times are sent as the formatted strings in the text views, not the Date fields. The last
    // parameter is always empty here.
    mHouseSubmitBookElement.setParams(mHouseBean == null ? "" : mHouseBean.getId(),
        et_contact_phone.getText().toString().trim(),
        et_contact_name.getText().toString().trim(),
        tv_start_time.getText().toString(),
        tv_end_time.getText().toString(),
        tv_site_use.getText().toString(), "");
    submitBook();
  }

  private void submitBook() {
    showLoadingDialog();
    MyApplication.getInstance().addToRequestQueue(
        new ListStringRequest(
            mHouseSubmitBookElement,
            new Response.Listener<String>() {
              @Override public void onResponse(String response) {
                // RESULT_OK lets the starting screen react. SiteDetailActivity finishes itself
                // when it receives it.
                mHouseSubmitBookElement.parseResponseData(response);
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(SiteBookActivity.this, "提交预约成功");
                setResult(Activity.RESULT_OK);
                finish();
              }
            },
            new Response.ErrorListener() {
              @Override public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on both paths. On error the form keeps its values for
                // another attempt.
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(error, SiteBookActivity.this);
              }
            }

        ));
  }
}
