/*
 * Connects a MyHouseListFragment to the views of its inflated layout. The constructor finds each
 * view by id under the root view, checks its type and stores it in the fragment's fields. Four of
 * those views forward debounced clicks to the fragment's single onViewClicked method. The binder
 * keeps its own references to those four views so that unbind can first null the fragment's fields
 * and then detach the listeners. Each instance supports one bind followed by exactly one unbind.
 */
package com.telnoren.zhouse.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.telnoren.zhouse.R;

public class MyHouseListFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is set to null by unbind, and a second unbind call uses that null to
     * detect that the bindings are already gone.
     */
    private MyHouseListFragment target;

    /**
     * These clickable views are held here rather than read back from the fragment, because unbind
     * nulls the fragment's fields before it removes these listeners.
     */
    private View viewRlTopLeft;
    private View viewRlTopRight;
    private View viewBtnCreateHouse;
    private View viewRlCreateHouse;

    /**
     * Must run on the UI thread. Each lookup throws an exception naming the field when an id is
     * missing or the view has the wrong class. So a layout that drops any one of these ids fails
     * the whole binding, not just that field.
     */
    @UiThread
    public MyHouseListFragment_ViewBinding(final MyHouseListFragment target, View source) {
        this.target = target;

        target.ivRedDian = Utils.findRequiredViewAsType(source, R.id.iv_red_dian, "field 'ivRedDian'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.tvBottomPhone = Utils.findRequiredViewAsType(source, R.id.tv_bottom_phone, "field 'tvBottomPhone'", TextView.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTopLeft = Utils.findRequiredViewAsType(source, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
        // For a clickable view, the untyped lookup comes first so that the same View can be cast
        // into the field, kept for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.rl_top_left, "field 'rlTopLeft' and method 'onViewClicked'");
        target.rlTopLeft = Utils.castView(view, R.id.rl_top_left, "field 'rlTopLeft'", RelativeLayout.class);
        viewRlTopLeft = view;
        // The debouncing listener ignores further clicks until the current one has been handled on
        // the main thread, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same handler, which has to tell them apart by
                // the id of p0.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.iv_top_right_secondary, "field 'ivTopRightSecondary'", ImageView.class);
        target.rlTopRightSecondary = Utils.findRequiredViewAsType(source, R.id.rl_top_right_secondary, "field 'rlTopRightSecondary'", RelativeLayout.class);
        target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_top_right, "field 'tvTopRight'", TextView.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_top_right, "field 'rlTopRight' and method 'onViewClicked'");
        target.rlTopRight = Utils.castView(view, R.id.rl_top_right, "field 'rlTopRight'", RelativeLayout.class);
        viewRlTopRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAppBarContent = Utils.findRequiredViewAsType(source, R.id.rl_app_bar_content, "field 'rlAppBarContent'", RelativeLayout.class);
        // appBarLine is declared as a plain View in the fragment, so no cast or type check is
        // needed.
        target.appBarLine = Utils.findRequiredView(source, R.id.app_bar_line, "field 'appBarLine'");
        target.rlAppBar = Utils.findRequiredViewAsType(source, R.id.rl_app_bar, "field 'rlAppBar'", RelativeLayout.class);
        // The fragment field is an LRecyclerView, so a plain RecyclerView in the layout would fail
        // this type check.
        target.rvHouseType = Utils.findRequiredViewAsType(source, R.id.rv_house_type, "field 'rvHouseType'", LRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_create_house, "field 'btnCreateHouse' and method 'onViewClicked'");
        target.btnCreateHouse = Utils.castView(view, R.id.btn_create_house, "field 'btnCreateHouse'", Button.class);
        viewBtnCreateHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlMyHouseNoData = Utils.findRequiredViewAsType(source, R.id.rl_my_house_no_data, "field 'rlMyHouseNoData'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_create_house, "field 'rlCreateHouse' and method 'onViewClicked'");
        target.rlCreateHouse = Utils.castView(view, R.id.rl_create_house, "field 'rlCreateHouse'", RelativeLayout.class);
        viewRlCreateHouse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A subclass that overrides this method must call it, otherwise the fields and listeners would
     * stay attached.
     */
    @CallSuper
    @Override
    public void unbind() {
        MyHouseListFragment target = this.target;
        // Calling unbind a second time throws instead of passing silently, because the first call
        // left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRedDian = null;
        target.tvNoData = null;
        target.tvBottomPhone = null;
        target.tvNet = null;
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
        target.rvHouseType = null;
        target.btnCreateHouse = null;
        target.rlMyHouseNoData = null;
        target.rlCreateHouse = null;

        // Removing the listeners means these views stop holding the anonymous listeners, which
        // capture the fragment through the final target parameter.
        viewRlTopLeft.setOnClickListener(null);
        viewRlTopLeft = null;
        viewRlTopRight.setOnClickListener(null);
        viewRlTopRight = null;
        viewBtnCreateHouse.setOnClickListener(null);
        viewBtnCreateHouse = null;
        viewRlCreateHouse.setOnClickListener(null);
        viewRlCreateHouse = null;
    }
}
