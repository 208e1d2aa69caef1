/*
 * Grid layout manager that reports it cannot scroll vertically, so the RecyclerView using it never
 * scrolls up or down itself and vertical drags are left to a scrolling parent.
 */
package com.telnoren.zhouse.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不可竖向滚动的网格布局（嵌套在外层滚动列表中使用）
 */
public class CannotScrollGridLayoutManager extends GridLayoutManager {

    public CannotScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
