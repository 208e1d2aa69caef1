/*
 * Binds the VIP screen's views to OpenVipFragment fields and forwards clicks from four views to
 * the fragment's onViewClicked. The constructor fills nine target fields and keeps each clickable
 * view in a field of its own. unbind may run once: it nulls the nine target fields, then detaches
 * and drops the four listener views.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class OpenVipFragment_ViewBinding implements Unbinder {
  private OpenVipFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners. btnKnowView has no
   * matching target field.
   */
  private View ivBackView;
  private View llBuyView;
  private View btnSubmitView;
  private View btnKnowView;

  /**
   * source must contain every id below with the widget class given. A missing id or a wrong type
   * throws here, before the fragment can use any field.
   */
  @UiThread
  public OpenVipFragment_ViewBinding(final OpenVipFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each debounced listener passes the clicked view to the shared onViewClicked, which receives
    // the back icon, the buy row, submit and the confirm button alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    llBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code entry box is bound as a field only and gets no click listener.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipInfoThree = Utils.findRequiredViewAsType(source, R.id.tv_vip_info_three, "field 'tvVipInfoThree'", TextView.class);
    target.rlPopwindow = Utils.findRequiredViewAsType(source, R.id.rl_popwindow, "field 'rlPopwindow'", RelativeLayout.class);
    // btn_know is bound for its click only and lives solely in btnKnowView.
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'onViewClicked'");
    btnKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipFragment target = this.target;
    // Any call after the first finds target null and throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlAppBarContent = null;
    target.userAccount = null;
    target.llBuy = null;
    target.etCode = null;
    target.btnSubmit = null;
    target.tvVipInfoThree = null;
    target.rlPopwindow = null;

    // Each listener captures target, so a listener left on a view would keep the fragment
    // reachable. They are cleared before the references are dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBuyView.setOnClickListener(null);
    llBuyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnKnowView.setOnClickListener(null);
    btnKnowView = null;
  }
}
