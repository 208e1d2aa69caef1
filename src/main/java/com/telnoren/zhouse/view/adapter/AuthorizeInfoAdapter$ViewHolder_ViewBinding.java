/*
 * Fills the four TextView fields of AuthorizeInfoAdapter.ViewHolder with views found by id inside
 * the row view, and sets them back to null on unbind.
 */
package com.telnoren.zhouse.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class AuthorizeInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthorizeInfoAdapter.ViewHolder target;

  @UiThread
  public AuthorizeInfoAdapter$ViewHolder_ViewBinding(AuthorizeInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if source has no view with that id or the view is not a TextView; the
    // quoted field name is used in that failure message.
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvBuyType = Utils.findRequiredViewAsType(source, R.id.tv_buy_type, "field 'tvBuyType'", TextView.class);
    target.tvBuyEffectTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_effect_time, "field 'tvBuyEffectTime'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeInfoAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws, so each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuyTime = null;
    target.tvBuyType = null;
    target.tvBuyEffectTime = null;
    target.tvPayAmount = null;
  }
}
