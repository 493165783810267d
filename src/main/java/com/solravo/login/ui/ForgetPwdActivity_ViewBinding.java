/*
 * Binds ForgetPwdActivity's views. The constructor looks up the email, check and code views in the
 * given source view (the window's decor view by default), stores them in the activity's fields,
 * and gives the check and submit views their click listeners. unbind reverses this and may be
 * called only once; a second call throws IllegalStateException because target has been cleared.
 */
package com.solravo.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.login.R;

import app.account.login.ui.ForgetPwdCheckClickListener;
import app.account.login.ui.ForgetPwdSubmitClickListener;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  public ForgetPwdActivity target;

  public View tvCheckView;

  public View tvSubmitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    // Kept here so that unbind can remove the listener after it has cleared target.tvCheck.
    tvCheckView = view;
    view.setOnClickListener(new ForgetPwdCheckClickListener(this,target));
    target.etEmailCode = Utils.findRequiredViewAsType(source, R.id.etEmailCode, "field 'etEmailCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onViewClicked'");
    // The submit view has no field on the activity, so this reference is the only one unbind can
    // use.
    tvSubmitView = view;
    view.setOnClickListener(new ForgetPwdSubmitClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.tvCheck = null;
    target.etEmailCode = null;

    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
