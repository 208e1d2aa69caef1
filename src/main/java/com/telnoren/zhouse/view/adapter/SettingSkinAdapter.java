/*
 * Gives a ViewPager one card per skin, each showing the skin image loaded from its URL and the
 * skin name. Every page is inflated new in instantiateItem and removed in destroyItem, so page
 * views are never reused.
 */
package com.telnoren.zhouse.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.LabelListBean;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

import java.util.List;

/**
 * 皮肤设置：每个皮肤一张卡片
 */
public class SettingSkinAdapter extends PagerAdapter {

    private Context context;
    private List<LabelListBean.DataBean> contentList;

    public SettingSkinAdapter(Context context, List<LabelListBean.DataBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LabelListBean.DataBean item = contentList.get(position);
        // attachToRoot is false because PagerAdapter must add the page itself, which happens below
        // after binding.
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_skin, container, false);
        ImageView ivSkin = view.findViewById(R.id.iv_skin);
        TextView tvSkinName = view.findViewById(R.id.tv_skin_name);
        // R.mipmap.bg_home_jcb is passed to the loader as the default image for this card.
        GlideLoadImageUtils.showImageView(context, item.getSkinImgUrl(), R.mipmap.bg_home_jcb, ivSkin);
        tvSkinName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        container.addView(view);
        // The page view itself serves as the page key, which isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
