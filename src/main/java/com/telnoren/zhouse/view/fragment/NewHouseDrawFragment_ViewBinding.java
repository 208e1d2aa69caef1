/*
 * Connects a NewHouseDrawFragment to its inflated layout. Each field is found by id under the root
 * view, checked against its expected class and stored in the fragment. The back area and the
 * refresh button forward debounced clicks to the fragment's onViewClicked. Those two views are
 * also kept here, so unbind can clear the fragment's fields and then detach their listeners. Each
 * binding supports exactly one unbind.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnoren.zhouse.R;

public class NewHouseDrawFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, which makes any later unbind call throw.
     */
    private NewHouseDrawFragment target;

    /**
     * Only these two views get listeners, so only these two need to be kept for unbind.
     */
    private View viewRlTopLeft;
    private View viewBtnRefreshList;

    @UiThread
    public NewHouseDrawFragment_ViewBinding(final NewHouseDrawFragment target, View source) {
        this.target = target;


        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
        // The untyped lookup comes first, so the same View can be cast into the field, stored for
        // unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
        target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
        viewRlTopLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same handler, which tells the back area and the refresh
                // button apart by the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
        target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        // Unlike the top-left area, the top-right area is bound without a click listener.
        target.rlTopRight = Utils.findRequiredViewAsType(source, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
        target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
        target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
        target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
        // Checked as a plain RecyclerView, which matches the field type declared in the fragment.
        target.rvNewbieGuide = Utils.findRequiredViewAsType(source, R.id.rv_newbie_guide, "field 'rvNewbieGuide'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_refresh_list, "field 'btnRefreshList' and method 'onViewClicked'");
        target.btnRefreshList = Utils.castView(view, R.id.btn_refresh_list, "field 'btnRefreshList'", Button.class);
        viewBtnRefreshList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.guideNoNetWork = Utils.findRequiredViewAsType(source, R.id.guide_no_net_work, "field 'guideNoNetWork'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this method, so the fields are still nulled and
     * the listeners still removed.
     */
    @CallSuper
    @Override
    public void unbind() {
        NewHouseDrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the null check above
        // instead of running the rest of the method again.
        this.target = null;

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
        target.rvNewbieGuide = null;
        target.btnRefreshList = null;
        target.guideNoNetWork = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the fragment.
        viewRlTopLeft.setOnClickListener(null);
        viewRlTopLeft = null;
        viewBtnRefreshList.setOnClickListener(null);
        viewBtnRefreshList = null;
    }
}
