/*
 * Feeds a RecyclerView listing complaints, one IncidentInfo per row, with getDataType() choosing
 * between a complaint card (0) and a footer (1). Binding a card fills in the avatar, a display
 * name, the description, up to three pictures and the time. It also fills up to two comment
 * previews and the praise and comment counts. The praise and comment-count views are tagged with
 * the row's IncidentInfo for the click listeners. Those listeners are copied into each holder when
 * it is created, so they must be set before the list is first laid out.
 */
package com.nornenia.community.mifc.complain;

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
import com.nornenia.community.mifc.data.CmplainAppraisalInfo;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.upload.UploadAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class ComplainRecyclerAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RepairRecyclerAdapter";

    /**
     * Never null, because setList substitutes an empty list. The caller's list is held by
     * reference.
     */
    private List<RetRepairList.IncidentInfo> incidentInfos;

    private Activity rootActivity;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener praiseListener;
    private View.OnClickListener stampListener;

    public ComplainRecyclerAdapter(Activity activity) {
        this(activity, null);
    }

    public ComplainRecyclerAdapter(Activity activity, List<RetRepairList.IncidentInfo> list) {
        rootActivity = activity;
        setList(list);
    }

    /**
     * notifyDataSetChanged() rebinds all rows, but it does not create new holders. Listener
     * changes made after holders exist therefore still do not reach them.
     */
    public void setList(List<RetRepairList.IncidentInfo> list) {
        incidentInfos = null == list ? new ArrayList<RetRepairList.IncidentInfo>() : list;
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call receive the listener on their comment-count view.
     * Holders that already exist keep whatever they were built with.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setStampListener(View.OnClickListener listener) {
        stampListener = listener;
    }

    /**
     * Same timing rule as setOnClickListener: the praise listener is read in the holder
     * constructor.
     */
    public void setPraiseListener(View.OnClickListener listener) {
        praiseListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the footer and type 0 is a complaint card. Any other value from getDataType()
        // throws below.
        if (1 == viewType) {
            View footView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_foot_recyclerview, null);
            // The params are set by hand because inflating with a null parent gives the
            // row no layout params.
            footView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(footView);
        } else if (0 == viewType) {
            View contentView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_recycler_item_complain, null);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairListViewHolder(contentView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no data and are left as inflated.
        if (holder instanceof RepairListViewHolder) {
            RetRepairList.IncidentInfo info = incidentInfos.get(position);
            RepairListViewHolder h = (RepairListViewHolder) holder;
            showLayout(info, h);
            // Tagging lets one listener shared by all rows recover which complaint was tapped from
            // the clicked view. The tag is reset on each bind because holders are recycled.
            h.tvPraise.setTag(info);
            h.tvCommentCount.setTag(info);
        }
    }

    private void showLayout(RetRepairList.IncidentInfo info, RepairListViewHolder h) {

        // A null entry skips all binding, so a recycled holder keeps the previous complaint's
        // contents.
        if (null != info) {
            Glide.with(rootActivity)
                    .load(info.getUserHeadPhoto()).placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(h.ivHead);

            // The name falls back from nickname to customer name. When both are empty it stays
            // blank rather than keeping a recycled value.
            String name = "";
            if (!TextUtils.isEmpty(info.getCusNickName())) {
                name = info.getCusNickName();
            } else if(!TextUtils.isEmpty(info.getCustName())){
                name = info.getCustName();
            }

            h.tvName.setText(name);

            h.tvDesc.setText(info.getDescription());

            if (TextUtils.isEmpty(info.getImgId())) {
                ViewUtil.gone(h.vPic);
            } else {
                // The image id string is split into one entry per picture. The picture block is
                // hidden when that yields nothing.
                String[] pics = UploadAdapter.splitImage(info.getImgId());
                if (null != pics && pics.length > 0) {
                    ViewUtil.visiable(h.vPic);
                    // All three slots are reset first because holders are recycled. A one-picture
                    // row reusing a three-picture holder would otherwise keep the old second and
                    // third images. INVISIBLE keeps each slot's space, so the shown pictures do
                    // not shift.
                    ViewUtil.invisible(h.ivPics[0]);
                    ViewUtil.invisible(h.ivPics[1]);
                    ViewUtil.invisible(h.ivPics[2]);
                    // At most three pictures are shown. Five pieces fill slots 0 to 2, while two
                    // pieces fill slots 0 and 1 and leave slot 2 invisible.
                    for (int i = 0; i < pics.length && i < 3; i++) {
                        ViewUtil.visiable(h.ivPics[i]);
                        Glide.with(rootActivity)
                                .load(pics[i]).placeholder(R.drawable.pic_picplaceholder)
                                .error(R.drawable.pic_picplaceholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(h.ivPics[i]);
                    }
                } else {
                    ViewUtil.gone(h.vPic);
                }
            }

            // The pattern gives month and day without padding, then 24-hour time, for example 3月7日
            // 09:05.
            h.tvTime.setText(Utils.formatTime(info.getSubscribeTime(), "M月d日 HH:mm"));

            // The count starts from the complaint's own number. It is replaced by the first
            // comment's total whenever a first comment is present.
            String comment_count = info.getAppraisalNum();
            List<CmplainAppraisalInfo> appraisalInfos = info.getAppraisalList();
            // The first comment preview shows whenever at least one appraisal exists, as
            // "name：text".
            if (null != appraisalInfos && appraisalInfos.size() > 0) {
                ViewUtil.visiable(h.vComment);
                CmplainAppraisalInfo a = appraisalInfos.get(0);
                if (null != a) {
                    Glide.with(rootActivity)
                            .load(a.getHeadImg()).placeholder(R.drawable.pic_headplaceholder1)
                            .error(R.drawable.pic_headplaceholder1).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(h.ivCommentHead);
                    h.tvComment.setText(a.getIndividualName() + "：" + a.getAppraisalComment());
                    comment_count = a.getAppraisalsTotalCount();
                }
            } else {
                ViewUtil.gone(h.vComment);
            }

            // The second preview needs two or more appraisals. With exactly one, vComment is
            // visible and vComment1 is gone.
            if (null != appraisalInfos && appraisalInfos.size() > 1) {
                ViewUtil.visiable(h.vComment1);
                CmplainAppraisalInfo a = appraisalInfos.get(1);
                if (null != a) {
                    Glide.with(rootActivity)
                            .load(a.getHeadImg()).placeholder(R.drawable.pic_headplaceholder1)
                            .error(R.drawable.pic_headplaceholder1).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(h.ivCommentHead1);
                    h.tvComment1.setText(a.getIndividualName() + "：" + a.getAppraisalComment());
                }
            } else {
                ViewUtil.gone(h.vComment1);
            }

            h.tvPraise.setText(info.getUpNum());
            h.tvCommentCount.setText(comment_count);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes footer entries, since they share the list with complaints.
        return incidentInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry must report 0 or 1 to pass onCreateViewHolder.
        return incidentInfos.get(position).getDataType();
    }

    /**
     * Looks up a card's views once so binding only sets content.
     */
    class RepairListViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        public ImageView ivHead;
        public TextView tvName, tvDesc;
        public View vPic;
        public ImageView[] ivPics;
        public TextView tvTime;
        public View vComment;
        public ImageView ivCommentHead;
        public TextView tvComment;
        public View vComment1;
        public ImageView ivCommentHead1;
        public TextView tvComment1;
        public TextView tvPraise;
        public TextView tvCommentCount;

        public RepairListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);

            vPic = itemView.findViewById(R.id.id_pic);
            // Three fixed slots, matching the limit of three in the binding loop.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView) itemView.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView) itemView.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView) itemView.findViewById(R.id.iv_pic3);

            tvTime = (TextView) itemView.findViewById(R.id.tv_time);

            vComment = itemView.findViewById(R.id.id_comment);
            ivCommentHead = (ImageView) itemView.findViewById(R.id.iv_comment_head);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);

            vComment1 = itemView.findViewById(R.id.id_comment1);
            ivCommentHead1 = (ImageView) itemView.findViewById(R.id.iv_comment_head1);
            tvComment1 = (TextView) itemView.findViewById(R.id.tv_comment1);

            tvPraise = (TextView) itemView.findViewById(R.id.tv_praise);
            tvCommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);

            // These fields are read at construction time. If the setters have not been called yet,
            // the views get a null listener and no handler.
            tvCommentCount.setOnClickListener(mOnClickListener);
            tvPraise.setOnClickListener(praiseListener);
        }

        public void setRootTag(RetRepairList.IncidentInfo info) {
            rootView.setTag(info);
        }

    }
}
