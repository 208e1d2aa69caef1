/*
 * RecyclerView adapter that shows a purchase-authorisation list, one row per record: buy date,
 * plan type with length, validity range and paid amount. onCreateViewHolder inflates
 * item_buy_record_authorize and binds its views, and onBindViewHolder turns the record's string
 * fields into display text. The list is held by reference, not copied, so the caller must notify
 * the adapter after changing it.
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
import com.telnoren.zhouse.http.bean.BuyRecordsBean;

import java.util.List;

public class AuthorizeInfoAdapter  extends BaseRecyclerViewAdapter<AuthorizeInfoAdapter.ViewHolder> {

    private Context context;

    private List<BuyRecordsBean.DataBean.AuthorizeInfoVOListBean> contentList;


    public AuthorizeInfoAdapter(Context context,List<BuyRecordsBean.DataBean.AuthorizeInfoVOListBean> productList){
        this.context = context;
        this.contentList = productList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_record_authorize,parent,false);
        return new ViewHolder(itemView,this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every branch below sets text, even if it is empty, because recycled holders still show
        // the previous row's values.
        BuyRecordsBean.DataBean.AuthorizeInfoVOListBean dataBean = contentList.get(position);
        if(!TextUtils.isEmpty(dataBean.getBuyDate())){
            holder.tvBuyTime.setText(dataBean.getBuyDate());
        }else{
            holder.tvBuyTime.setText("");
        }

        String buyType = "";
        // The unit picks the label and the length is appended, matched case-insensitively. For
        // example, unit "m" with length "3" gives "一个月/3月". An unknown unit gives an empty label,
        // and a missing length leaves only the unit text, as in "一天/天".
        if(!TextUtils.isEmpty(dataBean.getBuyTimeUnit())) {
            String buyTypeCount = "";
            if(!TextUtils.isEmpty(dataBean.getBuyTimeLength())){
                buyTypeCount = dataBean.getBuyTimeLength();
            }
            if (dataBean.getBuyTimeUnit().equalsIgnoreCase("YJ")){
                buyType = "一季度/" + buyTypeCount + "月";
            }else if(dataBean.getBuyTimeUnit().equalsIgnoreCase("D")){
                buyType = "一天/" + buyTypeCount + "天";
            }else if(dataBean.getBuyTimeUnit().equalsIgnoreCase("M")){
                buyType = "一个月/" + buyTypeCount + "月";
            }else if(dataBean.getBuyTimeUnit().equalsIgnoreCase("Y")){
                buyType = "一年/" + buyTypeCount + "月";
            }
            holder.tvBuyType.setText(buyType);
        }else{
            holder.tvBuyType.setText("");
        }

        // Start date A and expiry B give "A~B"; only B gives "~B"; only A gives "A"; neither gives
        // an empty text.
        String effectTime = "";
        if(!TextUtils.isEmpty(dataBean.getStartDate())){
           effectTime = dataBean.getStartDate();
        }
        if(!TextUtils.isEmpty(dataBean.getExpiredDate())){
            effectTime = effectTime + "~" + dataBean.getExpiredDate();
        }
        holder.tvBuyEffectTime.setText(effectTime);

        // The amount is shown as given with "元" appended, so "99" becomes "99元".
        if(!TextUtils.isEmpty(dataBean.getAmount())){
            holder.tvPayAmount.setText(dataBean.getAmount()+"元");
        }else{
            holder.tvPayAmount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return contentList == null ? 0:contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_buy_time)
        TextView tvBuyTime;
        @BindView(R.id.tv_buy_type)
        TextView tvBuyType;
        @BindView(R.id.tv_buy_effect_time)
        TextView tvBuyEffectTime;
        @BindView(R.id.tv_pay_amount)
        TextView tvPayAmount;

        ViewHolder(View itemView, final AuthorizeInfoAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
