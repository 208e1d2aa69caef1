/*
 * RecyclerView adapter that lists one room's areas in the vertical row layout, each row showing a
 * name and a value with its unit. onBindViewHolder formats the value to two decimals and appends
 * the unit. The list is held by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.AreaListBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyAreaRoomAdapter extends BaseRecyclerViewAdapter<MyAreaRoomAdapter.ViewHolder> {

    private Context context;

    private List<AreaListBean.RoomsBean.AreasBeanX> contentList;


    public MyAreaRoomAdapter(Context context,List<AreaListBean.RoomsBean.AreasBeanX> productList){
        this.context = context;
        this.contentList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_list_vertical,parent,false);
        return new ViewHolder(itemView,this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AreaListBean.RoomsBean.AreasBeanX item = contentList.get(position);
        // An empty name still sets "" so a recycled row does not keep the previous name.
        if(!TextUtils.isEmpty(item.getName())) {
            holder.tvNameTab.setText(item.getName());
        }else{
            holder.tvNameTab.setText("");
        }
        String areaValue = "";
        if(!TextUtils.isEmpty(item.getValue())) {
            //保留小数点后2位
            Double doubleValue = Double.valueOf(item.getValue());
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            areaValue = decimalFormat.format(doubleValue);
        }
        // The unit is appended even without a value, so a unit alone such as "㎡" is shown by
        // itself, and "12.5" with "㎡" gives "12.50㎡".
        if(!TextUtils.isEmpty(item.getUnit())) {
            areaValue = areaValue + item.getUnit();
        }

        if(!TextUtils.isEmpty(areaValue)) {
            holder.tvAreaCount.setText(areaValue);
        }else{
            holder.tvAreaCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so get(position) is only reached with a real list.
        return contentList == null ? 0:contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_area_type)
        TextView tvNameTab;
        @BindView(R.id.tv_area_amount)
        TextView tvAreaCount;


        ViewHolder(View itemView, final MyAreaRoomAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
