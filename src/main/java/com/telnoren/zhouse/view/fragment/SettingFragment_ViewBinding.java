/*
 * Binds the settings screen's layout onto fields of SettingFragment. It injects 23 views, and nine
 * of them send clicks to the fragment's single onViewClicked: the top-left bar, the avatar row,
 * the nickname row and six text entries. The constructor looks up each view by id in the source
 * tree, and ButterKnife's Utils throws if one is missing or has the wrong type, so the layout must
 * contain every id used here. Each clickable view is also stored in a field of this object, so
 * unbind, which clears all injected fields, can still reach it to remove its listener.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * One field per view that gets a click listener. Each is set in the constructor and cleared in
   * unbind, so both places must change together when a clickable view is added or removed.
   */
  private View rlTopLeftView;
  private View llMyHeadView;
  private View llMyNicknameView;
  private View tvChangePasswordView;
  private View tvSettingSkinView;
  private View tvNewbieGuideView;
  private View tvFeedbackView;
  private View tvCleanCacheView;
  private View tvLoginOutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: the same instance is cast into the fragment's field, then
    // saved here, then given its listener.
    View view;
    // The description names both the field and the method, so the exception thrown for a missing
    // view says what needed it.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
    target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The app bar views from here to appBarLine are bound without listeners. rlTopRight in
    // particular is not clickable through this binding, unlike on the plug-in market screen.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
    target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
    target.ivMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'ivMyHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_head, "field 'llMyHead' and method 'onViewClicked'");
    target.llMyHead = Utils.castView(view, R.id.ll_my_head, "field 'llMyHead'", LinearLayout.class);
    llMyHeadView = view;
    // Every listener forwards to the same onViewClicked, so the fragment has to switch on the
    // clicked view's id to know which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_nickname, "field 'llMyNickname' and method 'onViewClicked'");
    target.llMyNickname = Utils.castView(view, R.id.ll_my_nickname, "field 'llMyNickname'", LinearLayout.class);
    llMyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text entries are bound the same way as the rows above: looked up, cast to TextView, stored,
    // then given the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'tvChangePassword' and method 'onViewClicked'");
    target.tvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_skin, "field 'tvSettingSkin' and method 'onViewClicked'");
    target.tvSettingSkin = Utils.castView(view, R.id.tv_setting_skin, "field 'tvSettingSkin'", TextView.class);
    tvSettingSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newbie_guide, "field 'tvNewbieGuide' and method 'onViewClicked'");
    target.tvNewbieGuide = Utils.castView(view, R.id.tv_newbie_guide, "field 'tvNewbieGuide'", TextView.class);
    tvNewbieGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
    target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_cache, "field 'tvCleanCache' and method 'onViewClicked'");
    target.tvCleanCache = Utils.castView(view, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
    tvCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display only: the version text gets no listener and is not among the stored views.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same 23 fields the constructor set, then detaches the nine listeners, each of which
   * holds the fragment as its target.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A null target means unbind already ran. The check makes a second call fail with a clear
    // message instead of a NullPointerException on the first field write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopLeft = null;
    target.ivBack = null;
    target.tvTopLeft = null;
    target.tvTitle = null;
    target.tvTopRight = null;
    target.rlTopRight = null;
    target.ivTopRight = null;
    target.ivTopRightSecondary = null;
    target.rlTopRightSecondary = null;
    target.rlAppBarContent = null;
    target.rlAppBar = null;
    target.appBarLine = null;
    target.ivMyHead = null;
    target.llMyHead = null;
    target.tvMyNickname = null;
    target.llMyNickname = null;
    target.tvChangePassword = null;
    target.tvSettingSkin = null;
    target.tvNewbieGuide = null;
    target.tvFeedback = null;
    target.tvCleanCache = null;
    target.tvVersion = null;
    target.tvLoginOut = null;

    // Removing the debouncing listener means a click delivered after unbind cannot reach a
    // fragment whose fields are already null.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    llMyHeadView.setOnClickListener(null);
    llMyHeadView = null;
    llMyNicknameView.setOnClickListener(null);
    llMyNicknameView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
    tvSettingSkinView.setOnClickListener(null);
    tvSettingSkinView = null;
    tvNewbieGuideView.setOnClickListener(null);
    tvNewbieGuideView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvCleanCacheView.setOnClickListener(null);
    tvCleanCacheView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
