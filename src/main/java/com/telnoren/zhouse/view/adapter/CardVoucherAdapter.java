/*
 * List adapter for vouchers the user holds. Each row shows the activity name, remark and validity
 * range, alternates between two colour schemes and labels its action button from the voucher's
 * date status. mContext comes from ListBaseAdapter and is used to resolve colours.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.base.SuperViewHolder;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.util.CommonUtils;

public class CardVoucherAdapter extends ListBaseAdapter<PrizeCouponListBean.DataBean.ListBean> {
    public CardVoucherAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_voucher;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PrizeCouponListBean.DataBean.ListBean data) {
        holder.setText(R.id.tv_activity_name, data.getActivityName())
                .setText(R.id.tv_activity_prize_name, data.getActivityRemark())
                .setText(R.id.tv_time, "有效期：" + data.getStartDate() + "～" + data.getEndDate());
        LinearLayout ll_black = holder.getView(R.id.ll_black);
        TextView tv_use = holder.getView(R.id.tv_use);
        TextView tv_activity_prize_name = holder.getView(R.id.tv_activity_prize_name);
        // Even adapter positions (0, 2, …) get the blue background and colours, and odd ones get
        // the other set. Both branches set all three values so recycled rows do not mix the
        // schemes.
        if (holder.getAdapterPosition()%2 ==0){
            ll_black.setBackgroundResource(R.mipmap.img_voucher_blue);
            tv_use.setTextColor(CommonUtils.getColor(mContext,R.color.my_house_btn_blue_bg));
            tv_activity_prize_name.setTextColor(CommonUtils.getColor(mContext,R.color.card_voucher_2));
        }else {
            ll_black.setBackgroundResource(R.mipmap.img_voucher_back);
            tv_use.setTextColor(CommonUtils.getColor(mContext,R.color.normal_black_1));
            tv_activity_prize_name.setTextColor(CommonUtils.getColor(mContext,R.color.card_voucher_1));
        }
        //状态判断--代金券使用状态(WSX未生效SXZ生效中YGQ已过期)
        switch (data.getDateStatus()){
            case "WSX":
                tv_use.setText(data.getDayLeft()+"天后可用");
                break;
            case "SXZ":
                tv_use.setText("立即使用");
                break;
            case "YGQ":
                tv_use.setText("已过期");
                break;
        }
    }
}
