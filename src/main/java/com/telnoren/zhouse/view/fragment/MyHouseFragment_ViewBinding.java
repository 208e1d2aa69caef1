/*
 * Binds the views of a MyHouseFragment layout, an app bar, two RecyclerViews, house details and a
 * private-setting row, to that fragment's fields. The constructor finds each view under source by
 * id, casts it and stores it on the target. Three containers, top-left, top-right and the
 * private-setting row, get listeners that all call the same onViewClicked with the clicked view.
 * unbind can run once: it nulls every field, then detaches the three listeners through views it
 * kept itself.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class MyHouseFragment_ViewBinding implements Unbinder {
  private MyHouseFragment target;

  /**
   * These three hold the clickable views independently of the fragment's fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View rlTopLeftView;

  private View rlTopRightView;

  private View llSetPrivateView;

  @UiThread
  public MyHouseFragment_ViewBinding(final MyHouseFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes these lookups throw IllegalStateException at bind
    // time, with the quoted field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    View view;
    // The view is found once and used both for the field and for the listener, which is why the
    // message names the field and the method.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
    target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    // Debouncing drops a repeat click that comes before the current one has been handled, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners share this handler, so the clicked view p0 is passed on; its id is
        // what tells the top-left, top-right and private-setting clicks apart.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
    target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_right, "field 'rlTopRight' and method 'onViewClicked'");
    target.rlTopRight = Utils.castView(view, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    rlTopRightView = view;
    // Same handler as the top-left one, reached through a different view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.rvMenuContent = Utils.findRequiredViewAsType(source, R.id.rv_menu_content, "field 'rvMenuContent'", RecyclerView.class);
    target.ivMyHouseLogo = Utils.findRequiredViewAsType(source, R.id.iv_my_house_logo, "field 'ivMyHouseLogo'", ImageView.class);
    target.tvMyHouseName = Utils.findRequiredViewAsType(source, R.id.tv_my_house_name, "field 'tvMyHouseName'", TextView.class);
    target.tvMyHouseTime = Utils.findRequiredViewAsType(source, R.id.tv_my_house_time, "field 'tvMyHouseTime'", TextView.class);
    target.ivSetPrivate = Utils.findRequiredViewAsType(source, R.id.iv_set_private, "field 'ivSetPrivate'", ImageView.class);
    target.tvSetPrivate = Utils.findRequiredViewAsType(source, R.id.tv_set_private, "field 'tvSetPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_private, "field 'llSetPrivate' and method 'onViewClicked'");
    target.llSetPrivate = Utils.castView(view, R.id.ll_set_private, "field 'llSetPrivate'", LinearLayout.class);
    llSetPrivateView = view;
    // The private-setting row is bound as a LinearLayout, so castView throws if the layout
    // declares another type at this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRedDian = Utils.findRequiredViewAsType(source, R.id.iv_red_dian, "field 'ivRedDian'", ImageView.class);
    target.rvMenuOther = Utils.findRequiredViewAsType(source, R.id.rv_menu_other, "field 'rvMenuOther'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means a repeated unbind hits the check above and throws rather
    // than clearing twice.
    this.target = null;

    target.ivBack = null;
    target.tvTopLeft = null;
    target.rlTopLeft = null;
    target.tvTitle = null;
    target.ivTopRightSecondary = null;
    target.rlTopRightSecondary = null;
    target.tvTopRight = null;
    target.ivTopRight = null;
    target.rlTopRight = null;
    target.rlAppBarContent = null;
    target.appBarLine = null;
    target.rlAppBar = null;
    target.rvMenuContent = null;
    target.ivMyHouseLogo = null;
    target.tvMyHouseName = null;
    target.tvMyHouseTime = null;
    target.ivSetPrivate = null;
    target.tvSetPrivate = null;
    target.llSetPrivate = null;
    target.ivRedDian = null;
    target.rvMenuOther = null;

    // Each listener is removed and its view released, so no view keeps the anonymous listener and
    // through it the fragment.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    rlTopRightView.setOnClickListener(null);
    rlTopRightView = null;
    llSetPrivateView.setOnClickListener(null);
    llSetPrivateView = null;
  }
}
