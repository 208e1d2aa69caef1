/*
 * Shows photos for editing, each with a selection mark. For every item, onBindItemHolder loads an
 * image into iv_add and sets iv_choice to selected from the item's choice flag. The selection mark
 * therefore follows the data only as far as that flag is kept up to date and the row is bound
 * again.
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

public class PhotoInfoEditAdapter extends ListBaseAdapter<PhotoListBean.DataBean.ListBean> {


    public PhotoInfoEditAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_info_edit;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, PhotoListBean.DataBean.ListBean data) {
        ImageView iv_add = holder.getView(R.id.iv_add);

        // The thumbnail URL is preferred; only when it is null or empty is the full image URL
        // used, and both use pic_kong_wjj as the fallback.
        if (!TextUtils.isEmpty(data.getThumbnailUrl())){
            GlideLoadImageUtils.showImageView(mContext,data.getThumbnailUrl(),R.mipmap.pic_kong_wjj,iv_add);
        }else{
            GlideLoadImageUtils.showImageView(mContext,data.getImgUrl(),R.mipmap.pic_kong_wjj,iv_add);
        }
        ImageView iv_choice = holder.getView(R.id.iv_choice);
        // The selected state is set on every bind, in both directions, so a recycled row cannot
        // keep a tick from a different photo.
        iv_choice.setSelected(data.isChoice());
    }
}
