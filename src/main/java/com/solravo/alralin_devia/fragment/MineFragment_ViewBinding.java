/*
 * Looks up the fragment's header image, email and new-item text views, refresh layout and list in
 * the inflated layout and stores them in its fields. It also attaches a separate click listener
 * object to the header image and to each of ten row views. The constructor runs on the UI thread
 * once the layout exists. unbind reverses this: it nulls the fragment's fields and detaches every
 * listener, and it may run only once.
 */
package com.solravo.alralin_devia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solravo.alralin_devia.R;

import app.fragment.callback.MineClickListener;
import app.fragment.callback.MineViewClickListener1;
import app.fragment.callback.MineViewClickListener2;
import app.fragment.callback.MineViewClickListener3;
import app.fragment.callback.MineViewClickListener4;
import app.fragment.callback.MineViewClickListener5;
import app.fragment.callback.MineViewClickListener6;
import app.fragment.callback.MineViewClickListener7;
import app.fragment.callback.MineViewClickListener8;
import app.fragment.callback.MineViewClickListener9;
import app.fragment.callback.MineViewClickListener10;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public MineFragment target;

    /**
     * Click targets are held here rather than only on the fragment, so unbind can detach their
     * listeners even though most have no fragment field.
     */
    public View ivHeaderView;
    public View llBluetoothView;
    public View llHardwareView;
    public View llUpdateDeviceView;
    public View llStatisticsView;
    public View llRelationView;
    public View llRechargeView;
    public View llLanguageView;
    public View llVersionView;
    public View llContactView;
    public View tvLogoutView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // The header is looked up once and used both as the fragment's ivHeader field and as a
        // click target; a missing id or wrong type fails here, with the quoted description in the
        // error.
        View view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onViewClicked'");
        target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        ivHeaderView = view;
        ivHeaderView.setOnClickListener(new MineClickListener(this, target));
        // Views bound only as fields get no listener, so unbind just nulls them.
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The ten rows from here down are click-only: the fragment gets no reference to them, and
        // each gets its own listener class, built with this binding and the fragment.
        llBluetoothView = Utils.findRequiredView(source, R.id.llBluetooth, "method 'onViewClicked'");
        llBluetoothView.setOnClickListener(new MineViewClickListener1(this, target));
        llHardwareView = Utils.findRequiredView(source, R.id.llHardware, "method 'onViewClicked'");
        llHardwareView.setOnClickListener(new MineViewClickListener2(this, target));
        llUpdateDeviceView = Utils.findRequiredView(source, R.id.llUpdateDevice, "method 'onViewClicked'");
        llUpdateDeviceView.setOnClickListener(new MineViewClickListener3(this, target));
        llStatisticsView = Utils.findRequiredView(source, R.id.llStatistics, "method 'onViewClicked'");
        llStatisticsView.setOnClickListener(new MineViewClickListener4(this, target));
        llRelationView = Utils.findRequiredView(source, R.id.llRelation, "method 'onViewClicked'");
        llRelationView.setOnClickListener(new MineViewClickListener5(this, target));
        llRechargeView = Utils.findRequiredView(source, R.id.llRecharge, "method 'onViewClicked'");
        llRechargeView.setOnClickListener(new MineViewClickListener6(this, target));
        llLanguageView = Utils.findRequiredView(source, R.id.llLanguage, "method 'onViewClicked'");
        llLanguageView.setOnClickListener(new MineViewClickListener7(this, target));
        llVersionView = Utils.findRequiredView(source, R.id.llVersion, "method 'onViewClicked'");
        llVersionView.setOnClickListener(new MineViewClickListener8(this, target));
        llContactView = Utils.findRequiredView(source, R.id.llContact, "method 'onViewClicked'");
        llContactView.setOnClickListener(new MineViewClickListener9(this, target));
        tvLogoutView = Utils.findRequiredView(source, R.id.tvLogout, "method 'onViewClicked'");
        tvLogoutView.setOnClickListener(new MineViewClickListener10(this, target));
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Reading and clearing target first makes a repeated call throw, instead of reaching the
        // view fields that were already nulled below.
        MineFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing the fragment's view references lets the old view hierarchy be collected while
        // the fragment object lives on.
        target.ivHeader = null;
        target.tvEmail = null;
        target.tvNew = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        // Each listener was built with the fragment, so it is removed from its view before the
        // view reference is dropped.
        ivHeaderView.setOnClickListener(null);
        ivHeaderView = null;
        llBluetoothView.setOnClickListener(null);
        llBluetoothView = null;
        llHardwareView.setOnClickListener(null);
        llHardwareView = null;
        llUpdateDeviceView.setOnClickListener(null);
        llUpdateDeviceView = null;
        llStatisticsView.setOnClickListener(null);
        llStatisticsView = null;
        llRelationView.setOnClickListener(null);
        llRelationView = null;
        llRechargeView.setOnClickListener(null);
        llRechargeView = null;
        llLanguageView.setOnClickListener(null);
        llLanguageView = null;
        llVersionView.setOnClickListener(null);
        llVersionView = null;
        llContactView.setOnClickListener(null);
        llContactView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
