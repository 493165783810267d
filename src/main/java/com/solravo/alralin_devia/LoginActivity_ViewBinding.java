/*
 * Binds LoginActivity's views: the constructor looks up the email and password fields and the
 * login and forgot-password views and attaches a click listener to each of the two; unbind clears
 * all of them. The one-argument constructor uses the window's decor view as the root, so the
 * content view must already be set.
 */
package com.solravo.alralin_devia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.activity.LoginClickListener;
import app.activity.LoginClickListenerAlt;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View tvLoginView;
    public View tvForgetPwdView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field or method, when the id is missing from the
        // layout or the view has another type.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
        tvLoginView = Utils.findRequiredView(source, R.id.tvLogin, "method 'onViewClicked'");
        tvLoginView.setOnClickListener(new LoginClickListener(this, target));
        tvForgetPwdView = Utils.findRequiredView(source, R.id.tvForgetPwd, "method 'onViewClicked'");
        tvForgetPwdView.setOnClickListener(new LoginClickListenerAlt(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            // A second unbind throws here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etEmail = null;
        target.etPwd = null;

        // Listeners are removed so the views stop referring to the listeners, which were given
        // this binding and the activity.
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
    }
}
