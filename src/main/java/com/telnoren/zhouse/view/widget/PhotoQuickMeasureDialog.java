/*
 * Bottom sheet for picking a photo group from a list of existing groups, with a new-group entry
 * and a cancel button. Setup takes two steps: show stores the group list, the new-group dialog and
 * the listener without displaying anything, and showDialog then displays the sheet. Picking a
 * group closes this sheet before reporting the group's id, its name and a shifted position.
 */
package com.telnoren.zhouse.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.view.adapter.PhotoGroupDialogAdapter;

import java.util.List;

/**
 * 选择照片分组弹窗（底部弹出）：第一行"新建分组"，其下为已有分组
 */
public class PhotoQuickMeasureDialog {

    private final Dialog mDialog;
    private final PhotoGroupDialogAdapter mAdapter;
    private PhotoGroupDialog mGroupDialog;
    private OnSelectListener mListener;

    public PhotoQuickMeasureDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_photo_quick_measure);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        // Pinned to the bottom at full width, with the transparent background letting the layout
        // draw its own shape.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView rvGroup = mDialog.findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data, so the list stays empty until show passes groups.
        mAdapter = new PhotoGroupDialogAdapter(null);
        rvGroup.setAdapter(mAdapter);
        // Dismisses before calling back; with no listener yet, the tap only closes the sheet.
        // Tapping the first group, at adapter position 0, reports position 1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhotoGroupSyncBean.DataBean.ListBean group = mAdapter.getItem(position);
            mDialog.dismiss();
            if (mListener != null) {
                // 页面列表第0项为"添加分组"，故位置加1
                mListener.onClick(group.getId(), group.getName(), position + 1);
            }
        });
        // Does nothing until show supplies a PhotoGroupDialog. It opens that dialog with false,
        // and this sheet stays open underneath.
        mDialog.findViewById(R.id.tv_new_group).setOnClickListener(v -> {
            if (mGroupDialog != null) {
                mGroupDialog.show(false);
            }
        });
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> mDialog.dismiss());
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * 设置分组数据和选择回调（不弹出）
     */
    public void show(List<PhotoGroupSyncBean.DataBean.ListBean> groups, PhotoGroupDialog groupDialog, OnSelectListener listener) {
        mGroupDialog = groupDialog;
        mListener = listener;
        mAdapter.setNewData(groups);
    }

    public interface OnSelectListener {
        void onClick(String groupId, String name, int position);
    }
}
