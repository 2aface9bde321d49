/*
 * Rates a finished repair or complaint. On create it loads the evaluation template for the BUSID
 * extra and shows its items through EvaluateListAdapter for rating. On submit it sends each item's
 * id and value with the comment and the SUBID, WOID and BUSSTEPID extras. Both request elements
 * get the cached token once, in onCreate, and tapping the state view retries the template load.
 * The key_is_repair_comment extra, true by default, switches the page name and the type sent, and
 * a successful submit returns result code 1.
 */
package com.nornenia.community.repair;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.adapter.EvaluateListAdapter;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetEvaluateTemplate;
import com.nornenia.community.data.SaveEvaluateInfo;
import com.nornenia.community.download.EvaluateTemplateElement;
import com.nornenia.community.download.SubscribeAddAppraisalElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价已完工的报修(或投诉): 按业务的评价模板逐项打星, 填写评价内容后提交; 成功时以结果码 1 返回
 */
public class RepairCommentActivity extends BaseSwipBackAppCompatActivity {
	private static final String TAG = "RepairCommentActivity";
	private LoadStateView mLoadStateView;
	private View mUiContainer;
	private EditText etComment;
	private Button btnSubmit;
	private EvaluateListAdapter mAdapter;
	private EvaluateTemplateElement mEvaluateTemplateElement;
	private SubscribeAddAppraisalElement mAddAppraisalElement;
	/**
	 * submit() reads each item's value from the same objects handed to the adapter, so it sends
	 * whatever the list items hold at that moment.
	 */
	private List<RetEvaluateTemplate.EvaluateInfo> mEvaluateInfos = new ArrayList<RetEvaluateTemplate.EvaluateInfo>();
	private boolean isRepairComment;
	/**
	 * All four come from intent extras. BUSID selects the template, and the other three go into
	 * the appraisal request.
	 */
	private String mBusId, mSubId, mWoId, mBusStepId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_comment);
		isRepairComment = getIntent().getBooleanExtra("key_is_repair_comment", true);
		mBusId = getIntent().getStringExtra("BUSID");
		mSubId = getIntent().getStringExtra("SUBID");
		mWoId = getIntent().getStringExtra("WOID");
		mBusStepId = getIntent().getStringExtra("BUSSTEPID");
		setStatPageName(isRepairComment ? "报修评价" : "投诉评价");

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("评价");
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		ListView listView = (ListView) findViewById(R.id.list_evaluate_repair_comment);
		etComment = (EditText) findViewById(R.id.et_comment_repair_comment);
		btnSubmit = (Button) findViewById(R.id.btn_submit_repair_comment);
		mAdapter = new EvaluateListAdapter(this);
		listView.setAdapter(mAdapter);

		mEvaluateTemplateElement = new EvaluateTemplateElement();
		// The token is read once here, so both requests use the token that was cached when the
		// screen opened.
		mEvaluateTemplateElement.setFixedParams(CacheUtils.getToken());
		mEvaluateTemplateElement.setParams(mBusId);
		mAddAppraisalElement = new SubscribeAddAppraisalElement();
		mAddAppraisalElement.setFixedParams(CacheUtils.getToken());

		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while loading, so only a failed load can be retried.
				if (!mLoadStateView.isLoading()) {
					getEvaluateTemplate();
				}
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isFastDoubleClick()) {
					return;
				}
				submit();
			}
		});
		getEvaluateTemplate();
	}

	private void getEvaluateTemplate() {
		// Only the state view changes to loading. The container is shown after a successful parse.
		mLoadStateView.loading();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mEvaluateTemplateElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// A parse exception lands in the catch and shows the same failure state as a
					// network error.
					RetEvaluateTemplate ret = mEvaluateTemplateElement.parseListResponse(response);
					// A missing list becomes an empty one, so submit() can loop without a null
					// check and then sends an empty rating list.
					mEvaluateInfos = ret.getList() == null ? new ArrayList<RetEvaluateTemplate.EvaluateInfo>() : ret.getList();
					mAdapter.setList(mEvaluateInfos);
					mAdapter.notifyDataSetChanged();
					ViewUtil.gone(mLoadStateView);
					ViewUtil.visiable(mUiContainer);
				} catch (Exception e) {
					e.printStackTrace();
					mLoadStateView.loadDataFail();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, RepairCommentActivity.this);
				mLoadStateView.loadDataFail();
			}
		}));
	}

	private void submit() {
		String comment = etComment.getText().toString().trim();
		// Only the comment text is required. Ratings are not checked before sending.
		if (TextUtils.isEmpty(comment)) {
			ToastUtil.shwoBottomToast(this, "请输入评价内容");
			return;
		}
		List<SaveEvaluateInfo> saveList = new ArrayList<SaveEvaluateInfo>();
		for (RetEvaluateTemplate.EvaluateInfo info : mEvaluateInfos) {
			saveList.add(new SaveEvaluateInfo(info.getId(), info.getEvaluateVal()));
		}
		// The type is "repair" or "cmplain", depending on key_is_repair_comment.
		mAddAppraisalElement.setParams(mSubId, mWoId, mBusStepId, isRepairComment ? "repair" : "cmplain", comment, "");
		mAddAppraisalElement.setSaveEvaluateInfoList(saveList);
		showLoadingDialog();
		// Disabled while the request runs and re-enabled only on error.
		btnSubmit.setEnabled(false);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mAddAppraisalElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				clearToast = false;
				ToastUtil.shwoBottomToast(RepairCommentActivity.this, R.string.thanks_for_your_comment);
				// Result code 1, not RESULT_OK (which is -1), so callers must compare against 1 to
				// detect success.
				setResult(1);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				btnSubmit.setEnabled(true);
				VolleyErrorHelper.handleError(error, RepairCommentActivity.this);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels whichever of the two requests is still pending.
		MyApplication.getInstance().cancelPendingRequests(mEvaluateTemplateElement);
		MyApplication.getInstance().cancelPendingRequests(mAddAppraisalElement);
	}
}
