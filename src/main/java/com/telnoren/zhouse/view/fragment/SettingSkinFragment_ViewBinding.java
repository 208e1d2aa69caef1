/*
 * Connects a SettingSkinFragment to the views in its inflated layout and clears those connections
 * again. The constructor looks up each id in the source view and stores it in the fragment's
 * matching field. It also routes clicks on the back area, the use button and the refresh text to
 * the fragment's onViewClicked. unbind reverses this by nulling the fields and removing the three
 * listeners, and it may be called only once.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class SettingSkinFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as already cleared.
   */
  private SettingSkinFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View rlTopLeftView;
  private View tvSkinUseStatusView;
  private View tvRefreshView;

  @UiThread
  public SettingSkinFragment_ViewBinding(final SettingSkinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that uses the quoted description when the id
    // is missing or has a different view type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    View view;
    // The lookup and the cast are split so that the same view can be stored both in the field and
    // in rlTopLeftView.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
    target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    // DebouncingOnClickListener passes the click to onViewClicked, which tells the three views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
    target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.ivRedDian = Utils.findRequiredViewAsType(source, R.id.iv_red_dian, "field 'ivRedDian'", ImageView.class);
    target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    // appBarLine is a plain View, so it needs no cast.
    target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.cardViewPager = Utils.findRequiredViewAsType(source, R.id.card_view_pager, "field 'cardViewPager'", ViewPager.class);
    target.imageRoundLayout = Utils.findRequiredViewAsType(source, R.id.image_round_layout, "field 'imageRoundLayout'", LinearLayout.class);
    // Clicks here reach onViewClicked, which applies the skin at the fragment's realPosition.
    view = Utils.findRequiredView(source, R.id.tv_skin_use_status, "field 'tvSkinUseStatus' and method 'onViewClicked'");
    target.tvSkinUseStatus = Utils.castView(view, R.id.tv_skin_use_status, "field 'tvSkinUseStatus'", TextView.class);
    tvSkinUseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNetworkDisconnection = Utils.findRequiredViewAsType(source, R.id.rl_network_disconnection, "field 'rlNetworkDisconnection'", RelativeLayout.class);
    target.llNormalLayout = Utils.findRequiredViewAsType(source, R.id.ll_normal_layout, "field 'llNormalLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingSkinFragment target = this.target;
    // A second call raises an exception instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the check above.
    this.target = null;

    target.ivBack = null;
    target.tvTopLeft = null;
    target.rlTopLeft = null;
    target.tvTitle = null;
    target.ivTopRightSecondary = null;
    target.rlTopRightSecondary = null;
    target.tvTopRight = null;
    target.ivTopRight = null;
    target.ivRedDian = null;
    target.rlTopRight = null;
    target.rlAppBarContent = null;
    target.appBarLine = null;
    target.rlAppBar = null;
    target.cardViewPager = null;
    target.imageRoundLayout = null;
    target.tvSkinUseStatus = null;
    target.tvRefresh = null;
    target.rlNetworkDisconnection = null;
    target.llNormalLayout = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // click callbacks.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    tvSkinUseStatusView.setOnClickListener(null);
    tvSkinUseStatusView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
