/*
 * BaseQuickAdapter for a grid of images. Each item either shows its bitmap with a delete icon or
 * shows an add prompt, and taps on the image and the delete icon are reported as child clicks.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.HuxingIntroduceBean;

import java.util.List;

public class HuxingIntroduceAdapter extends BaseQuickAdapter<HuxingIntroduceBean, BaseViewHolder> {


    public HuxingIntroduceAdapter(@Nullable List<HuxingIntroduceBean> data) {
        super(R.layout.item_huxing_introduce, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuxingIntroduceBean item) {
        // isAddImg switches between iv_del and tv_add, so only one of the two is visible.
        // addOnClickListener routes taps on iv_img and iv_del to the adapter's item-child click
        // listener.
        helper.setImageBitmap(R.id.iv_img, item.getImg())
                .setVisible(R.id.iv_del, item.isAddImg())
                .setVisible(R.id.tv_add, !item.isAddImg())
                .addOnClickListener(R.id.iv_img)
                .addOnClickListener(R.id.iv_del);
    }
}
