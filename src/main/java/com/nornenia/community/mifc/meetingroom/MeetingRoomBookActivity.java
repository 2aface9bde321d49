/*
 * Lets the user book a meeting room, whose id comes from the launching intent, by giving a contact
 * name and phone. Both fields are prefilled from cached login info, and they can be overwritten by
 * a contact picked through PickContactUtil. Two text watchers keep one flag per field, and
 * checkButton enables submit only while both trimmed fields are non-empty. Submitting sends the
 * booking element through the app's Volley queue behind a loading dialog. On success a
 * single-button confirm dialog appears, and clicking it returns RESULT_OK and closes the screen.
 */
package com.nornenia.community.mifc.meetingroom;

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

import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.mifc.download.MeetingRoomBookElement;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.mifc.o.R;

public class MeetingRoomBookActivity extends BaseSwipBackAppCompatActivity implements BaseConfirmDialog.OnConfirmClickListener{
    @BindView(R.id.et_contact_name)
    EditText et_contact_name;
    @BindView(R.id.et_contact_phone)
    EditText et_contact_phone;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    private PickContactUtil mPickContactUtil;
    /**
     * One flag per required field: index 0 is the name and index 1 is the phone. Each is true
     * while that field's trimmed text is non-empty, and checkButton reads every entry.
     */
    private boolean[] mFlag = new boolean[]{
            false,
            false,
    };
    private String mId;

    private MeetingRoomBookElement mMeetingRoomBookElement;

    private BaseConfirmDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_book);
        ButterKnife.bind(this);

        // Room id from the launching screen. It is not validated here and is passed unchanged as
        // the first booking parameter.
        mId = getIntent().getStringExtra("key_meeting_room_id");
        initTitleBar();
        // initView runs before initData, so the watchers are already registered when initData
        // writes the prefilled text.
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar(){
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnBack = (Button) findViewById(R.id.btn_back);

        tvTitle.setText("在线预订");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(){
        // The helper must exist before a contact pick can return, because onActivityResult calls
        // it unconditionally.
        mPickContactUtil = new PickContactUtil(this);

        mMeetingRoomBookElement = new MeetingRoomBookElement();

        // These setText calls fire the watchers, so a login profile with both a name and a phone
        // enables submit at once, while an empty value leaves it disabled.
        et_contact_name.setText(CacheUtils.getLoginInfo().getUserName());
        et_contact_phone.setText(CacheUtils.getLoginInfo().getTel());
    }

    private void initView(){
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setOnConfirmClickListener(this);

        mConfirmDialog.setConfirmTitle("预订成功");
        mConfirmDialog.setConfirmInfo("我们的客户会尽快和您取得联系");
        mConfirmDialog.setSingleButton("知道了");

        et_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming makes whitespace-only input such as "  " count as empty, which keeps
                // the button disabled.
                String nameStr = editable.toString().trim();
                if(nameStr.equals("")){
                    mFlag[0] = false;
                }else{
                    mFlag[0] = true;
                }
                checkButton();
            }
        });

        et_contact_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneStr = editable.toString().trim();
                if(phoneStr.equals("")){
                    mFlag[1] = false;
                }else{
                    mFlag[1] = true;
                }
                checkButton();
            }
        });

        // Submit starts disabled; only checkButton enables it, once both flags are true.
        btn_submit.setEnabled(false);
    }

    @OnClick(R.id.btn_contants)
    public void pickContact(){
        mPickContactUtil.pickContact();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        bookTable();
    }

    private void initEvent(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the helper reports a handled pick, both fields are overwritten, and their watchers
        // re-evaluate the button from the new text.
        if(mPickContactUtil.onActivityResult(requestCode, resultCode, data)){
            et_contact_name.setText(mPickContactUtil.getContactName());
            et_contact_phone.setText(mPickContactUtil.getContactPhone());
        }
    }

    private void checkButton(){
        boolean flag = true;
        // Any false flag disables the button; for example {true, false}, a name with an empty
        // phone, leaves it disabled.
        for(boolean b : mFlag){
            if(!b){
                flag = false;
                break;
            }
        }
        btn_submit.setEnabled(flag);
    }

    @Override
    public void onConfirmClick(boolean confirm) {
        // The confirm value is not read, so any click on the single-button dialog reports
        // RESULT_OK to the caller and finishes.
        setResult(RESULT_OK);
        finish();
    }

    private void bookTable(){
        showLoadingDialog();

        // The parameter order is room id, phone, then name, both trimmed in the same way the
        // watchers trim them.
        mMeetingRoomBookElement.setParams(mId, et_contact_phone.getText().toString().trim(), et_contact_name.getText().toString().trim());

        ListStringRequest getActivityListRequest = new ListStringRequest(mMeetingRoomBookElement,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The loading dialog is dismissed on both the success and error paths
                        // before feedback is shown.
                        dissmissLoadingDialog();
                        mConfirmDialog.show();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error, MeetingRoomBookActivity.this);
                    }
                });
        MyApplication.getInstance().addToRequestQueue(getActivityListRequest);
    }
}
