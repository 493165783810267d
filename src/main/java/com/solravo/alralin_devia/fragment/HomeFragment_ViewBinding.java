/*
 * Binds HomeFragment's views from its inflated layout and routes clicks on the Bluetooth button
 * and the prepaid button to click objects that hold both this binding and the fragment. The
 * constructor fills the fragment's fields with required views, which throw if an id is missing or
 * the view has the wrong type. unbind clears those fields again and detaches both listeners.
 */
package com.solravo.alralin_devia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zh.common.view.TitleBarView;

import app.fragment.callback.HomeFragmentClick;
import app.fragment.callback.HomeFragmentClickAlt;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  public View bleStatusView;

  public View prepaidView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
    target.refreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayoutLeft, "field 'refreshLayoutLeft'", SmartRefreshLayout.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ib_ble_status, "field 'ibBleStatus' and method 'onViewClicked'");
    target.ibBleStatus = Utils.castView(view, R.id.ib_ble_status, "field 'ibBleStatus'", ImageButton.class);
    bleStatusView = view;
    view.setOnClickListener(new HomeFragmentClick(this, target));
    target.tvResidueNumber = Utils.findRequiredViewAsType(source, R.id.tvResidueNumber, "field 'tvResidueNumber'", TextView.class);
    target.tvPrintResidueNumber = Utils.findRequiredViewAsType(source, R.id.tvPrintResidueNumber, "field 'tvPrintResidueNumber'", TextView.class);
    target.tv_tvPrintTitle = Utils.findRequiredViewAsType(source, R.id.tv_tvPrintTitle, "field 'tv_tvPrintTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The prepaid view only takes clicks and has no field of its own.
    view = Utils.findRequiredView(source, R.id.tvPrepaid, "method 'onViewClicked'");
    prepaidView = view;
    view.setOnClickListener(new HomeFragmentClickAlt(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewLeft = null;
    target.refreshLayoutLeft = null;
    target.tvDeviceStatus = null;
    target.ibBleStatus = null;
    target.tvResidueNumber = null;
    target.tvPrintResidueNumber = null;
    target.tv_tvPrintTitle = null;
    target.banner = null;

    // Removing the listeners stops the views from holding the click objects, which refer to the
    // fragment.
    bleStatusView.setOnClickListener(null);
    bleStatusView = null;
    prepaidView.setOnClickListener(null);
    prepaidView = null;
  }
}
