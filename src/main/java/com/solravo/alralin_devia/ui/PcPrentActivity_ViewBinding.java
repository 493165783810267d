/*
 * Looks up each view PcPrentActivity needs in a root view, stores it in the activity's fields and
 * attaches a separate listener object to each of the six clickable views. Those clickable views
 * are also kept here so that unbind can detach their listeners. The constructor must run before
 * the activity uses its bound fields, and unbind nulls them all again.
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

import app.ui.listener.PcPrentClickListener;
import app.ui.listener.PcPrentViewClickListener;
import app.ui.listener.PcPrentViewClickAction;
import app.ui.listener.PcPrentViewClickHandler;
import app.ui.listener.PcPrentViewClickCallback;
import app.ui.listener.PcPrentViewClickDispatcher;

public class PcPrentActivity_ViewBinding implements Unbinder {
  public PcPrentActivity target;

  public View btnPrintView;

  public View btnUpdateView;

  public View btnExtendView;

  public View backBtnView;

  public View tvSaveUserIpView;

  public View tvAutoIpView;

  @UiThread
  public PcPrentActivity_ViewBinding(PcPrentActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcPrentActivity_ViewBinding(final PcPrentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textIp = Utils.findRequiredViewAsType(source, R.id.print_ip, "field 'textIp'", EditText.class);
    target.textProt = Utils.findRequiredViewAsType(source, R.id.print_prot, "field 'textProt'", EditText.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // A clickable view is found first, then cast into the field, then given its listener; each
    // listener receives both this binding and the activity.
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btn_print' and method 'onViewClicked'");
    target.btn_print = Utils.castView(view, R.id.btn_print, "field 'btn_print'", Button.class);
    btnPrintView = view;
    view.setOnClickListener(new PcPrentClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", ImageButton.class);
    btnUpdateView = view;
    view.setOnClickListener(new PcPrentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    target.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    btnExtendView = view;
    view.setOnClickListener(new PcPrentViewClickAction(this, target));
    target.tv_extFun2 = Utils.findRequiredView(source, R.id.tv_extFun2, "field 'tv_extFun2'");
    // back_btn, tvSaveUserIP and tvAutoIP have no field on the activity, so only their views are
    // kept here.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new PcPrentViewClickHandler(this, target));
    view = Utils.findRequiredView(source, R.id.tvSaveUserIP, "method 'onViewClicked'");
    tvSaveUserIpView = view;
    view.setOnClickListener(new PcPrentViewClickCallback(this, target));
    view = Utils.findRequiredView(source, R.id.tvAutoIP, "method 'onViewClicked'");
    tvAutoIpView = view;
    view.setOnClickListener(new PcPrentViewClickDispatcher(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PcPrentActivity target = this.target;
    // A second call finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageview = null;
    target.textIp = null;
    target.textProt = null;
    target.et_copyNum = null;
    target.btn_print = null;
    target.btn_update = null;
    target.btn_extend = null;
    target.tv_extFun2 = null;

    // Each stored clickable view has its listener removed before its reference is dropped.
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnExtendView.setOnClickListener(null);
    btnExtendView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvSaveUserIpView.setOnClickListener(null);
    tvSaveUserIpView = null;
    tvAutoIpView.setOnClickListener(null);
    tvAutoIpView = null;
  }
}
