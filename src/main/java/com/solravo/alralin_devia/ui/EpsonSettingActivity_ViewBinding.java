/*
 * Binds the settings screen's views into fields of EpsonSettingActivity and attaches click
 * listeners to its eight buttons, then undoes both in unbind. The title, spinner, three value
 * fields and image view are only looked up and cast. Each of the six step views and the Default
 * and OK buttons is stored on the activity and also kept in this binding's own fields. Its
 * listener gets both the binding and the activity. unbind nulls the activity's fields, then uses
 * the kept views to remove their listeners; a second call throws.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.zh.common.view.TitleBarView;

import app.ui.listener.EpsonSettingClickListener;
import app.ui.listener.EpsonSettingClickListener2;
import app.ui.listener.EpsonSettingClickListener22;
import app.ui.listener.EpsonSettingClickListener3;
import app.ui.listener.EpsonSettingClickListener4;
import app.ui.listener.EpsonSettingClickListener5;
import app.ui.listener.EpsonSettingClickListener6;
import app.ui.listener.EpsonSettingClickListener7;

public class EpsonSettingActivity_ViewBinding implements Unbinder {
  public EpsonSettingActivity target;

  /**
   * The eight view fields exist only so that unbind can reach the clickable views after the
   * activity's fields are cleared.
   */
  public View tvLrDView;

  public View tvLrAView;

  public View tvUdDView;

  public View tvUdAView;

  public View tvZoomDView;

  public View tvZoomAView;

  public View butDefView;

  public View butOkView;

  @UiThread
  public EpsonSettingActivity_ViewBinding(EpsonSettingActivity target) {
    // Searches the whole window, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpsonSettingActivity_ViewBinding(final EpsonSettingActivity target, View source) {
    this.target = target;

    View view;
    // The error raised when a required id is missing or has the wrong type names the field given
    // in this string.
    target.titlear = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlear'", TitleBarView.class);
    target.sp_direction = Utils.findRequiredViewAsType(source, R.id.sp_direction, "field 'sp_direction'", Spinner.class);
    // A single lookup feeds both the activity field and the listener, so the stored view and the
    // clickable view are the same object.
    view = Utils.findRequiredView(source, R.id.tv_lr_d, "field 'tv_lr_d' and method 'onViewClicked'");
    target.tv_lr_d = Utils.castView(view, R.id.tv_lr_d, "field 'tv_lr_d'", TextView.class);
    tvLrDView = view;
    // The listener class names do not follow the view order: tv_lr_d gets
    // EpsonSettingClickListener and tv_ud_d gets EpsonSettingClickListener22. Changing one view's
    // listener means finding its class by view, not by number.
    view.setOnClickListener(new EpsonSettingClickListener(this, target));
    // The value fields are bound as TextView because that is the type the activity declares for
    // them.
    target.et_loff = Utils.findRequiredViewAsType(source, R.id.et_loff, "field 'et_loff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lr_a, "field 'tv_lr_a' and method 'onViewClicked'");
    target.tv_lr_a = Utils.castView(view, R.id.tv_lr_a, "field 'tv_lr_a'", TextView.class);
    tvLrAView = view;
    view.setOnClickListener(new EpsonSettingClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.tv_ud_d, "field 'tv_ud_d' and method 'onViewClicked'");
    target.tv_ud_d = Utils.castView(view, R.id.tv_ud_d, "field 'tv_ud_d'", TextView.class);
    tvUdDView = view;
    view.setOnClickListener(new EpsonSettingClickListener22(this, target));
    target.et_ud = Utils.findRequiredViewAsType(source, R.id.et_ud, "field 'et_ud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ud_a, "field 'tv_ud_a' and method 'onViewClicked'");
    target.tv_ud_a = Utils.castView(view, R.id.tv_ud_a, "field 'tv_ud_a'", TextView.class);
    tvUdAView = view;
    view.setOnClickListener(new EpsonSettingClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.tv_zoom_d, "field 'tv_zoom_d' and method 'onViewClicked'");
    target.tv_zoom_d = Utils.castView(view, R.id.tv_zoom_d, "field 'tv_zoom_d'", TextView.class);
    tvZoomDView = view;
    view.setOnClickListener(new EpsonSettingClickListener4(this, target));
    target.et_zoom = Utils.findRequiredViewAsType(source, R.id.et_zoom, "field 'et_zoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zoom_a, "field 'tv_zoom_a' and method 'onViewClicked'");
    target.tv_zoom_a = Utils.castView(view, R.id.tv_zoom_a, "field 'tv_zoom_a'", TextView.class);
    tvZoomAView = view;
    view.setOnClickListener(new EpsonSettingClickListener5(this, target));
    view = Utils.findRequiredView(source, R.id.but_def, "field 'but_def' and method 'onViewClicked'");
    target.but_def = Utils.castView(view, R.id.but_def, "field 'but_def'", Button.class);
    butDefView = view;
    view.setOnClickListener(new EpsonSettingClickListener6(this, target));
    view = Utils.findRequiredView(source, R.id.but_ok, "field 'but_ok' and method 'onViewClicked'");
    target.but_ok = Utils.castView(view, R.id.but_ok, "field 'but_ok'", Button.class);
    butOkView = view;
    view.setOnClickListener(new EpsonSettingClickListener7(this, target));
    // The image view is bound last, but setIconPosition only needs it to be bound by the time
    // initView runs.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpsonSettingActivity target = this.target;
    // target is cleared before any field, so a repeated unbind fails at once instead of
    // dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlear = null;
    target.sp_direction = null;
    target.tv_lr_d = null;
    target.et_loff = null;
    target.tv_lr_a = null;
    target.tv_ud_d = null;
    target.et_ud = null;
    target.tv_ud_a = null;
    target.tv_zoom_d = null;
    target.et_zoom = null;
    target.tv_zoom_a = null;
    target.but_def = null;
    target.but_ok = null;
    target.imageview = null;

    // Each listener holds both the binding and the activity; removing the listeners from the kept
    // views releases those references.
    tvLrDView.setOnClickListener(null);
    tvLrDView = null;
    tvLrAView.setOnClickListener(null);
    tvLrAView = null;
    tvUdDView.setOnClickListener(null);
    tvUdDView = null;
    tvUdAView.setOnClickListener(null);
    tvUdAView = null;
    tvZoomDView.setOnClickListener(null);
    tvZoomDView = null;
    tvZoomAView.setOnClickListener(null);
    tvZoomAView = null;
    butDefView.setOnClickListener(null);
    butDefView = null;
    butOkView.setOnClickListener(null);
    butOkView = null;
  }
}
