// Stand-in for com.chad.library.adapter.base.BaseViewHolder (BaseRecyclerViewAdapterHelper 2.x, not served):
// the item's view holder with chained setters by view id.
package com.chad.library.adapter.base;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        this.<TextView>view(viewId).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        this.<TextView>view(viewId).setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        this.<ImageView>view(viewId).setImageBitmap(bitmap);
        return this;
    }

    /** visible, or invisible keeping its place */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        view(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** clicks on this child go to the adapter's OnItemChildClickListener */
    public BaseViewHolder addOnClickListener(int viewId) {
        // This stub passes the holder's raw adapter position with no header count taken off, and a
        // view id not in the item throws here, unlike the library's 2.x holder, which subtracts
        // the headers and skips a missing view.
        view(viewId).setOnClickListener(v -> {
            BaseQuickAdapter.OnItemChildClickListener listener = mAdapter.getOnItemChildClickListener();
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemChildClick(mAdapter, v, getAdapterPosition());
            }
        });
        return this;
    }
}
