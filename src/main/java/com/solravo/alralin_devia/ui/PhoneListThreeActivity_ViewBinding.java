/*
 * Binds PhoneListThreeActivity's title bar, list, refresh layout and no-data text from a view tree
 * into its fields, and puts a PhoneListClickListener2 on the search row. unbind undoes both and
 * may run only once. Every view is looked up as required, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field for later.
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

import app.ui.listener.PhoneListClickListener2;

public class PhoneListThreeActivity_ViewBinding implements Unbinder {
  public PhoneListThreeActivity target;

  public View viewRlSearch;

  @UiThread
  public PhoneListThreeActivity_ViewBinding(PhoneListThreeActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneListThreeActivity_ViewBinding(final PhoneListThreeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerViewContent, "field 'recyclerViewContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The activity inflates activity_phone_list, so that layout must contain tvNoData for this
    // lookup to succeed.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    // The search row has no field on the activity. Keeping it in viewRlSearch is the only way
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    viewRlSearch = view;
    view.setOnClickListener(new PhoneListClickListener2(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    PhoneListThreeActivity target = this.target;
    // Taking target and then nulling it makes a repeated unbind throw IllegalStateException
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewContent = null;
    target.refreshLayout = null;
    target.tvNoData = null;

    // Removing the listener means the view no longer holds the listener object that was given this
    // binding and the activity.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}
