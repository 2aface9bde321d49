/*
 * Collects the details of a flat listing to publish: address with coordinates, layout,
 * orientation, area, floor, contact, two yes/no options and up to three photos. The address,
 * layout, orientation and area rows each open a picker through startActivityForResult, and
 * onActivityResult writes the returned text into the matching label. Tapping a photo slot records
 * its index in mImageIndex and shows an action sheet. That sheet starts TakePhotoUtils to take or
 * pick a picture, and the result is stored in the slot recorded earlier. The submit button starts
 * disabled.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.UploadPicResultModel;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.TakePhotoUtils;
import com.nornenia.community.utils.UploadUtils;
import com.mifc.o.R;

public class FlatIssueActivity extends BaseSwipBackAppCompatActivity
        implements ActionSheet.OnItemSelectedListener, UploadUtils.OnUploadFinishedListener {
    private Button btn_save;
    private TextView tv_addr;
    private TextView tv_layout;
    private TextView tv_aspect;
    private TextView tv_area;
    private EditText et_floor;
    private EditText et_name;
    private EditText et_phone;
    private CheckBox cb_lift;
    private CheckBox cb_appliance;
    /**
     * iv_pic, mBitmaps and mImageId are parallel arrays indexed by photo slot 0 to 2.
     */
    private ImageView[] iv_pic = new ImageView[3];
    private Bitmap[] mBitmaps = new Bitmap[3];
    private String[] mImageId = new String[3];
    private TakePhotoUtils mTakePhotoUtils;
    private ActionSheet mActionSheet;
    /**
     * Set by a photo slot's click before the action sheet opens, and read later in
     * onActivityResult. It tells the photo result which slot to fill, so it must not change in
     * between.
     */
    private int mImageIndex;
    private UploadUtils mUploadUtils;

    /**
     * Filled only from the address picker's result; it stays 0.0 if no address is chosen or the
     * extras are missing.
     */
    private double mLatitude;
    private double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flat_issue);

        // initTitleBar must run first because it sets btn_save; initData hides views that initView
        // has found.
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TextView tv_title;
        Button btn_back;

        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_back = (Button)findViewById(R.id.btn_back);
        // The shared title bar's right button serves as the submit button here.
        btn_save = (Button)findViewById(R.id.btn_change_project);

        tv_title.setText("发布房源");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setText("提交");
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void initView() {
        LinearLayout id_addr = (LinearLayout)findViewById(R.id.id_addr);
        LinearLayout id_layout = (LinearLayout)findViewById(R.id.id_layout);
        LinearLayout id_orientation = (LinearLayout)findViewById(R.id.id_orientation);
        LinearLayout id_area = (LinearLayout)findViewById(R.id.id_area);

        tv_addr = (TextView)findViewById(R.id.tv_addr);
        tv_layout = (TextView)findViewById(R.id.tv_layout);
        tv_aspect = (TextView)findViewById(R.id.tv_orientation);
        tv_area = (TextView)findViewById(R.id.tv_area);
        et_floor = (EditText)findViewById(R.id.et_floor);
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);

        LinearLayout id_lift = (LinearLayout)findViewById(R.id.id_lift);
        LinearLayout id_appliance = (LinearLayout)findViewById(R.id.id_appliance);
        cb_lift = (CheckBox)findViewById(R.id.cb_lift);
        cb_appliance = (CheckBox)findViewById(R.id.cb_appliance);
        iv_pic[0] = (ImageView)findViewById(R.id.iv_pic1);
        iv_pic[1] = (ImageView)findViewById(R.id.iv_pic2);
        iv_pic[2] = (ImageView)findViewById(R.id.iv_pic3);

        mUploadUtils = new UploadUtils(this);
        mTakePhotoUtils = new TakePhotoUtils(this);
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(this);
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setTitle("选择图片");
        // The item order fixes the indexes onItemSelected receives: 0 is the camera and 1 is the
        // gallery.
        mActionSheet.clearItem();
        mActionSheet.addItem("拍照");
        mActionSheet.addItem("从相册选取");

        id_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatIssueActivity.this, FlatAddrActivity.class);
                // REQUEST_CODE_FLAT_ADDR, REQUEST_CODE_FLAT_LAYOUT, REQUEST_CODE_FLAT_ASPECT and
                // REQUEST_CODE_FLAT_AREA must stay distinct from the codes used by TakePhotoUtils.
                // onActivityResult checks them first and passes any other code on to
                // TakePhotoUtils.
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_ADDR);
            }
        });

        id_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatIssueActivity.this, FlatAreaAspectTypeActivity.class);
                intent.putExtra("key_flat_choose_type", "2");
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_LAYOUT);
            }
        });

        id_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatIssueActivity.this, FlatAreaAspectTypeActivity.class);
                // Mode "1" is used only here, for orientation; "2" is layout and "0" is area,
                // matching FlatFilterActivity.
                intent.putExtra("key_flat_choose_type", "1");
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_ASPECT);
            }
        });

        id_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatIssueActivity.this, FlatAreaAspectTypeActivity.class);
                intent.putExtra("key_flat_choose_type", "0");
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_AREA);
            }
        });

        id_lift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row toggles the checkbox, so a tap anywhere on the row has the same
                // effect as tapping the box.
                cb_lift.setChecked(!cb_lift.isChecked());
            }
        });

        id_appliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_appliance.setChecked(!cb_appliance.isChecked());
            }
        });

        iv_pic[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageIndex = 0;
                mActionSheet.show();
            }
        });

        iv_pic[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageIndex = 1;
                mActionSheet.show();
            }
        });

        iv_pic[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageIndex = 2;
                mActionSheet.show();
            }
        });
    }

    private void initData() {
        // Only the first photo slot is visible at first; the other two start hidden.
        iv_pic[1].setVisibility(View.GONE);
        iv_pic[2].setVisibility(View.GONE);

        cb_lift.setChecked(false);
        cb_appliance.setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IntentUtil.REQUEST_CODE_FLAT_ADDR && resultCode == RESULT_OK) {
            if (data != null) {
                tv_addr.setText(data.getStringExtra("key_flat_room_addr"));
                // Coordinates come back as doubles next to the address text, with 0.0 when an
                // extra is absent.
                mLatitude = data.getDoubleExtra("key_flat_room_lat", 0.0);
                mLongitude = data.getDoubleExtra("key_flat_room_lon", 0.0);
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_LAYOUT && resultCode == RESULT_OK) {
            if (data != null) {
                tv_layout.setText(data.getStringExtra("key_flat_choose_result"));
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_ASPECT && resultCode == RESULT_OK) {
            if (data != null) {
                tv_aspect.setText(data.getStringExtra("key_flat_choose_result"));
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_AREA && resultCode == RESULT_OK) {
            if (data != null) {
                tv_area.setText(data.getStringExtra("key_flat_choose_result"));
            }
        } else if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            mBitmaps[mImageIndex] = mTakePhotoUtils.getBitmap(data);
            iv_pic[mImageIndex].setImageBitmap(mBitmaps[mImageIndex]);
            // The slot now holds a new bitmap, so any id it held before is dropped.
            mImageId[mImageIndex] = null;
            checkStatus();
        }
    }

    @Override
    public void onItemSelected(int index) {
        // Both choices ask for a 640 by 640 picture. Any index other than 0 or 1 is ignored.
        if (index == 0) {
            mTakePhotoUtils.takePhoto(640, 640);
        } else if (index == 1) {
            mTakePhotoUtils.selectPhoto(640, 640);
        }
    }

    private void checkStatus() {
    }

    private void commit() {
    }

    @Override
    public void onUploadFinished(int type, boolean success, UploadPicResultModel.SavedImageInfo info) {

    }
}
