/*
 * The grid shows the parking_provinces string array, and a tap finishes the screen with RESULT_OK.
 * Leaving with the back button finishes without setting a result.
 */
package com.nornenia.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.mifc.o.R;

/**
 * 选择车牌的省份简称, 以 "key_car_code" 交回
 */
public class MyCarProvinceCodeActivity extends BaseSwipBackAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_province_code);
        setStatPageName("选择省份简称");
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        Button back = (Button) findViewById(R.id.btn_back);
        title.setText(R.string.parking_choose_province);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Final so the click handler can read it. The handler indexes the same array the adapter
        // shows, so the position maps to the tapped label.
        final String[] provinces = getResources().getStringArray(R.array.parking_provinces);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // Each cell inflates layout_list_item_car_number and puts its string into that layout's
        // tv_name view.
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_list_item_car_number, R.id.tv_name, provinces));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result intent carries only the chosen string, which MyCarActivity reads in
                // onActivityResult.
                Intent data = new Intent();
                data.putExtra("key_car_code", provinces[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
