/*
 * Binds MainActivity's three tab views: each is looked up once, cast to TextView for its field,
 * kept for unbinding and given its own click listener. unbind throws if called twice, then clears
 * the fields and detaches the listeners. The one-argument constructor uses the decor view of the
 * activity's window as the root.
 */
package com.solravo.alralin_devia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.activity.MainClickListener;
import app.activity.ViewBindingClickListener;
import app.activity.ViewBindingClickListener2;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public View tvHomeView;
    public View tvParamView;
    public View tvMineView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click target; castView throws, naming the
        // field, when the view is not a TextView.
        View view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'onViewClicked'");
        target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
        tvHomeView = view;
        tvHomeView.setOnClickListener(new MainClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvParam, "field 'tvParam' and method 'onViewClicked'");
        target.tvParam = Utils.castView(view, R.id.tvParam, "field 'tvParam'", TextView.class);
        tvParamView = view;
        tvParamView.setOnClickListener(new ViewBindingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
        target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
        tvMineView = view;
        tvMineView.setOnClickListener(new ViewBindingClickListener2(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second call stops at the exception above.
        this.target = null;

        target.tvHome = null;
        target.tvParam = null;
        target.tvMine = null;

        // Listeners are detached so the tab views stop referring to this binding and the activity.
        tvHomeView.setOnClickListener(null);
        tvHomeView = null;
        tvParamView.setOnClickListener(null);
        tvParamView = null;
        tvMineView.setOnClickListener(null);
        tvMineView = null;
    }
}
