/*
 * Looks up the fragment's pull-to-refresh layout and list in the inflated layout and stores them
 * in its fields, with no click handling. unbind nulls both fields and throws if it is called a
 * second time.
 */
package com.solravo.alralin_devia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solravo.alralin_devia.R;

public class MonthFragment_ViewBinding implements Unbinder {
    public MonthFragment target;

    @UiThread
    public MonthFragment_ViewBinding(final MonthFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Target is cleared before the fields, so a repeated unbind fails at the null check
        // instead of running again.
        MonthFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
