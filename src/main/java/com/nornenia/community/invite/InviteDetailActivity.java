/*
 * Shows one invitation and lets the user cancel it. onCreate prefers a SubDetailsInfo passed as
 * INVITATIONDETAILS and displays it directly; otherwise it reads the SUBID extra and fetches
 * details with getDetails. The cancel button opens a ConfirmDialog whose answer arrives in
 * onConfirmClick. A successful cancel sets result 100 for the caller and fetches the details
 * again, refreshing the status and the button. onDestroy cancels requests tagged with either
 * element.
 */
package com.nornenia.community.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetSubDetails;
import com.nornenia.community.dialog.ConfirmDialog;
import com.nornenia.community.download.CancelOrderElement;
import com.nornenia.community.download.InvitationDetailsElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.mifc.o.R;

/**
 * 邀请详情: 按 "SUBID" 取详情, 或直接显示 "INVITATIONDETAILS"; 未取消的邀请可以取消
 */
public class InviteDetailActivity extends BaseSwipBackAppCompatActivity implements ConfirmDialog.OnConfirmClickListener {
	private LoadStateView mLoadStateView;
	private View mUiContainer;
	private View mBtnCancel;
	private ConfirmDialog mConfirmDialog;
	private InvitationDetailsElement mInvitationDetailsElement;
	private CancelOrderElement mCancelOrderElement;
	/**
	 * The id of the invitation shown. Both the detail request and the cancel request use it, and
	 * it comes from the passed object when one is given.
	 */
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_detail);
		setStatPageName("邀请详情");
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pass_invite_detail);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
		mUiContainer = findViewById(R.id.layout_ui_container);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mConfirmDialog is created later in onCreate, but this runs only on a click,
				// after onCreate has finished.
				mConfirmDialog.setConfirmInfo("要取消该邀请吗？");
				mConfirmDialog.show();
			}
		});
		mLoadStateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLoadStateView.isLoading()) {
					getDetails();
				}
			}
		});
		mConfirmDialog = new ConfirmDialog(this);
		mConfirmDialog.setOnConfirmClickListener(this);
		mInvitationDetailsElement = new InvitationDetailsElement();
		mCancelOrderElement = new CancelOrderElement();

		// getSerializableExtra returns null when the extra is absent, which leads to the SUBID
		// path.
		RetSubDetails.SubDetailsInfo info = (RetSubDetails.SubDetailsInfo) getIntent().getSerializableExtra("INVITATIONDETAILS");
		if (info != null) {
			mId = info.getId();
			show(info);
		} else {
			mId = getIntent().getStringExtra("SUBID");
			getDetails();
		}
	}

	private void getDetails() {
		ViewUtil.gone(mUiContainer);
		ViewUtil.visiable(mLoadStateView);
		mLoadStateView.loading();
		mInvitationDetailsElement.setParams(mId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mInvitationDetailsElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						show(mInvitationDetailsElement.parseInfo(response));
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyErrorHelper.handleErrorWithoutToast(error, InviteDetailActivity.this);
				// On failure the content stays hidden. Tapping the load-state view retries with
				// the same mId.
				mLoadStateView.loadFailed(VolleyErrorHelper.getMessage(error, InviteDetailActivity.this));
			}
		}));
	}

	private void show(RetSubDetails.SubDetailsInfo info) {
		ViewUtil.gone(mLoadStateView);
		ViewUtil.visiable(mUiContainer);
		((TextView) findViewById(R.id.tv_guest)).setText(info.getGuest());
		((TextView) findViewById(R.id.tv_phone)).setText(info.getContactPhone());
		((TextView) findViewById(R.id.tv_time)).setText(info.getSubscribeTime());
		((TextView) findViewById(R.id.tv_address)).setText(info.getAddr());
		((TextView) findViewById(R.id.tv_cause)).setText(info.getDescription());
		((TextView) findViewById(R.id.tv_status)).setText(InviteActivity.statusText(info.getStatus()));
		// "3" is the status statusText labels 已取消. Cancelled invitations hide the cancel button;
		// every other status shows it.
		if ("3".equals(info.getStatus())) {
			ViewUtil.gone(mBtnCancel);
		} else {
			ViewUtil.visiable(mBtnCancel);
		}
	}

	@Override
	public void onConfirmClick(boolean confirmClicked) {
		// Closing the dialog without confirming does nothing.
		if (!confirmClicked) {
			return;
		}
		// The loading dialog stays up until one of the two callbacks dismisses it.
		showLoadingDialog();
		mCancelOrderElement.setParams(mId);
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mCancelOrderElement,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dissmissLoadingDialog();
						ToastUtil.shwoBottomToast(InviteDetailActivity.this, "邀请已取消");
						// 100 is the result InviteActivity checks to reload its list. It is set
						// before refetching, so the list refreshes even if the user leaves right
						// away.
						setResult(100);
						getDetails();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// Unlike a failed detail fetch, a failed cancel reports through handleError with a
				// fallback message and leaves the page as it was.
				VolleyErrorHelper.handleError(error, InviteDetailActivity.this, getString(R.string.error_failed));
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().cancelPendingRequests(mInvitationDetailsElement);
		MyApplication.getInstance().cancelPendingRequests(mCancelOrderElement);
	}
}
