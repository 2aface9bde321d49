/*
 * Stand-in for Flipboard's bottomsheet-commons BottomSheetFragment, which is not served here: a
 * support Fragment whose view is shown as the sheet of the BottomSheetLayout with the given id;
 * when that sheet is dismissed the fragment removes itself.
 */
package com.flipboard.bottomsheet.commons;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

public class BottomSheetFragment extends Fragment {
	private int bottomSheetLayoutId;
	private BottomSheetLayout bottomSheetLayout;
	private final OnSheetDismissedListener removeOnDismiss = new OnSheetDismissedListener() {
		@Override
		public void onDismissed(BottomSheetLayout layout) {
			layout.removeOnSheetDismissedListener(this);
			if (isAdded() && getFragmentManager() != null) {
				getFragmentManager().beginTransaction().remove(BottomSheetFragment.this).commitAllowingStateLoss();
			}
		}
	};

	public void show(FragmentManager manager, int bottomSheetLayoutId) {
		this.bottomSheetLayoutId = bottomSheetLayoutId;
		manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commit();
	}

	public void dismiss() {
		if (bottomSheetLayout != null) {
			bottomSheetLayout.dismissSheet();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (bottomSheetLayout == null && getActivity() != null && getView() != null) {
			bottomSheetLayout = (BottomSheetLayout) getActivity().findViewById(bottomSheetLayoutId);
			if (bottomSheetLayout != null) {
				bottomSheetLayout.addOnSheetDismissedListener(removeOnDismiss);
				bottomSheetLayout.showWithSheetView(getView());
			}
		}
	}
}
