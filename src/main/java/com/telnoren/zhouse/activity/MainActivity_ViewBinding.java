/*
 * ButterKnife view binding for MainActivity that only looks up five views (the toolbar, the
 * version text, two frame layouts and the skin image) and stores them in the activity. It
 * registers no listeners, so unbind just nulls those fields and clears its target.
 */
package com.telnoren.zhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binding against the decor view means setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.curVersion = Utils.findRequiredViewAsType(source, R.id.cur_version, "field 'curVersion'", TextView.class);
    target.flMainBg = Utils.findRequiredViewAsType(source, R.id.fl_main_bg, "field 'flMainBg'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.ivSkinImage = Utils.findRequiredViewAsType(source, R.id.iv_skin_image, "field 'ivSkinImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.curVersion = null;
    target.flMainBg = null;
    target.fragmentContainer = null;
    target.ivSkinImage = null;
  }
}
