/*
 * Picks one value from a string-array resource chosen by key_flat_choose_type, which also sets the
 * title. The chosen string is returned with RESULT_OK; back finishes without a result.
 */
package com.nornenia.community.most.flat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.mifc.o.R;

/**
 * 找房: 面积 (key_flat_choose_type "0")、朝向 ("1") 或户型 ("2") 的选择, 选中项以
 * key_flat_choose_result 返回
 */
public class FlatAreaAspectTypeActivity extends BaseSwipBackAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flat_choose);
		String type = getIntent().getStringExtra("key_flat_choose_type");
		int titleId;
		int arrayId;
		// Any type other than "1" or "2", a missing extra included, falls through to the area
		// list.
		if ("1".equals(type)) {
			titleId = R.string.welfare_flat_choose_aspect;
			arrayId = R.array.welfare_flat_aspects;
		} else if ("2".equals(type)) {
			titleId = R.string.welfare_flat_choose_layout;
			arrayId = R.array.welfare_flat_layouts;
		} else {
			titleId = R.string.welfare_flat_choose_area;
			arrayId = R.array.welfare_flat_areas;
		}
		((TextView) findViewById(R.id.tv_title)).setText(titleId);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String[] choices = getResources().getStringArray(arrayId);
		ListView listView = (ListView) findViewById(R.id.list_choose);
		// Each row inflates layout_list_item_flat_region and puts its string in the tv_name view.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_list_item_flat_region, R.id.tv_name, choices));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes choices directly because the adapter shows the array in order,
				// with no header rows.
				data.putExtra("key_flat_choose_result", choices[position]);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
