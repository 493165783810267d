/*
 * Binds PrintActivityCustom's title bar from the decor view or from a given root, and unbind nulls
 * it. A second unbind throws IllegalStateException.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.zh.common.view.TitleBarView;

public class PrintActivityCustom_ViewBinding implements Unbinder {
  public PrintActivityCustom target;

  @UiThread
  public PrintActivityCustom_ViewBinding(PrintActivityCustom target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintActivityCustom_ViewBinding(PrintActivityCustom target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the layout lacks a title view or if that view
    // is not a TitleBarView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PrintActivityCustom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
