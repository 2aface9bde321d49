/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), which is not served
 * here: the options are offered as a plain list dialog; choosing one calls the listener with its
 * position (a linked second and third level are chosen in their own list dialogs after it).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private CharSequence title;
	private boolean cancelable = true;
	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private ArrayList<ArrayList<ArrayList<T>>> options3Items;
	private int option1, option2, option3;
	private OnOptionsSelectListener listener;
	private AlertDialog dialog;

	public OptionsPickerView(Context context) {
		this.context = context;
	}

	public void setPicker(ArrayList<T> optionsItems) {
		setPicker(optionsItems, null, null, false);
	}

	/**
	 * The linkage flag is ignored here; show() always takes the second and third lists from the
	 * chosen first item.
	 */
	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Does nothing in this stub; in Android-PickerView this makes the wheels loop round from last
	 * to first.
	 */
	public void setCyclic(boolean cyclic) {
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setSelectOptions(int option1) {
		this.option1 = option1;
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		this.option1 = option1;
		this.option2 = option2;
		this.option3 = option3;
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show() {
		choose(options1Items, option1, new Chosen() {
			@Override
			public void chosen(final int first) {
				option1 = first;
				if (options2Items == null || first >= options2Items.size() || options2Items.get(first) == null
						|| options2Items.get(first).isEmpty()) {
					deliver();
					return;
				}
				// The second list opens at position 0, not at the option2 given to
				// setSelectOptions, unlike the library's wheel, which starts at that option; the
				// same holds for option3 below.
				choose(options2Items.get(first), 0, new Chosen() {
					@Override
					public void chosen(int second) {
						option2 = second;
						if (options3Items == null || first >= options3Items.size() || options3Items.get(first) == null
								|| second >= options3Items.get(first).size() || options3Items.get(first).get(second) == null
								|| options3Items.get(first).get(second).isEmpty()) {
							deliver();
							return;
						}
						choose(options3Items.get(first).get(second), 0, new Chosen() {
							@Override
							public void chosen(int third) {
								option3 = third;
								deliver();
							}
						});
					}
				});
			}
		});
	}

	private interface Chosen {
		void chosen(int position);
	}

	private void deliver() {
		if (listener != null) {
			listener.onOptionsSelect(option1, option2, option3);
		}
	}

	private void choose(ArrayList<T> items, int checked, final Chosen chosen) {
		int size = items == null ? 0 : items.size();
		CharSequence[] labels = new CharSequence[size];
		for (int i = 0; i < size; i++) {
			labels[i] = String.valueOf(items.get(i));
		}
		dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setCancelable(cancelable)
				.setSingleChoiceItems(labels, checked < size ? checked : -1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						chosen.chosen(which);
					}
				})
				.create();
		dialog.show();
	}
}
