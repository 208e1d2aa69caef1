/*
 * Full-screen pager over local image files. launch packs a start position and a list of file paths
 * into the intent, and onCreate reads them back. The paths feed a ViewPager adapter that builds
 * one ImageView per page and loads the file with Glide. A label tracks the selected page as "n of
 * total", and tapping any image closes the activity.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览：从指定位置开始左右滑动查看本地图片，点击图片关闭
 */
public class PictureShowActivity extends BaseActivity {

    /**
     * Both extra keys are private, so only launch can build a matching intent.
     */
    private static final String EXTRA_POSITION = ".position";
    private static final String EXTRA_PATHS = ".paths";

    private ArrayList<String> paths;
    private TextView tvIndex;

    public static void launch(Context context, int position, ArrayList<String> paths) {
        Intent intent = new Intent(context, PictureShowActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_show);
        // The list must be present, because getCount and showIndex read its size directly.
        paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        tvIndex = findViewById(R.id.tv_picture_index);
        ViewPager viewPager = findViewById(R.id.vp_picture);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PictureShowActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(PictureShowActivity.this).load(new File(paths.get(position))).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages dropped by the pager are detached here, and the adapter keeps no other
                // reference to them.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // A missing position extra starts at page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        // Called directly because no selection event is guaranteed for the initial page, for
        // example position 0. Starting at position 2 of 5 paths passes 3 and 5 to the
        // picture_index format.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        tvIndex.setText(getString(R.string.picture_index, position + 1, paths.size()));
    }
}
