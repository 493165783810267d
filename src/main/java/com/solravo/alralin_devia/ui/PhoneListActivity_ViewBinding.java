/*
 * Binds PhoneListActivity's title bar, list and refresh layout from a view tree into the
 * activity's fields, and puts a PhoneListClickListener on the search row. unbind undoes both and
 * may run only once. Binding must happen before the activity reads those fields.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

import app.ui.listener.PhoneListClickListener;

public class PhoneListActivity_ViewBinding implements Unbinder {
  public PhoneListActivity target;

  public View viewRlSearch;

  @UiThread
  public PhoneListActivity_ViewBinding(PhoneListActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneListActivity_ViewBinding(final PhoneListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerViewContent, "field 'recyclerViewContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws if the layout has no rlSearch. The view is kept in a field so unbind
    // can later detach its listener.
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    viewRlSearch = view;
    view.setOnClickListener(new PhoneListClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    PhoneListActivity target = this.target;
    // Reading target and then nulling it makes a second unbind throw instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewContent = null;
    target.refreshLayout = null;

    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}
