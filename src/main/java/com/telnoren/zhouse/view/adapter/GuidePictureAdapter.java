/*
 * Runs a ViewPager that loops endlessly over a fixed set of ImageViews. It reports
 * Integer.MAX_VALUE pages and maps each page back to an image with modulo.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页轮播图适配器（无限循环）
 */
public class GuidePictureAdapter extends PagerAdapter {

    private List<ImageView> images;

    public GuidePictureAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps the page to an image: page 7 with 3 images shows image 1. The list must
        // be non-empty.
        ImageView imageView = images.get(position % images.size());
        // The same ImageView can still be attached as another page, and a view can have only one
        // parent, so it is detached before it is added.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned by instantiateItem for that page.
        container.removeView((View) object);
    }
}
