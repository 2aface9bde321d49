/*
 * Shows a rental booking summary built from intent extras and the cached login info, and lets the
 * user create one rental order for the chosen car. The total cost is worked out again whenever the
 * insurance checkbox changes. Submitting with no order id sends the rent request. On success the
 * order id is stored, the checkbox is locked, the button is relabeled and a confirm dialog is
 * shown. Once an order id exists, both the submit button and a confirmed dialog open the order
 * details screen.
 */
package com.nornenia.community.rentcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetRentCarType;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.RentBookElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class RentBookActivity extends BaseSwipBackAppCompatActivity implements BaseConfirmDialog.OnConfirmClickListener{

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_carstore)
    TextView tv_carstore;
    @BindView(R.id.tv_car_models)
    TextView tv_car_models;
    @BindView(R.id.tv_rental)
    TextView tv_rental;
    @BindView(R.id.tv_insure)
    TextView tv_insure;
    @BindView(R.id.tv_carrisk)
    TextView tv_carrisk;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.cb_carrisk)
    CheckBox cb_carrisk;


    private String mParkName;
    /**
     * Read with a default of 0. getCost divides it into whole days for the insurance charge.
     */
    private int mParkInterval;
    /**
     * initView and getCost dereference this directly, so the intent must supply it.
     */
    private RetRentCarType.CarTypeInfo mCarInfo;
    private RentBookElement mRentBookElement;
    private BaseConfirmDialog mConfirmDialog;
    /**
     * Null until the rent request succeeds. submit uses it to choose between creating and viewing
     * the order.
     */
    private String mOrderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentbook);
        ButterKnife.bind(this);
        // The extras are read before initView, which formats them into the summary.
        mParkName = getIntent().getStringExtra(ConstantData.KEY_PARK_NAME);
        mParkInterval = getIntent().getIntExtra(ConstantData.KEY_PARK_INTERVAL,0);
        mCarInfo = (RetRentCarType.CarTypeInfo) getIntent().getSerializableExtra(ConstantData.KEY_CAR_INFO);
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {
        TextView title=(TextView)findViewById(R.id.tv_title);
        Button back =(Button) findViewById(R.id.btn_back);
        title.setText(R.string.title_book);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        mRentBookElement =new RentBookElement();
    }

    private void initView() {
        mConfirmDialog = new BaseConfirmDialog(this);
        mConfirmDialog.setOnConfirmClickListener(this);
        String name = CacheUtils.getLoginInfo().getUserName();
        // A null or empty user name falls back to the nickname, and the line shows name/telephone.
        if(name==null||name.equals(""))
            name=CacheUtils.getLoginInfo().getNickName();
        tv_username.setText(name+"/"+CacheUtils.getLoginInfo().getTel());
        tv_carstore.setText(mParkName);
        tv_car_models.setText(mCarInfo.getCategoryName()+"/"+mCarInfo.getCarNum());
        // The per-minute price times 30 gives the half-hour rate: if getFloatPrice yields 0.5, the
        // text shows 15.0/30分钟.
        tv_rental.setText(getString(R.string.money_unit_rmb)+ Utils.getFloatPrice(mCarInfo.getMinutePrice())*30+ "/30分钟");
        tv_insure.setText( getString(R.string.money_unit_rmb)+mCarInfo.getNondeductiblePrice()+ "/24小时");
        tv_carrisk.setText( getString(R.string.money_unit_rmb)+mCarInfo.getDriverInsurancePrice());
        tv_cast.setText(getCost());
    }
    @OnClick(R.id.btn_submit)
    public void submit(){
        // With no order yet, a new one is requested behind the loading dialog. After success the
        // same button opens the existing order instead.
        if(mOrderId==null||mOrderId.equals("")){
            showLoadingDialog();
            rentCar();
        }else{
            checkOrder();
        }
    }
    private void initEvent() {
        cb_carrisk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                tv_cast.setText(getCost());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending rent requests are cancelled before the activity is torn down.
        MyApplication.getInstance().cancelPendingRequests(mRentBookElement);
        super.onDestroy();
    }

    @Override
    public void onConfirmClick(boolean confirmed) {
        // Only a positive confirmation opens the order. Otherwise the user stays here and can
        // still open it through the submit button.
        if(confirmed)
        {
            checkOrder();
        }

    }
    private void rentCar() {
        // Sends the car id and the insurance flag, which is "1" when checked and "0" otherwise.
        mRentBookElement.setParams(mCarInfo.getId() , cb_carrisk.isChecked()?"1":"0");
        ListStringRequest listStringRequest = new ListStringRequest(mRentBookElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mRentBookElement.parseResponseData(response);
                dissmissLoadingDialog();
                mOrderId=mRentBookElement.getRet().getOrderId();
                mConfirmDialog.show();
                // After the order exists the insurance choice is frozen, so the shown cost keeps
                // matching the booked order.
                cb_carrisk.setEnabled(false);
                btn_submit.setText(R.string.tips_view_order);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                // A status error carries its own description, which is shown as a bottom toast.
                // Other failures go to the shared helper.
                if(error instanceof UnkonwStatusException){
                   UnkonwStatusException e = (UnkonwStatusException)error;
                    ToastUtil.shwoBottomToast(RentBookActivity.this, e.getDescribe());
                }else{
                    VolleyErrorHelper.handleError(error, RentBookActivity.this);
                }
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }
    private void checkOrder(){
        Intent intent =new Intent(this, SubscribeDetailsNewActivity.class);
        intent.putExtra("key_id_subscribe_detail",mOrderId);
        startActivity(intent);
    }
    private String getCost(){
        // Starts from the price remark parsed as a float.
        float rental = Utils.getFloatPrice(mCarInfo.getPriceRemark());
        // Insurance is multiplied by a ceiling division of mParkInterval by 1440. An interval of
        // 1440 gives 1, 1441 gives 2 and 0 gives 0. With a base of 50 and insurance of 20, an
        // interval of 1441 costs 90.
        if(cb_carrisk.isChecked()){
            // insurance is charged per started day of the parking interval
            rental+=Utils.getFloatPrice(mCarInfo.getDriverInsurancePrice())*((mParkInterval+24*60-1)/(24*60));
        }

        // The float total is formatted through the tips_book_cost string resource.
        return String.format(getResources().getString(R.string.tips_book_cost),rental);
    }



}
