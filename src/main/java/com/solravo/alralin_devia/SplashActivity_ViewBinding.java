/*
 * Connects SplashActivity's annotated fields and its click method to views in the activity layout.
 * The constructor looks up each id, stores the views on the target and installs click listeners on
 * tvGoOn and tvJump. unbind reverses this and may be called only once.
 */
package com.solravo.alralin_devia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.activity.SplashClickListener;
import app.activity.SplashClickListenerAlt;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View tvGoOnView;
    public View tvJumpView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no root view given, lookups search the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.point1 = Utils.findRequiredView(source, R.id.point1, "field 'point1'");
        target.point2 = Utils.findRequiredView(source, R.id.point2, "field 'point2'");
        // The tvGoOn view is looked up once and used twice: cast to TextView for the field, and
        // kept raw here so unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tvGoOn, "field 'tvGoOn' and method 'onViewClicked'");
        target.tvGoOn = Utils.castView(view, R.id.tvGoOn, "field 'tvGoOn'", TextView.class);
        tvGoOnView = view;
        tvGoOnView.setOnClickListener(new SplashClickListener(this, target));

        // tvJump has no field on the activity. Only its click listener is bound, so the view is
        // kept here solely for unbind.
        tvJumpView = Utils.findRequiredView(source, R.id.tvJump, "method 'onViewClicked'");
        tvJumpView.setOnClickListener(new SplashClickListenerAlt(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            // A second unbind fails at once, because target was cleared to null by the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that any later unbind hits the check above.
        this.target = null;

        target.viewPager = null;
        target.point1 = null;
        target.point2 = null;
        target.tvGoOn = null;

        tvGoOnView.setOnClickListener(null);
        tvGoOnView = null;
        tvJumpView.setOnClickListener(null);
        tvJumpView = null;
    }
}
