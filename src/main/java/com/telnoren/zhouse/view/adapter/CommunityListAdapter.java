/*
 * Shows community names as plain strings, one TextView per row. Row clicks are passed to the
 * inherited onItemHolderClick of BaseRecyclerViewAdapter, which handles selection.
 */
package com.telnoren.zhouse.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.library.adapter.BaseRecyclerViewAdapter;
import com.telnoren.zhouse.R;

import java.util.List;

/**
 * 保存户型时附近小区名称列表
 */
public class CommunityListAdapter extends BaseRecyclerViewAdapter<CommunityListAdapter.ViewHolder> {

    private Activity activity;
    private List<String> contentList;

    public CommunityListAdapter(Activity activity, List<String> contentList) {
        this.activity = activity;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity, so rows use the activity's theme.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_community_list, parent, false);
        return new ViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each name is shown as it is, with no empty check.
        holder.tvCommunityName.setText(contentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is inflated or bound.
        return contentList == null ? 0 : contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCommunityName;

        ViewHolder(View itemView, CommunityListAdapter adapter) {
            super(itemView);
            tvCommunityName = itemView.findViewById(R.id.tv_community_name);
            // Each row reports its own holder, and the inherited click handling works out which
            // name was chosen from that holder.
            itemView.setOnClickListener(v -> adapter.onItemHolderClick(ViewHolder.this));
        }
    }
}
