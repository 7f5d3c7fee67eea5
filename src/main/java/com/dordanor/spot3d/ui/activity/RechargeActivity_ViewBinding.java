/*
 * Binds RechargeActivity's annotated fields to views found by id in the given root, and wires the
 * resume_layout click to clickPayLayout. unbind clears those fields and the listener, and it may
 * run only once.
 */
package com.dordanor.spot3d.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.ui.components.CountDownTimerView;
import com.lzj.gallery.library.views.BannerViewPager;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View payLayoutView;

    @UiThread
    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so layout changes must keep these ids.
        target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tv_pay_btn_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn_price, "field 'tv_pay_btn_price'", TextView.class);
        target.llCountdownRoot = Utils.findRequiredViewAsType(source, R.id.ll_countdown_root, "field 'llCountdownRoot'", LinearLayout.class);
        target.tvCountDown1 = Utils.findRequiredViewAsType(source, R.id.tv_countdown_1, "field 'tvCountDown1'", TextView.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountDown'", CountDownTimerView.class);
        target.tvRechargeConfirm = Utils.findRequiredViewAsType(source, R.id.tv_recharge_confirm, "field 'tvRechargeConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.resume_layout, "method 'clickPayLayout'");
        this.payLayoutView = view;
        // The debouncing listener drops a click that comes too soon after the previous one, which
        // helps prevent duplicate pay flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPayLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContentLayout = null;
        target.banner = null;
        target.recyclerView = null;
        target.tv_pay_btn_price = null;
        target.llCountdownRoot = null;
        target.tvCountDown1 = null;
        target.tvCountDown = null;
        target.tvRechargeConfirm = null;

        this.payLayoutView.setOnClickListener(null);
        this.payLayoutView = null;
    }
}
