/*
 * ButterKnife view binding for GuideActivity. It fills four activity fields from the source view
 * and sends clicks on tv_login and tv_register to the same onViewClicked, which must tell them
 * apart by the clicked view's id. The two clickable views are also held in fields, so unbind can
 * detach their listeners after nulling the activity fields. unbind works once and throws on a
 * second call.
 */
package com.telnoren.zhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View tvLoginView;
  private View tvRegisterView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Binding from the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The layout field is bound to the picturePlay id and curVersion to the tag id, so field names
    // and looked-up ids differ here.
    target.layout = Utils.findRequiredViewAsType(source, R.id.picturePlay, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.curVersion = Utils.findRequiredViewAsType(source, R.id.tag, "field 'curVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.curVersion = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
