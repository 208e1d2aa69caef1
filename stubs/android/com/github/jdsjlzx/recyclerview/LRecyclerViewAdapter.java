// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (LRecyclerView library, not served):
// wraps the list's own adapter, adding the refresh header, header views and the load-more footer
// around its items, and reports item clicks at the inner adapter's position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 2; // + index of the header view

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    View mRefreshHeader;    // set by LRecyclerView
    View mFooter;           // set by LRecyclerView
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // changes told to the inner adapter show through the wrapper
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + offset(), count); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + offset(), count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + offset(), count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** adapter position of the inner adapter's first item: refresh header + header views */
    private int offset() {
        return 1 + mHeaderViews.size();
    }

    private boolean isInner(int position) {
        return position >= offset() && position < offset() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return offset() + mInnerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_REFRESH_HEADER;
        if (position < offset()) return TYPE_HEADER + position - 1;
        if (isInner(position)) return mInnerAdapter.getItemViewType(position - offset());
        return TYPE_FOOTER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) view = mRefreshHeader;
        else if (viewType == TYPE_FOOTER) view = mFooter;
        else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) view = mHeaderViews.get(viewType - TYPE_HEADER);
        else return mInnerAdapter.onCreateViewHolder(parent, viewType);
        if (view == null) view = new View(parent.getContext());     // not held by an LRecyclerView
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!isInner(position)) return;
        mInnerAdapter.onBindViewHolder(holder, position - offset());
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (isInner(p)) mOnItemClickListener.onItemClick(v, p - offset());
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // header and footer rows take the whole width of a grid
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
