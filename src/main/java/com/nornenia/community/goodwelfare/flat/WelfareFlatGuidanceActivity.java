/*
 * Shows the flat's location on an embedded map and hands navigation off to an installed map app.
 * The detail bean from the intent supplies the address and coordinates. initView centers the map
 * on them at zoom 18 and adds a marker, and initEvent checks which of two navigation apps are
 * installed and adds one ActionSheet item for each. The top-bar button then opens the sheet when
 * both apps are present, launches the only one present directly, or shows a toast when neither is.
 */
package com.nornenia.community.goodwelfare.flat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.utils.GPSUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 地图导航
 */
public class WelfareFlatGuidanceActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.mapview)
    MapView mMapview;
    @BindView(R.id.tv_save_action_bar_top)
    TextView  mTvSaveActionBarTop;
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView  mTvTitleActionBarTop;
    private ActionSheet mActionSheet;
    /**
     * Set once in initEvent, these flags decide both the sheet items and what the navigate button
     * does.
     */
    private boolean baiduAvilible, gaodeAvilible;
    private WelfareFlatDetailBean mDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfate_flat_map_guide);
        ButterKnife.bind(this);
        intData(getIntent());
        initView();
        initEvent();
    }

    private void intData(Intent intent) {
        // The bean must be present, because initView reads its address and coordinates at once.
        mDetailBean = intent.getParcelableExtra("key_welfare_flat_latlng");
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        ViewUtil.visiable(mTvSaveActionBarTop);
        mTvSaveActionBarTop.setText("导航");
        String houseAddr = mDetailBean.getHouseAddr();
        // Titles longer than 10 characters are cut to 10 plus "..", so a 14-character address
        // shows as 12 characters.
        if (houseAddr.length() > 10) mTvTitleActionBarTop.setText(houseAddr.substring(0, 10).toString() + "..");
        else mTvTitleActionBarTop.setText(houseAddr);
        BaiduMap map = mMapview.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图（普通地图、卫星地图、空白地图（不适用mapview））
        MapStatus.Builder builder = new MapStatus.Builder();//地图状态构造器
        LatLng latLng = new LatLng(mDetailBean.getLatitude(), mDetailBean.getLongitude());
        builder.target(latLng).zoom(18.0f);
        // animateMapStatus moves the camera to the flat, and the marker is added at the same
        // LatLng.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);//定义Marker图标
        map.addOverlay(new MarkerOptions().position(latLng).icon(bitmap));
    }

    private void initEvent() {
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                // Positions follow the order of addItem. The sheet is shown only when both items
                // were added, so 0 and 1 always match the first and second app.
                if (pos == 0) {
                    startBaiduGuide();
                } else if (pos == 1) {
                    startGaodeGuide();
                }
            }
        });
        mActionSheet.setCanceledOnTouchOutside(true);
        mActionSheet.setTitle("选择导航");
        // Clearing first keeps the sheet items matched to the two flags set below.
        mActionSheet.clearItem();
        baiduAvilible = Utils.isAvilible(this, "com.baidu.BaiduMap");
        if (baiduAvilible) mActionSheet.addItem("百度地图");
        gaodeAvilible = Utils.isAvilible(this, "com.autonavi.minimap");
        if (gaodeAvilible) mActionSheet.addItem("高德地图");
    }

    @OnClick({R.id.tv_save_action_bar_top, R.id.img_back_action_bar_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_action_bar_top:
                // The sheet opens only when there is a real choice; with a single app installed,
                // that app starts directly.
                if (baiduAvilible && gaodeAvilible) mActionSheet.show();
                else if (baiduAvilible) startBaiduGuide();
                else if (gaodeAvilible) startGaodeGuide();
                else ToastUtil.shwoBottomToast(this, getString(R.string.toast_not_find_map_app));
                break;
            case R.id.img_back_action_bar_top:
                finish();
                break;
        }
    }

    private void startGaodeGuide() {//开始高德导航
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        //将百度坐标转成火星坐标
        double[] latLon = GPSUtil.bd09_To_Gcj02(mDetailBean.getLatitude(), mDetailBean.getLongitude());
        StringBuilder builder = new StringBuilder();
        builder.append("androidamap://navi?sourceApplication=")
                .append(getString(R.string.app_name))
                .append("&poiname=")
                .append(Uri.encode(mDetailBean.getHouseAddr()))
                .append("&lat=")
                .append(latLon[0]).append("&lon=").append(latLon[1])
                .append("&dev=").append(0)
                .append("&style=2");
        intent.setData(Uri.parse(builder.toString()));
        startActivity(intent);
    }

    private void startBaiduGuide() {//开始百度导航
        Intent intent = new Intent();
        // The latitude and longitude go into the URI unconverted, unlike the other app's path.
        intent.setData(Uri.parse("baidumap://map/navi?location=" + mDetailBean.getLatitude() + "," + mDetailBean.getLongitude()));
        startActivity(intent);
    }

}
