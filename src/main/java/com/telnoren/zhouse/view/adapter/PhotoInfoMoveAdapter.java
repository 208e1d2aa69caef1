/*
 * Shows photo groups as rows with a name, the date part of the creation time, a cover image and a
 * choice mark. It reuses the item_photo_quick_edit layout. The cover comes from the first photo in
 * the group's photo list; a group with no photos shows the pic_kong_wjj image.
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

public class PhotoInfoMoveAdapter extends ListBaseAdapter<PhotoGroupSyncBean.DataBean.ListBean> {


    public PhotoInfoMoveAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_quick_edit;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PhotoGroupSyncBean.DataBean.ListBean data) {
        // The creation time is cut at the first space and only the part before it is kept, so "A
        // B" shows as "A". A string with no space is shown whole, and a null or empty time shows
        // as "".
        holder.setText(R.id.tv_name,data.getName())
                .setText(R.id.tv_time,TextUtils.isEmpty(data.getCreateTime()) ? "" : data.getCreateTime().split(" ")[0]);
        ImageView iv_add = holder.getView(R.id.iv_add);
        if (!CollectionUtils.isNullOrEmpty(data.getPhotoInfoDTOList())){
            // When the first photo's URL starts with "http", an image processing query is appended
            // that asks for a 200-pixel-wide resize. A URL such as "http…/p.jpg" is then requested
            // as "http…/p.jpg?x-oss-process=image/resize,w_200", while any other URL is passed
            // unchanged.
            GlideLoadImageUtils.displaySmallPhoto(mContext,
                    data.getPhotoInfoDTOList().get(0).getImgUrl() + (data.getPhotoInfoDTOList().get(0).getImgUrl().startsWith("http") ? "?x-oss-process=image/resize,w_200" : ""),
                    R.mipmap.pic_kong_wjj,iv_add);
        }else{
            // The placeholder is set directly rather than through the loader, which also replaces
            // any cover left in a recycled row.
            iv_add.setImageDrawable(CommonUtils.getDrawable(mContext,R.mipmap.pic_kong_wjj));
        }
        ImageView iv_choice = holder.getView(R.id.iv_choice);
        // The choice flag is applied on every bind so that recycled rows reflect their own item.
        iv_choice.setSelected(data.isChoice());
    }
}
