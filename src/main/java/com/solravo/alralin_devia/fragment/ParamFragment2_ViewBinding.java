/*
 * Wires the parameter fragment's controls from its layout: a spinner, eight switches, two
 * containers, five buttons that also get click listeners, and eight more buttons bound without
 * listeners. Each listener is a separate class built with this binding and the fragment. unbind
 * nulls all 24 fragment fields and then detaches the five listeners. It throws if the bindings
 * were already cleared.
 */
package com.solravo.alralin_devia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.fragment.callback.ParamFragmentClickListener;
import app.fragment.callback.ParamFragmentClickListener2;
import app.fragment.callback.ParamFragmentClickListener3;
import app.fragment.callback.ParamFragmentClickListener4;
import app.fragment.callback.ParamFragmentClickListener5;

public class ParamFragment2_ViewBinding implements Unbinder {
    public ParamFragment2 target;

    /**
     * These five hold the same views as the fragment's button fields but belong to the binding, so
     * unbind can still detach the listeners after the fragment's fields are nulled.
     */
    public View ib_y_addView;
    public View ib_t_addView;
    public View ib_y_removeView;
    public View ib_t_removeView;
    public View bt_testView;

    @UiThread
    public ParamFragment2_ViewBinding(final ParamFragment2 target, View source) {
        this.target = target;

        // A scratch variable reused for each view that is both a field and a click target.
        View view;
        // Each lookup fails with the quoted description if the id is absent from the layout or the
        // view is not of the given class.
        target.selectPrint = Utils.findRequiredViewAsType(source, R.id.select_print, "field 'selectPrint'", Spinner.class);
        target.sw_uvflim = Utils.findRequiredViewAsType(source, R.id.sw_uvflim, "field 'sw_uvflim'", Switch.class);
        target.sw_rotate = Utils.findRequiredViewAsType(source, R.id.sw_rotate, "field 'sw_rotate'", Switch.class);
        target.sw_angle = Utils.findRequiredViewAsType(source, R.id.sw_angle, "field 'sw_angle'", Switch.class);
        target.sw_mirroring = Utils.findRequiredViewAsType(source, R.id.sw_mirroring, "field 'sw_mirroring'", Switch.class);
        target.sw_brightness = Utils.findRequiredViewAsType(source, R.id.sw_brightness, "field 'sw_brightness'", Switch.class);
        target.sw_material = Utils.findRequiredViewAsType(source, R.id.sw_material, "field 'sw_material'", Switch.class);
        target.sw_et_lock = Utils.findRequiredViewAsType(source, R.id.sw_et_lock, "field 'sw_et_lock'", Switch.class);
        // The field and id names differ here: sw_feed is filled from R.id.sw_formfeed.
        target.sw_feed = Utils.findRequiredViewAsType(source, R.id.sw_formfeed, "field 'sw_feed'", Switch.class);
        target.brightness = Utils.findRequiredViewAsType(source, R.id.brightness, "field 'brightness'", LinearLayout.class);
        target.formfeed = Utils.findRequiredViewAsType(source, R.id.formfeed, "field 'formfeed'", LinearLayout.class);
        // Looked up first as a plain View, so the same instance can be cast for the field and also
        // kept for the listener.
        view = Utils.findRequiredView(source, R.id.ib_y_add, "field 'ib_y_add' and method 'onViewClicked'");
        target.ib_y_add = Utils.castView(view, R.id.ib_y_add, "field 'ib_y_add'", Button.class);
        ib_y_addView = view;
        ib_y_addView.setOnClickListener(new ParamFragmentClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ib_t_add, "field 'ib_t_add' and method 'onViewClicked'");
        target.ib_t_add = Utils.castView(view, R.id.ib_t_add, "field 'ib_t_add'", Button.class);
        ib_t_addView = view;
        ib_t_addView.setOnClickListener(new ParamFragmentClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.ib_y_remove, "field 'ib_y_remove' and method 'onViewClicked'");
        target.ib_y_remove = Utils.castView(view, R.id.ib_y_remove, "field 'ib_y_remove'", Button.class);
        ib_y_removeView = view;
        ib_y_removeView.setOnClickListener(new ParamFragmentClickListener3(this, target));
        view = Utils.findRequiredView(source, R.id.ib_t_remove, "field 'ib_t_remove' and method 'onViewClicked'");
        target.ib_t_remove = Utils.castView(view, R.id.ib_t_remove, "field 'ib_t_remove'", Button.class);
        ib_t_removeView = view;
        ib_t_removeView.setOnClickListener(new ParamFragmentClickListener4(this, target));
        view = Utils.findRequiredView(source, R.id.bt_test, "field 'bt_test' and method 'onViewClicked'");
        target.bt_test = Utils.castView(view, R.id.bt_test, "field 'bt_test'", Button.class);
        bt_testView = view;
        bt_testView.setOnClickListener(new ParamFragmentClickListener5(this, target));
        // These eight are bound as Button fields, but no click listener is attached to them here.
        target.iv_v_1 = Utils.findRequiredViewAsType(source, R.id.iv_v_1, "field 'iv_v_1'", Button.class);
        target.iv_v_2 = Utils.findRequiredViewAsType(source, R.id.iv_v_2, "field 'iv_v_2'", Button.class);
        target.iv_v_3 = Utils.findRequiredViewAsType(source, R.id.iv_v_3, "field 'iv_v_3'", Button.class);
        target.iv_v_4 = Utils.findRequiredViewAsType(source, R.id.iv_v_4, "field 'iv_v_4'", Button.class);
        target.iv_f_1 = Utils.findRequiredViewAsType(source, R.id.iv_f_1, "field 'iv_f_1'", Button.class);
        target.iv_f_2 = Utils.findRequiredViewAsType(source, R.id.iv_f_2, "field 'iv_f_2'", Button.class);
        target.iv_f_3 = Utils.findRequiredViewAsType(source, R.id.iv_f_3, "field 'iv_f_3'", Button.class);
        target.iv_f_4 = Utils.findRequiredViewAsType(source, R.id.iv_f_4, "field 'iv_f_4'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Target is cleared first so that a second unbind throws at the null check.
        ParamFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectPrint = null;
        target.sw_uvflim = null;
        target.sw_rotate = null;
        target.sw_angle = null;
        target.sw_mirroring = null;
        target.sw_brightness = null;
        target.sw_material = null;
        target.sw_et_lock = null;
        target.sw_feed = null;
        target.brightness = null;
        target.formfeed = null;
        target.ib_y_add = null;
        target.ib_t_add = null;
        target.ib_y_remove = null;
        target.ib_t_remove = null;
        target.bt_test = null;
        target.iv_v_1 = null;
        target.iv_v_2 = null;
        target.iv_v_3 = null;
        target.iv_v_4 = null;
        target.iv_f_1 = null;
        target.iv_f_2 = null;
        target.iv_f_3 = null;
        target.iv_f_4 = null;

        // Listeners are detached after the fields are nulled; the order does not matter, because
        // the binding keeps its own references to these views.
        ib_y_addView.setOnClickListener(null);
        ib_y_addView = null;
        ib_t_addView.setOnClickListener(null);
        ib_t_addView = null;
        ib_y_removeView.setOnClickListener(null);
        ib_y_removeView = null;
        ib_t_removeView.setOnClickListener(null);
        ib_t_removeView = null;
        bt_testView.setOnClickListener(null);
        bt_testView = null;
    }
}
