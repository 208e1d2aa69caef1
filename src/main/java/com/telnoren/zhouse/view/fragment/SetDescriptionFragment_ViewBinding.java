/*
 * Connects SetDescriptionFragment's annotated fields to views found in a given tree and forwards
 * clicks on the back and save items to the fragment's onClick. The constructor runs when the
 * fragment calls ButterKnife.bind in onCreateView; unbind reverses it by nulling the fields and
 * detaching both listeners. The stored target marks whether bindings are live, so unbind succeeds
 * once per binding.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.view.widget.ClearEditText;

public class SetDescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means bindings were already released.
   */
  private SetDescriptionFragment target;

  /**
   * Held so unbind can remove its click listener.
   */
  private View mRlTopLeftView;

  private View mRlTopRightView;

  @UiThread
  public SetDescriptionFragment_ViewBinding(final SetDescriptionFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is absent or the view is of another
    // type.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'mTvTopLeft'", TextView.class);
    // Found and cast separately because this view feeds both the field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'mRlTopLeft' and method 'onClick'");
    target.mRlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'mRlTopLeft'", RelativeLayout.class);
    mRlTopLeftView = view;
    // The debouncing listener ignores a tap arriving while an earlier bound click is still being
    // handled, so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'mIvTopRightSecondary'", ImageView.class);
    target.mRlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'mRlTopRightSecondary'", RelativeLayout.class);
    target.mTvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'mTvTopRight'", TextView.class);
    target.mIvTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_right, "field 'mRlTopRight' and method 'onClick'");
    target.mRlTopRight = Utils.castView(view, R.id.rl_top_right, "field 'mRlTopRight'", RelativeLayout.class);
    mRlTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'mRlAppBarContent'", RelativeLayout.class);
    // A plain View field, so no cast is needed.
    target.mAppBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'mAppBarLine'");
    target.mRlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'mRlAppBar'", RelativeLayout.class);
    // The description layout uses the et_name id, while the phone screen uses edt_name for the
    // same field.
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEdtName'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDescriptionFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the fragment holding views after unbinding; later access
    // sees null.
    target.mIvBack = null;
    target.mTvTopLeft = null;
    target.mRlTopLeft = null;
    target.mTvTitle = null;
    target.mIvTopRightSecondary = null;
    target.mRlTopRightSecondary = null;
    target.mTvTopRight = null;
    target.mIvTopRight = null;
    target.mRlTopRight = null;
    target.mRlAppBarContent = null;
    target.mAppBarLine = null;
    target.mRlAppBar = null;
    target.mEdtName = null;

    // Detaching the listeners drops the anonymous classes that reference the fragment.
    mRlTopLeftView.setOnClickListener(null);
    mRlTopLeftView = null;
    mRlTopRightView.setOnClickListener(null);
    mRlTopRightView = null;
  }
}
