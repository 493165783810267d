/*
 * Stores StatisticsActivity's tab strip and its pager in the activity's fields. unbind clears them
 * and the target, and refuses a second call.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.view.NoSlidingViewPager;

public class StatisticsActivity_ViewBinding implements Unbinder {
    public StatisticsActivity target;

    @UiThread
    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        // The pager is bound as NoSlidingViewPager, which ignores swipes, so its pages change only
        // through setCurrentItem.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSlidingViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StatisticsActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
