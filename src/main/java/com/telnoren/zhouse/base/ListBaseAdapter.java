/*
 * Base RecyclerView adapter over an internal list. Subclasses supply one layout id and fill each
 * row in onBindItemHolder, while this class inflates rows, counts items and wires child-view
 * clicks. Click listeners are registered by child view id in a SparseArray and attached again on
 * every bind, so each click reports the bound row's position and data. addAll and clear change the
 * list and then refresh the whole view.
 */
package com.telnoren.zhouse.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局和绑定方法，支持条目内子View点击
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    /**
     * Owned by the adapter. getDataList returns this list itself, so changes made through it show
     * only after a notify call.
     */
    private final List<T> mDataList = new ArrayList<>();
    /**
     * Keyed by child view id; registering the same id again replaces the earlier listener.
     */
    private final SparseArray<onInternalClickListener> inViewClickListeners = new SparseArray<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position, T data);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the single layout given by getLayoutId; viewType is not used.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        T data = mDataList.get(position);
        onBindItemHolder(holder, position, data);
        // Each bind replaces the previous click listener on the view, so a recycled holder reports
        // its new position and data. Ids missing from the row layout are skipped when getView
        // returns null.
        for (int i = 0; i < inViewClickListeners.size(); i++) {
            View view = holder.getView(inViewClickListeners.keyAt(i));
            if (view != null) {
                onInternalClickListener listener = inViewClickListeners.valueAt(i);
                view.setOnClickListener(v -> listener.OnClickListener(holder.itemView, v, position, data));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 追加数据（复制一份，不持有调用方的列表）
     */
    public void addAll(Collection<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Applies to rows bound from now on; rows already on screen keep their old listeners until
     * they are bound again.
     */
    public void setOnInViewClickListener(int viewId, onInternalClickListener listener) {
        inViewClickListeners.put(viewId, listener);
    }

    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
