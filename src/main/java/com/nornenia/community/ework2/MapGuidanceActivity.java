/*
 * Shows a single location on a Baidu map and offers navigation to it in an installed map app.
 * onCreate reads latitude, longitude and address from the launching intent, then centres the map
 * on that point with a marker. It then checks which of two map packages are installed and fills an
 * action sheet with one item per installed app. The navigate button shows the sheet when both apps
 * are installed, launches the only installed one directly, or shows a toast when neither is.
 */
package com.nornenia.community.ework2;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.dialog.ActionSheet;
import com.nornenia.community.utils.GPSUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

public class MapGuidanceActivity extends BaseSwipBackAppCompatActivity {


    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.tv_save_action_bar_top)
    TextView mTvSaveActionBarTop;
    @BindView(R.id.mapview)
    MapView mMapview;

    /**
     * Both coordinates default to 0 when the intent lacks the extra.
     */
    private double mLatitude;
    private double mLongitude;
    private String mAddr;

    private ActionSheet mActionSheet;

    /**
     * Set in initEvent, these decide whether the navigate button shows the sheet, opens one app
     * directly, or shows a toast.
     */
    private boolean baiduAvilible;
    private boolean gaodeAvilible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfate_flat_map_guide);
        ButterKnife.bind(this);
        intData(getIntent());
        initView();
        initEvent();
    }

    private void intData(Intent intent){
        this.mLatitude = intent.getDoubleExtra("key_house_latitude", 0);
        this.mLongitude = intent.getDoubleExtra("key_house_longitude", 0);
        this.mAddr = intent.getStringExtra("key_house_addr");
    }

    private void initView() {
        ViewUtil.visiable(mImgBackActionBarTop);
        ViewUtil.visiable(mTvSaveActionBarTop);
        mTvSaveActionBarTop.setText("导航");
        // Long addresses are cut for the title bar: a 14-character address shows its first 10
        // characters plus "..", while a 10-character one shows in full.
        if(mAddr.length()>10){
            mTvTitleActionBarTop.setText(mAddr.substring(0,10).toString()+"..");
        }else {
            mTvTitleActionBarTop.setText(mAddr);
        }

        BaiduMap map = mMapview.getMap();
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        MapStatus.Builder builder = new MapStatus.Builder();
        LatLng ll = new LatLng(mLatitude,mLongitude);
        // The map animates to the given point at zoom level 18, and the marker below uses the same
        // LatLng.
        builder.target(ll).zoom(18.0f);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(ll)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        map.addOverlay(option);
    }

    @OnClick({R.id.img_back_action_bar_top,R.id.tv_save_action_bar_top})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back_action_bar_top:
                finish();
                break;
            case R.id.tv_save_action_bar_top:
                // The sheet is shown only when both apps are installed; with one installed that
                // app is launched directly, and with none a toast is shown.
                if(baiduAvilible && gaodeAvilible){
                    mActionSheet.show();
                }else if(baiduAvilible){
                    startBaiduGuide();
                }else if(gaodeAvilible){
                    startGaodeGuide();
                }else {
                    ToastUtil.shwoBottomToast(this,getString(R.string.toast_not_find_map_app));
                }
                break;
        }
    }

    private void initEvent(){
        mActionSheet = new ActionSheet(this);
        mActionSheet.setOnItemSelectedListener(new ActionSheet.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // The sheet is only shown when both apps are installed, so its items are always
                // the Baidu entry at 0 and the second app at 1.
                if(position == 0){
                    startBaiduGuide();
                }else if(position == 1){
                    startGaodeGuide();
                }
            }
        });

        mActionSheet.setCanceledOnTouchOutside(true);

        mActionSheet.setTitle("选择导航");
        mActionSheet.clearItem();
        // Each app's item is added only if its package is installed, in a fixed order that
        // onItemSelected relies on.
        baiduAvilible = Utils.isAvilible(MapGuidanceActivity.this,"com.baidu.BaiduMap");
        if(baiduAvilible){
            mActionSheet.addItem("百度地图");
        }
        gaodeAvilible = Utils.isAvilible(this,"com.autonavi.minimap");
        if(gaodeAvilible){
            mActionSheet.addItem("高德地图");
        }
    }

    private void startGaodeGuide() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // The stored coordinates are converted with GPSUtil.bd09_To_Gcj02 for this app; index 0 is
        // sent as lat and index 1 as lon.
        double[] bd09_To_Gcj02 = GPSUtil.bd09_To_Gcj02(mLatitude, mLongitude);

        // The navigation URI carries the app name, the address as the place name and the converted
        // coordinates.
        intent.setData(Uri.parse("androidamap://navi?sourceApplication="+getString(R.string.app_name)+"&poiname="+mAddr+"&lat="+bd09_To_Gcj02[0]+"&lon="+bd09_To_Gcj02[1]+"&dev=0&style=2"));
        startActivity(intent);

    }

    private void startBaiduGuide() {
        Intent intent = new Intent();
        // The Baidu URI gets the stored coordinates unconverted, as "latitude,longitude".
        intent.setData(Uri.parse("baidumap://map/navi?location="+mLatitude+","+mLongitude));
        startActivity(intent);
    }
}
