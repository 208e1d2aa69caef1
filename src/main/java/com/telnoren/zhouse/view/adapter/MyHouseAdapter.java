/*
 * Shows saved floor plans in RecyclerView rows with a thumbnail, a community and building title,
 * layout type, total area and update date, plus delete, sketch, copy and edit buttons. Button
 * clicks are not handled here. Each one forwards the view and the bound position to an optional
 * OnItemClickListener that the caller registers, and copy also passes the row's holder. The
 * thumbnail uses the local file when that path exists and the server path otherwise.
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
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.TimeUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 我的户型列表：缩略图、小区楼号、户型、面积、更新时间，以及删除、手绘、复制、编辑按钮
 */
public class MyHouseAdapter extends RecyclerView.Adapter<MyHouseAdapter.ViewHolder> {

    private Context context;
    private List<MyHouseBean.DataBean> contentList;
    /**
     * Null until setOnItemClickListener is called. Every click checks it, so clicks before
     * registration do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MyHouseAdapter(Context context, List<MyHouseBean.DataBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_house, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyHouseBean.DataBean item = contentList.get(position);
        // An existing local thumbnail file is used before the server thumbnail. Both loaders
        // receive 0 as their image-resource argument.
        if (FileUtils.isExistPath(item.getLocalthumbnailPath())) {
            GlideLoadImageUtils.showImageViewFile(context, item.getLocalthumbnailPath(), 0, holder.ivHouseThumb);
        } else {
            GlideLoadImageUtils.showImageView(context, item.getThumbnailPath(), 0, holder.ivHouseThumb);
        }
        // The title is the community, then a space and the floor when one is present. For example,
        // "Garden" and "3#" give "Garden 3#", and no floor gives "Garden".
        String title = TextUtils.isEmpty(item.getCommunity()) ? "" : item.getCommunity();
        if (!TextUtils.isEmpty(item.getFloor())) {
            title = title + " " + item.getFloor();
        }
        holder.tvHouseName.setText(title);
        holder.tvHouseType.setText(TextUtils.isEmpty(item.getHouseType()) ? "" : item.getHouseType());
        // Any ㎡ already in the server value is removed before formatting and appended once
        // afterward, so "89.5㎡" and "89.5" both end with a single unit.
        holder.tvHouseArea.setText(TextUtils.isEmpty(item.getAreaTotal()) ? ""
                : CommonUtils.format(item.getAreaTotal().replace("㎡", "")) + "㎡");
        String time = "";
        // The server time is shortened to yyyy-MM-dd and inserted into the update_time_format
        // string. An empty or unparsable time leaves the field blank instead of throwing.
        if (!TextUtils.isEmpty(item.getUpdateTime())) {
            try {
                time = context.getString(R.string.update_time_format, TimeUtils.tranHouseListTime(item.getUpdateTime()));
            } catch (ParseException e) {
                time = "";
            }
        }
        holder.tvUpdateTime.setText(time);

        // Listeners are attached again on every bind and capture this bind's position, so a
        // recycled holder reports the item it currently shows.
        holder.tvDelete.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onDeleteClick(v, position);
        });
        holder.tvSketch.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onSketchClick(v, position);
        });
        holder.tvCopy.setOnClickListener(v -> {
            // Copy also receives the holder, which gives the listener access to this row's views.
            if (onItemClickListener != null) onItemClickListener.onCopyClick(v, position, holder);
        });
        holder.tvEdit.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onEditClick(v, position);
        });
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    /**
     * Callbacks for the four row buttons. Each receives the clicked view and the adapter position
     * captured at bind time.
     */
    public interface OnItemClickListener {
        /**
         * 删除户型
         */
        void onDeleteClick(View v, int position);

        /**
         * 进入手绘
         */
        void onSketchClick(View v, int position);

        /**
         * 复制户型
         */
        void onCopyClick(View v, int position, ViewHolder holder);

        /**
         * 编辑户型详情
         */
        void onEditClick(View v, int position);
    }

    /**
     * Public because the public onCopyClick callback passes it to outside listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHouseThumb;
        TextView tvHouseName;
        TextView tvHouseType;
        TextView tvHouseArea;
        TextView tvUpdateTime;
        TextView tvDelete;
        TextView tvSketch;
        TextView tvCopy;
        TextView tvEdit;

        ViewHolder(View itemView) {
            super(itemView);
            ivHouseThumb = itemView.findViewById(R.id.iv_house_thumb);
            tvHouseName = itemView.findViewById(R.id.tv_house_name);
            tvHouseType = itemView.findViewById(R.id.tv_house_type);
            tvHouseArea = itemView.findViewById(R.id.tv_house_area);
            tvUpdateTime = itemView.findViewById(R.id.tv_update_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvSketch = itemView.findViewById(R.id.tv_sketch);
            tvCopy = itemView.findViewById(R.id.tv_copy);
            tvEdit = itemView.findViewById(R.id.tv_edit);
        }
    }
}
