/*
 * Binds a list of plug-in market entries to RecyclerView rows and chooses, for each row, which
 * status controls to show. onCreateViewHolder inflates a row and hands the adapter to its
 * ViewHolder. The ViewHolder binds the views and routes clicks to the adapter's listener or to the
 * base adapter's item-click handling. onBindViewHolder first resets the views a recycled row may
 * have changed, then sets the text and image, then picks a state: recommended, the
 * TimeCompare-true case, usable with renew and remaining days, or a detail link. The adapter keeps
 * the caller's list reference, so the caller must notify the adapter after changing that list.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.PlugInMarketBean;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.TimeCompareUtils;

import java.util.List;

/**
 * @class describe  插件市场页面列表适配器
 */
public class PlugInMarketAdapter extends BaseRecyclerViewAdapter<PlugInMarketAdapter.ViewHolder> {

    private Context context;

    private List<PlugInMarketBean.DataBean.ListBean> contentList;
    /**
     * Stays null unless setOnLayoutClickListener is called. The ViewHolder reads it at click time,
     * so setting it later still affects rows that already exist.
     */
    private PlugInMarketAdapter.OnLayoutClickListener onLayoutClickListener;

    public PlugInMarketAdapter(Context context, List<PlugInMarketBean.DataBean.ListBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public PlugInMarketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plug_in_market_list, parent, false);
        return new PlugInMarketAdapter.ViewHolder(itemView,this);
    }

    @Override
    public void onBindViewHolder(final PlugInMarketAdapter.ViewHolder holder, final int position) {
        PlugInMarketBean.DataBean.ListBean listBean = contentList.get(position);
        holder.tvRenew.setVisibility(View.VISIBLE);// 复用的条目先复位状态
        holder.ivIsOpen.setVisibility(View.GONE);
        holder.tvDayLeft.setVisibility(View.GONE);

        // Prefixes http: to the stored image value, so a value that starts with // becomes a full
        // http address.
        GlideLoadImageUtils.showImageView(holder.ivMarketBg.getContext(),
                "http:"+listBean.getImage(), 0, holder.ivMarketBg);

        // Empty or null names fall back to an empty string, so a recycled row never keeps the
        // previous entry's title.
        if (!TextUtils.isEmpty(listBean.getName())) {
            holder.tvTitle.setText(listBean.getName());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(listBean.getRemark())) {
            holder.tvContent.setText(listBean.getRemark());
        } else {
            holder.tvContent.setText("");
        }
/*
是否使用期限（如果有该字段并且为true，以下的判断作废）
续费/详情按钮
使用状态按钮*/

        if(!TextUtils.isEmpty(listBean.getIsVip())
                && listBean.getIsVip().contentEquals("true")){
            // Only the exact lowercase string true selects this branch. It shows the recommended
            // icon and the open icon, and hides the renew button.
            holder.ivVipZx.setVisibility(View.VISIBLE);
            holder.ivIsOpen.setVisibility(View.VISIBLE);
            holder.tvRenew.setVisibility(View.GONE);
            holder.tvEffectTime.setVisibility(View.INVISIBLE);
        } else{
            // Outside the recommended branch the icon is hidden explicitly, because the reset at
            // the top does not touch it.
            holder.ivVipZx.setVisibility(View.GONE);

            // When the entry has no authorize info, expiredDate stays empty and the comparison
            // stays false, which sends the row to the final detail branch.
            String expiredDate = "";
            boolean isShowForever = false;
            if (contentList.get(position).getLastAuthorizeInfoVO() != null) {
                expiredDate = contentList.get(position).getLastAuthorizeInfoVO().getExpiredDate();
                isShowForever = TimeCompareUtils.TimeCompare(expiredDate, "2099-1-1");
            }

            // When TimeCompare returns true against the fixed cutoff string, the row shows only
            // the open icon. tvEffectTime is made INVISIBLE rather than GONE, so it keeps its
            // space in the layout.
            if (!TextUtils.isEmpty(expiredDate)
                    && isShowForever) {
                holder.ivIsOpen.setVisibility(View.VISIBLE);
                holder.tvRenew.setVisibility(View.GONE);
                holder.tvEffectTime.setVisibility(View.INVISIBLE);
            } else if(listBean.getLastAuthorizeInfoVO() != null){
                  /*
                    只显示详情情况：
                    1.未购买过，则不显示使用状态按钮（如果新下线了一个插件，试用结束后显示插件简介）;
                    2.过了使用期限，但还不想购买插件，显示插件简介;
                    已经失效的期限天数应该加1
                    */
                if(listBean.getLastAuthorizeInfoVO().isUsable()){
                    // A usable entry gets the renew label, loses any detail arrow left by an
                    // earlier binding, and shows the expiry line.
                    holder.tvRenew.setVisibility(View.VISIBLE);
                    holder.tvEffectTime.setVisibility(View.VISIBLE);
                    holder.tvRenew.setText(context.getString(R.string.renew));
                    holder.tvRenew.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    if (!TextUtils.isEmpty(String.valueOf(listBean.getLastAuthorizeInfoVO().getDayLeft()))) {
                        // Remaining days below 10 are shown plus one, in place of the open icon: a
                        // dayLeft of 0 displays 1 and a dayLeft of 9 displays 10. From 10 upward
                        // the open icon shows instead.
                        if(listBean.getLastAuthorizeInfoVO().getDayLeft() < 10){ //剩余9天以内显示剩余天数
                            String mDayLeft = String.valueOf(listBean.getLastAuthorizeInfoVO().getDayLeft() + 1);
                            holder.tvDayLeft.setVisibility(View.VISIBLE);
                            holder.ivIsOpen.setVisibility(View.GONE);
                            holder.tvDayLeft.setText(String.format(context.getString(R.string.plug_in_day_left), mDayLeft));
                        } else{
                            holder.tvDayLeft.setVisibility(View.GONE);
                            holder.ivIsOpen.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tvDayLeft.setVisibility(View.GONE);
                        holder.ivIsOpen.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(listBean.getLastAuthorizeInfoVO().getExpiredDate())) {
                        holder.tvEffectTime.setText(String.format(context.getString(R.string.buy_record_effect_time),
                                listBean.getLastAuthorizeInfoVO().getExpiredDate()));
                    } else {
                        holder.tvEffectTime.setText("");
                    }
                }else{ //跳转插件详情
                    // Authorize info that is no longer usable turns the button into a detail link
                    // with a right-side arrow, and hides both the open icon and the expiry line.
                    holder.tvDayLeft.setVisibility(View.GONE);
                    holder.ivIsOpen.setVisibility(View.GONE);
                    holder.tvRenew.setText(context.getString(R.string.detail));
                    Drawable drawable= context.getResources().
                            getDrawable(R.mipmap.icon_gnsd_xq);
                    holder.tvRenew.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    holder.tvEffectTime.setVisibility(View.INVISIBLE);
                }
            } else{ //没有购买或没试用过跳转插件详情
                // Entries without authorize info end up here. tvDayLeft and ivIsOpen need no
                // change, because the reset at the top already hid them.
                holder.tvRenew.setText(context.getString(R.string.detail));
                Drawable drawable= context.getResources().
                        getDrawable(R.mipmap.icon_gnsd_xq);
                holder.tvRenew.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                holder.tvEffectTime.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return contentList == null ? 0 : contentList.size();
    }

    public void setOnLayoutClickListener(PlugInMarketAdapter.OnLayoutClickListener onLayoutClickListener) {
        this.onLayoutClickListener = onLayoutClickListener;
    }

    public interface OnLayoutClickListener {
        /**
         * 续费、详情点击
         */
        void onRenewClick(View v, int position);

    }

    /**
     * Holds the row views bound by ButterKnife, plus click wiring that needs the owning adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;   //标题
        @BindView(R.id.tv_content)
        TextView tvContent; //内容
        @BindView(R.id.iv_market_bg)
        ImageView ivMarketBg;   //背景图
        @BindView(R.id.tv_renew)
        TextView tvRenew;
        @BindView(R.id.tv_effect_time)
        TextView tvEffectTime;  //生效时间
        @BindView(R.id.iv_is_open)
        ImageView ivIsOpen;     //是否开启图标
        @BindView(R.id.iv_vip_zx)
        ImageView ivVipZx;      //推荐的插件图标
        @BindView(R.id.tv_day_left)
        TextView tvDayLeft;

        ViewHolder(View itemView, PlugInMarketAdapter adapter) {
            super(itemView);

            // Must run before the listeners below, because tvRenew is null until the binding fills
            // it.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // Passes this holder to BaseRecyclerViewAdapter's item-click handling.
                adapter.onItemHolderClick(ViewHolder.this);
            });
            // 续费、详情按钮：有监听交给监听，否则同条目点击
            tvRenew.setOnClickListener(v -> {
                if (adapter.onLayoutClickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects moves made since
                    // binding. While layout changes are pending it can be
                    // RecyclerView.NO_POSITION.
                    adapter.onLayoutClickListener.onRenewClick(v, getAdapterPosition());
                } else {
                    adapter.onItemHolderClick(ViewHolder.this);
                }
            });

        }
    }
}
