/*
 * Assigns the advert image and the play icon of the advert-video item's ViewHolder from the item
 * view, and nulls both on unbind. No listeners are attached.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class PlugInDetailFragment$ShowAdvVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlugInDetailFragment.ShowAdvVideoAdapter.ViewHolder target;

  @UiThread
  public PlugInDetailFragment$ShowAdvVideoAdapter$ViewHolder_ViewBinding(PlugInDetailFragment.ShowAdvVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must be ImageViews inside source, or the lookup throws while the holder is built.
    target.ivAdvImage = Utils.findRequiredViewAsType(source, R.id.iv_adv_image, "field 'ivAdvImage'", ImageView.class);
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlugInDetailFragment.ShowAdvVideoAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdvImage = null;
    target.ivPlayVideo = null;
  }
}
