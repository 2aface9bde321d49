/*
 * Shows one merchant's products in a staggered grid with an optional footer row. setList swaps the
 * data and redraws, and getItemViewType passes each product's dataType through as the view type.
 * onCreateViewHolder builds a full-width footer for type 1 and a product cell for anything else.
 * onBindViewHolder fills product cells, tags each with its CompanyProductModel and reattaches the
 * click listener.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.data.CompanyProductModel;
import com.nornenia.community.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个商家的商品格子: 图片、名称、价格、销量. dataType 1 为末尾提示行; 点击时 tag 为商品
 */
public class FoodListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Activity activity;
	/**
	 * Never null, because setList replaces null with an empty list.
	 */
	private List<CompanyProductModel> productList = new ArrayList<>();
	private View.OnClickListener listener;

	public FoodListRecyclerViewAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setList(List<CompanyProductModel> list) {
		this.productList = list == null ? new ArrayList<CompanyProductModel>() : list;
		notifyDataSetChanged();
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_recyclerview, parent, false);
			StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Full span stretches the footer across every column. These layout parameters only
			// take effect under a StaggeredGridLayoutManager.
			lp.setFullSpan(true);
			view.setLayoutParams(lp);
			return new RecyclerViewFootViewHolder(view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycle_item_food_product, parent, false);
		return new ProductViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		if (h instanceof ProductViewHolder) {
			ProductViewHolder holder = (ProductViewHolder) h;
			CompanyProductModel product = productList.get(position);
			GlideUtil.loadPic(activity, product.getProductImgPath(), holder.ivProduct, R.drawable.pic_smallpicplaceholder);
			holder.tvName.setText(product.getProductName());
			// The currency string is placed in front of the raw price value with no formatting;
			// for example, a price of 12.5 shows as that prefix followed by "12.5".
			holder.tvPrice.setText(activity.getString(R.string.money_unit_rmb) + product.getPrice());
			// A null sales count shows as 0.
			holder.tvSales.setText("销量: " + (product.getSales() == null ? "0" : product.getSales()));
			holder.itemView.setTag(product);
			// Reattached on every bind, so a listener set later applies once cells are rebound.
			holder.itemView.setOnClickListener(listener);
		}
	}

	@Override
	public int getItemCount() {
		return productList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only 1 builds a footer; every other dataType builds a product cell.
		return productList.get(position).getDataType();
	}

	static class ProductViewHolder extends BaseRecycleViewHolder {
		ImageView ivProduct;
		TextView tvName, tvPrice, tvSales;

		ProductViewHolder(View itemView) {
			super(itemView);
			ivProduct = (ImageView) itemView.findViewById(R.id.iv_product);
			tvName = (TextView) itemView.findViewById(R.id.tv_food_name);
			tvPrice = (TextView) itemView.findViewById(R.id.tv_product_price);
			tvSales = (TextView) itemView.findViewById(R.id.tv_product_sales);
		}
	}
}
