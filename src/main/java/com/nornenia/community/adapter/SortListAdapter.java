/*
 * Shows names in a list grouped by initial letter. setList works out each SortModel's letter from
 * its spelling through CharacterParser and sorts by that letter, while setSortedList takes a list
 * that is already in order. getView shows the letter only on the first row of each run of equal
 * letters. That grouping depends on the list being sorted, so that equal letters sit next to each
 * other.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.SortModel;
import com.nornenia.community.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按拼音首字母分组的名称列表: 每组第一项上显示首字母
 */
public class SortListAdapter extends BaseAdapter {
	protected final Context mContext;
	private List<SortModel> mList = new ArrayList<>();

	public SortListAdapter(Context context) {
		this.mContext = context;
	}

	/** 算出首字母后按首字母排序 */
	public void setList(List<SortModel> list) {
		mList = list == null ? new ArrayList<SortModel>() : list;
		for (SortModel model : mList) {
			String spelling = CharacterParser.getInstance().getSpelling(model.getSortName());
			// Only the first character of the spelling counts, upper-cased. A null or empty
			// spelling, or a first character outside A to Z (a digit, for example), gives "#".
			String letter = spelling == null || spelling.length() == 0 ? "#" : spelling.substring(0, 1).toUpperCase();
			model.setSortLetter(letter.matches("[A-Z]") ? letter : "#");
		}
		// Letters sort alphabetically with "#" after Z. Equal letters compare as 0, and
		// Collections.sort is stable, so names within a group keep their input order. mList refers
		// to the caller's list, so that list is sorted in place and its SortModel objects get
		// their letters set.
		Collections.sort(mList, new Comparator<SortModel>() {
			@Override
			public int compare(SortModel o1, SortModel o2) {
				if (o1.getSortLetter().equals(o2.getSortLetter())) {
					return 0;
				}
				if ("#".equals(o1.getSortLetter())) {
					return 1;
				}
				if ("#".equals(o2.getSortLetter())) {
					return -1;
				}
				return o1.getSortLetter().compareTo(o2.getSortLetter());
			}
		});
		notifyDataSetChanged();
	}

	/** 已排好序的列表 */
	public void setSortedList(List<SortModel> list) {
		// Nothing is sorted or assigned here, so each model must already carry its sort letter, in
		// grouped order.
		mList = list == null ? new ArrayList<SortModel>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SortModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_sort, parent, false);
		}
		SortModel model = mList.get(position);
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		// A row starts a group when it is the first row or its letter differs from the previous
		// row's. For example, letters A, A, B show the header on rows 0 and 2 only.
		boolean first = position == 0 || !mList.get(position - 1).getSortLetter().equals(model.getSortLetter());
		tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
		tvLetter.setText(model.getSortLetter());
		tvName.setText(model.getSortName());
		return convertView;
	}
}
