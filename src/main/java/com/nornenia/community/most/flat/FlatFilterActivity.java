/*
 * Lets the user edit a flat search filter and send it back to the screen that opened it. The
 * FlatFilterInfo arrives as the "key_flat_filter_info" extra, and initData draws the screen from
 * it. Click handlers, the price seek bar and results from the region, layout and area pickers then
 * change that same object and redraw the matching view. The reset button clears it and redraws
 * everything. The filter button returns it under the same extra key with RESULT_OK; the back
 * button finishes with no result, so the caller sees a cancel and gets none of the edits.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.FlatFilterInfo;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

public class FlatFilterActivity extends BaseSwipBackAppCompatActivity {
    private TextView tv_city;
    private TextView tv_region;
    private TextView tv_type_share;
    private TextView tv_type_suite;
    private TextView tv_price_min;
    private TextView tv_price_max;
    private TextView tv_price;
    private SeekBar seekbar_price;
    private TextView tv_layout;
    private TextView tv_area;
    private TextView tv_config_wifi;
    private TextView tv_config_air;
    private TextView tv_config_refrigerator;
    private TextView tv_config_washing;
    private TextView tv_config_television;
    private Button btn_filter;

    /**
     * Shared state for every handler, taken from the launching intent in onCreate. initData and
     * the click handlers use it without a null check, so the caller must always supply the extra.
     */
    private FlatFilterInfo mFlatFilterInfo;
    /**
     * Lowest price the seek bar can show; progress p stands for price mMinPrice + p.
     */
    private int mMinPrice = 100;
    /**
     * Highest price, shown with a trailing "+". With the defaults the seek bar max is 3000 - 100 =
     * 2900.
     */
    private int mMaxPrice = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flat_filter);
        // Must run before initData, which reads this object at once.
        mFlatFilterInfo = (FlatFilterInfo)getIntent().getSerializableExtra("key_flat_filter_info");

        // Order matters: initView finds the views that initData writes into, so initData has to
        // come last.
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TextView tv_title;
        Button btn_back;
        Button btn_change_project;
        tv_title = (TextView)findViewById(R.id.tv_title);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_change_project = (Button)findViewById(R.id.btn_change_project);

        tv_title.setText("筛选");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared title bar's right button is reused here as the reset button.
        btn_change_project.setText("重置");
        btn_change_project.setVisibility(View.VISIBLE);
        btn_change_project.setEnabled(true);
        btn_change_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    private void initView() {
        tv_city = (TextView)findViewById(R.id.tv_city);
        tv_region = (TextView)findViewById(R.id.tv_region);
        tv_type_share = (TextView)findViewById(R.id.tv_type_share);
        tv_type_suite = (TextView)findViewById(R.id.tv_type_suite);
        tv_price_min = (TextView)findViewById(R.id.tv_price_min);
        tv_price_max = (TextView)findViewById(R.id.tv_price_max);
        tv_price = (TextView)findViewById(R.id.tv_price);
        seekbar_price = (SeekBar)findViewById(R.id.seekbar_price);
        tv_layout = (TextView)findViewById(R.id.tv_layout);
        tv_area = (TextView)findViewById(R.id.tv_area);
        tv_config_wifi = (TextView)findViewById(R.id.tv_config_wifi);
        tv_config_air = (TextView)findViewById(R.id.tv_config_air);
        tv_config_refrigerator = (TextView)findViewById(R.id.tv_config_refrigerator);
        tv_config_washing = (TextView)findViewById(R.id.tv_config_washing);
        tv_config_television = (TextView)findViewById(R.id.tv_config_television);
        btn_filter = (Button)findViewById(R.id.btn_filter);

        tv_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatFilterActivity.this, FlatRegionActivity.class);
                // REQUEST_CODE_FLAT_REGION, REQUEST_CODE_FLAT_LAYOUT and REQUEST_CODE_FLAT_AREA
                // must match the branches in onActivityResult.
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_REGION);
            }
        });

        tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatFilterActivity.this, FlatAreaAspectTypeActivity.class);
                // Opens the shared chooser in the mode given by this type string: "2" for layout
                // here, "0" for area below. FlatIssueActivity uses the same codes. The choice
                // comes back as "key_flat_choose_result".
                intent.putExtra("key_flat_choose_type", "2");
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_LAYOUT);
            }
        });

        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlatFilterActivity.this, FlatAreaAspectTypeActivity.class);
                intent.putExtra("key_flat_choose_type", "0");
                startActivityForResult(intent, IntentUtil.REQUEST_CODE_FLAT_AREA);
            }
        });

        tv_type_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Room type is stored as a string: "3" when the share option is selected, "2" for
                // suite, "" for neither. The two options exclude each other. For example, with "2"
                // set, tapping share clears suite, marks share and stores "3". Any other stored
                // value makes the tap do nothing.
                String type = mFlatFilterInfo.getRoomType();
                if ((type == null) || (type.equals(""))) {
                    setChecked(tv_type_share, true);
                    mFlatFilterInfo.setRoomType("3");
                } else if (type.equals("3")) {
                    setChecked(tv_type_share, false);
                    mFlatFilterInfo.setRoomType("");
                } else if (type.equals("2")) {
                    setChecked(tv_type_share, true);
                    setChecked(tv_type_suite, false);
                    mFlatFilterInfo.setRoomType("3");
                }
            }
        });

        tv_type_suite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the share handler: "" or null becomes "2", "2" toggles back to "", and
                // "3" switches the selection over to suite.
                String type = mFlatFilterInfo.getRoomType();
                if ((type == null) || (type.equals(""))) {
                    setChecked(tv_type_suite, true);
                    mFlatFilterInfo.setRoomType("2");
                } else if (type.equals("2")) {
                    setChecked(tv_type_suite, false);
                    mFlatFilterInfo.setRoomType("");
                } else if (type.equals("3")) {
                    setChecked(tv_type_share, false);
                    setChecked(tv_type_suite, true);
                    mFlatFilterInfo.setRoomType("2");
                }
            }
        });

        // Each index must match the index initData passes to getRoomConfig for the same view, or
        // the highlight and the stored flag drift apart.
        tv_config_wifi.setOnClickListener(new ConfigClickListener(0));
        tv_config_air.setOnClickListener(new ConfigClickListener(1));
        tv_config_refrigerator.setOnClickListener(new ConfigClickListener(2));
        tv_config_washing.setOnClickListener(new ConfigClickListener(3));
        tv_config_television.setOnClickListener(new ConfigClickListener(4));

        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter();
            }
        });

        seekbar_price.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the filter. The setProgress calls in initData leave
                // mFlatFilterInfo untouched.
                if (fromUser) {
                    tv_price.setText(getString(R.string.money_unit_rmb) + Integer.toString(mMinPrice + progress));
                    int delta = progress;
                    // At the far right (progress 2900, price 3000), start is cleared and end is
                    // set to 3000. Any other position sets start to the chosen price and end to
                    // 3000. For example, progress 400 gives start "500" and end "3000", and the
                    // label reads "500" after the currency unit.
                    if (delta == (mMaxPrice - mMinPrice)) {
                        mFlatFilterInfo.setPriceStart("");
                        mFlatFilterInfo.setPriceEnd(Integer.toString(progress + mMinPrice));
                    } else {
                        mFlatFilterInfo.setPriceStart(Integer.toString(progress + mMinPrice));
                        mFlatFilterInfo.setPriceEnd(Integer.toString(mMaxPrice));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Redraws every control from mFlatFilterInfo without changing it. It runs on create and again
     * after reset, so every piece of state has to be redrawn here.
     */
    private void initData() {
        tv_city.setText(mFlatFilterInfo.getCityName());
        tv_region.setText(mFlatFilterInfo.getHouseRegionStr());
        tv_price_min.setText(getString(R.string.money_unit_rmb) + Integer.toString(mMinPrice));
        tv_price_max.setText(getString(R.string.money_unit_rmb) + Integer.toString(mMaxPrice) + "+");

        tv_layout.setText(mFlatFilterInfo.getHouseTypeStr());
        tv_area.setText(mFlatFilterInfo.getHouseAreaStr());

        String type = mFlatFilterInfo.getRoomType();
        // The same three room-type cases as the click handlers. An unknown value leaves both
        // highlights as they were.
        if ((type == null) || (type.equals(""))) {
            setChecked(tv_type_share, false);
            setChecked(tv_type_suite, false);
        } else if (type.equals("3")) {
            setChecked(tv_type_share, true);
            setChecked(tv_type_suite, false);
        } else if (type.equals("2")) {
            setChecked(tv_type_share, false);
            setChecked(tv_type_suite, true);
        }

        setChecked(tv_config_wifi, mFlatFilterInfo.getRoomConfig(0));
        setChecked(tv_config_air, mFlatFilterInfo.getRoomConfig(1));
        setChecked(tv_config_refrigerator, mFlatFilterInfo.getRoomConfig(2));
        setChecked(tv_config_washing, mFlatFilterInfo.getRoomConfig(3));
        setChecked(tv_config_television, mFlatFilterInfo.getRoomConfig(4));

        // The max must be set before setProgress, so that the progress is kept within the new
        // range.
        seekbar_price.setMax(mMaxPrice - mMinPrice);
        // This reverses the seek bar mapping. If start and end are both empty, the bar sits at 0
        // with a blank label. If only end is set (the far-right case), the bar goes to end - 100,
        // so 3000 lands at 2900. Otherwise the bar goes to start - 100. The label shows the stored
        // string as it is, not the parsed price.
        if (mFlatFilterInfo.getPriceStart().equals("")) {
            if (mFlatFilterInfo.getPriceEnd().equals("")) {
                seekbar_price.setProgress(0);
                tv_price.setText("");
            } else {
                int price = Utils.getPrice(mFlatFilterInfo.getPriceEnd());
                seekbar_price.setProgress(price - mMinPrice);
                tv_price.setText(getString(R.string.money_unit_rmb) + mFlatFilterInfo.getPriceEnd());
            }
        } else {
            int price = Utils.getPrice(mFlatFilterInfo.getPriceStart());
            seekbar_price.setProgress(price - mMinPrice);
            tv_price.setText(getString(R.string.money_unit_rmb) + mFlatFilterInfo.getPriceStart());
        }
    }

    /**
     * Selection is shown only by styling: a red border and red text when selected, black when not.
     * A null view is ignored.
     */
    private void setChecked(TextView view, boolean b) {
        if (view == null) {
            return;
        }

        if (b) {
            view.setBackgroundResource(R.drawable.bg_round_border_small_red);
            view.setTextColor(getResources().getColor(R.color.theme_red));
        } else {
            view.setBackgroundResource(R.drawable.bg_round_border_small_black);
            view.setTextColor(getResources().getColor(R.color.theme_black));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch needs both the matching request code and RESULT_OK. A cancel or a null data
        // intent leaves the filter and the views unchanged.
        if (requestCode == IntentUtil.REQUEST_CODE_FLAT_REGION && resultCode == RESULT_OK) {
            if (data != null) {
                // Region id and name are stored separately, and the label is rebuilt from the
                // object instead of from the raw extras.
                mFlatFilterInfo.setHouseRegion(data.getStringExtra("key_flat_region_result_id"));
                mFlatFilterInfo.setHouseRegionName(data.getStringExtra("key_flat_region_result_name"));
                tv_region.setText(mFlatFilterInfo.getHouseRegionStr());
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_LAYOUT && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("key_flat_choose_result");
                mFlatFilterInfo.setHouseType(result);
                tv_layout.setText(mFlatFilterInfo.getHouseTypeStr());
            }
        } else if (requestCode == IntentUtil.REQUEST_CODE_FLAT_AREA && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("key_flat_choose_result");
                mFlatFilterInfo.setHouseArea(result);
                tv_area.setText(mFlatFilterInfo.getHouseAreaStr());
            }
        }
    }

    /**
     * Clears the filter in place, restores a fixed default city name, then redraws through
     * initData. The "key_flat_filter_info" object stays the same instance.
     */
    private void reset() {
        mFlatFilterInfo.reset();
        mFlatFilterInfo.setCityName("深圳");
        initData();
    }

    private void filter() {
        mFlatFilterInfo.print();
        Intent intent = new Intent();
        // Returns the same object the caller passed in, edited, under the key onCreate read it
        // from.
        intent.putExtra("key_flat_filter_info", mFlatFilterInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Toggles one room-configuration flag by index (0 to 4, in the order set in initView) and
     * restyles the tapped view to match.
     */
    private class ConfigClickListener implements View.OnClickListener {
        private int mIndex;

        public ConfigClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View view) {
            // The highlight is chosen from the stored flag, not from the view's current look, so
            // the two stay in step only if initData drew them from the same index.
            if (mFlatFilterInfo.getRoomConfig(mIndex) == true) {
                setChecked((TextView)view, false);
                mFlatFilterInfo.setRoomConfig(mIndex, false);
            } else {
                setChecked((TextView)view, true);
                mFlatFilterInfo.setRoomConfig(mIndex, true);
            }
        }
    }
}
