/*
 * Copies each view of one plug-in market list row into the holder's fields, and later clears them
 * again. The constructor must run on the row's root view before the holder touches any of those
 * fields. unbind can run only once: it drops its target first, so a second call throws.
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

public class PlugInMarketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlugInMarketAdapter.ViewHolder target;

  @UiThread
  public PlugInMarketAdapter$ViewHolder_ViewBinding(PlugInMarketAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by ID under source and casts it to the given class. The quoted
    // field name only labels the error ButterKnife throws when the view is missing or of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivMarketBg = Utils.findRequiredViewAsType(source, R.id.iv_market_bg, "field 'ivMarketBg'", ImageView.class);
    target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvRenew'", TextView.class);
    target.tvEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_effect_time, "field 'tvEffectTime'", TextView.class);
    target.ivIsOpen = Utils.findRequiredViewAsType(source, R.id.iv_is_open, "field 'ivIsOpen'", ImageView.class);
    target.ivVipZx = Utils.findRequiredViewAsType(source, R.id.iv_vip_zx, "field 'ivVipZx'", ImageView.class);
    target.tvDayLeft = Utils.findRequiredViewAsType(source, R.id.tv_day_left, "field 'tvDayLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlugInMarketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivMarketBg = null;
    target.tvRenew = null;
    target.tvEffectTime = null;
    target.ivIsOpen = null;
    target.ivVipZx = null;
    target.tvDayLeft = null;
  }
}
