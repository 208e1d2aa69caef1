/*
 * Shows messages in RecyclerView rows with title, subtitle and creation time, plus an unread dot
 * for any message not marked read. It extends RecyclerView.Adapter directly and sets no click
 * listeners, so rows do not react to taps. The list is held by reference and read at bind time.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.MessageListBean;

import java.util.List;

/**
 * 消息列表：标题、摘要、时间，未读消息显示红点
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    private Context context;
    private List<MessageListBean.DataBean.ContentBean> contentList;

    public MessageListAdapter(Context context, List<MessageListBean.DataBean.ContentBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageListBean.DataBean.ContentBean item = contentList.get(position);
        // Null or empty fields are replaced with "", and every view is set on each bind, so a
        // recycled row never shows text from its previous message.
        holder.tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        holder.tvSubtitle.setText(TextUtils.isEmpty(item.getSubtitle()) ? "" : item.getSubtitle());
        holder.tvTime.setText(TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        // Only the exact string "true" counts as read; null, "false" or "TRUE" all show the dot.
        // INVISIBLE keeps the dot's space, so row text does not shift between read and unread
        // rows.
        holder.ivUnread.setVisibility("true".equals(item.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contentList == null ? 0 : contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivUnread;
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvTime;

        /**
         * The views are looked up once per holder and reused for every message the holder later
         * shows.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ivUnread = itemView.findViewById(R.id.iv_unread);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
