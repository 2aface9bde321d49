/*
 * Lists product reviews and gives entries whose dataType is 1 the footer layout. Each review row
 * shows the reviewer's phone, the date, the rating, the text and up to three image thumbnails
 * split from the review's image string. Tapping a thumbnail hands the whole unsplit string and the
 * tapped index to the comment picture listener.
 */
package com.nornenia.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nornenia.community.data.RetFoodDetails;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.upload.UploadAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价: dataType 0 为一条评价(评价人、时间、评分、内容、至多三张图), 1 为列表底部。
 * 点图片时把整串图片地址和序号交给 ILookCommentPicListener
 */
public class RateRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Used for the Glide thumbnail loads.
	 */
	private final Context mContext;
	private List<RetFoodDetails.EvaluationInfo> mList = new ArrayList<RetFoodDetails.EvaluationInfo>();
	private LookCommentPicActivity.ILookCommentPicListener mLookCommentPicListener;

	public RateRecyclerViewAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<RetFoodDetails.EvaluationInfo> list) {
		// Null becomes an empty list, and the whole list is redrawn.
		mList = list == null ? new ArrayList<RetFoodDetails.EvaluationInfo>() : list;
		notifyDataSetChanged();
	}

	public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener listener) {
		mLookCommentPicListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			// Inflated without a parent, so its layout params are set here to fill the width.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerViewFootViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_rate, parent, false);
		return new RateViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (!(holder instanceof RateViewHolder)) {
			return;
		}
		RateViewHolder viewHolder = (RateViewHolder) holder;
		final RetFoodDetails.EvaluationInfo info = mList.get(position);
		viewHolder.tv_user_account.setText(info.getTel());
		viewHolder.tv_user_rate_time.setText(Utils.formatTime2Date(info.getCreateTime()));
		viewHolder.rb_user_rating.setRating(info.getEvaluationVal());
		viewHolder.tv_user_rate_desc.setText(info.getEvaluationContent());
		// An empty or null image string gives no paths, which hides all three thumbnails.
		String[] paths = TextUtils.isEmpty(info.getEvaluationImage()) ? new String[0]
				: UploadAdapter.splitImage(info.getEvaluationImage());
		// Loops over the three fixed slots, not over the paths, so any paths beyond three are not
		// shown. Example: two paths show slots 0 and 1 and hide slot 2.
		for (int i = 0; i < viewHolder.pics.length; i++) {
			ImageView pic = viewHolder.pics[i];
			if (i < paths.length) {
				pic.setVisibility(View.VISIBLE);
				GlideUtil.loadPic(mContext, paths[i], pic, R.drawable.pic_smallpicplaceholder);
				// Copied to a final local so each listener keeps its own slot number.
				final int index = i;
				pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mLookCommentPicListener != null) {
							// Passes the raw string rather than the split paths, so the index
							// refers to the order that splitImage produces.
							mLookCommentPicListener.onLookPic(info.getEvaluationImage(), index);
						}
					}
				});
			} else {
				// A hidden slot keeps any listener from an earlier bind, but it cannot be tapped
				// while gone.
				pic.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mList.get(position).getDataType();
	}

	static class RateViewHolder extends RecyclerView.ViewHolder {
		TextView tv_user_account;
		TextView tv_user_rate_time;
		RatingBar rb_user_rating;
		TextView tv_user_rate_desc;
		ImageView[] pics;

		RateViewHolder(View itemView) {
			super(itemView);
			tv_user_account = (TextView) itemView.findViewById(R.id.tv_user_account);
			tv_user_rate_time = (TextView) itemView.findViewById(R.id.tv_user_rate_time);
			rb_user_rating = (RatingBar) itemView.findViewById(R.id.rb_user_rating);
			tv_user_rate_desc = (TextView) itemView.findViewById(R.id.tv_user_rate_desc);
			// This slot order is the order in which paths are placed and the index reported on a
			// tap.
			pics = new ImageView[] {(ImageView) itemView.findViewById(R.id.iv_rating_pic1),
					(ImageView) itemView.findViewById(R.id.iv_rating_pic2),
					(ImageView) itemView.findViewById(R.id.iv_rating_pic3)};
		}
	}
}
