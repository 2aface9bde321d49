/*
 * Backs a ListView of evaluation items, each with a name and a rating bar, and writes the user's
 * rating straight back into the bound EvaluateInfo. Views are reused through a tagged ViewHolder.
 * getView rebinds the rating and replaces the bar's listener for the item now shown, so the list
 * passed in ends up holding the chosen scores.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nornenia.community.data.RetEvaluateTemplate;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价模板的各项: 名称和星级, 改变星级时写回该项的 evaluateVal
 */
public class EvaluateListAdapter extends BaseAdapter {
	private Context mContext;
	private List<RetEvaluateTemplate.EvaluateInfo> mList = new ArrayList<RetEvaluateTemplate.EvaluateInfo>();

	public EvaluateListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<RetEvaluateTemplate.EvaluateInfo> list) {
		// Keeps the caller's list itself, not a copy, and turns null into an empty list. It does
		// not call notifyDataSetChanged.
		mList = list == null ? new ArrayList<RetEvaluateTemplate.EvaluateInfo>() : list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_evaluate, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_item_evaluate);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_item_evaluate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RetEvaluateTemplate.EvaluateInfo info = mList.get(position);
		holder.tvName.setText(info.getEvaluateName());
		// Cleared first so that setRating below does not fire the listener left over from the item
		// this recycled view showed before, which would overwrite that item's score.
		holder.ratingBar.setOnRatingBarChangeListener(null);
		// 没有分值的项按 5 分(满分)计
		if (TextUtils.isEmpty(info.getEvaluateVal())) {
			info.setEvaluateVal("5");
		}
		// Float.parseFloat throws if evaluateVal is not numeric.
		holder.ratingBar.setRating(Float.parseFloat(info.getEvaluateVal()));
		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The rating is truncated to a whole number; for example, 3.5 is stored as "3".
				info.setEvaluateVal(String.valueOf((int) rating));
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
		RatingBar ratingBar;
	}
}
