/*
 * Shows a listing's details by reusing WelfareFlatDetailActivity, and adds a collect toggle to the
 * title bar. onCreate rewrites its own intent so the parent finds the id under the key it reads,
 * then asks for the collect state. Each tap sends the current isCollected with change set. Every
 * successful response resets isCollected and the button text from the returned status.
 */
package com.nornenia.community.most.flat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetFlatCollect;
import com.nornenia.community.data.WelfareFlatListBean;
import com.nornenia.community.download.FlatCollectElement;
import com.nornenia.community.download.volley.GsonRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.goodwelfare.flat.WelfareFlatDetailActivity;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.IntentUtil;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

/**
 * 新房详情: 按 key_flat_id 显示公寓详情 (同人才公寓的房间详情), 标题栏右边收藏/取消收藏
 */
public class FlatDetailsActivity extends WelfareFlatDetailActivity {
	private static final String TAG = "FlatDetailsActivity";

	private TextView tvCollect;
	private String flatId;
	private boolean isCollected = false;
	private FlatCollectElement mFlatCollectElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 公寓详情按 key_welfare_flat_detail 中的 id 加载
		flatId = getIntent().getStringExtra(IntentUtil.KEY_FLAT_ID);
		WelfareFlatListBean flat = new WelfareFlatListBean();
		flat.setId(flatId);
		getIntent().putExtra("key_welfare_flat_detail", flat);
		// The extra is put in place before super.onCreate, so it is there whenever the parent
		// reads the intent.
		super.onCreate(savedInstanceState);

		mFlatCollectElement = new FlatCollectElement();
		tvCollect = (TextView) findViewById(R.id.tv_save_action_bar_top);
		tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				requestCollect(true);
			}
		});
		// The first call, with change false, only reads the state so the button can show it.
		requestCollect(false);
	}

	/**
	 * 取收藏状态; change 时收藏或取消收藏
	 */
	private void requestCollect(boolean change) {
		// The element is reused, so the token, the id, the state and the change flag are all set
		// afresh before each request.
		mFlatCollectElement.setFixedParams(CacheUtils.getToken());
		mFlatCollectElement.setParams(flatId, isCollected);
		mFlatCollectElement.setChange(change);
		MyApplication.getInstance().addToRequestQueue(new GsonRequest<RetFlatCollect>(mFlatCollectElement, RetFlatCollect.class, new Response.Listener<RetFlatCollect>() {
			@Override
			public void onResponse(RetFlatCollect ret) {
				LogUtils.i(TAG, "collect:" + ret.getRoomCollectionStatus() + "," + ret.getRoomCollectionId());
				// Only status "1" counts as collected; any other value, null included, shows the
				// collect text.
				isCollected = "1".equals(ret.getRoomCollectionStatus());
				tvCollect.setText(isCollected ? R.string.welfare_flat_details_collected : R.string.welfare_flat_details_collect);
				// The button is made visible only once a response has set its text.
				ViewUtil.visiable(tvCollect);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the button keeps its text and isCollected is unchanged.
				VolleyErrorHelper.handleError(error, FlatDetailsActivity.this);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mFlatCollectElement);
	}
}
