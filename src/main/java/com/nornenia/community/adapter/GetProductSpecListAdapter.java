/*
 * Shows products in a staggered-grid RecyclerView, each cell with a picture, price, sales count
 * and name, plus footer entries that stretch across all columns. Each entry's getDataType picks
 * the layout: 0 builds a product cell, 1 a footer, and any other value throws. The detail listener
 * is attached to each cell's container when its holder is created, and that container is tagged
 * with its product so the listener can tell which one was tapped.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.ProductStaggeredModel;
import com.nornenia.community.utils.GlideUtil;
import com.mifc.o.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class GetProductSpecListAdapter extends RecyclerView.Adapter {

    /**
     * Not null after the constructor, because setList replaces null with an empty list;
     * getItemCount relies on this.
     */
    private List<ProductStaggeredModel> productStaggeredModels;

    private Fragment fragment;

    /**
     * Read only when a holder is built, so set it before the grid first creates cells.
     */
    private View.OnClickListener detailListener;

    public GetProductSpecListAdapter(Fragment fragment) {
        this.fragment = fragment;
        setList(null);
    }

    public void setList(List<ProductStaggeredModel> productStaggeredModels) {
        this.productStaggeredModels = productStaggeredModels == null ? new ArrayList<ProductStaggeredModel>() : productStaggeredModels;
        notifyDataSetChanged();
    }

    public void setDetailListener(View.OnClickListener listener) {
        this.detailListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (0 == type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_product_spec_list, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ProductSpecLisViewHolder(view);
        } else if (1 == type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
            // onBindViewHolder casts the footer's params to
            // StaggeredGridLayoutManager.LayoutParams to set full span, so they are created as
            // that type here.
            view.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewFootViewHolder(view);
        }
        else {
            throw new RuntimeException("there is no type that matches the type "
                    + type);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductSpecLisViewHolder) {
            ProductStaggeredModel productStaggeredModel = productStaggeredModels.get(position);
            ProductSpecLisViewHolder vh = (ProductSpecLisViewHolder)holder;
            GlideUtil.loadPic(fragment, productStaggeredModel.getProductImgPath(), vh.ivProduct, R.drawable.pic_smallpicplaceholder);
            // Business type "2" shows the price description instead of the price: the currency
            // string, a space, then getPriceDesc(). Any other value, including null, shows
            // getPrice().
            if("2".equals(productStaggeredModel.getBusinessType())){
                vh.tvPrice.setText(fragment.getString(R.string.money_unit_rmb) + " " + productStaggeredModel.getPriceDesc());
            }else {
                vh.tvPrice.setText(fragment.getString(R.string.money_unit_rmb) + " " + productStaggeredModel.getPrice());
            }
            // Shows "销量" followed by the sales count.
            vh.tvSales.setText("销量" + productStaggeredModel.getSales());
            vh.tvproduct.setText(productStaggeredModel.getProductName());

            vh.root.setTag(productStaggeredModel);
        } else if(holder instanceof RecyclerViewFootViewHolder){// footer spans all columns
            StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) ((RecyclerViewFootViewHolder) holder).root.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return productStaggeredModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return productStaggeredModels.get(position).getDataType();
    }

    /**
     * A non-static inner class, so its constructor can read detailListener. The click target is
     * the ll_product_info container, not the whole item view.
     */
    class ProductSpecLisViewHolder extends BaseRecycleViewHolder {
        public PercentLinearLayout root;
        public TextView tvproduct;
        public ImageView ivProduct;
        public TextView tvPrice, tvSales;

        public ProductSpecLisViewHolder(View view) {
            super(view);
            root = (PercentLinearLayout) view.findViewById(R.id.ll_product_info);
            tvproduct = (TextView) view.findViewById(R.id.tv_food_name);
            ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            tvPrice = (TextView) view.findViewById(R.id.tv_product_price);
            tvSales = (TextView) view.findViewById(R.id.tv_product_sales);
            root.setOnClickListener(detailListener);
        }
    }

}
