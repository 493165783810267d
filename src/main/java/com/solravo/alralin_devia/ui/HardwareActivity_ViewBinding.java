/*
 * Binds only the title bar of HardwareActivity. The screen's text views are looked up with
 * findViewById in initView instead. The one-argument constructor searches the activity's decor
 * view. unbind nulls the title, and a second call throws.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.zh.common.view.TitleBarView;

public class HardwareActivity_ViewBinding implements Unbinder {
  public HardwareActivity target;

  @UiThread
  public HardwareActivity_ViewBinding(HardwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HardwareActivity_ViewBinding(HardwareActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareActivity target = this.target;
    // target is cleared first, so calling unbind again throws instead of nulling the title a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
