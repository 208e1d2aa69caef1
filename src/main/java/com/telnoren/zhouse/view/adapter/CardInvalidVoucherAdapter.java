/*
 * List adapter for used or expired vouchers. It shows the activity name and remark, then sets the
 * state label and date from the voucher's status and date status.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.base.SuperViewHolder;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;

public class CardInvalidVoucherAdapter extends ListBaseAdapter<PrizeCouponListBean.DataBean.ListBean> {
    public CardInvalidVoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_invalid_voucher;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PrizeCouponListBean.DataBean.ListBean data) {
        holder.setText(R.id.tv_activity_name, data.getActivityName())
                .setText(R.id.tv_activity_prize_name, data.getActivityRemark());
        TextView tv_use = holder.getView(R.id.tv_use);
        TextView tv_time = holder.getView(R.id.tv_time);
        //状态判断--代金券状态(YSY已使用YLQ已领取)
        if (data.getStatus().equals("YSY") && data.getDateStatus().equals("SXZ")) {
            tv_use.setText("已使用");
            tv_time.setText("使用日期："+data.getUsedTime());
        }else if (data.getStatus().equals("YLQ") && data.getDateStatus().equals("YGQ")){
            tv_use.setText("已失效");
            tv_time.setText("失效日期："+data.getEndDate());
        }
    }
}
