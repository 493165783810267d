/*
 * Binds an UpdateDeviceActivity to its layout: it finds the list, refresh layout, empty text and
 * update button by id and stores them in the activity's fields. It also attaches a click listener
 * to each of the update, search and exit views. Those views are kept here so unbind can detach the
 * listeners and clear the activity's fields.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.listener.UpdateDeviceViewClickListener;
import app.ui.listener.UpdateDeviceViewClickHandler;
import app.ui.listener.UpdateDeviceViewClickCallback;

public class UpdateDeviceActivity_ViewBinding implements Unbinder {
    public UpdateDeviceActivity target;

    public View viewTvUpdate;
    public View viewTvSearch;
    public View viewTvExit;

    @UiThread
    public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDeviceActivity_ViewBinding(final UpdateDeviceActivity target, View view) {
        this.target = target;

        View view1;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        // The update view is needed both as a field and as a click target, so one lookup serves
        // both.
        view1 = Utils.findRequiredView(view, R.id.tvUpdate, "field 'tvUpdate' and method 'onClick'");
        target.tvUpdate = Utils.castView(view1, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
        viewTvUpdate = view1;
        // Each of the three views gets its own listener object holding this binding and the
        // activity.
        view1.setOnClickListener(new UpdateDeviceViewClickListener(this, target));
        view1 = Utils.findRequiredView(view, R.id.tvSearch, "method 'onClick'");
        viewTvSearch = view1;
        view1.setOnClickListener(new UpdateDeviceViewClickHandler(this, target));
        view1 = Utils.findRequiredView(view, R.id.tvExit, "method 'onClick'");
        viewTvExit = view1;
        view1.setOnClickListener(new UpdateDeviceViewClickCallback(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDeviceActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target is cleared on the first call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvNoData = null;
        target.tvUpdate = null;

        // Detaching the listeners stops clicks from reaching an activity that is being torn down.
        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewTvExit.setOnClickListener(null);
        viewTvExit = null;
    }
}
