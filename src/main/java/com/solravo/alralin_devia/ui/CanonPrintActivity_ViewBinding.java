/*
 * Binds the views of a CanonPrintActivity layout into the activity's fields and attaches a click
 * listener to each of nine clickable views, then undoes all of it in unbind. The constructor looks
 * up each view by id under the source view, casts it to the declared widget type and stores it on
 * the target. Clickable views are also kept in this object's own fields so their listeners can be
 * detached later. unbind may be called only once; after it the target's bound fields are null and
 * the nine views have no click listener.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.CanonPrintViewClickListener;
import app.ui.listener.CanonPrintViewClickHandler;
import app.ui.listener.CanonPrintViewClickCallback;
import app.ui.listener.CanonViewClickListener;
import app.ui.listener.CanonViewClickListenerB;
import app.ui.listener.CanonViewClickListenerC;
import app.ui.listener.CanonViewClickListenerD;
import app.ui.listener.CanonViewClickListenerE;
import app.ui.listener.CanonViewClickListenerF;

public class CanonPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here marks the bindings as
   * already cleared.
   */
  public CanonPrintActivity target;

  /**
   * Clickable views are held as plain View references, separate from the typed target fields, so
   * unbind can still reach them after nulling the target. back_btn and tv_home have no target
   * field at all, so these fields are the only handles to them.
   */
  public View viewPrepareButton;

  public View viewButSearch;

  public View viewBtnExtend;

  public View viewPrinterButton;

  public View viewPrintButton;

  public View viewCancelButton;

  public View viewUnicastButton;

  public View viewBackBtn;

  public View viewHome;

  @UiThread
  public CanonPrintActivity_ViewBinding(CanonPrintActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's view
    // hierarchy; call this only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanonPrintActivity_ViewBinding(final CanonPrintActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent,
    // and the cast fails when the widget type differs. The layout and the field types must
    // therefore stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // For a clickable view the raw View is fetched once, cast for the target field, remembered
    // here, and given a listener built from this binding and the target.
    view = Utils.findRequiredView(source, R.id.prepare_button, "field 'prepare_button' and method 'onViewClicked'");
    target.prepare_button = Utils.castView(view, R.id.prepare_button, "field 'prepare_button'", ImageButton.class);
    viewPrepareButton = view;
    view.setOnClickListener(new CanonPrintViewClickListener(this, target));
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.but_search, "field 'but_search' and method 'onViewClicked'");
    target.but_search = Utils.castView(view, R.id.but_search, "field 'but_search'", Button.class);
    viewButSearch = view;
    view.setOnClickListener(new CanonPrintViewClickHandler(this, target));
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    target.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    viewBtnExtend = view;
    view.setOnClickListener(new CanonPrintViewClickCallback(this, target));
    target.ip_input = Utils.findRequiredViewAsType(source, R.id.ip_input, "field 'ip_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printer_button' and method 'onViewClicked'");
    target.printer_button = Utils.castView(view, R.id.printer_button, "field 'printer_button'", Button.class);
    viewPrinterButton = view;
    view.setOnClickListener(new CanonViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.print_button, "field 'print_button' and method 'onViewClicked'");
    target.print_button = Utils.castView(view, R.id.print_button, "field 'print_button'", Button.class);
    viewPrintButton = view;
    view.setOnClickListener(new CanonViewClickListenerB(this, target));
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'onViewClicked'");
    target.cancel_button = Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", Button.class);
    viewCancelButton = view;
    view.setOnClickListener(new CanonViewClickListenerC(this, target));
    view = Utils.findRequiredView(source, R.id.unicast_button, "field 'unicast_button' and method 'onViewClicked'");
    target.unicast_button = Utils.castView(view, R.id.unicast_button, "field 'unicast_button'", Button.class);
    viewUnicastButton = view;
    view.setOnClickListener(new CanonViewClickListenerD(this, target));
    target.editText0 = Utils.findRequiredViewAsType(source, R.id.editText0, "field 'editText0'", EditText.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    // back_btn and tv_home are only wired for clicks and never stored on the target, so their View
    // is kept only in this binding.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new CanonViewClickListenerE(this, target));
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new CanonViewClickListenerF(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CanonPrintActivity target = this.target;
    // A second call finds target already null and throws, because target is cleared before any
    // other field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageView = null;
    target.et_copyNum = null;
    target.prepare_button = null;
    target.img_state = null;
    target.but_search = null;
    target.btn_extend = null;
    target.ip_input = null;
    target.printer_button = null;
    target.print_button = null;
    target.cancel_button = null;
    target.unicast_button = null;
    target.editText0 = null;
    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;

    // Listeners are removed after the target fields are nulled. Each listener was built holding
    // this binding and the target, so setting it to null drops those references from the views.
    viewPrepareButton.setOnClickListener(null);
    viewPrepareButton = null;
    viewButSearch.setOnClickListener(null);
    viewButSearch = null;
    viewBtnExtend.setOnClickListener(null);
    viewBtnExtend = null;
    viewPrinterButton.setOnClickListener(null);
    viewPrinterButton = null;
    viewPrintButton.setOnClickListener(null);
    viewPrintButton = null;
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
    viewUnicastButton.setOnClickListener(null);
    viewUnicastButton = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
  }
}
