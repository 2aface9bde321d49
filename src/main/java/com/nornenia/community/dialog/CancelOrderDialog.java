/*
 * Asks the user to confirm a cancellation, with a notice text that can be set before or after
 * show(). onCreate sizes the window, places any notice stored earlier and wires two buttons: the
 * cancel button only dismisses, while the confirm button dismisses and then calls cancelOrder if a
 * listener is set.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 取消订单的确认弹窗: 提示文字可换(订单/投诉), 点"确定"时回调 cancelOrder
 */
public class CancelOrderDialog extends Dialog {
	private TextView tvNotice;
	private String mNotice;
	private IOnOderCancelListener mListener;

	public interface IOnOderCancelListener {
		void cancelOrder();
	}

	public CancelOrderDialog(Context context) {
		super(context);
	}

	public void setCanceOrderlListener(IOnOderCancelListener listener) {
		mListener = listener;
	}

	/**
	 * 提示文字, 可在 show() 之前或之后设置
	 */
	public void setNotice(String notice) {
		mNotice = notice;
		// Before onCreate the view is null, so the text is only stored here and onCreate applies
		// it later.
		if (tvNotice != null) {
			tvNotice.setText(mNotice);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_cancel_order);
		Window window = getWindow();
		if (window != null) {
			DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
			// Eighty percent of screen width, truncated: 1081 pixels gives 864.8, which the cast
			// cuts to 864.
			window.setLayout((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		tvNotice = (TextView) findViewById(R.id.tv_notice_cancel_order);
		// A null notice leaves the layout's own text in place.
		if (mNotice != null) {
			tvNotice.setText(mNotice);
		}
		findViewById(R.id.btn_cancel_cancel_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_confirm_cancel_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mListener != null) {
					mListener.cancelOrder();
				}
			}
		});
	}
}
