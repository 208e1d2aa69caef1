/*
 * Base RecyclerView adapter that stores one AdapterView-style click listener; view holders report
 * clicks through onItemHolderClick, which forwards the holder's view, adapter position and item id
 * to that listener.
 */
package com.telnoren.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

/**
 * RecyclerView适配器基类，提供条目点击回调
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目点击，由ViewHolder调用
     */
    public void onItemHolderClick(RecyclerView.ViewHolder holder) {
        if (onItemClickListener != null) {
            // The parent argument is null because no AdapterView exists here, so listeners must
            // not rely on it.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(), holder.getItemId());
        }
    }
}
