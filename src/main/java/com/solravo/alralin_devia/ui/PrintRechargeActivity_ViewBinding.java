/*
 * Binds the view fields of PrintRechargeActivity by id from a root view and routes clicks on the
 * scan and change views to listeners that hold this binding and the activity; unbind undoes all of
 * it. Every lookup is required, so a missing view throws during construction rather than leaving a
 * null field.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

import app.ui.listener.PrintRechargeClickListener;
import app.ui.listener.PrintRechargeClickListener2;

public class PrintRechargeActivity_ViewBinding implements Unbinder {
  public PrintRechargeActivity target;

  public View scanView;

  /**
   * tvChange has no field in the activity, so this is the only reference through which unbind can
   * clear its listener.
   */
  public View changeView;

  @UiThread
  public PrintRechargeActivity_ViewBinding(PrintRechargeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintRechargeActivity_ViewBinding(final PrintRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.cut_total_tip = Utils.findRequiredViewAsType(source, R.id.cut_total_tip, "field 'cut_total_tip'", TextView.class);
    target.cut_total = Utils.findRequiredViewAsType(source, R.id.cut_total, "field 'cut_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tvScan is both a bound field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new PrintRechargeClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new PrintRechargeClickListener2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintRechargeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etCode = null;
    target.cut_total_tip = null;
    target.cut_total = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvScan = null;

    scanView.setOnClickListener(null);
    scanView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
