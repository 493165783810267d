/*
 * Binds the print screen's views into fields of EpsonPrintActivity, attaches a click listener to
 * each clickable view, and undoes both in unbind. The constructor looks up every view by id under
 * source, which defaults to the activity's decor view. It casts each view and stores it on target.
 * The five clickable views are also kept in this binding's own fields, because unbind uses them to
 * detach the listeners after the activity's fields are cleared. A binding can be unbound once; a
 * second call throws.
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

import app.ui.listener.EpsonPrintClickListener1;
import app.ui.listener.EpsonPrintClickListener2;
import app.ui.listener.EpsonPrintClickListener3;
import app.ui.listener.EpsonPrintClickListener4;
import app.ui.listener.EpsonPrintClickListener5;

public class EpsonPrintActivity_ViewBinding implements Unbinder {
  public EpsonPrintActivity target;

  public View butSearchView;

  public View printerButtonView;

  public View printButtonView;

  public View tvSetView;

  public View backBtnView;

  @UiThread
  public EpsonPrintActivity_ViewBinding(EpsonPrintActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpsonPrintActivity_ViewBinding(final EpsonPrintActivity target, View source) {
    this.target = target;

    View view;
    // The string argument names the field in the error raised when the id is missing or the view
    // has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    // A single lookup serves both the activity field and the listener, so the same view object is
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.but_search, "field 'but_search' and method 'onViewClicked'");
    target.but_search = Utils.castView(view, R.id.but_search, "field 'but_search'", Button.class);
    butSearchView = view;
    // Each listener gets both this binding and the activity, so it keeps references to them until
    // unbind removes it.
    view.setOnClickListener(new EpsonPrintClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printer_button' and method 'onViewClicked'");
    target.printer_button = Utils.castView(view, R.id.printer_button, "field 'printer_button'", Button.class);
    printerButtonView = view;
    view.setOnClickListener(new EpsonPrintClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.print_button, "field 'print_button' and method 'onViewClicked'");
    target.print_button = Utils.castView(view, R.id.print_button, "field 'print_button'", Button.class);
    printButtonView = view;
    view.setOnClickListener(new EpsonPrintClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tv_set' and method 'onViewClicked'");
    target.tv_set = Utils.castView(view, R.id.tv_set, "field 'tv_set'", ImageButton.class);
    tvSetView = view;
    view.setOnClickListener(new EpsonPrintClickListener4(this, target));
    // The back button is bound only for its click; the activity has no field for it, which is why
    // unbind does not null one.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new EpsonPrintClickListener5(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    EpsonPrintActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of writing to fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageView = null;
    target.et_copyNum = null;
    target.img_state = null;
    target.but_search = null;
    target.printer_button = null;
    target.print_button = null;
    target.tv_set = null;

    // Removing each listener drops the listener's reference to the activity and to this binding.
    butSearchView.setOnClickListener(null);
    butSearchView = null;
    printerButtonView.setOnClickListener(null);
    printerButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
