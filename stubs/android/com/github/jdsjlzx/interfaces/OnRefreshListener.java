// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnRefreshListener (library not served).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
