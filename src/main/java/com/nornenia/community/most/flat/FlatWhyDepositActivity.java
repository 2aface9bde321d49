/*
 * Fetches the text explaining why a deposit is paid and shows it in a scrollable text view.
 * initData attaches the cached token to the request element and puts the loading view into its
 * progress state before the single Volley request starts. A response is shown as plain text and
 * hides the loading view. An error switches that view to its failure state and leaves it in place.
 */
package com.nornenia.community.most.flat;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.FlatWhyDepositElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 找房界面-为什么缴定金界面
 *
 */
public class FlatWhyDepositActivity extends BaseSwipBackAppCompatActivity {

	private LoadStateView mLoadStateView;
	private FlatWhyDepositElement mFlatWhyDepositElement;
	private TextView tv_info;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flat_why_deposit);
		initTitleBar();
		initView();
		initData();
	}
	
	private void initTitleBar() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		tv_title.setText("为什么缴定金？");
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initView() {
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		tv_info = (TextView) findViewById(R.id.tv_info);
		
		// Makes the TextView scroll its own content, so long text can be read without an enclosing
		// ScrollView.
		tv_info.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	private void initData() {
		mFlatWhyDepositElement = new FlatWhyDepositElement();
		mFlatWhyDepositElement.setFixedParams(CacheUtils.getToken());
		
		mLoadStateView.loading();
		
		getWhyDeposit();
	}
	
	/**
	 * 获取为什么缴定金的信息
	 */
	private void getWhyDeposit() {
		
		ListStringRequest request = new ListStringRequest(mFlatWhyDepositElement, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				
				// The response body is displayed as received; it is not passed through
				// parseResponseData.
				tv_info.setText(response);
				
				ViewUtil.gone(mLoadStateView);
			}
			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The loading view stays on screen in its failure state, and no retry is started
				// here.
				mLoadStateView.loadDataFail();
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
}
