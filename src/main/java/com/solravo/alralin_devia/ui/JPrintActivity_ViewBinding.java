/*
 * Binds JPrintActivity's view fields from a layout and gives each of the printer, back, search,
 * Wi-Fi config and print buttons its own click listener. Each listener is built from this binding
 * and the activity. The binding keeps the button views so that unbind can detach their listeners
 * and clear the activity's bound fields. A binding works once, since a second unbind throws.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.JPrintClickListener;
import app.ui.listener.JPrintClickListener2;
import app.ui.listener.JPrintClickListener3;
import app.ui.listener.JPrintClickListener4;
import app.ui.listener.JPrintClickListener5;

public class JPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means already unbound.
   */
  public JPrintActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  public View printerButtonView;

  public View backBtnView;

  public View butSearchView;

  public View cfgWifiButtonView;

  public View printButtonView;

  @UiThread
  public JPrintActivity_ViewBinding(JPrintActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintActivity_ViewBinding(final JPrintActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes this throw with the field named in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    // printerButton is both a field and a click source, so it is found once, cast to Button, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printerButton' and method 'onViewClicked'");
    target.printerButton = Utils.castView(view, R.id.printer_button, "field 'printerButton'", Button.class);
    printerButtonView = view;
    view.setOnClickListener(new JPrintClickListener(this,target));
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tvPrintMsg = Utils.findRequiredViewAsType(source, R.id.tv_print_msg, "field 'tvPrintMsg'", TextView.class);
    // The remaining buttons are click sources only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new JPrintClickListener2(this,target));
    view = Utils.findRequiredView(source, R.id.but_search, "method 'onViewClicked'");
    butSearchView = view;
    view.setOnClickListener(new JPrintClickListener3(this,target));
    view = Utils.findRequiredView(source, R.id.cfg_wifi_button, "method 'onViewClicked'");
    cfgWifiButtonView = view;
    view.setOnClickListener(new JPrintClickListener4(this,target));
    view = Utils.findRequiredView(source, R.id.print_button, "method 'onViewClicked'");
    printButtonView = view;
    view.setOnClickListener(new JPrintClickListener5(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    JPrintActivity target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_print_num = null;
    target.printerButton = null;
    target.imgState = null;
    target.imageview = null;
    target.tvPrintMsg = null;

    // Listeners are removed so the views no longer refer to this binding or the activity.
    printerButtonView.setOnClickListener(null);
    printerButtonView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    butSearchView.setOnClickListener(null);
    butSearchView = null;
    cfgWifiButtonView.setOnClickListener(null);
    cfgWifiButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
  }
}
