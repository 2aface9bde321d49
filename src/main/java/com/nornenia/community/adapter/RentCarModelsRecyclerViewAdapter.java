/*
 * Shows car types as rows with an image, name, car count with seats, a 30-minute price and a book
 * button. setList swaps in the caller's list and redraws. The activity supplies strings and the
 * image-loading context. Book taps pass through a holder-level wrapper to the listener from
 * setBookListener.
 */
package com.nornenia.community.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornenia.community.data.RetRentCarType;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.Utils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型浏览: 每辆车一行, 带"预订"按钮
 */
public class RentCarModelsRecyclerViewAdapter extends RecyclerView.Adapter<RentCarModelsRecyclerViewAdapter.CarViewHolder> {
    private Activity root;
    /**
     * Never null; a null given to setList becomes an empty list.
     */
    private List<RetRentCarType.CarTypeInfo> mList = new ArrayList<>();
    /**
     * Read at click time by the wrapper in CarViewHolder, so it may be set or changed after rows
     * exist; while null, taps are ignored.
     */
    private View.OnClickListener bookListener;

    public RentCarModelsRecyclerViewAdapter(Activity root) {
        this.root = root;
    }

    public void setList(List<RetRentCarType.CarTypeInfo> list) {
        mList = list == null ? new ArrayList<RetRentCarType.CarTypeInfo>() : list;
        notifyDataSetChanged();
    }

    /**
     * 预订按钮以 tag 带着它的 CarTypeInfo
     */
    public void setBookListener(View.OnClickListener listener) {
        bookListener = listener;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_rent_car_model, parent, false);
        // Replaces the params made by inflating against the parent with LinearLayout params of
        // full width and wrapped height.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CarViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        RetRentCarType.CarTypeInfo car = mList.get(position);
        holder.tvName.setText(car.getCategoryName());
        holder.tvCarNum.setText(car.getCarNum() + " | " + car.getSeats() + "座");
        // Multiplication binds before the string joins, so the figure is the per-minute price
        // times 30, e.g. 0.5 per minute shows 15 for 30 minutes.
        holder.tvPrice.setText(root.getString(R.string.money_unit_rmb) + Utils.getFloatPrice(car.getMinutePrice()) * 30 + "/30分钟");
        GlideUtil.loadPic(root, car.getImgPath(), holder.ivCar, R.drawable.pic_smallpicplaceholder);
        // Reset on each bind so a recycled button carries the car of its current row.
        holder.btnBook.setTag(car);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class CarViewHolder extends BaseRecycleViewHolder {
        ImageView ivCar;
        TextView tvName;
        TextView tvCarNum;
        TextView tvPrice;
        Button btnBook;

        CarViewHolder(View view) {
            super(view);
            ivCar = (ImageView) view.findViewById(R.id.iv_car);
            tvName = (TextView) view.findViewById(R.id.tv_car_models);
            tvCarNum = (TextView) view.findViewById(R.id.tv_car_num);
            tvPrice = (TextView) view.findViewById(R.id.tv_rental);
            btnBook = (Button) view.findViewById(R.id.btn_book);
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookListener != null) bookListener.onClick(v);
                }
            });
        }
    }
}
