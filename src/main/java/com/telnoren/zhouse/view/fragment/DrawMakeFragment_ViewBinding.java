/*
 * Connects a DrawMakeFragment's back button, title bar, drawing form fields and table views to
 * views found by id under the layout root. Three views — back, the top-right text and the im_tz
 * view — all route clicks through debounced listeners to the fragment's single onViewClicked.
 * unbind reverses every binding and can run only once: it nulls target first, so a second call
 * throws IllegalStateException. The stored click views exist only so their listeners can be
 * removed later.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class DrawMakeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind starts, which marks this binding as spent.
   */
  private DrawMakeFragment target;

  /**
   * Kept for listener removal in unbind. imTzView has no matching fragment field.
   */
  private View ivBackView;
  private View tvTopRightView;
  private View imTzView;

  /**
   * Must be called on the UI thread with the inflated layout root that holds every id used below.
   */
  @UiThread
  public DrawMakeFragment_ViewBinding(final DrawMakeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The message names both the field and the click
    // handler bound to this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A second click is ignored until the main thread moves on, so a fast double tap on back runs
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click views call this same method with the clicked view, so the fragment must
        // branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_right, "field 'tvTopRight' and method 'onViewClicked'");
    target.tvTopRight = Utils.castView(view, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
    tvTopRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each EditText binding fails at once if its id is missing or the view is not an EditText.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDrawNumber = Utils.findRequiredViewAsType(source, R.id.et_draw_number, "field 'etDrawNumber'", EditText.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'etContactNumber'", EditText.class);
    target.etDesignerName = Utils.findRequiredViewAsType(source, R.id.et_designer_name, "field 'etDesignerName'", EditText.class);
    target.etDesignerPhone = Utils.findRequiredViewAsType(source, R.id.et_designer_phone, "field 'etDesignerPhone'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // etTableRatio is bound as a TextView despite its prefix, so the fragment field must be
    // declared with a type that accepts a TextView.
    target.etTableRatio = Utils.findRequiredViewAsType(source, R.id.et_table_ratio, "field 'etTableRatio'", TextView.class);
    target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.llTable = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'llTable'", LinearLayout.class);
    // im_tz gets a click handler but no fragment field, so the fragment can only reach it through
    // the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.im_tz, "method 'onViewClicked'");
    imTzView = view;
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
    DrawMakeFragment target = this.target;
    // A repeated unbind throws here, before any view or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its layout is gone.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTopRight = null;
    target.etCompanyName = null;
    target.etCompanyAddress = null;
    target.etTitle = null;
    target.etDrawNumber = null;
    target.etContactNumber = null;
    target.etDesignerName = null;
    target.etDesignerPhone = null;
    target.etRemark = null;
    target.etTableRatio = null;
    target.rlAppBarContent = null;
    target.scrollView = null;
    target.llTable = null;

    // Each stored view's listener is cleared before the reference is dropped, so the views stop
    // holding the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTopRightView.setOnClickListener(null);
    tvTopRightView = null;
    imTzView.setOnClickListener(null);
    imTzView = null;
  }
}
