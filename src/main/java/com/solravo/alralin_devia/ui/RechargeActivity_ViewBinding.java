/*
 * Connects RechargeActivity's two buttons to click listeners and removes them again. The
 * constructor finds tv_cut_num and tv_print_num in the source view, keeps each in a field and
 * gives it a listener built with this binding and the activity. unbind clears the target, detaches
 * both listeners and drops the references.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.RechargeClickListener1;
import app.ui.listener.RechargeClickListener2;

public class RechargeActivity_ViewBinding implements Unbinder {
  public RechargeActivity target;

  public View cutNumView;

  public View printNumView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cut_num, "method 'onViewClicked'");
    cutNumView = view;
    view.setOnClickListener(new RechargeClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.tv_print_num, "method 'onViewClicked'");
    printNumView = view;
    view.setOnClickListener(new RechargeClickListener2(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // The first call set target to null, so any later call throws here before reaching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cutNumView.setOnClickListener(null);
    cutNumView = null;
    printNumView.setOnClickListener(null);
    printNumView = null;
  }
}
