/*
 * Connects a MyHouseDetailAdapter.ItemViewHolder to the icon, caption and lock views inside one
 * row, then later releases them. The constructor looks up each view by id in the row and stores it
 * in the holder's field, failing if a view is missing or has the wrong type. unbind sets those
 * fields back to null.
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

public class MyHouseDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyHouseDetailAdapter.ItemViewHolder target;

  @UiThread
  public MyHouseDetailAdapter$ItemViewHolder_ViewBinding(MyHouseDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivMyHouseList = Utils.findRequiredViewAsType(source, R.id.iv_my_house_list, "field 'ivMyHouseList'", ImageView.class);
    target.tvMyHouseList = Utils.findRequiredViewAsType(source, R.id.tv_my_house_list, "field 'tvMyHouseList'", TextView.class);
    target.ivIsLock = Utils.findRequiredViewAsType(source, R.id.iv_is_lock, "field 'ivIsLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseDetailAdapter.ItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the holder's fields.
    this.target = null;

    target.ivMyHouseList = null;
    target.tvMyHouseList = null;
    target.ivIsLock = null;
  }
}
