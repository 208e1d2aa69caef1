/*
 * Binds the personal-info screen's views to PersonalInfoFragment fields and routes clicks from
 * seven views to the fragment's onClick. The constructor fills 19 target fields by resource id and
 * keeps each clickable view in a field of its own. unbind may run once: it nulls those 19 fields,
 * then removes and drops the seven listeners.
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

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * The seven views that got a click listener, held so unbind can clear them. The nickname,
   * telephone, sex, birthday and description rows have no target field, so these are their only
   * references.
   */
  private View rlTopLeftView;
  private View llMyHeadView;
  private View llMyNicknameView;
  private View llTelephoneView;
  private View llSexView;
  private View llBirthdayView;
  private View llDescriptionView;

  /**
   * Must run on the UI thread with the inflated root as source. Every id below must be present
   * with the widget class given, or the lookup or cast throws.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // The back icon is bound as a field only. Taps on the top-left area reach the handler through
    // rl_top_left instead.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // rl_top_left is both a field and a click source, so the view is cast onto the target and also
    // kept in rlTopLeftView.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'mRlTopLeft' and method 'onClick'");
    target.mRlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'mRlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    // The listener is debounced, so a quick second tap before the re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick with the tapped view, so onClick has to
        // tell the rows apart from that argument.
        target.onClick(p0);
      }
    });
    target.mIvTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
    target.mTvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'mTvTopRight'", TextView.class);
    target.mIvTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'mIvTopRightSecondary'", ImageView.class);
    target.mRlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'mRlTopRight'", RelativeLayout.class);
    // mAppBarLine is bound as a plain View, with no cast.
    target.mAppBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'mAppBarLine'");
    target.mRlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'mRlTopRightSecondary'", RelativeLayout.class);
    target.mRlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'mRlAppBarContent'", RelativeLayout.class);
    target.mRlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'mRlAppBar'", RelativeLayout.class);
    target.mTvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'mTvTopLeft'", TextView.class);
    // The head row is both a field and a click source, like rl_top_left.
    view = Utils.findRequiredView(source, R.id.ll_my_head, "field 'mLlMyHead' and method 'onClick'");
    target.mLlMyHead = Utils.castView(view, R.id.ll_my_head, "field 'mLlMyHead'", LinearLayout.class);
    llMyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views and the head image are bound as fields only and show values. Taps reach the
    // handler through the separate ll_ rows.
    target.mTvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'mTvMyNickname'", TextView.class);
    target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTvDescription'", TextView.class);
    target.mIvMyHead = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'mIvMyHead'", ImageView.class);
    // This row and the four after it are bound for their clicks only and get no target field.
    view = Utils.findRequiredView(source, R.id.ll_my_nickname, "method 'onClick'");
    llMyNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telephone, "method 'onClick'");
    llTelephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_description, "method 'onClick'");
    llDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A repeat call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard trips on any later call even if nulling the fields below fails
    // part way.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRlTopLeft = null;
    target.mIvTopRight = null;
    target.mTvTopRight = null;
    target.mIvTopRightSecondary = null;
    target.mRlTopRight = null;
    target.mAppBarLine = null;
    target.mRlTopRightSecondary = null;
    target.mRlAppBarContent = null;
    target.mRlAppBar = null;
    target.mTvTopLeft = null;
    target.mLlMyHead = null;
    target.mTvMyNickname = null;
    target.mTvTelephone = null;
    target.mTvSex = null;
    target.mTvBirthday = null;
    target.mTvDescription = null;
    target.mIvMyHead = null;

    // Each listener captures target, so the seven listeners are cleared before their views are
    // dropped.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    llMyHeadView.setOnClickListener(null);
    llMyHeadView = null;
    llMyNicknameView.setOnClickListener(null);
    llMyNicknameView = null;
    llTelephoneView.setOnClickListener(null);
    llTelephoneView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
    llDescriptionView.setOnClickListener(null);
    llDescriptionView = null;
  }
}
