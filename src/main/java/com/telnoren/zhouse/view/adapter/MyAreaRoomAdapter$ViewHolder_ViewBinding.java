/*
 * Fills the two TextView fields of MyAreaRoomAdapter.ViewHolder with the tv_area_type and
 * tv_area_amount views of the row, and sets them back to null on unbind.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class MyAreaRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAreaRoomAdapter.ViewHolder target;

  @UiThread
  public MyAreaRoomAdapter$ViewHolder_ViewBinding(MyAreaRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a TextView, and names the field in
    // that failure.
    target.tvNameTab = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvNameTab'", TextView.class);
    target.tvAreaCount = Utils.findRequiredViewAsType(source, R.id.tv_area_amount, "field 'tvAreaCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAreaRoomAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second call throws and a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameTab = null;
    target.tvAreaCount = null;
  }
}
