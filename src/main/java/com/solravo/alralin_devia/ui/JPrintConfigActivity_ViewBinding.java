/*
 * Wires JPrintConfigActivity to its layout by id. The constructor stores both radio buttons and
 * the next button in the activity's fields. It also puts a click listener on each of the five
 * clickable views and keeps each of those views, so unbind can later take its listener off again.
 * unbind may run only once; a second call throws.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.JPrintConfigClickListener;
import app.ui.listener.JPrintConfigClickListener2;
import app.ui.listener.JPrintConfigClickListener3;
import app.ui.listener.JPrintConfigClickListener4;
import app.ui.listener.JPrintConfigClickListener5;

public class JPrintConfigActivity_ViewBinding implements Unbinder {
  public JPrintConfigActivity target;

  public View backBtnView;

  public View llMode1View;

  public View llMode2View;

  public View btNextView;

  public View ibHelpView;

  @UiThread
  public JPrintConfigActivity_ViewBinding(JPrintConfigActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintConfigActivity_ViewBinding(final JPrintConfigActivity target, View source) {
    this.target = target;

    View view;
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    // bt_next is looked up once and used both as the btNext field and as a click target, and the
    // description names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new JPrintConfigClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new JPrintConfigClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_mode1, "method 'onViewClicked'");
    llMode1View = view;
    view.setOnClickListener(new JPrintConfigClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.ll_mode2, "method 'onViewClicked'");
    llMode2View = view;
    view.setOnClickListener(new JPrintConfigClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.ib_help, "method 'onViewClicked'");
    ibHelpView = view;
    view.setOnClickListener(new JPrintConfigClickListener5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    JPrintConfigActivity target = this.target;
    // Once target is cleared, any further unbind stops here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.btNext = null;

    // Each listener was built with this binding and the activity. Removing it before dropping the
    // view means a click after unbind no longer runs it.
    btNextView.setOnClickListener(null);
    btNextView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    llMode1View.setOnClickListener(null);
    llMode1View = null;
    llMode2View.setOnClickListener(null);
    llMode2View = null;
    ibHelpView.setOnClickListener(null);
    ibHelpView = null;
  }
}
