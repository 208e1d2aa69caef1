/*
 * Connects a HomeFragment's header image, two description texts and six feature tiles to views
 * found by id under the layout root. Every tile's click goes through its own debounced listener to
 * the fragment's one onViewClicked, which receives the tapped view. unbind nulls the target first,
 * then clears every field and every tile's listener. A second unbind therefore throws
 * IllegalStateException instead of acting twice.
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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null means the bindings have already been cleared.
   */
  private HomeFragment target;

  /**
   * The six tile views are kept here so unbind can remove their listeners after the fragment's own
   * fields are nulled.
   */
  private View rlNewHouseTypeView;
  private View rlMyHouseTypeView;
  private View rlTakePhotoMeasureView;
  private View rlHouseTypeStoreView;
  private View rlWorkBoxView;
  private View rlFunctionStoreView;

  /**
   * Must run on the UI thread with the inflated layout root that contains all nine ids used below.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if iv_type is absent or is not an ImageView, so layout mistakes show up
    // at once instead of on first use.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // findRequiredView fails if the id is missing. castView then checks that the view is a
    // RelativeLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.rl_new_house_type, "field 'rlNewHouseType' and method 'onViewClicked'");
    target.rlNewHouseType = Utils.castView(view, R.id.rl_new_house_type, "field 'rlNewHouseType'", RelativeLayout.class);
    rlNewHouseTypeView = view;
    // Repeated taps are ignored until the main thread moves on, so a fast double tap on a tile
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six tiles share this handler, so onViewClicked must choose the action from the
        // tapped view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_house_type, "field 'rlMyHouseType' and method 'onViewClicked'");
    target.rlMyHouseType = Utils.castView(view, R.id.rl_my_house_type, "field 'rlMyHouseType'", RelativeLayout.class);
    rlMyHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_photo_measure, "field 'rlTakePhotoMeasure' and method 'onViewClicked'");
    target.rlTakePhotoMeasure = Utils.castView(view, R.id.rl_take_photo_measure, "field 'rlTakePhotoMeasure'", RelativeLayout.class);
    rlTakePhotoMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_house_type_store, "field 'rlHouseTypeStore' and method 'onViewClicked'");
    target.rlHouseTypeStore = Utils.castView(view, R.id.rl_house_type_store, "field 'rlHouseTypeStore'", RelativeLayout.class);
    rlHouseTypeStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_work_box, "field 'rlWorkBox' and method 'onViewClicked'");
    target.rlWorkBox = Utils.castView(view, R.id.rl_work_box, "field 'rlWorkBox'", RelativeLayout.class);
    rlWorkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last tile follows the same pattern: store the field, keep the view for unbind, and
    // attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.rl_function_store, "field 'rlFunctionStore' and method 'onViewClicked'");
    target.rlFunctionStore = Utils.castView(view, R.id.rl_function_store, "field 'rlFunctionStore'", RelativeLayout.class);
    rlFunctionStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two description TextViews are bound for display only and get no click listener.
    target.tvDescJcb = Utils.findRequiredViewAsType(source, R.id.tv_desc_jcb, "field 'tvDescJcb'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before clearing, so any later call is rejected by the check above.
    this.target = null;

    // The fields are nulled so the fragment stops holding views after its layout is gone.
    target.ivType = null;
    target.rlNewHouseType = null;
    target.rlMyHouseType = null;
    target.rlTakePhotoMeasure = null;
    target.rlHouseTypeStore = null;
    target.rlWorkBox = null;
    target.rlFunctionStore = null;
    target.tvDescJcb = null;
    target.tvDesc = null;

    // Listeners are removed from the kept view references, because the fragment's own fields were
    // already nulled above.
    rlNewHouseTypeView.setOnClickListener(null);
    rlNewHouseTypeView = null;
    rlMyHouseTypeView.setOnClickListener(null);
    rlMyHouseTypeView = null;
    rlTakePhotoMeasureView.setOnClickListener(null);
    rlTakePhotoMeasureView = null;
    rlHouseTypeStoreView.setOnClickListener(null);
    rlHouseTypeStoreView = null;
    rlWorkBoxView.setOnClickListener(null);
    rlWorkBoxView = null;
    rlFunctionStoreView.setOnClickListener(null);
    rlFunctionStoreView = null;
  }
}
