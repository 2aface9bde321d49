/*
 * getCarList() is the only place that fills the adapter and chooses between showing the list and
 * the status view. The first load, retries from the status view, and successful adds and deletes
 * all go through it. Each of the three requests has its own element, and all three are cancelled
 * in onDestroy. The province prefix is set only from the result of MyCarProvinceCodeActivity, and
 * pick mode also hides the delete button on every row.
 */
package com.nornenia.community.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetMyCar;
import com.nornenia.community.dialog.ConfirmDialog;
import com.nornenia.community.download.MyCarAddElement;
import com.nornenia.community.download.MyCarDeleteElement;
import com.nornenia.community.download.MyCarListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.UnkonwStatusException;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.List;
import java.util.Locale;

/**
 * 我的车辆: 列表、添加(省份简称 + 车牌号)、删除。
 * 带 "key_pick_car" 为 true 打开时, 点击一辆车把它以 "key_car_info" 交回并关闭。
 */
public class MyCarActivity extends BaseSwipBackAppCompatActivity {
    /** 选择省份简称的请求码 */
    private static final int REQUEST_CAR_CODE = 23;

    private LoadStateView mLoadStateView;
    private ListView mListView;
    private TextView tv_car_code;
    private EditText et_car_no;
    private CarAdapter mAdapter;
    /**
     * Read once in onCreate from the launching intent; it decides both whether a row tap returns a
     * car and whether delete buttons show.
     */
    private boolean isPick;
    /**
     * Each element carries its request's parameters and is the handle passed to
     * cancelPendingRequests in onDestroy.
     */
    private MyCarListElement mMyCarListElement;
    private MyCarAddElement mMyCarAddElement;
    private MyCarDeleteElement mMyCarDeleteElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        setStatPageName("我的车辆");
        // Read before initView() and initData(), so the first binding of rows already sees pick
        // mode.
        isPick = getIntent().getBooleanExtra("key_pick_car", false);
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.parking_my_car);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mListView = (ListView) findViewById(R.id.listview);
        tv_car_code = (TextView) findViewById(R.id.tv_car_code);
        et_car_no = (EditText) findViewById(R.id.et_car_no);
        mAdapter = new CarAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择模式下把点击的车辆交回
                if (!isPick) return;
                Intent data = new Intent();
                // The CarInfo object goes into the intent as an extra, and the caller reads it
                // back under "key_car_info".
                data.putExtra("key_car_info", mAdapter.getItem(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mLoadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the status view retries the load only when no load is already running,
                // so repeated taps do not queue duplicate requests.
                if (!mLoadStateView.isLoading()) {
                    mLoadStateView.loading();
                    getCarList();
                }
            }
        });
        tv_car_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen prefix comes back in onActivityResult under REQUEST_CAR_CODE.
                startActivityForResult(new Intent(MyCarActivity.this, MyCarProvinceCodeActivity.class), REQUEST_CAR_CODE);
            }
        });
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCar();
            }
        });
    }

    private void initData() {
        mMyCarListElement = new MyCarListElement();
        mMyCarAddElement = new MyCarAddElement();
        mMyCarDeleteElement = new MyCarDeleteElement();
        // The list starts hidden, and the status view shows loading until the first reply decides
        // which of the two to show.
        ViewUtil.gone(mListView);
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        getCarList();
    }

    @Override
    protected void onDestroy() {
        // The list, add and delete requests are cancelled before the base teardown, so none of
        // their callbacks run against a finished screen.
        MyApplication.getInstance().cancelPendingRequests(mMyCarListElement);
        MyApplication.getInstance().cancelPendingRequests(mMyCarAddElement);
        MyApplication.getInstance().cancelPendingRequests(mMyCarDeleteElement);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the current prefix as it is.
        if (requestCode == REQUEST_CAR_CODE && resultCode == RESULT_OK && data != null) {
            tv_car_code.setText(data.getStringExtra("key_car_code"));
        }
    }

    private void getCarList() {
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMyCarListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The parsed result is read back from the element through getRet(), so parsing has
                // to happen first.
                mMyCarListElement.parseResponseData(response);
                List<RetMyCar.CarInfo> list = mMyCarListElement.getRet().getList();
                // The adapter gets the list before the visibility switch, even when the list is
                // null, which its getCount() treats as zero rows.
                mAdapter.setList(list);
                if (list == null || list.isEmpty()) {
                    ViewUtil.gone(mListView);
                    ViewUtil.visiable(mLoadStateView);
                    mLoadStateView.loadEmpty(R.string.parking_my_car_empty);
                } else {
                    ViewUtil.gone(mLoadStateView);
                    ViewUtil.visiable(mListView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ViewUtil.gone(mListView);
                ViewUtil.visiable(mLoadStateView);
                mLoadStateView.loadDataFail();
                VolleyErrorHelper.handleErrorWithoutToast(error, MyCarActivity.this);
            }
        }));
    }

    /**
     * 省份简称和车牌号都要有; 车牌号转成大写, 格式由服务器校验
     */
    private void addCar() {
        // For example, a prefix plus the input " ab123 " becomes "AB123" after trimming and
        // upper-casing. Locale.US keeps the upper-casing the same whatever the device language.
        String carCode = tv_car_code.getText().toString().trim();
        String carNo = et_car_no.getText().toString().trim().toUpperCase(Locale.US);
        // Each empty field stops the add with its own toast, and the prefix is checked first.
        if (carCode.equals("")) {
            ToastUtil.shwoBottomToast(this, "请选择省份简称");
            return;
        }
        if (carNo.equals("")) {
            ToastUtil.shwoBottomToast(this, "请输入车牌号");
            return;
        }
        // The add element is reused, so each add overwrites its parameters.
        mMyCarAddElement.setParams(carCode, carNo);
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMyCarAddElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dissmissLoadingDialog();
                ToastUtil.shwoBottomToast(MyCarActivity.this, "添加成功");
                // Only the plate number is cleared on success; the province prefix stays for the
                // next entry, and the refreshed list comes from getCarList().
                et_car_no.setText("");
                getCarList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dissmissLoadingDialog();
                showError(error);
            }
        }));
    }

    /**
     * Asks for confirmation, showing the prefix plus the number, and sends the delete with the
     * car's id only on a positive answer. The same delete element is reused, and its id is
     * overwritten each time.
     */
    private void deleteCar(final RetMyCar.CarInfo car) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmInfo("确定删除车辆" + car.getCarCode() + car.getCarNo() + "？");
        dialog.setOnConfirmClickListener(new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean confirm) {
                if (!confirm) return;
                mMyCarDeleteElement.setParams(car.getId());
                showLoadingDialog();
                MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mMyCarDeleteElement, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        ToastUtil.shwoBottomToast(MyCarActivity.this, "已删除");
                        getCarList();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissmissLoadingDialog();
                        showError(error);
                    }
                }));
            }
        });
        dialog.show();
    }

    /**
     * 服务器拒绝时显示它的说明, 其它错误显示网络异常
     */
    private void showError(VolleyError error) {
        // A server refusal arrives as UnkonwStatusException, and its description is shown as a
        // toast unchanged. Any other error goes to VolleyErrorHelper with the network-error
        // string.
        if (error instanceof UnkonwStatusException) {
            ToastUtil.shwoBottomToast(this, ((UnkonwStatusException) error).getDescribe());
        } else {
            VolleyErrorHelper.handleError(error, this, R.string.error_network);
        }
    }

    /**
     * A plain ListView adapter over the list last passed to setList(); the position doubles as the
     * item id.
     */
    private class CarAdapter extends BaseAdapter {
        private List<RetMyCar.CarInfo> mList;
        private LayoutInflater mInflater;

        CarAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        void setList(List<RetMyCar.CarInfo> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public RetMyCar.CarInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each bind below sets the text, the delete button's visibility
            // and the click listener again instead of relying on what the recycled view held.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_list_item_my_car, parent, false);
            }
            final RetMyCar.CarInfo car = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(car.getCarCode() + car.getCarNo());
            View delete = convertView.findViewById(R.id.btn_delete);
            // 选择模式下不能删除
            delete.setVisibility(isPick ? View.GONE : View.VISIBLE);
            // A new listener on each bind captures this position's car, so a recycled row never
            // deletes the car it showed before.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCar(car);
                }
            });
            return convertView;
        }
    }
}
