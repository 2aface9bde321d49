/*
 * Shows a parking-fee screen where the user picks a parking lot and a plate, looks up the car's
 * current parking record, and opens the order screen. onCreate loads the lot for the cached
 * project, and the first load swaps a full-screen loading view for the form. Later loads use a
 * dialog instead. Picker screens return through onActivityResult, and each answer updates one slot
 * of a three-flag array that checkEnable turns into the submit button's enabled state. A
 * successful order result is passed back to this screen's caller, which then closes.
 */
package com.nornenia.community.parking;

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
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetMyCar;
import com.nornenia.community.data.RetParkRecord;
import com.nornenia.community.data.RetParking;
import com.nornenia.community.download.ParkRecordElement;
import com.nornenia.community.download.ParkingElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.MyCarActivity;
import com.nornenia.community.personal.MyCarProvinceCodeActivity;
import com.nornenia.community.project.ChangeProjectActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * Lets the user pick a parking lot and a plate, then look up the parking record and open the order
 * screen. Request codes: REQUEST_CODE_CHANGE_PROJECT = project, REQUEST_CODE_CAR_CODE = car code,
 * REQUEST_CODE_CAR = saved car, REQUEST_CODE_PARK_ORDER = order.
 */
public class ParkingPayActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.layout_loading_status)LoadStateView mLoadStateView;
    @BindView(R.id.id_container) View mContainer;
    @BindView(R.id.tv_parking_project) TextView tv_parking_name;
    @BindView(R.id.tv_car_code) TextView tv_car_code;
    @BindView(R.id.et_car_no) EditText et_car_no;
    @BindView(R.id.btn_submit) Button btn_submit;
    /**
     * Its params are set before each getParking call, either from the cached project id or from a
     * picked project.
     */
    private ParkingElement mParkingElement;
    /**
     * Its params are set only in query, so getParkingRecord must not run before query has
     * validated the lot and plate.
     */
    private ParkRecordElement mParkRecordElement;
    /**
     * Decides which progress UI a parking-lot load uses. When true, the load runs behind the
     * full-screen LoadStateView; when false, it uses the loading dialog. Each response or error of
     * that first-style load resets it to false.
     */
    private boolean isFirst = false;
    /**
     * Null until a lot loads, and set back to null when a response has no info. query refuses to
     * run while it is null, and it is passed on to the order screen.
     */
    private RetParking.ParkInfo mParkInfo;
    // Submit is enabled only when all are set: parking lot, car code, car number
    private boolean[] mFlag = {false, false, false};
    @OnClick(R.id.btn_change_project) public void changeProject(){
        Intent intent = new Intent(this, ChangeProjectActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_CODE_CHANGE_PROJECT);
    }

    @OnClick(R.id.tv_car_code) public void chooseCarCode(){
        Intent intent = new Intent(this, MyCarProvinceCodeActivity.class);
        startActivityForResult(intent, IntentUtil.REQUEST_CODE_CAR_CODE);
    }
    @OnClick(R.id.btn_car) public void chooseCar(){
        Intent intent = new Intent(this, MyCarActivity.class);
        intent.putExtra("key_pick_car", true);
        startActivityForResult(intent, IntentUtil.REQUEST_CODE_CAR);
    }

    /**
     * The button is normally disabled until all flags are set, but this still checks the lot and
     * both plate parts itself. Trimming means an input of only spaces counts as empty.
     */
    @OnClick(R.id.btn_submit) public void query(){
        if(mParkInfo == null){
            ToastUtil.shwoBottomToast(this, "请选择停车场");
            return;
        }
        String carCode = tv_car_code.getText().toString().trim();
        String carNo = et_car_no.getText().toString().trim();
        if(carCode.equals("") || carNo.equals("")){
            ToastUtil.shwoBottomToast(this, "请输入车牌号");
            return;
        }
        // The plate is sent as car code plus number with no separator, so code "A" and number
        // "12345" become "A12345".
        mParkRecordElement.setParams(mParkInfo.getParkingId(), carCode + carNo);
        getParkingRecord();

    }
    /**
     * Tapping the loading view retries the first load, but only when it is not already loading, so
     * repeated taps do not queue duplicate requests. The retry always uses the cached project id.
     */
    @OnClick(R.id.layout_loading_status) public void reload(){
        if(!mLoadStateView.isLoading()) {
            // Setting this back to true lets the response replace the loading view with the form,
            // which stays hidden after a failed first load.
            isFirst = true;
            mLoadStateView.loading();
            mParkingElement.setParams(CacheUtils.getProjectId());
            getParking();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_pay);
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar(){
        TextView textView = (TextView)findViewById(R.id.tv_title);
        Button btn_back = (Button)findViewById(R.id.btn_back);
        textView.setText("缴停车费");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView(){
        btn_submit.setEnabled(false);
        // The car-code slot starts as satisfied even though no code has been picked; query still
        // rejects an empty code.
        mFlag[1] = true;
    }

    private void initEvent(){
        et_car_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text sets the flag, including spaces, which query later trims
                // away.
                mFlag[2] = !editable.toString().equals("");
                checkEnable();
            }
        });
    }

    /**
     * Both elements must exist before getParking, query or onDestroy use them.
     */
    private void initData(){
        mParkingElement = new ParkingElement();
        mParkRecordElement = new ParkRecordElement();
        ViewUtil.gone(mContainer);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        // The first load goes through the full-screen loading view, so getParking skips the dialog
        // here.
        isFirst = true;
        mParkingElement.setParams(CacheUtils.getProjectId());
        getParking();
    }

    @Override
    protected void onDestroy() {
        // Pending requests for both elements are cancelled before the activity is torn down, so
        // late responses are less likely to reach views that are gone.
        MyApplication.getInstance().cancelPendingRequests(mParkingElement);
        MyApplication.getInstance().cancelPendingRequests(mParkRecordElement);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose code is not RESULT_OK, or that carry no data, are ignored, which leaves
        // the screen as it was.
        if(requestCode == IntentUtil.REQUEST_CODE_CHANGE_PROJECT && resultCode == RESULT_OK){
            if(data != null){
                String projectId = data.getStringExtra("key_project_id");
                // The old lot name and flag are cleared before the new load, so submit stays
                // disabled until the new project's lot arrives.
                tv_parking_name.setText("");
                mFlag[0] = false;
                checkEnable();
                mParkingElement.setParams(projectId);
                getParking();
            }
        }
        else if(requestCode == IntentUtil.REQUEST_CODE_CAR && resultCode == RESULT_OK){
            if(data != null){
                // A saved car fills both plate parts at once. Setting the number text also fires
                // the text watcher, and then both flags are set to true directly.
                RetMyCar.CarInfo carInfo = (RetMyCar.CarInfo) data.getSerializableExtra("key_car_info");
                if(carInfo != null){
                    tv_car_code.setText(carInfo.getCarCode());
                    et_car_no.setText(carInfo.getCarNo());
                    mFlag[1] = true;
                    mFlag[2] = true;
                    checkEnable();
                }
            }
        }
        else if(requestCode == IntentUtil.REQUEST_CODE_CAR_CODE && resultCode == RESULT_OK){
            if(data != null){
                String carCode = data.getStringExtra("key_car_code");
                tv_car_code.setText(carCode);
                mFlag[1] = true;
                checkEnable();
            }
        }
        else if(requestCode == IntentUtil.REQUEST_CODE_PARK_ORDER && resultCode == RESULT_OK){
            // A finished order is passed up to this screen's caller, and this screen closes with
            // it.
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getParking(){
        // Only later loads show the dialog; the first load already shows the full-screen loading
        // view.
        if(!isFirst){
            showLoadingDialog();
        }
        ListStringRequest listStringRequest = new ListStringRequest(mParkingElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mParkingElement.parseResponseData(s);
                // The progress UI is closed in the same style it was opened: a first load reveals
                // the form, and a later load closes the dialog.
                if(isFirst){
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mContainer);
                    isFirst = false;
                }
                else{
                    dissmissLoadingDialog();
                }
                // An empty result disables submit and shows a toast, while a lot fills in the name
                // and sets flag 0. Either way checkEnable recomputes the button.
                mParkInfo = mParkingElement.getRet().getInfo();
                if(mParkInfo == null){
                    tv_parking_name.setText("");
                    ToastUtil.shwoBottomToast(ParkingPayActivity.this, "还没有停车场信息");
                    mFlag[0] = false;
                    checkEnable();
                }
                else{
                    tv_parking_name.setText(mParkInfo.getParkingName());
                    mFlag[0] = true;
                    checkEnable();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed first load leaves the loading view in its failed state, where a tap
                // calls reload. A failed later load only closes the dialog and reports the error.
                if(isFirst){
                    mLoadStateView.loadDataFail();
                    isFirst = false;
                }
                else {
                    dissmissLoadingDialog();
                    VolleyErrorHelper.handleError(volleyError, ParkingPayActivity.this);
                }
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    /**
     * The method returns at the first unset flag. For example, {true, true, false} disables the
     * button, and only {true, true, true} enables it.
     */
    private void checkEnable(){
        for (int i = 0; i < mFlag.length; i++) {
            if(!mFlag[i]){
                btn_submit.setEnabled(false);
                return;
            }
        }
        btn_submit.setEnabled(true);
    }

    /**
     * A null record shows a toast. Otherwise the lot and record open the order screen under
     * REQUEST_CODE_PARK_ORDER.
     */
    private void getParkingRecord(){
        // Record lookups always use the dialog, because the form is already visible by the time
        // query can run.
        showLoadingDialog();
        ListStringRequest listStringRequest = new ListStringRequest(mParkRecordElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The dialog is closed whether or not a record was found. The lot that was current
                // when query ran goes to the order screen with the record.
                mParkRecordElement.parseResponseData(s);
                dissmissLoadingDialog();
                RetParkRecord.ParkRecordInfo info = mParkRecordElement.getRet().getInfo();
                if(info == null){
                    ToastUtil.shwoBottomToast(ParkingPayActivity.this, "没有查到停车订单");
                }
                else{
                    Intent intent = new Intent(ParkingPayActivity.this, ParkingOrderActivity.class);
                    intent.putExtra("key_parking_info", mParkInfo);
                    intent.putExtra("key_parking_record", info);
                    startActivityForResult(intent, IntentUtil.REQUEST_CODE_PARK_ORDER);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dissmissLoadingDialog();
                VolleyErrorHelper.handleError(volleyError, ParkingPayActivity.this);
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }
}
