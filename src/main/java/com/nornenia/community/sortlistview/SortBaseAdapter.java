/*
 * Backs a letter-grouped list with a side index. setList fills in each bean's spelling, initial
 * and letter, sorts the beans, and makes the sorted list both the source and the shown list.
 * searchList replaces only the shown list, with a filtered copy. Rows, headers, letters and
 * scrolling all read the shown list. A section index is the letter's char code rather than an
 * index into getSections, which returns null.
 */
package com.nornenia.community.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mifc.o.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按拼音首字母分组的列表 (城市等): 每组第一行显示字母; 可按名称、拼音或首字母搜索
 */
public class SortBaseAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private ListView mListView;
	/**
	 * mSourceList holds every item, sorted; mList is what is shown, and is either the same object
	 * or a search result.
	 */
	private List<SortBean> mSourceList = new ArrayList<SortBean>();
	private List<SortBean> mList = new ArrayList<SortBean>();

	public SortBaseAdapter(Context context, ListView listView) {
		mContext = context;
		mListView = listView;
	}

	/**
	 * 设置全部数据 (null 视为空), 按分组字母和拼音排序
	 */
	public void setList(List<? extends SortBean> list) {
		// A fresh list on each call, which also discards any earlier search result; fill() changes
		// the beans in place.
		mSourceList = new ArrayList<SortBean>();
		if (list != null) {
			for (SortBean bean : list) {
				if (bean != null) {
					fill(bean);
					mSourceList.add(bean);
				}
			}
		}
		// Must come after fill(), because the comparator reads sortLetter and spelling.
		Collections.sort(mSourceList, COMPARATOR);
		mList = mSourceList;
		notifyDataSetChanged();
	}

	/**
	 * 搜索: 空关键词显示全部
	 */
	public void searchList(String key) {
		if (key == null || key.equals("")) {
			mList = mSourceList;
		} else {
			String lower = key.toLowerCase();
			List<SortBean> result = new ArrayList<SortBean>();
			for (SortBean bean : mSourceList) {
				String name = bean.getSortName();
				// The name is matched case-sensitively against the raw key; spelling and initial
				// are lowercased first, so "JR" matches the initial "jrzx".
				if ((name != null && name.contains(key))
						|| (bean.getSpelling() != null && bean.getSpelling().toLowerCase().contains(lower))
						|| (bean.getInitial() != null && bean.getInitial().toLowerCase().contains(lower))) {
					result.add(bean);
				}
			}
			mList = result;
		}
		notifyDataSetChanged();
		if (mListView != null) {
			// Positions from before the search no longer apply, so the list jumps back to the top.
			mListView.setSelection(0);
		}
	}

	/**
	 * 滚到以该字母开头的第一行
	 */
	public void scrollToLetter(String letter) {
		if (letter == null || letter.equals("")) {
			return;
		}
		// -1 means no row in the shown list, which may be filtered, has this letter.
		int position = getPositionForSection(letter.charAt(0));
		if (position != -1 && mListView != null) {
			mListView.setSelection(position);
		}
	}

	/**
	 * 当前列表出现的分组字母 (按顺序), 列表为空时为 null
	 */
	public String[] getLetters() {
		if (mList.isEmpty()) {
			return null;
		}
		List<String> letters = new ArrayList<String>();
		for (SortBean bean : mList) {
			// Letters keep the order they are first seen in, which follows the sort order, so "#"
			// ends up last.
			if (!letters.contains(bean.getSortLetter())) {
				letters.add(bean.getSortLetter());
			}
		}
		return letters.toArray(new String[letters.size()]);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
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
		SortBean bean = mList.get(position);
		TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		// The header shows only on the first row of its letter: rows A, A, B show it at positions
		// 0 and 2.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			tvLetter.setVisibility(View.VISIBLE);
			tvLetter.setText(bean.getSortLetter());
		} else {
			tvLetter.setVisibility(View.GONE);
		}
		tvName.setText(bean.getSortName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < mList.size(); i++) {
			// Compares the letter's char code with sectionIndex in a linear scan, so the first
			// match wins.
			if (mList.get(i).getSortLetter().charAt(0) == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return mList.get(position).getSortLetter().charAt(0);
	}

	private static void fill(SortBean bean) {
		// Spelling and initial are computed only when spelling is missing, so preset values are
		// kept; after this, spelling is never null.
		if (bean.getSpelling() == null || bean.getSpelling().equals("")) {
			String[] result = CharacterParser.getInstance().getSpellingInitial(bean.getSortName());
			bean.setSpelling(result[0]);
			bean.setInitial(result[1]);
		}
		String spelling = bean.getSpelling();
		// An empty spelling, or one that starts outside A-Z such as "3d" or untransliterated
		// Chinese, goes under "#".
		String letter = spelling != null && !spelling.equals("") ? spelling.substring(0, 1).toUpperCase() : "#";
		bean.setSortLetter(letter.matches("[A-Z]") ? letter : "#");
	}

	/**
	 * "#" 排在最后, 其余按字母再按拼音
	 */
	private static final Comparator<SortBean> COMPARATOR = new Comparator<SortBean>() {
		@Override
		public int compare(SortBean a, SortBean b) {
			// Precondition: fill() has set sortLetter and spelling on both beans.
			if (!a.getSortLetter().equals(b.getSortLetter())) {
				if (a.getSortLetter().equals("#")) return 1;
				if (b.getSortLetter().equals("#")) return -1;
				return a.getSortLetter().compareTo(b.getSortLetter());
			}
			return a.getSpelling().compareTo(b.getSpelling());
		}
	};
}
