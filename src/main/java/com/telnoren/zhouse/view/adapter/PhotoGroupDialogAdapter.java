/*
 * Lists photo group names for a dialog, one row per item in item_photo_group_dialog. For each row,
 * convert sets the group name and colours it orange when the item is marked as chosen, otherwise
 * the normal text colour.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.util.CommonUtils;

import java.util.List;

public class PhotoGroupDialogAdapter extends BaseQuickAdapter<PhotoGroupSyncBean.DataBean.ListBean, BaseViewHolder> {

    public PhotoGroupDialogAdapter(@Nullable List<PhotoGroupSyncBean.DataBean.ListBean> data) {
        super(R.layout.item_photo_group_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoGroupSyncBean.DataBean.ListBean item) {
        // Name and colour are both set on every bind, so a recycled row never keeps the orange of
        // an earlier chosen item.
        helper.setText(R.id.tv_name, item.getName())
        .setTextColor(R.id.tv_name, item.isChoice() ? CommonUtils.getColor(mContext,R.color.orange)
                : CommonUtils.getColor(mContext,R.color.tv_normal));

    }
}
