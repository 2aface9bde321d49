/*
 * Collects a name, mobile number and address, checks them, and posts them as a new order contact.
 * save validates first, then fills mElement and queues the request while a loading dialog is
 * shown; both outcomes dismiss the dialog, and success returns RESULT_OK and closes. mElement is
 * also the key used to cancel the pending request when the screen is destroyed.
 */
package com.nornenia.community.food;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.EditOrderAddressElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;

/**
 * 新增下单用的联系人和地址: 姓名、手机号、地址都要填, 手机号要正确
 */
public class EditOrderAddressActivity extends BaseSwipBackAppCompatActivity {
	private EditText etName, etPhone, etAddress;
	private EditOrderAddressElement mElement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_order_address);
		// Created once and reused for each save and for cancelling in onDestroy.
		mElement = new EditOrderAddressElement();
		((TextView) findViewById(R.id.tv_title)).setText(R.string.food2_order_address_add);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etName = (EditText) findViewById(R.id.et_guest_name);
		etPhone = (EditText) findViewById(R.id.et_guest_phone);
		etAddress = (EditText) findViewById(R.id.et_address_detail);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String address = etAddress.getText().toString().trim();
		// Values are trimmed first, so an entry of only spaces counts as empty.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
			ToastUtil.shwoBottomToast(this, R.string.food2_order_address_incomplete);
			return;
		}
		// Runs only after all three fields are present.
		if (!Utils.isMobileNO(phone)) {
			ToastUtil.shwoBottomToast(this, "请输入正确手机号码!");
			return;
		}
		// Parameters are set only once validation has passed.
		mElement.setParams(name, phone, address);
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				// Success returns RESULT_OK with no data; the response text is not read.
				setResult(RESULT_OK);
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				// The dialog is dismissed before the error is reported, so the user can retry.
				VolleyErrorHelper.handleError(error, EditOrderAddressActivity.this);
			}
		}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request queued with mElement so its callbacks do not run after the screen is
		// gone.
		MyApplication.getInstance().cancelPendingRequests(mElement);
	}
}
