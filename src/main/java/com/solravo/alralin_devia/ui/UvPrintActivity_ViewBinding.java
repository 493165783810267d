/*
 * Connects UvPrintActivity to its layout: the constructor looks up each view by id in the given
 * source view, stores it in the activity's fields and attaches one listener to each clickable
 * view. Each listener receives this binding and the activity. unbind reverses this by clearing the
 * activity's fields and removing every listener, and it may run only once.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.UvPrintClickListener;
import app.ui.listener.UvPrintClickListener2;
import app.ui.listener.UvPrintClickListener3;
import app.ui.listener.UvPrintClickListener4;
import app.ui.listener.UvPrintClickListener5;
import app.ui.listener.UvPrintClickListener6;
import app.ui.listener.UvPrintViewClickListener;
import app.ui.listener.UvPrintBindingClickListener;

public class UvPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  public UvPrintActivity target;

  /**
   * These View fields keep each clickable view so unbind can detach its listener after the
   * activity's fields are cleared.
   */
  public View hdPrintView;

  public View updateView;

  public View extendView;

  public View backView;

  public View saveUserIpView;

  public View autoIpView;

  public View testView;

  public View washView;

  @UiThread
  public UvPrintActivity_ViewBinding(UvPrintActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UvPrintActivity_ViewBinding(final UvPrintActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is missing or has the wrong type, so the layout must hold
    // every one of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textIp = Utils.findRequiredViewAsType(source, R.id.print_ip, "field 'textIp'", EditText.class);
    target.textProt = Utils.findRequiredViewAsType(source, R.id.print_prot, "field 'textProt'", EditText.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // This button is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_hdprint, "field 'btn_hdprint' and method 'onViewClicked'");
    target.btn_hdprint = Utils.castView(view, R.id.btn_hdprint, "field 'btn_hdprint'", Button.class);
    hdPrintView = view;
    view.setOnClickListener(new UvPrintClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", ImageButton.class);
    updateView = view;
    view.setOnClickListener(new UvPrintViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    target.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    extendView = view;
    view.setOnClickListener(new UvPrintBindingClickListener(this, target));
    // The two extension panels are bound as plain views without listeners; toggleExtendPanel only
    // changes their visibility.
    target.tv_extFun = Utils.findRequiredView(source, R.id.tv_extFun, "field 'tv_extFun'");
    target.tv_extFun2 = Utils.findRequiredView(source, R.id.tv_extFun2, "field 'tv_extFun2'");
    // These views only get listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new UvPrintClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvSaveUserIP, "method 'onViewClicked'");
    saveUserIpView = view;
    view.setOnClickListener(new UvPrintClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tvAutoIP, "method 'onViewClicked'");
    autoIpView = view;
    view.setOnClickListener(new UvPrintClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.tvTest, "method 'onViewClicked'");
    testView = view;
    view.setOnClickListener(new UvPrintClickListener4(this, target));
    view = Utils.findRequiredView(source, R.id.tvWash, "method 'onViewClicked'");
    washView = view;
    view.setOnClickListener(new UvPrintClickListener5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UvPrintActivity target = this.target;
    // A second call throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageview = null;
    target.textIp = null;
    target.textProt = null;
    target.et_copyNum = null;
    target.btn_hdprint = null;
    target.btn_update = null;
    target.btn_extend = null;
    target.tv_extFun = null;
    target.tv_extFun2 = null;

    // Removing each listener stops the views from keeping this binding and the activity reachable.
    hdPrintView.setOnClickListener(null);
    hdPrintView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    extendView.setOnClickListener(null);
    extendView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveUserIpView.setOnClickListener(null);
    saveUserIpView = null;
    autoIpView.setOnClickListener(null);
    autoIpView = null;
    testView.setOnClickListener(null);
    testView = null;
    washView.setOnClickListener(null);
    washView = null;
  }
}
