/*
 * Binds ForgetPwdNextActivity's two password fields and submit view from a source view (the
 * window's decor view by default) and sets the submit click listener; unbind clears the fields and
 * the listener and throws IllegalStateException if called a second time.
 */
package com.solravo.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.login.R;

import app.account.login.ui.ForgetPwdNextSubmitClickListener;

public class ForgetPwdNextActivity_ViewBinding implements Unbinder {
  public ForgetPwdNextActivity target;

  /**
   * Kept only here because the activity has no field for the submit view; unbind uses it to remove
   * the listener.
   */
  public View submitView;

  @UiThread
  public ForgetPwdNextActivity_ViewBinding(ForgetPwdNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdNextActivity_ViewBinding(final ForgetPwdNextActivity target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.etPwdAgain, "field 'etPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new ForgetPwdNextSubmitClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails the check above.
    this.target = null;

    target.etPwd = null;
    target.etPwdAgain = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
