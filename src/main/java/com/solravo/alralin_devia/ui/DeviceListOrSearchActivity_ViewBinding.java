/*
 * Binds the title bar, grid, refresh layout, empty-state text and three tab texts of a
 * DeviceListOrSearchActivity layout into its fields, and gives each tab text its own click
 * listener. The constructor finds and casts every view under the source view. unbind may be called
 * once and leaves the seven fields null and the three tabs without listeners.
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
import com.zh.common.view.TitleBarView;

import app.ui.listener.DeviceListClickListener;
import app.ui.listener.DeviceListClickListener2;
import app.ui.listener.DeviceListClickListener3;

public class DeviceListOrSearchActivity_ViewBinding implements Unbinder {
  public DeviceListOrSearchActivity target;

  /**
   * The three tab views are kept here as plain Views so unbind can detach their listeners after
   * the target's fields are nulled.
   */
  public View viewTvAllData;

  public View viewTvFist;

  public View viewTv_back;

  @UiThread
  public DeviceListOrSearchActivity_ViewBinding(DeviceListOrSearchActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListOrSearchActivity_ViewBinding(final DeviceListOrSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw with the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // Each tab view is fetched once, cast for the target field, remembered here, and given a
    // listener built from this binding and the target.
    view = Utils.findRequiredView(source, R.id.tv_allData, "field 'tv_allData' and method 'onViewClicked'");
    target.tv_allData = Utils.castView(view, R.id.tv_allData, "field 'tv_allData'", TextView.class);
    viewTvAllData = view;
    view.setOnClickListener(new DeviceListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_fist, "field 'tv_fist' and method 'onViewClicked'");
    target.tv_fist = Utils.castView(view, R.id.tv_fist, "field 'tv_fist'", TextView.class);
    viewTvFist = view;
    view.setOnClickListener(new DeviceListClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTv_back = view;
    view.setOnClickListener(new DeviceListClickListener3(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListOrSearchActivity target = this.target;
    // target is cleared before any other field, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.tv_allData = null;
    target.tv_fist = null;
    target.tv_back = null;

    // Removing the listeners drops the references to this binding and the target that they were
    // built with.
    viewTvAllData.setOnClickListener(null);
    viewTvAllData = null;
    viewTvFist.setOnClickListener(null);
    viewTvFist = null;
    viewTv_back.setOnClickListener(null);
    viewTv_back = null;
  }
}
