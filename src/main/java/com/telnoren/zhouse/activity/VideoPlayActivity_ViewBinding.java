/*
 * ButterKnife view binding for VideoPlayActivity. The constructor fills ten activity fields from
 * the source view. Four of them (the back button, play button, speed button and the surface view)
 * get debounced click listeners that all call the same onViewClicked, so that method must branch
 * on the clicked view's id. Each clickable view is also stored in a private field. unbind, which
 * may run only once, nulls the activity fields, then removes those four listeners and drops the
 * stored views.
 */
package com.telnoren.zhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  private View ivVideoBackView;
  private View ivVideoStarView;
  private View ivVideoSpeedView;
  private View sfVideoPlayView;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // The decor view is the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_video_back, "field 'ivVideoBack' and method 'onViewClicked'");
    target.ivVideoBack = Utils.castView(view, R.id.iv_video_back, "field 'ivVideoBack'", ImageView.class);
    ivVideoBackView = view;
    // The debouncing listener drops extra clicks that arrive while a previous click is still being
    // dispatched, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The iv_video_star view is bound to the playBtn field, so the field name and the id differ.
    view = Utils.findRequiredView(source, R.id.iv_video_star, "field 'playBtn' and method 'onViewClicked'");
    target.playBtn = Utils.castView(view, R.id.iv_video_star, "field 'playBtn'", ImageView.class);
    ivVideoStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_speed, "field 'ivVideoSpeed' and method 'onViewClicked'");
    target.ivVideoSpeed = Utils.castView(view, R.id.iv_video_speed, "field 'ivVideoSpeed'", ImageView.class);
    ivVideoSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.currTime = Utils.findRequiredViewAsType(source, R.id.tv_video_curr_time, "field 'currTime'", TextView.class);
    target.countTime = Utils.findRequiredViewAsType(source, R.id.tv_video_count_time, "field 'countTime'", TextView.class);
    // Taps on the video surface itself also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.sf_video_play, "field 'surfaceView' and method 'onViewClicked'");
    target.surfaceView = Utils.castView(view, R.id.sf_video_play, "field 'surfaceView'", SurfaceView.class);
    sfVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_load_bar, "field 'progressBar'", ProgressBar.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_video_play, "field 'seekBar'", SeekBar.class);
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_control, "field 'controlLayout'", LinearLayout.class);
    target.layoutPlay = Utils.findRequiredViewAsType(source, R.id.layoutPlay, "field 'layoutPlay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // After clearing, target is null, so a repeated unbind throws IllegalStateException instead of
    // touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoBack = null;
    target.playBtn = null;
    target.ivVideoSpeed = null;
    target.currTime = null;
    target.countTime = null;
    target.surfaceView = null;
    target.progressBar = null;
    target.seekBar = null;
    target.controlLayout = null;
    target.layoutPlay = null;

    // Listeners are removed from the stored views so they no longer call into the activity after
    // unbinding.
    ivVideoBackView.setOnClickListener(null);
    ivVideoBackView = null;
    ivVideoStarView.setOnClickListener(null);
    ivVideoStarView = null;
    ivVideoSpeedView.setOnClickListener(null);
    ivVideoSpeedView = null;
    sfVideoPlayView.setOnClickListener(null);
    sfVideoPlayView = null;
  }
}
