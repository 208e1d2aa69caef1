/*
 * Pull-to-refresh header driven through the IRefreshHeader callbacks. Its height follows the drag,
 * and passing 56 dp switches the hint from pull to release. A release past that height shows the
 * spinner at full height and returns true; otherwise the header collapses to zero. refreshComplete
 * collapses it again.
 */
package com.telnoren.zhouse.view.widget.scrollview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.telnoren.zhouse.R;

/**
 * 列表下拉刷新头：转圈 + 提示文字，高度随下拉变化
 */
public class LRefreshHeader extends LinearLayout implements IRefreshHeader {

    private final int mFullHeight;
    private final ProgressBar mProgressBar;
    private final TextView mTvHint;

    public LRefreshHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The trigger height in pixels; at density 3 it is 168.
        mFullHeight = (int) (56 * density);
        setGravity(Gravity.CENTER);
        // Starts at height 0, so the header takes no space until pulled.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams((int) (20 * density), (int) (20 * density)));
        mTvHint = new TextView(context);
        mTvHint.setPadding((int) (10 * density), 0, 0, 0);
        mTvHint.setTextColor(ContextCompat.getColor(context, R.color.text_hint));
        addView(mTvHint);
    }

    private void setVisibleHeight(int height) {
        // Clamps at 0, so an upward move larger than the visible height cannot give a negative
        // height.
        getLayoutParams().height = Math.max(0, height);
        requestLayout();
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public void onMove(float offset) {
        // Offsets add to the current height. At 150 px with a threshold of 168, a move of 20 gives
        // 170 and the release hint.
        setVisibleHeight(getLayoutParams().height + (int) offset);
        mProgressBar.setVisibility(GONE);
        mTvHint.setText(getLayoutParams().height >= mFullHeight ? R.string.refresh_release : R.string.refresh_pull);
    }

    @Override
    public boolean onRelease() {
        if (getLayoutParams().height >= mFullHeight) {
            onRefreshing();
            return true;
        }
        setVisibleHeight(0);
        return false;
    }

    @Override
    public void onRefreshing() {
        setVisibleHeight(mFullHeight);
        mProgressBar.setVisibility(VISIBLE);
        mTvHint.setText(R.string.refreshing);
    }

    @Override
    public void refreshComplete() {
        setVisibleHeight(0);
    }
}
