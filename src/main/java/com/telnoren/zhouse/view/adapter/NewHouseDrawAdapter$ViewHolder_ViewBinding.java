/*
 * Connects a NewHouseDrawAdapter.ViewHolder to the image and name views of one row, then releases
 * them. The constructor looks up each view by id and stores it in the holder, failing if it is
 * absent or of another type. unbind clears both fields.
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

public class NewHouseDrawAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHouseDrawAdapter.ViewHolder target;

  @UiThread
  public NewHouseDrawAdapter$ViewHolder_ViewBinding(NewHouseDrawAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivNewbieGuideImage = Utils.findRequiredViewAsType(source, R.id.iv_newbie_guide_image, "field 'ivNewbieGuideImage'", ImageView.class);
    target.tvNewbieGuideName = Utils.findRequiredViewAsType(source, R.id.tv_newbie_guide_name, "field 'tvNewbieGuideName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseDrawAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is dropped before the holder's fields are nulled.
    this.target = null;

    target.ivNewbieGuideImage = null;
    target.tvNewbieGuideName = null;
  }
}
