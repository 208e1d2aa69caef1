/*
 * Fills ResetPasswordFragment's view fields from its inflated layout and routes clicks on five
 * views to onViewClicked. The constructor looks up each view by id in the source view and casts it
 * to the field's type. unbind later clears those fields and the click listeners, so the fragment
 * keeps no views after its view is destroyed. The two are paired: unbind can run once per binding
 * and throws if it is called again.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ResetPasswordFragment target;

  /**
   * Each view given a click listener is kept here so unbind can remove that listener, including
   * iv_delete_password, which has no field in the fragment.
   */
  private View rlTopLeftView;
  private View tvGetVcodeView;
  private View btnResetPasswordView;
  private View rlDeletePhoneNumberView;
  private View ivDeletePasswordView;

  /**
   * findRequiredView throws with the quoted description if an id is missing from the layout, and
   * castView throws if the view has another type, so a mismatched layout fails here at binding
   * time.
   */
  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    // One local is reused for each clickable view: it is found untyped, cast into the field,
    // stored, then wired.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
    target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the current click has been
    // handled, so a quick double tap on back or reset reaches onViewClicked once.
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
    target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    // appBarLine is a plain View, so no cast is needed.
    target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_vcode, "field 'tvGetVcode' and method 'onViewClicked'");
    target.tvGetVcode = Utils.castView(view, R.id.tv_get_vcode, "field 'tvGetVcode'", TextView.class);
    tvGetVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "field 'btnResetPassword' and method 'onViewClicked'");
    target.btnResetPassword = Utils.castView(view, R.id.btn_reset_password, "field 'btnResetPassword'", Button.class);
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_phone_number, "field 'rlDeletePhoneNumber' and method 'onViewClicked'");
    target.rlDeletePhoneNumber = Utils.castView(view, R.id.rl_delete_phone_number, "field 'rlDeletePhoneNumber'", RelativeLayout.class);
    rlDeletePhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlDeletePassword = Utils.findRequiredViewAsType(source, R.id.rl_delete_password, "field 'rlDeletePassword'", RelativeLayout.class);
    target.checkBoxShowPassword = Utils.findRequiredViewAsType(source, R.id.check_box_show_password, "field 'checkBoxShowPassword'", CheckBox.class);
    // Bound only for the click handler; the description names just the method because there is no
    // matching field.
    view = Utils.findRequiredView(source, R.id.iv_delete_password, "method 'onViewClicked'");
    ivDeletePasswordView = view;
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
    ResetPasswordFragment target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above holds for any later call.
    this.target = null;

    // Each field the constructor set is nulled, leaving the fragment with no references into the
    // destroyed view tree.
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
    target.etPhoneNumber = null;
    target.etVcode = null;
    target.tvGetVcode = null;
    target.etPassword = null;
    target.btnResetPassword = null;
    target.rlDeletePhoneNumber = null;
    target.rlDeletePassword = null;
    target.checkBoxShowPassword = null;

    // Listeners are detached before the stored views are dropped, since each anonymous listener
    // holds the target fragment.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    tvGetVcodeView.setOnClickListener(null);
    tvGetVcodeView = null;
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;
    rlDeletePhoneNumberView.setOnClickListener(null);
    rlDeletePhoneNumberView = null;
    ivDeletePasswordView.setOnClickListener(null);
    ivDeletePasswordView = null;
  }
}
