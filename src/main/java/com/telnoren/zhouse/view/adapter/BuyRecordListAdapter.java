/*
 * Shows purchase records in a RecyclerView. Each row has the item name, purchase time, a validity
 * range and the amount with a yuan suffix. Row clicks are not handled here: each row passes its
 * holder to the inherited onItemHolderClick. The list is kept by reference, so the caller must
 * notify the adapter when it changes.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.AuthorizeInfoBean;

import java.util.List;

/**
 * 购买记录列表
 */
public class BuyRecordListAdapter extends BaseRecyclerViewAdapter<BuyRecordListAdapter.ViewHolder> {

    private Context context;
    private List<AuthorizeInfoBean.DataBean.ListBean> contentList;

    public BuyRecordListAdapter(Context context, List<AuthorizeInfoBean.DataBean.ListBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_buy_record_list, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes contentList directly, so the list must not change size without the
        // adapter being notified.
        AuthorizeInfoBean.DataBean.ListBean item = contentList.get(position);
        holder.tvSaleItemName.setText(TextUtils.isEmpty(item.getSaleItemName()) ? "" : item.getSaleItemName());
        holder.tvBuyTime.setText(TextUtils.isEmpty(item.getBuyDate()) ? "" : item.getBuyDate());
        // Builds the "start~end" text. Both dates give "2020-01-01~2021-01-01", only a start gives
        // "2020-01-01", only an expiry gives "~2021-01-01", and neither gives an empty string.
        String effectTime = "";
        if (!TextUtils.isEmpty(item.getStartDate())) {
            effectTime = item.getStartDate();
        }
        if (!TextUtils.isEmpty(item.getExpiredDate())) {
            effectTime = effectTime + "~" + item.getExpiredDate();
        }
        // Text is set on every bind, even when empty, so a recycled row never keeps the previous
        // record's range.
        holder.tvBuyEffectTime.setText(effectTime);
        // An empty amount shows nothing; otherwise "99" is displayed as "99元".
        holder.tvPayAmount.setText(TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount() + "元");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return contentList == null ? 0 : contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSaleItemName;
        TextView tvBuyTime;
        TextView tvBuyEffectTime;
        TextView tvPayAmount;

        ViewHolder(View itemView, BuyRecordListAdapter adapter) {
            super(itemView);
            tvSaleItemName = itemView.findViewById(R.id.tv_sale_item_name);
            tvBuyTime = itemView.findViewById(R.id.tv_buy_time);
            tvBuyEffectTime = itemView.findViewById(R.id.tv_buy_effect_time);
            tvPayAmount = itemView.findViewById(R.id.tv_pay_amount);
            // A click anywhere on the row reports this holder to the adapter's inherited click
            // dispatch.
            itemView.setOnClickListener(v -> adapter.onItemHolderClick(ViewHolder.this));
        }
    }
}
