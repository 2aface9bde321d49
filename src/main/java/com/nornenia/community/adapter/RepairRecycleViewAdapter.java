/*
 * Shows repair reports with the reporter's avatar and name, a status label, description, up to
 * three photos, address, time, and up-vote and down-vote counts. setList swaps in the caller's
 * list, and each entry's dataType picks a footer or a report row. Three listeners handle taps on
 * the row, the up-vote counter and the down-vote counter. The holder captures them at creation, so
 * they must be set before the first rows are made. Images load through Glide tied to the
 * activity's lifecycle.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修列表: 每条报修显示报修人、状态、描述、图片、地址、时间和点赞/踩数; dataType 为 1 的条目是底部提示行。
 * 条目、点赞、踩的 View 都以该条 IncidentInfo 为 tag。
 */
public class RepairRecycleViewAdapter extends RecyclerView.Adapter {
	private Activity rootActivity;
	private List<RetRepairList.IncidentInfo> incidentInfos = new ArrayList<RetRepairList.IncidentInfo>();
	private View.OnClickListener mOnClickListener, stampListener, praiseListener;

	public RepairRecycleViewAdapter(Activity context) {
		rootActivity = context;
	}

	public void setList(List<RetRepairList.IncidentInfo> list) {
		incidentInfos = list == null ? new ArrayList<RetRepairList.IncidentInfo>() : list;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void setStampListener(View.OnClickListener stampListener) {
		this.stampListener = stampListener;
	}

	public void setPraiseListener(View.OnClickListener praiseListener) {
		this.praiseListener = praiseListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// One params object serves whichever view is inflated; it forces full width because
		// inflating with a null parent discards the layout root's own params.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
			view.setLayoutParams(layoutParams);
			return new RecyclerViewFootViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_item_repair, null);
		view.setLayoutParams(layoutParams);
		return new RepairViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer rows carry no data to bind.
		if (!(holder instanceof RepairViewHolder)) {
			return;
		}
		RetRepairList.IncidentInfo info = incidentInfos.get(position);
		RepairViewHolder h = (RepairViewHolder) holder;
		h.itemView.setTag(info);
		h.tvPraise.setTag(info);
		h.tvStamp.setTag(info);

		Glide.with(rootActivity)
				.load(info.getUserHeadPhoto())
				.placeholder(R.drawable.pic_headplaceholder)
				.error(R.drawable.pic_headplaceholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(h.ivHead);
		// Prefers the nickname, then the customer name, and shows an empty string when both are
		// empty.
		h.tvName.setText(!TextUtils.isEmpty(info.getCusNickName()) ? info.getCusNickName()
				: (TextUtils.isEmpty(info.getCustName()) ? "" : info.getCustName()));
		h.tvStatus.setText(statusText(info.getIncidentState()));
		h.tvDesc.setText(info.getDescription());

		// An empty image id means no photos. Otherwise UploadAdapter.splitImage turns it into
		// URLs, and the photo strip hides when that gives null or nothing.
		String[] urls = TextUtils.isEmpty(info.getImgId()) ? null : UploadAdapter.splitImage(info.getImgId());
		if (urls == null || urls.length == 0) {
			ViewUtil.gone(h.vPic);
		} else {
			ViewUtil.visiable(h.vPic);
			// Only the first three URLs are shown. Unused slots become invisible, not gone, so
			// filled ones keep their places; e.g. two URLs fill slots 0 and 1 and leave slot 2
			// blank.
			for (int i = 0; i < h.ivPics.length; i++) {
				if (i < urls.length) {
					ViewUtil.visiable(h.ivPics[i]);
					Glide.with(rootActivity)
							.load(urls[i])
							.placeholder(R.drawable.pic_picplaceholder)
							.error(R.drawable.pic_picplaceholder)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(h.ivPics[i]);
				} else {
					ViewUtil.invisible(h.ivPics[i]);
				}
			}
		}
		h.tvAddr.setText(info.getAddr());
		h.tvTime.setText(Utils.formatTime(info.getSubscribeTime(), "M月d日 HH:mm"));
		// Missing counts show as 0 instead of an empty label.
		h.tvPraise.setText(TextUtils.isEmpty(info.getUpNum()) ? "0" : info.getUpNum());
		h.tvStamp.setText(TextUtils.isEmpty(info.getDownNum()) ? "0" : info.getDownNum());
	}

	/**
	 * 0已受理 1处理中 2/3/4已完成 5已取消 6待确认
	 */
	private String statusText(String state) {
		if ("0".equals(state)) {
			return "已受理";
		} else if ("1".equals(state)) {
			return "处理中";
		} else if ("2".equals(state) || "3".equals(state) || "4".equals(state)) {
			return "已完成";
		} else if ("5".equals(state)) {
			return "已取消";
		} else if ("6".equals(state)) {
			return "待确认";
		}
		// Any other state, including null, gives an empty label.
		return "";
	}

	@Override
	public int getItemCount() {
		return incidentInfos.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The entry's dataType is the view type: 1 gives the footer, any other value a report row.
		return incidentInfos.get(position).getDataType();
	}

	class RepairViewHolder extends RecyclerView.ViewHolder {
		ImageView ivHead;
		TextView tvName, tvStatus, tvDesc, tvAddr, tvTime, tvPraise, tvStamp;
		View vPic;
		/**
		 * Three slots, matching the three photo views found below; this bounds how many photos
		 * onBindViewHolder shows.
		 */
		ImageView[] ivPics = new ImageView[3];

		RepairViewHolder(View rootView) {
			super(rootView);
			ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
			tvName = (TextView) rootView.findViewById(R.id.tv_name);
			tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
			tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
			vPic = rootView.findViewById(R.id.id_pic);
			ivPics[0] = (ImageView) rootView.findViewById(R.id.iv_pic1);
			ivPics[1] = (ImageView) rootView.findViewById(R.id.iv_pic2);
			ivPics[2] = (ImageView) rootView.findViewById(R.id.iv_pic3);
			tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
			tvTime = (TextView) rootView.findViewById(R.id.tv_time);
			tvPraise = (TextView) rootView.findViewById(R.id.tv_praise_repair);
			tvStamp = (TextView) rootView.findViewById(R.id.tv_stamp_repair);
			// Listeners are read once here; changing them later does not reach holders already
			// created.
			rootView.setOnClickListener(mOnClickListener);
			tvPraise.setOnClickListener(praiseListener);
			tvStamp.setOnClickListener(stampListener);
		}
	}
}
