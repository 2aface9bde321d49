/*
 * Shows a complaint's detail thread in a RecyclerView: one header card with the complaint and its
 * optional evaluation, chat-style comment rows, and a footer. The list comes in through setList,
 * and each element's getDateType value picks the layout in onCreateViewHolder; the holder class
 * then decides which showView runs in onBindViewHolder. The inner holders share the adapter's
 * activity for Glide loads and share its listeners. A picture click reads a URL from the clicked
 * view's tag_pic_detail tag and passes it to the look-pic listener, while the phone field uses the
 * call listener. Both listeners should therefore be set before holders are created or clicked.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.nornenia.community.mifc2.suggest.data.BaseDataInfo;
import com.nornenia.community.mifc2.suggest.data.CommentInfo;
import com.nornenia.community.mifc2.suggest.data.ComplainInfo;
import com.nornenia.community.personal.LookCommentPicActivity;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mifc.o.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ComplainDetailRecyclerAdapter extends RecyclerView.Adapter{
    /**
     * Context for every Glide request and dp conversion made by the inner holders.
     */
    private Activity rootActivity;
    /**
     * Mixed rows whose classes must match their view types: 2 needs ComplainInfo, 0 and 3 need
     * CommentInfo, and for 1 only the list size is read.
     */
    private List<? extends BaseDataInfo> mList;
    private View.OnClickListener mOnClickListener;
    /**
     * Read at click time by every picture listener, so it must be non-null once any tagged picture
     * can be clicked.
     */
    private LookCommentPicActivity.ILookCommentPicListener mLookPicListener;
    /**
     * Copied into the phone view only when a HeadViewHolder is constructed, so a later call to
     * setCallListener does not reach holders already built.
     */
    private View.OnClickListener mCallListener;
    public ComplainDetailRecyclerAdapter(Activity activity){
        this.rootActivity = activity;
    }

    /**
     * Keeps the caller's list reference as is and redraws every row; passing null empties the view
     * because getItemCount then returns 0.
     */
    public void setList(List<? extends BaseDataInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }
    public void setLookCommentPicListener(LookCommentPicActivity.ILookCommentPicListener l){
        mLookPicListener = l;
    }
    public void setCallListener(View.OnClickListener l){
        mCallListener = l;
    }

    /**
     * Maps view type 1 to the footer, 2 to the header, 0 to an incoming comment and 3 to the
     * user's own comment; any other value throws. Each view is inflated with no parent, which
     * drops the root's layout_ attributes, so full-width, wrap-content LinearLayout params are set
     * by hand.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { LayoutInflater inflater;
        if (1 == viewType){
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_mifc2_recycler_item_suggest_foot, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }else if (2 == viewType){
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_mifc2_recycler_item_complain_detail, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeadViewHolder(view);
        }else if (0 == viewType){
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_mifc2_recycler_item_complain_comment_from, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommentFromViewHolder(view);
        }else if (3 == viewType){
            inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_mifc2_recycler_item_complain_comment_to, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommentToViewHolder(view);
        }else {
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    /**
     * Picks the binder by holder class, so the element at this position must be the data class
     * that matches its view type, or the cast throws ClassCastException. A null element skips
     * binding, and the recycled holder keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeadViewHolder) {
            HeadViewHolder vh = (HeadViewHolder)holder;
            ComplainInfo info = (ComplainInfo) mList.get(position);
            if (info != null){
                vh.showView(info);
            }
        }else if(holder instanceof CommentFromViewHolder) {
            CommentFromViewHolder vh = (CommentFromViewHolder)holder;
            CommentInfo info = (CommentInfo) mList.get(position);
            if (info != null){
                vh.showView(info);
            }
        }else if(holder instanceof CommentToViewHolder) {
            CommentToViewHolder vh = (CommentToViewHolder)holder;
            CommentInfo info = (CommentInfo) mList.get(position);
            if (info != null){
                vh.showView(info);
            }
        }else if(holder instanceof FootViewHolder) {
            FootViewHolder vh = (FootViewHolder)holder;
            // The spacer appears only when there are more than two rows: header plus footer (2)
            // hides it, while header, one comment and footer (3) shows it.
            if (mList != null && mList.size() > 2){
                ViewUtil.visiable(vh.v_space);
            }else{
                ViewUtil.gone(vh.v_space);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a position in it.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Called only for positions below getItemCount, so mList is non-null here; the returned value
     * must be one of the four types handled in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getDateType();
    }

    /**
     * Holder for the type 2 header, which holds the complaint text, up to three pictures, service
     * details, the phone number and an optional evaluation with its own pictures.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvDesc;
        public View vPic;
        public ImageView[] ivPics;
        public TextView tvTime;
        public TextView tv_addr;
        public TextView tv_expect_time;
        public TextView tv_code;
        public TextView tv_status;
        public TextView tv_phone;
        public View v_comment;
        public TextView tv_comment_time;
        public RatingBar rb_comment_star;
        public TextView tv_comment;
        public View v_comment_pic;
        public ImageView[] iv_comment_pics;
        public HeadViewHolder(View view) {
            super(view);
            ivHead = (ImageView)view.findViewById(R.id.iv_head);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tvDesc = (TextView)view.findViewById(R.id.tv_desc);
            vPic = (View)view.findViewById(R.id.id_pic);
            // Three fixed slots, so at most three complaint pictures can be shown.
            ivPics = new ImageView[3];
            ivPics[0] = (ImageView)view.findViewById(R.id.iv_pic1);
            ivPics[1] = (ImageView)view.findViewById(R.id.iv_pic2);
            ivPics[2] = (ImageView)view.findViewById(R.id.iv_pic3);
            tvTime = (TextView)view.findViewById(R.id.tv_time);
            tv_addr = (TextView)view.findViewById(R.id.tv_addr);
            tv_expect_time = (TextView)view.findViewById(R.id.tv_expect_time);
            tv_code = (TextView)view.findViewById(R.id.tv_code);
            tv_status = (TextView)view.findViewById(R.id.tv_status);
            tv_phone = (TextView)view.findViewById(R.id.tv_phone);
            v_comment = (View)view.findViewById(R.id.id_comment);
            tv_comment_time = (TextView)view.findViewById(R.id.tv_comment_time);
            rb_comment_star = (RatingBar)view.findViewById(R.id.rb_comment_star);
            tv_comment = (TextView)view.findViewById(R.id.tv_comment);
            v_comment_pic = (View)view.findViewById(R.id.id_comment_pic);
            iv_comment_pics = new ImageView[3];
            iv_comment_pics[0] = (ImageView)view.findViewById(R.id.iv_comment_pic1);
            iv_comment_pics[1] = (ImageView)view.findViewById(R.id.iv_comment_pic2);
            iv_comment_pics[2] = (ImageView)view.findViewById(R.id.iv_comment_pic3);
            // Each listener captures its own slot index, so onLookPic receives 0, 1 or 2 for the
            // slot tapped, along with the tag set in showView; a missing or empty tag makes the
            // click do nothing.
            for (int i = 0; i < ivPics.length; i++){
                final int position = i;
                ivPics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ImageUrl = (String)v.getTag(R.id.tag_pic_detail);
                        if (!TextUtils.isEmpty(ImageUrl)){
                            mLookPicListener.onLookPic(ImageUrl, position);
                        }
                    }
                });
            }
            // Takes whatever call listener is set at this moment; it is not refreshed on later
            // binds.
            tv_phone.setOnClickListener(mCallListener);
            // The evaluation picture slots use the same tag-and-index scheme as the complaint
            // pictures above.
            for (int i = 0; i < iv_comment_pics.length; i++){
                final int position = i;
                iv_comment_pics[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ImageUrl = (String)v.getTag(R.id.tag_pic_detail);
                        if (!TextUtils.isEmpty(ImageUrl)){
                            mLookPicListener.onLookPic(ImageUrl, position);
                        }
                    }
                });
            }
        }

        /**
         * Fills every view on each bind, because a recycled holder may still show another
         * complaint's text, pictures or evaluation.
         */
        public void showView(ComplainInfo info){
            Glide.with(rootActivity).load(info.getHeadPhotoURL()).
                    placeholder(R.drawable.pic_picplaceholder).
                    error(R.drawable.pic_picplaceholder).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(ivHead);
            tvName.setText(info.getUserName());
            tvDesc.setText(info.getContent());
            // A null or empty image array hides the whole picture row.
            if (info.getImageList() == null || info.getImageList().length == 0){
                ViewUtil.gone(vPic);
            }else{
                ViewUtil.visiable(vPic);
                // All three slots are reset first, then the first min(n, 3) are shown. With 2
                // images the third slot stays invisible; with 5 images all three fill and the
                // extra two are skipped by the i < 3 check.
                ViewUtil.invisible(ivPics[0]);
                ViewUtil.invisible(ivPics[1]);
                ViewUtil.invisible(ivPics[2]);
                for (int i = 0; i < info.getImageList().length; i++){
                    if (i < 3) {
                        ViewUtil.visiable(ivPics[i]);
                        // The picture is center-cropped and then given corners rounded by 5 dp.
                        // The placeholder shows both while loading and on error, and all results
                        // are cached on disk.
                        Glide.with(rootActivity).load(info.getImageList()[i]).bitmapTransform(new CenterCrop(rootActivity),
                                new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                                .placeholder(R.drawable.pic_picplaceholder)
                                .error(R.drawable.pic_picplaceholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivPics[i]);
                        // The click listener passes on this tag value, not the loaded image, which
                        // here is info.getImage() for every slot.
                        ivPics[i].setTag(R.id.tag_pic_detail, info.getImage());

                    }
                }
            }
            tvTime.setText(info.getCreateTime());
            tv_addr.setText(info.getAddr());
            tv_expect_time.setText(info.getExpectedServiceTime());
            tv_code.setText(info.getCode());
            tv_status.setText(info.getBusStatusStr());
            tv_phone.setText(info.getUserTel());
            // The number is also stored in the view's plain tag, where a listener receiving this
            // view can read it.
            tv_phone.setTag(info.getUserTel());
            // The evaluation block shows only when isEvaluate equals "1"; any other value, null
            // included, hides it.
            if("1".equals(info.getIsEvaluate())){
                ViewUtil.visiable(v_comment);
                tv_comment_time.setText(info.getEvaluateTime());
                // Evaluate types "1" to "5" give that many stars, and any other value gives 0,
                // which also clears a rating left by a recycled holder.
                if ("1".equals(info.getEvaluateType())){
                    rb_comment_star.setRating(1f);
                }else if ("2".equals(info.getEvaluateType())){
                    rb_comment_star.setRating(2f);
                }else if ("3".equals(info.getEvaluateType())){
                    rb_comment_star.setRating(3f);
                }else if ("4".equals(info.getEvaluateType())){
                    rb_comment_star.setRating(4f);
                }else if ("5".equals(info.getEvaluateType())){
                    rb_comment_star.setRating(5f);
                }else{
                    rb_comment_star.setRating(0f);
                }
                tv_comment.setText(info.getEvaluateContent());
                // An empty or null evaluation image string hides the evaluation picture row.
                if (TextUtils.isEmpty(info.getEvaluateImage())){
                    ViewUtil.gone(v_comment_pic);
                }else{
                    // The string holds comma-separated URLs. A non-empty string of only commas,
                    // such as ",,", splits to length 0 because trailing empty strings are dropped,
                    // and so takes the gone branch.
                    String[] pics = info.getEvaluateImage().split(",");
                    if (pics == null || pics.length == 0){
                        ViewUtil.gone(v_comment_pic);
                    }else{
                        ViewUtil.visiable(v_comment_pic);
                        // The loop runs over the three slots, not over the URLs. For "a,b", two
                        // slots load and the third is made invisible; URLs past the third are
                        // never loaded.
                        for (int i = 0; i < iv_comment_pics.length; i++){
                            if (i < pics.length){
                                ViewUtil.visiable(iv_comment_pics[i]);
                                Glide.with(rootActivity).load(pics[i]).bitmapTransform(new CenterCrop(rootActivity),
                                        new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                                        .placeholder(R.drawable.pic_picplaceholder)
                                        .error(R.drawable.pic_picplaceholder)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(iv_comment_pics[i]);
                                // Each slot is tagged with the whole comma-separated string rather
                                // than its own URL.
                                iv_comment_pics[i].setTag(R.id.tag_pic_detail, info.getEvaluateImage());
                            }else{
                                ViewUtil.invisible(iv_comment_pics[i]);
                            }
                        }
                    }
                }
            }else{
                ViewUtil.gone(v_comment);
            }
        }
    }

    /**
     * Holder for type 0 comment rows, which show an avatar, a title and either a text bubble or a
     * single picture.
     */
    class CommentFromViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tvName;
        public TextView tv_msg;
        public ImageView iv_pic;
        public TextView tv_time;
        public CommentFromViewHolder(View view) {
            super(view);
            iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tv_msg = (TextView)view.findViewById(R.id.tv_msg);
            iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            // Always passes index 0, since the row has a single picture.
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ImageUrl = (String)v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(ImageUrl)){
                        mLookPicListener.onLookPic(ImageUrl, 0);
                    }
                }
            });
        }

        /**
         * The avatar uses a smaller 3 dp corner radius than the 5 dp used for message pictures.
         */
        public void showView(CommentInfo info){
            Glide.with(rootActivity).load(info.getHeadPhotoURL()).bitmapTransform(new CenterCrop(rootActivity),
                    new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 3), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_icon);
            // Uses the nickname when the type name is null or empty.
            String typeName = info.getTypeName();
            if (TextUtils.isEmpty(typeName)){
                typeName = info.getNickName();
            }
            tvName.setText(typeName);
            // A row shows either text or a picture, never both, depending on whether the image
            // string is empty. Both views are set on every bind so that a recycled holder does not
            // keep the other state visible.
            if (TextUtils.isEmpty(info.getImage())){
                ViewUtil.visiable(tv_msg);
                ViewUtil.gone(iv_pic);
                tv_msg.setText(info.getContent());
                // The type color code picks the bubble background, and an unknown or null code
                // falls back to the white bubble.
                if ("BC0001".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_yellow);
                }else if ("BC0002".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_blue);
                }else if ("BC0003".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_green);
                }else if ("BC0004".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_red);
                }else if ("BC0005".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_pink);
                }else if ("BC0006".equals(info.getTypeColor())){
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_violet);
                }else{
                    tv_msg.setBackgroundResource(R.drawable.pic_mifc2_box_from_white);
                }
            }else{
                ViewUtil.gone(tv_msg);
                ViewUtil.visiable(iv_pic);
                Glide.with(rootActivity).load(info.getImage()).bitmapTransform(new CenterCrop(rootActivity),
                        new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.pic_picplaceholder)
                        .error(R.drawable.pic_picplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_pic);
                // The tag is the same URL that was just loaded, so tapping opens this picture at
                // index 0.
                iv_pic.setTag(R.id.tag_pic_detail, info.getImage());
            }
            // The time is set in both branches, after the text or picture choice.
            tv_time.setText(info.getCreateTime());
        }
    }

    /**
     * Holder for type 3 rows. It mirrors CommentFromViewHolder but ignores type name and color;
     * tv_msg's background is never changed here.
     */
    class CommentToViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tvName;
        public TextView tv_msg;
        public ImageView iv_pic;
        public TextView tv_time;

        public CommentToViewHolder(View view) {
            super(view);
            iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tv_msg = (TextView)view.findViewById(R.id.tv_msg);
            iv_pic = (ImageView)view.findViewById(R.id.iv_pic);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            // Same single-picture click rule as the incoming rows, always with index 0.
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ImageUrl = (String)v.getTag(R.id.tag_pic_detail);
                    if (!TextUtils.isEmpty(ImageUrl)){
                        mLookPicListener.onLookPic(ImageUrl, 0);
                    }
                }
            });
        }

        public void showView(CommentInfo info){
            // The avatar comes from the comment data, but the title below does not.
            Glide.with(rootActivity).load(info.getHeadPhotoURL()).bitmapTransform(new CenterCrop(rootActivity),
                    new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 3), 0, RoundedCornersTransformation.CornerType.ALL))
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_icon);
            // A fixed label replaces any name carried by the CommentInfo.
            tvName.setText("我");
            // Same text-or-picture switch as incoming rows, but with no background change for the
            // text bubble.
            if (TextUtils.isEmpty(info.getImage())){
                ViewUtil.visiable(tv_msg);
                ViewUtil.gone(iv_pic);
                tv_msg.setText(info.getContent());
            }else{
                ViewUtil.gone(tv_msg);
                ViewUtil.visiable(iv_pic);
                Glide.with(rootActivity).load(info.getImage()).bitmapTransform(new CenterCrop(rootActivity),
                        new RoundedCornersTransformation(rootActivity, DimenUtil.dp2px(rootActivity, 5), 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.pic_picplaceholder)
                        .error(R.drawable.pic_picplaceholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv_pic);
                iv_pic.setTag(R.id.tag_pic_detail, info.getImage());
            }
            // The creation time is shown whichever branch ran.
            tv_time.setText(info.getCreateTime());
        }
    }

    /**
     * Footer holder; it only keeps the spacer view, whose visibility onBindViewHolder sets from
     * the list size.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        private View v_space;
        public FootViewHolder(View itemView) {
            super(itemView);
            v_space = itemView.findViewById(R.id.id_space);
        }
    }
}
