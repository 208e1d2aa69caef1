/*
 * Shows one image per photo in a photo list, using the item_photo_info_dt layout. ListBaseAdapter
 * inflates that layout and calls onBindItemHolder for each item. The thumbnail URL is used when
 * present, the full image URL otherwise, with pic_kong_wjj as the fallback image.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.base.SuperViewHolder;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

public class PhotoInfoDtAdapter extends ListBaseAdapter<PhotoListBean.DataBean.ListBean> {


    public PhotoInfoDtAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_info_dt;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PhotoListBean.DataBean.ListBean data) {
        // The item layout must contain a view with id iv_add, because holder.getView looks it up
        // there.
        ImageView iv_add = holder.getView(R.id.iv_add);
        GlideLoadImageUtils.showImageView(mContext,data.getImgUrl(),R.mipmap.pic_kong_wjj,iv_add);
        //优先加载缩略图
        if (!TextUtils.isEmpty(data.getThumbnailUrl())){
            // A non-empty thumbnail URL takes precedence.
            GlideLoadImageUtils.showImageView(mContext,data.getThumbnailUrl(),R.mipmap.pic_kong_wjj,iv_add);
        }else{
            // A null or empty thumbnail URL falls back to the full image URL.
            GlideLoadImageUtils.showImageView(mContext,data.getImgUrl(),R.mipmap.pic_kong_wjj,iv_add);
        }
    }
}
