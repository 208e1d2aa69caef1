/*
 * Full-screen pager over image addresses passed in the intent under image_urls, with a start index
 * under image_index. Each page is an ImageView filled by GlideLoadImageUtils with a fallback
 * drawable, and tapping it closes the activity.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.GlideLoadImageUtils;

import java.util.ArrayList;

/**
 * 图片查看：从点击的那张开始左右滑动浏览，点击图片关闭
 */
public class PictureViewerActivity extends BaseActivity {

    /**
     * Callers must put the list and index under these exact names. If the list is absent,
     * mImageUrls stays null and getCount throws a NullPointerException.
     */
    private static String IMAGE_URLS = "image_urls";
    private static String IMAGE_INDEX = "image_index";

    private ArrayList<String> mImageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_viewer);

        mImageUrls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PictureViewerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideLoadImageUtils.showImageView(PictureViewerActivity.this, mImageUrls.get(position), R.mipmap.pic_kong_wjj, imageView);
                imageView.setOnClickListener(v -> finish());
                // Pages are added at MATCH_PARENT width and height, so FIT_CENTER scales the image
                // within the whole pager.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing index opens the first image, and ViewPager clamps an index past the end to the
        // last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(IMAGE_INDEX, 0));
    }
}
