/*
 * Shows a list of food shops in a RecyclerView, each row with logo, name, rating, average spend,
 * area, cuisine, delivery time, an optional offer line and up to three product pictures, plus
 * footer rows. Each list entry picks its own layout through getDataType: 0 builds a shop row, 1 a
 * footer, and any other value throws. The two click listeners are attached to views when each
 * holder is created. Clicks find their data through view tags: the row root carries the shop
 * model, and each picture carries its product under tag_pic_detail and the shop under
 * tag_pic_company.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.data.FoodCompanyModel;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.view.headpic.CircularImage;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class FoodShopListRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Not null after construction, because setList swaps a null argument for an empty list, so
     * getItemViewType and onBindViewHolder can index it directly.
     */
    private List<FoodCompanyModel> foodCompanyModelList;

    private Fragment       fragment;
    /**
     * The row-click listener and the picture-click listener (this field and the next) are read
     * only in the CompanyListViewHolder constructor. Set them before the first rows are created,
     * because holders built earlier keep whatever value, possibly null, was set at that time.
     */
    private View.OnClickListener foodCompanyModelListener;
    private View.OnClickListener mFoodListener;

    /**
     * The fragment drives Glide loading and string lookups, and setList(null) starts the adapter
     * with an empty list.
     */
    public FoodShopListRecyclerViewAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.setList(null);
    }

    /**
     * The caller's list is stored as given, not copied, so changes the caller makes later only
     * appear after another notify call.
     */
    public void setList(List<FoodCompanyModel> foodCompanyModelList) {
        this.foodCompanyModelList = foodCompanyModelList == null ? new ArrayList<FoodCompanyModel>() : foodCompanyModelList;
        notifyDataSetChanged();
    }

    public List<FoodCompanyModel> getList() {
        if (foodCompanyModelList == null)
            foodCompanyModelList = new ArrayList<FoodCompanyModel>();
        return this.foodCompanyModelList;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.foodCompanyModelListener = listener;
    }

    public void setFoodOnClickListener(View.OnClickListener listener) {
        this.mFoodListener = listener;
    }

    /**
     * viewType comes from getItemViewType, which is the entry's getDataType. Both layouts get
     * match-parent width and wrap-content height, replacing the params that inflate built from the
     * parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(0==viewType){
            View r = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_food_shop_list, parent, false);
            r.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CompanyListViewHolder(r);
        }else if(1 == viewType){
            View r = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
            r.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(r);
        }else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if(h instanceof CompanyListViewHolder){
            // Footer entries (type 1) get a RecyclerViewFootViewHolder and need no binding, so
            // only shop rows reach this branch.
            FoodCompanyModel foodCompanyModel = foodCompanyModelList.get(position);
            if (foodCompanyModel != null) {
                CompanyListViewHolder holder = (CompanyListViewHolder)h;
                // The row click listener reads this tag to learn which shop was tapped.
                holder.rootView.setTag(foodCompanyModel);

                GlideUtil.loadPic(fragment, foodCompanyModel.getEnterImgPath(), holder.iv_shop_logo, R.drawable.pic_smallpicplaceholder);

                holder.tv_shop_name.setText(foodCompanyModel.getCompanyName());
                // The score arrives as text and must parse as a float. For example, "4.5" gives
                // four and a half stars; text that does not parse makes parseFloat throw and the
                // bind fail.
                holder.rb_shop_rating.setRating(Float.parseFloat(foodCompanyModel.getAverageScore()));

                // Each optional view is explicitly set to visible or gone because holders are
                // recycled and may still show the previous shop's state. With averageConsume "30",
                // the price reads as the currency string followed by "30/人".
                if(TextUtils.isEmpty(foodCompanyModel.getAverageConsume())){
                    ViewUtil.gone(holder.tv_shop_price);
                }else {
                    ViewUtil.visiable(holder.tv_shop_price);
                    holder.tv_shop_price.setText(fragment.getString(R.string.money_unit_rmb) + foodCompanyModel.getAverageConsume() + "/人");
                }
                holder.tv_shop_addr.setText(foodCompanyModel.getProjectName());
                holder.tv_shop_cuisine.setText(foodCompanyModel.getCuisineName());
                // An average time of 25 shows as "25分钟送餐".
                holder.tv_shop_time.setText(foodCompanyModel.getAverageTime() + "分钟送餐");

                // The offer text and the discount flag share one condition: both are shown when a
                // product description exists, and both are hidden otherwise.
                if(TextUtils.isEmpty(foodCompanyModel.getProductDesc())){
                    ViewUtil.gone(holder.tv_shop_privilege);
                    ViewUtil.gone(holder.tvDiscount);
                } else {
                    ViewUtil.visiable(holder.tv_shop_privilege);
                    holder.tv_shop_privilege.setText(foodCompanyModel.getProductDesc());
                    ViewUtil.visiable(holder.tvDiscount);
                }

                // Up to three product pictures are shown, in list order; a list of five shows the
                // first three and ignores the rest. Each shown picture is tagged with its product
                // under tag_pic_detail so the picture click listener can open it.
                List<CompanyProductModel> productList = foodCompanyModel.getProduct();
                if (productList == null || productList.isEmpty()) {
                    ViewUtil.gone(holder.iv_food_pics[0]);
                    ViewUtil.gone(holder.iv_food_pics[1]);
                    ViewUtil.gone(holder.iv_food_pics[2]);
                } else {
                    if (productList.size() == 1) {
                        ViewUtil.visiable(holder.iv_food_pics[0]);
                        ViewUtil.gone(holder.iv_food_pics[1]);
                        ViewUtil.gone(holder.iv_food_pics[2]);
                        GlideUtil.loadPic(fragment, productList.get(0).getProductImgPath(), holder.iv_food_pics[0], R.drawable.pic_smallpicplaceholder);
                        holder.iv_food_pics[0].setTag(R.id.tag_pic_detail, productList.get(0));
                    } else if (productList.size() == 2) {
                        ViewUtil.visiable(holder.iv_food_pics[0]);
                        ViewUtil.visiable(holder.iv_food_pics[1]);
                        ViewUtil.gone(holder.iv_food_pics[2]);
                        GlideUtil.loadPic(fragment, productList.get(0).getProductImgPath(), holder.iv_food_pics[0], R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(fragment, productList.get(1).getProductImgPath(), holder.iv_food_pics[1], R.drawable.pic_smallpicplaceholder);
                        holder.iv_food_pics[0].setTag(R.id.tag_pic_detail, productList.get(0));
                        holder.iv_food_pics[1].setTag(R.id.tag_pic_detail, productList.get(1));
                    } else {
                        ViewUtil.visiable(holder.iv_food_pics[0]);
                        ViewUtil.visiable(holder.iv_food_pics[1]);
                        ViewUtil.visiable(holder.iv_food_pics[2]);
                        GlideUtil.loadPic(fragment, productList.get(0).getProductImgPath(), holder.iv_food_pics[0], R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(fragment, productList.get(1).getProductImgPath(), holder.iv_food_pics[1], R.drawable.pic_smallpicplaceholder);
                        GlideUtil.loadPic(fragment, productList.get(2).getProductImgPath(), holder.iv_food_pics[2], R.drawable.pic_smallpicplaceholder);
                        holder.iv_food_pics[0].setTag(R.id.tag_pic_detail, productList.get(0));
                        holder.iv_food_pics[1].setTag(R.id.tag_pic_detail, productList.get(1));
                        holder.iv_food_pics[2].setTag(R.id.tag_pic_detail, productList.get(2));
                    }
                }
                // All three pictures carry the shop whether or not they are visible, so the
                // picture listener can reach both the product and its shop.
                holder.iv_food_pics[0].setTag(R.id.tag_pic_company, foodCompanyModel);
                holder.iv_food_pics[1].setTag(R.id.tag_pic_company, foodCompanyModel);
                holder.iv_food_pics[2].setTag(R.id.tag_pic_company, foodCompanyModel);
            }
        }
    }

    @Override
    public int getItemCount() {
        return foodCompanyModelList == null ? 0 : foodCompanyModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry decides its own row type, so a footer is added to the data as an entry whose
        // getDataType returns 1.
        return foodCompanyModelList.get(position).getDataType();
    }

    /**
     * A non-static inner class, so its constructor can read the adapter's listener fields.
     * iv_food_pics holds the three picture slots in display order.
     */
    private class CompanyListViewHolder extends BaseRecycleViewHolder {
        public CircularImage iv_shop_logo;
        public TextView tv_shop_name;
        public RatingBar rb_shop_rating;
        public TextView tv_shop_price;
        public TextView tv_shop_addr;
        public TextView tv_shop_cuisine;
        public TextView tv_shop_time;
        public TextView tv_shop_privilege;
        public TextView tvDiscount;
        public ImageView[] iv_food_pics = new ImageView[3];

        public View rootView;

        public CompanyListViewHolder(View itemView) {
            super(itemView);
            iv_shop_logo = (CircularImage)itemView.findViewById(R.id.iv_shop_logo);
            tv_shop_name = (TextView)itemView.findViewById(R.id.tv_shop_name);
            rb_shop_rating = (RatingBar) itemView.findViewById(R.id.rb_shop_rating);
            tv_shop_price = (TextView)itemView.findViewById(R.id.tv_shop_price);
            tv_shop_addr = (TextView)itemView.findViewById(R.id.tv_shop_addr);
            tv_shop_cuisine = (TextView)itemView.findViewById(R.id.tv_shop_cuisine);
            tv_shop_time = (TextView)itemView.findViewById(R.id.tv_shop_time);
            iv_food_pics[0] = (ImageView) itemView.findViewById(R.id.iv_shop_pic1);
            iv_food_pics[1] = (ImageView) itemView.findViewById(R.id.iv_shop_pic2);
            iv_food_pics[2] = (ImageView) itemView.findViewById(R.id.iv_shop_pic3);

            tv_shop_privilege = (TextView) itemView.findViewById(R.id.tv_shop_privilege);

            tvDiscount = (TextView) itemView.findViewById(R.id.tv_flag_discount);

            rootView = itemView;
            rootView.setOnClickListener(foodCompanyModelListener);

            iv_food_pics[0].setOnClickListener(mFoodListener);
            iv_food_pics[1].setOnClickListener(mFoodListener);
            iv_food_pics[2].setOnClickListener(mFoodListener);
        }
    }

}
