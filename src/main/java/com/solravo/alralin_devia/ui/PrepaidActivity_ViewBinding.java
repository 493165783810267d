/*
 * Binds PrepaidActivity's title, code field, cut-total text, list, refresh layout and scan image
 * into its fields. It also puts one click listener on the scan view and another on the change
 * view. unbind clears all of these and may run only once. tvScan is both a field and a click
 * source, so it is found as a plain View and then cast.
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

import app.ui.listener.PrepaidClickListener;
import app.ui.listener.PrepaidClickListener2;

public class PrepaidActivity_ViewBinding implements Unbinder {
  public PrepaidActivity target;

  public View viewTvScan;

  public View viewTvChange;

  @UiThread
  public PrepaidActivity_ViewBinding(PrepaidActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaidActivity_ViewBinding(final PrepaidActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.cut_total = Utils.findRequiredViewAsType(source, R.id.cut_total, "field 'cut_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is found once as a plain View for the listener. castView then checks that it is an
    // ImageView before storing it in the field, and a type mismatch throws.
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", ImageView.class);
    viewTvScan = view;
    // The two views get different listener classes: PrepaidClickListener2 for scan and
    // PrepaidClickListener for change. Each is given this binding and the activity.
    view.setOnClickListener(new PrepaidClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
    // tvChange has no field on the activity, so this reference is the only way unbind can reach
    // it.
    viewTvChange = view;
    view.setOnClickListener(new PrepaidClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    PrepaidActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etCode = null;
    target.cut_total = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvScan = null;

    // Both listeners are removed, so neither view keeps holding a listener built with this binding
    // and the activity.
    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
