/*
 * Lists rooms, each row showing the room name above a nested grid of that room's area entries. On
 * each bind the outer adapter creates a MyAreaRoomAdapter and gives it the room's areas. The
 * nested RecyclerView gets its three-column, non-scrolling grid layout once, when the holder is
 * created.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.AreaListBean;
import com.telnoren.zhouse.view.widget.CannotScrollGridLayoutManager;

import java.util.List;

/**
 * 面积清单：每个房间一项，房间内列出各项面积
 */
public class MyAreaListAdapter extends RecyclerView.Adapter<MyAreaListAdapter.ViewHolder> {

    private Context context;
    private List<AreaListBean.RoomsBean> contentList;

    public MyAreaListAdapter(Context context, List<AreaListBean.RoomsBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AreaListBean.RoomsBean room = contentList.get(position);
        holder.tvRoomName.setText(TextUtils.isEmpty(room.getName()) ? "" : room.getName());
        // A new inner adapter on every bind replaces whatever a recycled row showed before, so the
        // grid always matches the current room.
        holder.rvRoomContent.setAdapter(new MyAreaRoomAdapter(context, room.getAreas()));
    }

    @Override
    public int getItemCount() {
        // A null room list yields zero rows.
        return contentList == null ? 0 : contentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRoomName;
        RecyclerView rvRoomContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvRoomName = itemView.findViewById(R.id.tv_room_name);
            rvRoomContent = itemView.findViewById(R.id.rv_room_content);
            // Reads the outer adapter's context field through the inner class's outer reference.
            // The layout manager is set only here, because each holder keeps its nested
            // RecyclerView across binds.
            rvRoomContent.setLayoutManager(new CannotScrollGridLayoutManager(context, 3));
        }
    }
}
