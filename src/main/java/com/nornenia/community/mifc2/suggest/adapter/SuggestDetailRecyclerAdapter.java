/*
 * Backs the detail screen of one suggestion, whose list holds a header row for the suggestion
 * itself, comment rows and footer rows, chosen by each element's getDateType value. The owner
 * supplies the list and the callbacks. The like listener is wired into header holders when they
 * are created, so it must be set before the list is shown. The picture listener is read only when
 * a picture is tapped. The header shows the suggestion's avatar, text, up to three pictures and
 * its comment and like counts, and it tags the like button with the SuggestInfo so the like
 * listener knows which item it acts on. Comment rows show only the avatar, name, text and time.
 */
package com.nornenia.community.mifc2.suggest.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.mifc2.suggest.data.CommentInfo;
import com.nornenia.community.mifc2.suggest.data.SuggestInfo;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SuggestDetailRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Serves as the Glide load context and as the source of colour resources for the header and
     * comment rows.
     */
    private Activity rootActivity;
    /**
     * Mixes one kind of element per row type; each element's getDateType must match its real
     * class, or the cast in onBindViewHolder fails.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mLikeListener;
    //listener
    private LookCommentPicActivity.ILookCommentPicListener mLookPicListener;
    private View.OnClickListener mOnClickListener;

    public SuggestDetailRecyclerAdapter(Activity activity){
        this.rootActivity = activity;
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setList(List<? extends BaseDataInfo> datas){
        this.mList = datas;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }

    /**
     * The picture click handler reads this field when a tap happens, so it can be set after rows
     * exist, as long as it is set before a picture is tapped.
     */
    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener lookPicListener){
        this.mLookPicListener = lookPicListener;
    }

    /**
     * Each header holder copies this listener once in its constructor, so a later call does not
     * reach header rows that already exist.
     */
    public void setLikeListener(View.OnClickListener mLikeListener) {
        this.mLikeListener = mLikeListener;
    }

    //在这里面加载ViewHolder的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the footer, type 2 the suggestion header and type 0 a comment; any other value
        // throws. Layout params are set by hand because inflating with a null parent drops the
        // layout's own.
        if(1 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_suggest_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }else if(2 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_suggest_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeadViewHolder(view);
        }else if(0 == viewType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mifc2_recycler_item_suggest_comment, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommentViewHolder(view);
        }else{
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder kind casts its element to the matching data class. Footers bind nothing, and
        // null elements are skipped.
        if(holder instanceof HeadViewHolder){
            HeadViewHolder viewHolder = (HeadViewHolder)holder;
            SuggestInfo info = (SuggestInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
            }
        }else if(holder instanceof CommentViewHolder){
            CommentViewHolder viewHolder = (CommentViewHolder)holder;
            CommentInfo info = (CommentInfo) mList.get(position);
            if (info != null) {
                viewHolder.showView(info);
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
        // The element's own type value chooses the row layout in onCreateViewHolder.
        return mList.get(position).getDateType();
    }

    /**
     * Marks footer rows; its layout is static and it binds no data.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds the suggestion's header row: author, text, picture strip, time, counts and the like
     * control.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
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
        public TextView tv_comment;

        public HeadViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
            vPic = view.findViewById(R.id.id_pic);
            ivPics = new ImageView[3];
            ivPics[0] = view.findViewById(R.id.iv_pic1);
            ivPics[1] = view.findViewById(R.id.iv_pic2);
            ivPics[2] = view.findViewById(R.id.iv_pic3);
            tvTime = view.findViewById(R.id.tv_time);
            tv_comment_num = view.findViewById(R.id.tv_comment_num);
            v_like = view.findViewById(R.id.id_like);
            iv_like = view.findViewById(R.id.iv_like);
            tv_like_num = view.findViewById(R.id.tv_like_num);
            tv_comment = view.findViewById(R.id.tv_comment);

            // The like listener is copied here once, and it finds its item through the tag set at
            // the end of showView.
            v_like.setOnClickListener(mLikeListener);

            // Each slot gets its own handler with its index fixed in picIndex, so the viewer
            // learns which slot was tapped (0, 1 or 2).
            for(int i=0; i<ivPics.length; i++){
                final int picIndex = i;
                ivPics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picture string comes from the tag set in showView. A slot that was
                        // never tagged, or has an empty tag, ignores the tap.
                        String pic = (String) v.getTag(R.id.tag_pic_detail);
                        if(!TextUtils.isEmpty(pic)){
                            mLookPicListener.onLookPic(pic, picIndex);
                        }
                    }
                });
            }
        }

        /**
         * Sets every view on each bind because the holder may be reused.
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
                // Clears slots left visible by an earlier bind. With two images, slots 0 and 1
                // show and slot 2 stays hidden.
                ViewUtil.invisible(ivPics[0]);
                ViewUtil.invisible(ivPics[1]);
                ViewUtil.invisible(ivPics[2]);
                // Stops at the smaller of the image count and three; pictures are centre-cropped
                // and given 5dp corners, converted to pixels.
                for(int i=0; i<info.getImageList().length && i<3; i++){
                    ViewUtil.visiable(ivPics[i]);
                    Glide.with(rootActivity).
                            load(info.getImageList()[i]).
                            bitmapTransform(new CenterCrop(rootActivity), new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL)).
                            placeholder(R.drawable.pic_picplaceholder).
                            error(R.drawable.pic_picplaceholder).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            into(ivPics[i]);
                    // Each visible slot is tagged with the value from info.getImage(), which the
                    // click handler passes to the viewer along with the slot index.
                    ivPics[i].setTag(R.id.tag_pic_detail, info.getImage());
                }
            }

            tvTime.setText(info.getCreateTime());

            // The count is concatenated into a String; if it is an int, setText(int) would treat
            // it as a string resource id.
            tv_comment_num.setText(""+info.getCommentNum());
            // Comparing from the literal sends a null flag to the not-liked branch; only "1" shows
            // the "on" icon with yellow count text.
            if("1".equals(info.getIsUp())){
                iv_like.setImageResource(R.drawable.pic_mifc2_like_on);
                tv_like_num.setTextColor(rootActivity.getResources().getColor(R.color.mifc2_yellow));
            }else{
                iv_like.setImageResource(R.drawable.pic_mifc2_like_off);
                tv_like_num.setTextColor(rootActivity.getResources().getColor(R.color.theme_gray));
            }
            tv_like_num.setText(""+info.getUpNum());

            // The comment count fills the %d placeholder, so it must be an integer type or format
            // throws.
            tv_comment.setText(String.format("评论（%d）", info.getCommentNum()));

            // Lets the like listener read the SuggestInfo back from the clicked view.
            v_like.setTag(info);
        }
    }

    /**
     * Holds a comment row, which has no pictures, no listeners and no tag.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivHead;
        public TextView tvName;
        public TextView tvDesc;
        public TextView tvTime;

        public CommentViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTime = view.findViewById(R.id.tv_time);
        }

        /**
         * Sets all four views on each bind so that a reused row shows no stale comment.
         */
        public void showView(CommentInfo info) {
            Glide.with(rootActivity).
                    load(info.getHeadPhotoURL()).
                    placeholder(R.drawable.pic_picplaceholder).
                    error(R.drawable.pic_picplaceholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(ivHead);

            tvName.setText(info.getUserName());
            tvDesc.setText(info.getContent());
            tvTime.setText(info.getCreateTime());
        }
    }
}
