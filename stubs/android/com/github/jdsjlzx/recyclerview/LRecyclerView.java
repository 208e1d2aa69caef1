// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView (LRecyclerView library, not served):
// a RecyclerView with pull-to-refresh (a header pulled down from the top) and load-more (a footer
// when the user scrolls to the end). It holds an LRecyclerViewAdapter.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2f;

    private LRecyclerViewAdapter mWrapAdapter;
    private IRefreshHeader mRefreshHeader;
    private final LinearLayout mFooter;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterText;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing, mLoadingMore, mNoMore;
    private float mLastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new TextRefreshHeader(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterText = new TextView(context);
        mFooterText.setPadding(pad, 0, 0, 0);
        mFooter.addView(mFooterProgress);
        mFooter.addView(mFooterText);
        mFooter.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = (LRecyclerViewAdapter) adapter;
        mWrapAdapter.mRefreshHeader = mRefreshHeader.getHeaderView();
        mWrapAdapter.mFooter = mFooter;
        super.setAdapter(adapter);
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        if (mWrapAdapter != null) {
            mWrapAdapter.mRefreshHeader = refreshHeader.getHeaderView();
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** the progress style of the load-more footer; this stand-in has one spinner, whatever the style */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** colours (resource ids) of the built-in refresh header: indicator, hint text, background */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        // Only the built-in text header is recoloured, and indicatorColor is unused because that
        // header has no indicator. The library's own header also tints its arrow and spinner with
        // it.
        if (mRefreshHeader instanceof TextRefreshHeader) {
            TextView header = (TextView) mRefreshHeader;
            header.setTextColor(color(hintColor));
            header.setBackgroundColor(color(backgroundColor));
        }
    }

    /** colours (resource ids) of the load-more footer: indicator, hint text, background */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mFooterProgress.getIndeterminateDrawable().setColorFilter(color(indicatorColor), PorterDuff.Mode.SRC_IN);
        mFooterText.setTextColor(color(hintColor));
        mFooter.setBackgroundColor(color(backgroundColor));
    }

    private int color(int res) {
        return ContextCompat.getColor(getContext(), res);
    }

    /** true: everything is loaded, the end of the list loads no more */
    public void setNoMore(boolean noMore) {
        boolean atEnd = mLoadingMore;
        mLoadingMore = false;
        mNoMore = noMore;
        if (noMore && atEnd) {
            footer(false, "已经全部加载完毕");
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    /** the refresh or the load-more ended; pageSize: items a page holds (no end hint under one page) */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshHeader.refreshComplete();
        }
        mLoadingMore = false;
        if (!mNoMore || mWrapAdapter == null || mWrapAdapter.getInnerAdapter().getItemCount() < pageSize) {
            mFooter.setVisibility(GONE);
        }
    }

    /** starts a refresh as a pull would: scrolls to the top and tells the refresh listener */
    public void refresh() {
        if (mRefreshing || mRefreshListener == null) return;
        scrollToPosition(0);
        if (mPullRefreshEnabled) mRefreshHeader.onRefreshing();
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        mLoadingMore = false;
        mNoMore = false;
        mFooter.setVisibility(GONE);
        mRefreshListener.onRefresh();
    }

    private void footer(boolean loading, String text) {
        mFooterProgress.setVisibility(loading ? VISIBLE : GONE);
        mFooterText.setText(text);
        mFooter.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) mLastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && mRefreshListener != null && onTop()) {
                    boolean shown = mRefreshHeader.getHeaderView().getHeight() > 0;
                    if (dy > 0 || shown) {
                        mRefreshHeader.onMove(dy / DRAG_RATE);
                        if (shown) return true;     // the pull takes the move, the list stays
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPullRefreshEnabled && !mRefreshing && mRefreshListener != null && mRefreshHeader.onRelease()) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** the refresh header, first in the list, is laid out: the list is at its top */
    private boolean onTop() {
        return mRefreshHeader.getHeaderView().getParent() != null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadMoreListener == null || mWrapAdapter == null
                || mRefreshing || mLoadingMore || mNoMore || mWrapAdapter.getInnerAdapter().getItemCount() == 0) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        // Only a LinearLayoutManager (or a subclass) ever triggers load-more in this stub. With
        // any other layout manager, last stays −1 and onLoadMore is never called. The library also
        // finds the last visible item for a staggered grid.
        int last = manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).findLastVisibleItemPosition() : -1;
        if (last >= mWrapAdapter.getItemCount() - 2) {    // the last item (or the footer) is in sight
            mLoadingMore = true;
            footer(true, "正在加载...");
            mLoadMoreListener.onLoadMore();
        }
    }

    /** the refresh header used when the screen sets none: a line of hint text */
    private static class TextRefreshHeader extends TextView implements IRefreshHeader {
        private final int mFullHeight;

        TextRefreshHeader(Context context) {
            super(context);
            mFullHeight = (int) (56 * getResources().getDisplayMetrics().density);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        private void setVisibleHeight(int height) {
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        @Override
        public View getHeaderView() {
            return this;
        }

        @Override
        public void onMove(float offset) {
            setVisibleHeight(getLayoutParams().height + (int) offset);
            setText(getLayoutParams().height >= mFullHeight ? "释放立即刷新" : "下拉刷新");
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
            setText("正在刷新...");
        }

        @Override
        public void refreshComplete() {
            setVisibleHeight(0);
        }
    }
}
