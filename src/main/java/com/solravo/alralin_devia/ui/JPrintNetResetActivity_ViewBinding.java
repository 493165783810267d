/*
 * Attaches click listeners to JPrintNetResetActivity's back and next buttons and keeps both views.
 * The activity has no bound fields, so unbind only removes the two listeners and clears the
 * target. It throws if the target was already cleared.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.JPrintNetResetClickListener1;
import app.ui.listener.JPrintNetResetClickListener2;

public class JPrintNetResetActivity_ViewBinding implements Unbinder {
  public JPrintNetResetActivity target;

  public View backBtnView;

  public View btNextView;

  @UiThread
  public JPrintNetResetActivity_ViewBinding(JPrintNetResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintNetResetActivity_ViewBinding(final JPrintNetResetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new JPrintNetResetClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    btNextView = view;
    view.setOnClickListener(new JPrintNetResetClickListener2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared on the binding itself, since there are no activity fields to null out; a
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
