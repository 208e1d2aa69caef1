// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnItemClickListener (library not served).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position: index in the wrapped (inner) adapter, headers not counted */
    void onItemClick(View view, int position);
}
