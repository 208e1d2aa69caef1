/*
 * Connects the views of a PlugInDetailFragment layout to the fragment's fields. Clicks on the back
 * area, the more-products text and the confirm-pay text go to onViewClicked. The constructor fills
 * the target's fields from the source view and remembers the three clickable views. unbind clears
 * those fields, detaches the three listeners and refuses a second call.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class PlugInDetailFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind. A non-null value means the bindings are live.
     */
    private PlugInDetailFragment target;
    /**
     * Only views with click handlers are kept here, because unbind needs them to take the
     * listeners off again.
     */
    private View rlTopLeftView;
    private View tvMoreProductView;
    private View tvConfirmPayView;

    /**
     * Runs on the UI thread. Any missing id or wrong view type in the layout throws here, before
     * the fragment can use any field.
     */
    @UiThread
    public PlugInDetailFragment_ViewBinding(final PlugInDetailFragment target, View source) {
        this.target = target;

        target.ivProductBg = Utils.findRequiredViewAsType(source, R.id.iv_product_bg, "field 'ivProductBg'", ImageView.class);
        target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
        target.tvProductContent = Utils.findRequiredViewAsType(source, R.id.tv_product_content, "field 'tvProductContent'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
        target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
        rlTopLeftView = view;
        // Each listener passes the clicked view to onViewClicked, so one method handles all three
        // targets and must tell them apart by that view. Clicks that land before the main thread
        // has handled the previous one are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three RecyclerView fields are bound only as fields and get no click binding here.
        target.rvProductList = Utils.findRequiredViewAsType(source, R.id.rv_product_list, "field 'rvProductList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_product, "field 'tvMoreProduct' and method 'onViewClicked'");
        target.tvMoreProduct = Utils.castView(view, R.id.tv_more_product, "field 'tvMoreProduct'", TextView.class);
        tvMoreProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPlayVideo = Utils.findRequiredViewAsType(source, R.id.rl_play_video, "field 'rlPlayVideo'", RelativeLayout.class);
        target.tvProductIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_product_introduce, "field 'tvProductIntroduce'", TextView.class);
        target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        target.tvBuyExplain = Utils.findRequiredViewAsType(source, R.id.tv_buy_explain, "field 'tvBuyExplain'", TextView.class);
        target.tvBuyExplainTips = Utils.findRequiredViewAsType(source, R.id.tv_buy_explain_tips, "field 'tvBuyExplainTips'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvSaveAmount = Utils.findRequiredViewAsType(source, R.id.tv_save_amount, "field 'tvSaveAmount'", TextView.class);
        // The pay text is bound the same way as the back area: a field plus a debounced click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
        target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
        tvConfirmPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvAdvVideo = Utils.findRequiredViewAsType(source, R.id.rv_adv_video, "field 'rvAdvVideo'", RecyclerView.class);
        target.rvAdvImage = Utils.findRequiredViewAsType(source, R.id.rv_adv_image, "field 'rvAdvImage'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlugInDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // From here on the binding is spent, and a later call fails at the null check above.
        this.target = null;

        target.ivProductBg = null;
        target.tvProductTitle = null;
        target.tvProductContent = null;
        target.ivBack = null;
        target.rlTopLeft = null;
        target.rvProductList = null;
        target.tvMoreProduct = null;
        target.rlPlayVideo = null;
        target.tvProductIntroduce = null;
        target.tvPreview = null;
        target.tvBuyExplain = null;
        target.tvBuyExplainTips = null;
        target.tvPayAmount = null;
        target.tvSaveAmount = null;
        target.tvConfirmPay = null;
        target.rvAdvVideo = null;
        target.rvAdvImage = null;

        // The listeners hold the fragment, so they are removed before the view references are
        // dropped.
        rlTopLeftView.setOnClickListener(null);
        rlTopLeftView = null;
        tvMoreProductView.setOnClickListener(null);
        tvMoreProductView = null;
        tvConfirmPayView.setOnClickListener(null);
        tvConfirmPayView = null;
    }
}
