/*
 * Edits one company delivery address: receiver name, phone, and a detail line inside the current
 * project, whose name comes from CacheUtils. The "key_add_address" argument picks the mode. In add
 * mode, name and phone are prefilled from the cached login. In edit mode, all three fields come
 * from the ShippingAddressInfo in "key_address_info". One TextWatcher keeps the OK button enabled
 * only while all three fields hold text. submit validates the phone, fills mElement, queues it
 * through Volley, and on success sets RESULT_OK and finishes the host activity. mElement is also
 * the tag that onDestroyView uses to cancel the request.
 */
package com.nornenia.community.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mifc.o.R;
import com.nornenia.community.BaseFragment;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetShippingAddress;
import com.nornenia.community.download.ShippingCompanyAddressElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;

/**
 * 新增或修改公司收货地址: 收货人、手机号、当前园区内的详细地址(楼层房间)
 */
public class AddCompanyAddressFragment extends BaseFragment {
	private EditText etName, etPhone, etDetail;
	private Button btnOk;
	private boolean isAdd;
	private RetShippingAddress.ShippingAddressInfo mAddressInfo;
	private ShippingCompanyAddressElement mElement;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_company_address, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mElement = new ShippingCompanyAddressElement();
		// getArguments() is used without a null check, so the fragment must be created with an
		// arguments Bundle.
		isAdd = getArguments().getBoolean("key_add_address", false);
		mAddressInfo = (RetShippingAddress.ShippingAddressInfo) getArguments().getSerializable("key_address_info");
		etName = (EditText) view.findViewById(R.id.et_guest_name);
		etPhone = (EditText) view.findViewById(R.id.et_guest_phone);
		etDetail = (EditText) view.findViewById(R.id.et_address_detail);
		btnOk = (Button) view.findViewById(R.id.btn_ok);
		((TextView) view.findViewById(R.id.tv_address)).setText(CacheUtils.getProjectName());
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkEnable();
			}
		};
		etName.addTextChangedListener(watcher);
		etPhone.addTextChangedListener(watcher);
		etDetail.addTextChangedListener(watcher);
		if (isAdd) {
			if (CacheUtils.getLoginInfo() != null) {
				etName.setText(CacheUtils.getLoginInfo().getUserName());
				etPhone.setText(CacheUtils.getLoginInfo().getTel());
			}
		} else if (mAddressInfo != null) {
			etName.setText(mAddressInfo.getUserName());
			etPhone.setText(mAddressInfo.getUserPhone());
			etDetail.setText(mAddressInfo.getShortAddr());
		}
		// This explicit call covers the cases where no setText runs: add mode without cached login
		// info, or edit mode without address info. In those cases the watcher never fires and the
		// button would otherwise keep its layout state.
		checkEnable();
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * TextUtils.isEmpty tests only for zero length, so a field holding just spaces counts as
	 * filled; trimming happens only in submit. Example: name "A", phone "", detail "3F" leaves the
	 * button disabled.
	 */
	private void checkEnable() {
		btnOk.setEnabled(!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etPhone.getText())
				&& !TextUtils.isEmpty(etDetail.getText()));
	}

	private void submit() {
		// The phone is trimmed before validation, and the same trimmed value is the one sent.
		String phone = etPhone.getText().toString().trim();
		if (!Utils.isMobileNO(phone)) {
			ToastUtil.shwoBottomToast(getActivity(), "请输入正确手机号码!");
			return;
		}
		// 0 is sent for add and 1 for edit. The id is set only when editing with known address
		// info, so an edit without info goes out with whatever id the element already holds.
		mElement.setOperationType(isAdd ? 0 : 1);
		if (!isAdd && mAddressInfo != null) {
			mElement.setId(mAddressInfo.getId());
		}
		mElement.setUserName(etName.getText().toString().trim());
		mElement.setUserPhone(phone);
		mElement.setShortAddr(etDetail.getText().toString().trim());
		// The loading dialog is closed in both the success listener and the error listener.
		showLoadingDialog();
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mElement, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dissmissLoadingDialog();
				ToastUtil.shwoBottomToast(getActivity(), isAdd ? "新增成功" : "修改成功");
				// The result and finish go to the host activity, since the fragment does not close
				// on its own.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissLoadingDialog();
				VolleyErrorHelper.handleError(error, getActivity());
			}
		}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels a request still queued under mElement, so a late response does not reach
		// callbacks that use getActivity() after the view is gone.
		MyApplication.getInstance().cancelPendingRequests(mElement);
	}
}
