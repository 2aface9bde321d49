/*
 * Feeds the suggestion list with entry rows that show a SuggestInfo and with footer rows, chosen
 * per element by getDateType. Each entry holder binds both the row click listener and the like
 * listener in its constructor, so setOnClickListener and setLikeListener must be called before the
 * list is first shown. On bind, the row and its like button are both tagged with the same
 * SuggestInfo, so whichever listener fires can read the tapped item from the clicked view. The
 * like icon and the colour of the like count follow the item's isUp flag.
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
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SuggestRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the Glide load context and as the source of colour resources.
     */
    private Activity rootActivity;
    /**
     * Type-0 elements are cast to SuggestInfo on bind, so each of them must really be one.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mLikeListener;

    public SuggestRecyclerAdapter(Activity rootActivity){
        this.rootActivity = rootActivity;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setList(List<? extends BaseDataInfo> datas){
        this.mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only for holders created afterwards, since each holder copies the listener
     * once.
     */
    public void setOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }

    /**
     * Like the row listener, this one is copied into each holder at creation, so later calls do
     * not reach existing rows.
     */
    public void setLikeListener(View.OnClickListener listener){
        this.mLikeListener = listener;
    }

    //在这里面加载ViewHolder的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the footer and type 0 an entry; other values throw. Params are set by hand
        // because inflating with a null parent drops the layout's own.
        if(1 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }else if(0 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_suggest, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RepairViewHolder(view);
        }else{
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers bind nothing; a null element is skipped and leaves the reused row's old content
        // in place.
        if(holder instanceof RepairViewHolder){
            RepairViewHolder repairViewHolder = (RepairViewHolder)holder;
            SuggestInfo info = (SuggestInfo) mList.get(position);
            if (info != null) {
                repairViewHolder.showView(info);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is typed or bound before setList is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element chooses its row kind, which lets footers share the list with entries.
        return mList.get(position).getDateType();
    }

    /**
     * Holds one suggestion row; it shares the layout ids used by the detail header but has no
     * comment button.
     */
    class RepairViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        public ImageView ivHead;
        public TextView tvName;
        public TextView tvDesc;
        public View vPic;
        public ImageView[] ivPics;
        public TextView tvTime;
        public TextView tv_comment_num;
        public View v_like;
        public ImageView iv_like;
        public TextView tv_like_num;

        public RepairViewHolder(View view) {
            super(view);
            rootView = view;
            ivHead = rootView.findViewById(R.id.iv_head);
            tvName = rootView.findViewById(R.id.tv_name);
            tvDesc = rootView.findViewById(R.id.tv_desc);
            vPic = rootView.findViewById(R.id.id_pic);
            ivPics = new ImageView[3];
            ivPics[0] = rootView.findViewById(R.id.iv_pic1);
            ivPics[1] = rootView.findViewById(R.id.iv_pic2);
            ivPics[2] = rootView.findViewById(R.id.iv_pic3);
            tvTime = rootView.findViewById(R.id.tv_time);
            tv_comment_num = rootView.findViewById(R.id.tv_comment_num);
            v_like = rootView.findViewById(R.id.id_like);
            iv_like = rootView.findViewById(R.id.iv_like);
            tv_like_num = rootView.findViewById(R.id.tv_like_num);

            // Both listeners rely on the tags set at the end of showView to find the item.
            rootView.setOnClickListener(mOnClickListener);
            v_like.setOnClickListener(mLikeListener);
        }

        /**
         * Sets every view on each bind because rows are reused across items.
         */
        public void showView(SuggestInfo info) {
            Glide.with(rootActivity).
                    load(info.getHeadPhotoURL()).
                    placeholder(R.drawable.pic_picplaceholder).
                    error(R.drawable.pic_picplaceholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(ivHead);

            tvName.setText(info.getUserName());
            tvDesc.setText(info.getContent());

            // With no images, the picture strip is removed from the layout.
            if(info.getImageList() == null || info.getImageList().length == 0){
                ViewUtil.gone(vPic);
            }else{
                ViewUtil.visiable(vPic);
                // Hides all three slots before filling them, so pictures from a previous item do
                // not stay on screen. An item with one image shows slot 0 only.
                ViewUtil.invisible(ivPics[0]);
                ViewUtil.invisible(ivPics[1]);
                ViewUtil.invisible(ivPics[2]);
                // Stops at the smaller of the image count and three; each picture is
                // centre-cropped and given 5dp corners, converted to pixels.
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
            // The count is concatenated into a String; if it is an int, setText(int) would treat
            // it as a string resource id.
            tv_comment_num.setText(""+info.getCommentNum());

            // Comparing from the literal means a null flag takes the not-liked branch; only "1"
            // shows the "on" icon and yellow count.
            if("1".equals(info.getIsUp())){
                iv_like.setImageResource(R.drawable.pic_mifc2_like_on);
                tv_like_num.setTextColor(rootActivity.getResources().getColor(R.color.mifc2_yellow));
            }else{
                iv_like.setImageResource(R.drawable.pic_mifc2_like_off);
                tv_like_num.setTextColor(rootActivity.getResources().getColor(R.color.theme_gray));
            }
            tv_like_num.setText(""+info.getUpNum());

            // Both tags hold the same object, so the row listener and the like listener each get
            // the tapped SuggestInfo from the clicked view.
            rootView.setTag(info);
            v_like.setTag(info);
        }
    }
}
