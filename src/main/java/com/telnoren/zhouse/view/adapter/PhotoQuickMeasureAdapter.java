/*
 * Shows photo groups for quick measuring in the item_photo_quick_measure layout. Each row has the
 * group name, the creation date and a cover image taken from the first photo in the group. Unlike
 * the edit variants, onBindItemHolder sets no choice mark. A group with no photos gets an image
 * chosen by its position: the add button at position 0, the empty placeholder elsewhere.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.base.SuperViewHolder;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

public class PhotoQuickMeasureAdapter extends ListBaseAdapter<PhotoGroupSyncBean.DataBean.ListBean> {


    public PhotoQuickMeasureAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_quick_measure;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PhotoGroupSyncBean.DataBean.ListBean data) {
        // The time text keeps only what comes before the first space, so "A B" becomes "A". Null
        // or empty becomes "".
        holder.setText(R.id.tv_name,data.getName())
                .setText(R.id.tv_time,TextUtils.isEmpty(data.getCreateTime()) ? "" : data.getCreateTime().split(" ")[0]);
        ImageView iv_add = holder.getView(R.id.iv_add);
        if (!CollectionUtils.isNullOrEmpty(data.getPhotoInfoDTOList())){
            // The first photo's thumbnail URL is used when non-empty, otherwise its full image
            // URL.
            if (!TextUtils.isEmpty(data.getPhotoInfoDTOList().get(0).getThumbnailUrl())){
                GlideLoadImageUtils.showImageView(mContext,data.getPhotoInfoDTOList().get(0).getThumbnailUrl(),R.mipmap.pic_kong_wjj,iv_add);
            }else{
                GlideLoadImageUtils.showImageView(mContext,data.getPhotoInfoDTOList().get(0).getImgUrl(),R.mipmap.pic_kong_wjj,iv_add);
            }
        }else{
            // Only the first row shows the add button when it has no photos. For example, an empty
            // group at position 0 gets btn_add, while the same empty group at position 3 gets
            // pic_kong_wjj.
            if (position == 0){
                iv_add.setImageDrawable(CommonUtils.getDrawable(mContext,R.mipmap.btn_add));
            }else{
                iv_add.setImageDrawable(CommonUtils.getDrawable(mContext,R.mipmap.pic_kong_wjj));
            }
        }
    }
}
