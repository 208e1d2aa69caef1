// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.IRefreshHeader (library not served):
// the pull-to-refresh header that LRecyclerView drives (setRefreshHeader).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
    /** the view shown above the list; its height is what the user has pulled (0 when idle) */
    View getHeaderView();

    /** the finger moved by offset px while pulling (negative: pushed back) */
    void onMove(float offset);

    /** the finger left: true when pulled far enough, the header then shows that it is refreshing */
    boolean onRelease();

    /** a refresh started without a pull (LRecyclerView.refresh) */
    void onRefreshing();

    /** the refresh ended: back to height 0 */
    void refreshComplete();
}
