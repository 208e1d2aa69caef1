/*
 * Image pager that advances one page every three seconds while attached to a window, colors the
 * dot of the shown image and reports the shown image's index. A main-thread Handler runs nextPage,
 * which reposts itself, so the loop lasts until the view is detached. Touches pause it, and a
 * release restarts the full delay. Page positions keep growing and are mapped to images by
 * position modulo the image count, so setImages must be called before the dots and callback do
 * anything.
 */
package com.telnoren.zhouse.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telnoren.zhouse.R;

import java.util.List;

/**
 * 无限循环自动轮播的图片ViewPager，带指示圆点
 */
public class MyViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    private List<ImageView> images;
    private List<View> dots;
    private OnImageItemClickListener onImageItemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposting from inside run keeps one pending callback, so the loop continues until
     * removeCallbacks stops it.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MyViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (images == null || images.isEmpty()) {
                    return;
                }
                // With three images, page 7 maps to image 1, so the second dot gets the orange
                // color and the rest the normal color.
                int itemPosition = position % images.size();
                if (dots != null) {
                    for (int i = 0; i < dots.size(); i++) {
                        dots.get(i).setBackgroundColor(ContextCompat.getColor(getContext(),
                                i == itemPosition ? R.color.orange_main : R.color.normal_black_4));
                    }
                }
                // Despite its name, the listener fires on every page selection, including
                // automatic advances, not only on taps.
                if (onImageItemClickListener != null) {
                    onImageItemClickListener.onItemClick(itemPosition);
                }
            }
        });
    }

    public void setImages(List<ImageView> images) {
        this.images = images;
    }

    public void setDots(List<View> dots) {
        this.dots = dots;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.onImageItemClickListener = listener;
        //设置时先回调当前显示的图片
        if (listener != null && images != null && !images.isEmpty()) {
            listener.onItemClick(getCurrentItem() % images.size());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(nextPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach stops the loop from calling setCurrentItem on a pager
        // that is no longer shown.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /**
     * 手指按住时暂停轮播，松开后重新计时
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing first leaves a single pending callback, so repeated releases never stack
            // two timers and speed up the rotation.
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前显示图片的回调（position为图片下标）
     */
    public interface OnImageItemClickListener {
        void onItemClick(int itemPosition);
    }
}
