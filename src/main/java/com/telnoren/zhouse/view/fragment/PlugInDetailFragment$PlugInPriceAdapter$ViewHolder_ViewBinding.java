/*
 * Fills the five view fields of the price list item's ViewHolder from the item view and clears
 * them on unbind. No click listeners are set here, so binding only assigns and unbind only nulls.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class PlugInDetailFragment$PlugInPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlugInDetailFragment.PlugInPriceAdapter.ViewHolder target;

  @UiThread
  public PlugInDetailFragment$PlugInPriceAdapter$ViewHolder_ViewBinding(PlugInDetailFragment.PlugInPriceAdapter.ViewHolder target, View source) {
    // Every id must exist in the item view with the class given, or findRequiredViewAsType throws
    // while the holder is built.
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    target.llChosePrice = Utils.findRequiredViewAsType(source, R.id.ll_chose_price, "field 'llChosePrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlugInDetailFragment.PlugInPriceAdapter.ViewHolder target = this.target;
    // unbind may run once per binding; a second call throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvNewPrice = null;
    target.tvOldPrice = null;
    target.tvRecommend = null;
    target.llChosePrice = null;
  }
}
