// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnLoadMoreListener (library not served).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
