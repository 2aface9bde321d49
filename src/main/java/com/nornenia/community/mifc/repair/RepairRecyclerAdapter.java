/*
 * Shows repair requests in a RecyclerView, with one card per IncidentInfo plus footer rows whose
 * data type is 1. setList swaps the backing list and redraws. getItemViewType reads each item's
 * data type, onCreateViewHolder inflates the footer or card layout for it, and onBindViewHolder
 * fills cards through showLayout and tags each card root with its item. The item click listener is
 * handed to a card when its holder is built, so setOnClickListener must run before the list first
 * creates holders. The handler receives the card view and reads the item from its tag.
 */
package com.nornenia.community.mifc.repair;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.data.RetRepairList;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class RepairRecyclerAdapter extends RecyclerView.Adapter {

    private final static String TAG = "RepairRecycleViewAdapter";

    private Activity rootActivity;
    /**
     * Never null once the constructor returns, because setList swaps a null list for an empty one;
     * getItemCount and getItemViewType rely on that.
     */
    private List<RetRepairList.IncidentInfo> incidentInfos;

    private View.OnClickListener mOnClickListener, stampListener, praiseListener;

    public RepairRecyclerAdapter(Activity context) {
        this(context, null);
    }

    public RepairRecyclerAdapter(Activity context, List<RetRepairList.IncidentInfo> listData) {
        rootActivity = context;
        setList(listData);
    }

    /**
     * 设置列表新的数据
     */
    public void setList(List<RetRepairList.IncidentInfo> newData) {
        // The given list is kept by reference rather than copied, so changes the caller makes to
        // it later appear after the next notify call.
        incidentInfos = (newData == null ? new ArrayList<RetRepairList.IncidentInfo>() : newData);
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击监听
     */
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
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LinearLayout.LayoutParams layoutParams;

        // 1: footer (loading) item, 0: normal item
        if (1 == viewType) {
            // Inflated without a parent, the root loses the layout params from its XML, so full
            // width and wrapped height are set by hand before the holder wraps it.
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_foot_recyclerview, null);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new RecyclerViewFootViewHolder(view);
        } else if (0 == viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_recycler_item_repair, null);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new RepairViewHolder(view);
        } else {
            // Any view type other than 0 or 1 ends here, so every item passed to setList needs a
            // data type of 0 or 1.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Footer holders need no binding. Only cards are filled, and the item is stored as the
        // root tag so the click handler can tell which request was tapped.
        if (holder instanceof RepairViewHolder) {
            RetRepairList.IncidentInfo incidentInfo = incidentInfos.get(position);
            RepairViewHolder vHolder = (RepairViewHolder) holder;
            showLayout(incidentInfo, vHolder);
            vHolder.setRootTag(incidentInfo);
        }
    }

    /**
     * 填充控件
     */
    private void showLayout(RetRepairList.IncidentInfo incidentInfo, RepairViewHolder vHolder) {
        if (null != incidentInfo) {
            // The avatar loads through Glide with one placeholder for both loading and failure,
            // and DiskCacheStrategy.ALL caches it on disk.
            Glide.with(rootActivity)
                    .load(incidentInfo.getUserHeadPhoto())
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vHolder.ivHead);

            // The display name prefers the nickname, falls back to the customer name, and is an
            // empty string when both are null or empty.
            String name = "";
            if (!TextUtils.isEmpty(incidentInfo.getCusNickName())) {
                name = incidentInfo.getCusNickName();
            } else if (!TextUtils.isEmpty(incidentInfo.getCustName())) {
                name = incidentInfo.getCustName();
            }
            vHolder.tvName.setText(name);

            // States map to labels as follows: "0" shows 已受理 on its own background colour, "1"
            // shows 处理中, "2", "3" and "4" all show 已完成, "5" shows 已取消 and "6" shows 待确认. States
            // "1" to "6" share one colour.
            if ("0".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("已受理");
                vHolder.tvStatus.setBackgroundResource(R.color.car_num_input_bg);
            } else if ("1".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("处理中");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            } else if ("2".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("已完成");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            } else if ("3".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("已完成");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            } else if ("4".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("已完成");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            } else if ("5".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("已取消");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            } else if ("6".equals(incidentInfo.getIncidentState())) {
                vHolder.tvStatus.setText("待确认");
                vHolder.tvStatus.setBackgroundResource(R.color.repair_status_order);
            }

            vHolder.tvDesc.setText(incidentInfo.getDescription());

            // The picture row is hidden when there is no image id string, or when splitting it
            // yields no URLs.
            if (TextUtils.isEmpty(incidentInfo.getImgId())) {
                ViewUtil.gone(vHolder.vPic);
            } else {
                String[] urls = UploadAdapter.splitImage(incidentInfo.getImgId());
                if (urls != null && urls.length > 0) {
                    ViewUtil.visiable(vHolder.vPic);
                    // All three slots are first made invisible so that a recycled card drops the
                    // images of its previous item. Invisible rather than gone keeps their space;
                    // for example, two URLs show slots 0 and 1 and leave slot 2 blank.
                    ViewUtil.invisible(vHolder.ivPics[0]);
                    ViewUtil.invisible(vHolder.ivPics[1]);
                    ViewUtil.invisible(vHolder.ivPics[2]);
                    for (int i = 0; i < urls.length; ++i) {
                        // Only three image views exist, so URLs past the third are ignored; four
                        // URLs fill slots 0 to 2 and drop the last one.
                        if (i >= 3) {
                            break;
                        }
                        ViewUtil.visiable(vHolder.ivPics[i]);
                        Glide.with(rootActivity)
                                .load(urls[i]).
                                placeholder(R.drawable.pic_picplaceholder).
                                error(R.drawable.pic_picplaceholder).
                                diskCacheStrategy(DiskCacheStrategy.ALL).
                                into(vHolder.ivPics[i]);
                    }
                } else {
                    ViewUtil.gone(vHolder.vPic);
                }
            }

            vHolder.tvAddr.setText(incidentInfo.getAddr());
            vHolder.tvTime.setText(Utils.formatTime(incidentInfo.getSubscribeTime(), "M月d日 HH:mm"));
        }
    }

    @Override
    public int getItemCount() {
        return incidentInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item's data type: 0 gives a card and 1 gives a
        // footer, as onCreateViewHolder expects.
        return incidentInfos.get(position).getDataType();
    }

    /**
     * Holds a card's child views, looked up once per inflated card so that binding does not search
     * the view tree again.
     */
    class RepairViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public ImageView ivHead;//头像
        public TextView tvName;//姓名
        public TextView tvStatus;//状态
        public TextView tvDesc;//描述内容
        public View vPic;//描述图片
        public ImageView[] ivPics;//描述图片
        public TextView tvAddr;//维修地点
        public TextView tvTime;//预约时间

        public RepairViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            ivHead = (ImageView) rootView.findViewById(R.id.iv_head);
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
            tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
            tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
            vPic = rootView.findViewById(R.id.id_pic);
            // Fixed at three slots to match iv_pic1 to iv_pic3; showLayout caps its image loop at
            // this count.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) rootView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) rootView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) rootView.findViewById(R.id.iv_pic3);
            tvAddr = (TextView) rootView.findViewById(R.id.tv_addr);
            tvTime = (TextView) rootView.findViewById(R.id.tv_time);

            // The listener is read when the holder is built. A listener set later reaches only
            // cards created after that.
            this.rootView.setOnClickListener(mOnClickListener);
        }

        public void setRootTag(RetRepairList.IncidentInfo incidentInfo) {
            rootView.setTag(incidentInfo);
        }
    }
}
