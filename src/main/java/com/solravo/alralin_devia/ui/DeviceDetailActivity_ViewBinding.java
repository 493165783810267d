/*
 * Binds fifteen views of a DeviceDetailActivity layout into the activity's fields and attaches
 * click listeners to two of them, tvPrint and ib_custom; unbind reverses both steps. Every view is
 * found by id under the source view and cast to the field's type, including the TitleBarView title
 * and the CustomLongButton bt_lock. unbind may run only once and leaves the bound fields null and
 * both clickable views without a listener.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.view.CustomLongButton;
import com.zh.common.view.TitleBarView;

import app.ui.listener.DeviceDetailClickListener;
import app.ui.listener.DeviceDetailClickListener2;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  public DeviceDetailActivity target;

  /**
   * The two clickable views are kept here as plain Views so unbind can detach their listeners
   * after the target's typed fields are nulled.
   */
  public View viewTvPrint;

  public View viewIbCustom;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a widget of another type makes the required lookup throw with the quoted
    // field name. Custom view classes such as TitleBarView must match the type used in the layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
    // The view is fetched once, cast for the target field, kept in viewTvPrint, and given a
    // listener built from this binding and the target.
    view = Utils.findRequiredView(source, R.id.tvPrint, "field 'tvPrint' and method 'onViewClicked'");
    target.tvPrint = Utils.castView(view, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    viewTvPrint = view;
    view.setOnClickListener(new DeviceDetailClickListener(this, target));
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.bt_lock = Utils.findRequiredViewAsType(source, R.id.bt_lock, "field 'bt_lock'", CustomLongButton.class);
    target.cb_mirroring = Utils.findRequiredViewAsType(source, R.id.cb_mirroring, "field 'cb_mirroring'", CheckBox.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    target.layout_angle = Utils.findRequiredViewAsType(source, R.id.layout_angle, "field 'layout_angle'", LinearLayout.class);
    target.bt_angle = Utils.findRequiredViewAsType(source, R.id.bt_angle, "field 'bt_angle'", Button.class);
    target.cb_uv_film = Utils.findRequiredViewAsType(source, R.id.cb_uv_film, "field 'cb_uv_film'", CheckBox.class);
    target.cb_data_rotate = Utils.findRequiredViewAsType(source, R.id.cb_data_rotate, "field 'cb_data_rotate'", CheckBox.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_custom, "field 'ib_custom' and method 'onViewClicked'");
    target.ib_custom = Utils.castView(view, R.id.ib_custom, "field 'ib_custom'", ImageButton.class);
    viewIbCustom = view;
    view.setOnClickListener(new DeviceDetailClickListener2(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity target = this.target;
    // target is nulled before anything else, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivContent = null;
    target.tvPrint = null;
    target.tvSend = null;
    target.bt_lock = null;
    target.cb_mirroring = null;
    target.layout_left = null;
    target.layout_angle = null;
    target.bt_angle = null;
    target.cb_uv_film = null;
    target.cb_data_rotate = null;
    target.tv_message = null;
    target.tvType = null;
    target.tvSize = null;
    target.ib_custom = null;

    // Detaching the listeners drops the references to this binding and the target that they were
    // built with.
    viewTvPrint.setOnClickListener(null);
    viewTvPrint = null;
    viewIbCustom.setOnClickListener(null);
    viewIbCustom = null;
  }
}
