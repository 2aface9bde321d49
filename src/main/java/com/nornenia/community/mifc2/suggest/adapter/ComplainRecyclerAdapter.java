/*
 * Feeds a RecyclerView list of complaint entries, choosing between an entry row and a footer row
 * by the type each list element reports. setList replaces the backing list and redraws the list.
 * The click listener must be set before rows are created, because each entry holder takes the
 * listener once in its constructor. Binding copies a ComplainInfo into the row: the avatar and up
 * to three pictures are loaded with Glide, the status label is coloured green or yellow, and the
 * info object is stored as the row's tag so the shared listener can tell which entry was tapped.
 */
package com.nornenia.community.mifc2.suggest.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.adapter.RecyclerViewFootViewHolder;
import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ComplainRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the Glide load context and as the source of colour resources for every row.
     */
    private Activity rootActivity;
    /**
     * Holds entries and footers in one list; type-0 elements are cast to ComplainInfo on bind, so
     * each of them must really be one.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mOnClickListener;

    public ComplainRecyclerAdapter(Activity rootActivity){
        this.rootActivity = rootActivity;
    }

    /**
     * The list is kept by reference; after changing its contents elsewhere, call setList again so
     * the rows are redrawn.
     */
    public void setList(List<? extends BaseDataInfo> datas){
        this.mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call get the listener, because each holder copies it in its
     * constructor, so set it before the list is first shown.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }


    //在这里面加载ViewHolder的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the footer and type 0 an entry; any other getDateType value throws. Inflating
        // with a null parent drops the layout's root params, so full-width, wrap-height params are
        // set by hand.
        if(1 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }else if(0 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_complain, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairViewHolder(view);
        }else{
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind. A null element is skipped, which leaves a recycled
        // row showing its previous content.
        if(holder instanceof RepairViewHolder){
            RepairViewHolder repairViewHolder = (RepairViewHolder)holder;
            ComplainInfo info = (ComplainInfo) mList.get(position);
            if (info != null) {
                repairViewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is bound or typed before setList supplies
        // data.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element chooses its own row kind, which lets footer elements sit in the same list
        // as entries.
        return mList.get(position).getDateType();
    }

    class RepairViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvDesc;
        public View vPic;
        /**
         * Has exactly three picture slots, so images after the third are never shown.
         */
        public ImageView[] ivPics;
        public TextView tvTime;

        public RepairViewHolder(View view) {
            super(view);
            rootView = view;
            ivHead = rootView.findViewById(R.id.iv_head);
            tvName = rootView.findViewById(R.id.tv_name);
            tvStatus = rootView.findViewById(R.id.tv_status);
            tvDesc = rootView.findViewById(R.id.tv_desc);
            vPic = rootView.findViewById(R.id.id_pic);
            ivPics = new ImageView[3];
            ivPics[0] = rootView.findViewById(R.id.iv_pic1);
            ivPics[1] = rootView.findViewById(R.id.iv_pic2);
            ivPics[2] = rootView.findViewById(R.id.iv_pic3);

            tvTime = rootView.findViewById(R.id.tv_time);

            // The tag set in showView is how this listener finds the tapped ComplainInfo.
            rootView.setOnClickListener(mOnClickListener);
        }

        /**
         * Sets every view on each bind because holders are reused across entries, and any view
         * left unset would keep the old entry's value.
         */
        public void showView(ComplainInfo info) {
            Glide.with(rootActivity).
                    load(info.getHeadPhotoURL()).
                    placeholder(R.drawable.pic_picplaceholder).
                    error(R.drawable.pic_picplaceholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(ivHead);

            tvName.setText(info.getUserName());
            // Comparing from the literal means a null status falls to the yellow branch instead of
            // throwing; only "1" gets the green text and border.
            if("1".equals(info.getBusStatus())){
                tvStatus.setText(info.getBusStatusStr());
                tvStatus.setTextColor(rootActivity.getResources().getColor(R.color.mifc2_green));
                tvStatus.setBackgroundResource(R.drawable.bg_round_border_green);
            }else{
                tvStatus.setText(info.getBusStatusStr());
                tvStatus.setTextColor(rootActivity.getResources().getColor(R.color.mifc2_yellow));
                tvStatus.setBackgroundResource(R.drawable.bg_round_border_yellow);
            }
            tvDesc.setText(info.getContent());

            // With no images, the whole picture strip is removed from the layout.
            if(info.getImageList() == null || info.getImageList().length == 0){
                ViewUtil.gone(vPic);
            }else{
                ViewUtil.visiable(vPic);
                // All slots are hidden first because a recycled row may still show an earlier
                // entry's pictures. For example, a row that had three images and is now bound to
                // one shows slot 0 and hides slots 1 and 2.
                ViewUtil.invisible(ivPics[0]);
                ViewUtil.invisible(ivPics[1]);
                ViewUtil.invisible(ivPics[2]);
                // Stops at the smaller of the array length and three, so five images fill slots 0
                // to 2 and the last two are dropped. Each picture is centre-cropped and given 5dp
                // corners, converted to pixels.
                for(int i=0; i<info.getImageList().length && i<3; i++){
                    ViewUtil.visiable(ivPics[i]);
                    Glide.with(rootActivity).
                            load(info.getImageList()[i]).
                            bitmapTransform(new CenterCrop(rootActivity), new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL)).
                            placeholder(R.drawable.pic_picplaceholder).
                            error(R.drawable.pic_picplaceholder).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(ivPics[i]);
                }
            }

            tvTime.setText(info.getCreateTime());

            // Lets the row click listener read the tapped entry back from the clicked view.
            rootView.setTag(info);
        }
    }
}
