/*
 * Binds views from a PhotoInfoDtFragement layout into the fragment's fields and routes taps on six
 * of them to its onClick. The constructor looks up each view by id in source, casts it to the
 * field's type and stores it on target. For the six clickable views it also keeps its own
 * reference, so unbind can detach their listeners after the fragment's fields are cleared. unbind
 * undoes both steps and may run only once per binding.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.telnoren.zhouse.R;

public class PhotoInfoDtFragement_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null, and a later unbind call is rejected on that
   * basis.
   */
  private PhotoInfoDtFragement target;

  /**
   * This and the five View fields below hold the clickable views independently of target, because
   * unbind nulls target's fields before removing the listeners.
   */
  private View rlTopLeftView;

  private View ivPhotoView;

  private View ivPicPhotoView;

  private View ivTopRightEditView;

  private View ivTopRightView;

  private View tvLoadingView;

  @UiThread
  public PhotoInfoDtFragement_ViewBinding(final PhotoInfoDtFragement target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'mTvTopLeft'", TextView.class);
    // Looked up once as a plain View so the same reference feeds the typed field, the saved field
    // and the listener.
    View view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'mRlTopLeft' and method 'onClick'");
    target.mRlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'mRlTopLeft'", RelativeLayout.class);
    rlTopLeftView = view;
    // A debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled. Every clickable view forwards to the same target.onClick, which must tell the views
    // apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'mIvTopRightSecondary'", ImageView.class);
    target.mRlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'mRlTopRightSecondary'", RelativeLayout.class);
    target.mRlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'mRlAppBarContent'", RelativeLayout.class);
    // Stored without a cast because the field is a plain View.
    target.mAppBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'mAppBarLine'");
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onClick'");
    target.mIvPhoto = Utils.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_photo, "field 'mIvPicPhoto' and method 'onClick'");
    target.mIvPicPhoto = Utils.castView(view, R.id.iv_pic_photo, "field 'mIvPicPhoto'", ImageView.class);
    ivPicPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.l_recycler_view, "field 'mLRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_right_edit, "field 'mIvTopRightEdit' and method 'onClick'");
    target.mIvTopRightEdit = Utils.castView(view, R.id.iv_top_right_edit, "field 'mIvTopRightEdit'", ImageView.class);
    ivTopRightEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_right, "field 'mIvTopRight' and method 'onClick'");
    target.mIvTopRight = Utils.castView(view, R.id.iv_top_right, "field 'mIvTopRight'", ImageView.class);
    ivTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFlLayout, mLlEmpty and mLlNoNetwork are only stored here; nothing in this class shows or
    // hides them.
    target.mFlLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFlLayout'", FrameLayout.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mLlNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'mLlNoNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loading, "field 'mTvLoading' and method 'onClick'");
    target.mTvLoading = Utils.castView(view, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNetworkContent = Utils.findRequiredViewAsType(source, R.id.tv_network_content, "field 'mTvNetworkContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's views are released.
    PhotoInfoDtFragement target = this.target;
    // A second unbind, or an unbind after this one, throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTopLeft = null;
    target.mRlTopLeft = null;
    target.mTvTitle = null;
    target.mIvTopRightSecondary = null;
    target.mRlTopRightSecondary = null;
    target.mRlAppBarContent = null;
    target.mAppBarLine = null;
    target.mIvPhoto = null;
    target.mIvPicPhoto = null;
    target.mLRecyclerView = null;
    target.mIvTopRightEdit = null;
    target.mIvTopRight = null;
    target.mFlLayout = null;
    target.mLlEmpty = null;
    target.mLlNoNetwork = null;
    target.mTvLoading = null;
    target.mTvNetworkContent = null;

    // Each listener holds target, so removing it stops a view that outlives the fragment from
    // keeping the fragment reachable. The saved reference is then dropped as well.
    rlTopLeftView.setOnClickListener(null);
    rlTopLeftView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    ivPicPhotoView.setOnClickListener(null);
    ivPicPhotoView = null;
    ivTopRightEditView.setOnClickListener(null);
    ivTopRightEditView = null;
    ivTopRightView.setOnClickListener(null);
    ivTopRightView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
  }
}
