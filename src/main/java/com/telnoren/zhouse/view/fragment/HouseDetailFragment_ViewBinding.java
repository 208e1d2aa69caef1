/*
 * Binds the house-detail fragment's layout to its view fields and sends clicks on ten of those
 * views to one handler. The constructor looks up each view by resource id inside the given root,
 * casts it to the field's widget type and stores it on the target. For each clickable view it also
 * keeps the raw View in a field of its own, so that unbind can detach the listener later. unbind
 * may run only once, after the constructor: it nulls the target's 26 view fields, then clears and
 * drops the ten listener views.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class HouseDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled here. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private HouseDetailFragment target;

  /**
   * Each of these ten fields holds a view that got a click listener, kept so unbind can call
   * setOnClickListener(null) on it. tvHuxingImgTextView and tvHuxingVideoView have no matching
   * field on the target, so these fields are the only references to those two views.
   */
  private View ivBackView;
  private View ivUserNameView;
  private View ivUserPhoneView;
  private View ivLocationView;
  private View tvHouseTypeView;
  private View tvDecorateTypeView;
  private View tvPeopleNumView;
  private View tvTopRightView;
  private View tvHuxingImgTextView;
  private View tvHuxingVideoView;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id below.
   * If an id is missing from source, Utils.findRequiredView throws; if a view has the wrong class,
   * Utils.castView throws. The layout and the target's field types must therefore match these
   * calls.
   */
  @UiThread
  public HouseDetailFragment_ViewBinding(final HouseDetailFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the lookup fails. It names
    // both the field and the handler that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // finished re-enabling on the main thread. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onViewClicked and passes the
        // clicked view. The handler has to tell the ten sources apart from that argument.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler go through findRequiredViewAsType, which finds and casts in one
    // step and keeps no extra reference in this class.
    target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    target.rlTopLeft = Utils.findRequiredViewAsType(source, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    // appBarLine is bound as a plain View, so no cast is done for it.
    target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
    target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_name, "field 'ivUserName' and method 'onViewClicked'");
    target.ivUserName = Utils.castView(view, R.id.iv_user_name, "field 'ivUserName'", ImageView.class);
    ivUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_user_phone, "field 'ivUserPhone' and method 'onViewClicked'");
    target.ivUserPhone = Utils.castView(view, R.id.iv_user_phone, "field 'ivUserPhone'", ImageView.class);
    ivUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_type, "field 'tvHouseType' and method 'onViewClicked'");
    target.tvHouseType = Utils.castView(view, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    tvHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etHouseName = Utils.findRequiredViewAsType(source, R.id.et_house_name, "field 'etHouseName'", EditText.class);
    target.etHouseNum = Utils.findRequiredViewAsType(source, R.id.et_house_num, "field 'etHouseNum'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_decorate_type, "field 'tvDecorateType' and method 'onViewClicked'");
    target.tvDecorateType = Utils.castView(view, R.id.tv_decorate_type, "field 'tvDecorateType'", TextView.class);
    tvDecorateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_num, "field 'tvPeopleNum' and method 'onViewClicked'");
    target.tvPeopleNum = Utils.castView(view, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    tvPeopleNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
    target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
    target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    // This id is bound for its click only. The target gets no field for it, so the view is held
    // only in tvHuxingImgTextView.
    view = Utils.findRequiredView(source, R.id.tv_huxing_img_text, "method 'onViewClicked'");
    tvHuxingImgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the image-text view above, this is bound for its click only and kept solely for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_huxing_video, "method 'onViewClicked'");
    tvHuxingVideoView = view;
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
    HouseDetailFragment target = this.target;
    // A second call fails here with IllegalStateException instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree. This matters when
    // the fragment instance outlives its views.
    target.ivBack = null;
    target.tvTopLeft = null;
    target.rlTopLeft = null;
    target.tvTitle = null;
    target.rlAppBarContent = null;
    target.appBarLine = null;
    target.rlAppBar = null;
    target.etName = null;
    target.ivUserName = null;
    target.etPhone = null;
    target.ivUserPhone = null;
    target.etArea = null;
    target.ivLocation = null;
    target.tvHouseType = null;
    target.etHouseName = null;
    target.etHouseNum = null;
    target.etMoney = null;
    target.tvDecorateType = null;
    target.tvPeopleNum = null;
    target.etRemark = null;
    target.rlTopRight = null;
    target.ivTopRightSecondary = null;
    target.rlTopRightSecondary = null;
    target.tvTopRight = null;
    target.ivTopRight = null;
    target.llOne = null;

    // The listeners are removed before the references are dropped. Each anonymous listener
    // captures target, so a view that kept its listener would still hold the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivUserNameView.setOnClickListener(null);
    ivUserNameView = null;
    ivUserPhoneView.setOnClickListener(null);
    ivUserPhoneView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvHouseTypeView.setOnClickListener(null);
    tvHouseTypeView = null;
    tvDecorateTypeView.setOnClickListener(null);
    tvDecorateTypeView = null;
    tvPeopleNumView.setOnClickListener(null);
    tvPeopleNumView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    tvHuxingImgTextView.setOnClickListener(null);
    tvHuxingImgTextView = null;
    tvHuxingVideoView.setOnClickListener(null);
    tvHuxingVideoView = null;
  }
}
