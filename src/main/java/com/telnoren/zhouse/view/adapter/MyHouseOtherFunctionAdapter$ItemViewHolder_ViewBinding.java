/*
 * Connects a MyHouseOtherFunctionAdapter.ItemViewHolder to the icon and caption views of one row,
 * then releases them. The constructor finds each view by id and assigns it to the holder's field,
 * failing on a missing or mistyped view. unbind nulls the same two fields.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class MyHouseOtherFunctionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyHouseOtherFunctionAdapter.ItemViewHolder target;

  @UiThread
  public MyHouseOtherFunctionAdapter$ItemViewHolder_ViewBinding(
      MyHouseOtherFunctionAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.ivMyHouseList = Utils.findRequiredViewAsType(source, R.id.iv_my_house_list, "field 'ivMyHouseList'", ImageView.class);
    target.tvMyHouseList = Utils.findRequiredViewAsType(source, R.id.tv_my_house_list, "field 'tvMyHouseList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseOtherFunctionAdapter.ItemViewHolder target = this.target;
    // Once target has been cleared, a repeat unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first marks the binding as used.
    this.target = null;

    target.ivMyHouseList = null;
    target.tvMyHouseList = null;
  }
}
