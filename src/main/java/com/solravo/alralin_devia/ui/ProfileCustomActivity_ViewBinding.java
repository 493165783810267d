/*
 * Binds ProfileCustomActivity's views to its fields, attaches click listeners, and undoes both in
 * unbind. The constructor looks up each id in a source view, which is the window's decor view by
 * default, and stores the typed views in the activity's fields. It keeps the four clickable views
 * in its own fields so unbind can later detach their listeners. unbind clears target first, so it
 * works only once and a second call throws.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.view.ProfileEditView;
import com.zh.common.view.TitleBarView;

import app.ui.listener.ProfileCustomClickListener1;
import app.ui.listener.ProfileCustomClickListener2;
import app.ui.listener.ProfileCustomClickListener3;
import app.ui.listener.ProfileCustomClickListener4;

public class ProfileCustomActivity_ViewBinding implements Unbinder {
  public ProfileCustomActivity target;

  public View tinyView;

  public View normalView;

  public View lessView;

  public View addView;

  @UiThread
  public ProfileCustomActivity_ViewBinding(ProfileCustomActivity target) {
    // The decor view is the search root, so the activity's content must be set before this runs or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileCustomActivity_ViewBinding(final ProfileCustomActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.rv_custom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rv_custom'", RecyclerView.class);
    // tv_tiny is both a field and a click target, so it is found once untyped, then cast, and that
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_tiny, "field 'tv_tiny' and method 'onViewClicked'");
    target.tv_tiny = Utils.castView(view, R.id.tv_tiny, "field 'tv_tiny'", TextView.class);
    tinyView = view;
    view.setOnClickListener(new ProfileCustomClickListener1(this,target));
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tv_normal' and method 'onViewClicked'");
    target.tv_normal = Utils.castView(view, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    normalView = view;
    view.setOnClickListener(new ProfileCustomClickListener2(this,target));
    target.v_profileEdit = Utils.findRequiredViewAsType(source, R.id.v_profileEdit, "field 'v_profileEdit'", ProfileEditView.class);
    // ib_less and ib_add are only click targets; no activity field holds them, so just this
    // binding's fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.ib_less, "method 'onViewClicked'");
    lessView = view;
    view.setOnClickListener(new ProfileCustomClickListener3(this,target));
    view = Utils.findRequiredView(source, R.id.ib_add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new ProfileCustomClickListener4(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCustomActivity target = this.target;
    // A repeat call finds target already null and throws instead of touching views whose
    // references were dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rv_custom = null;
    target.tv_tiny = null;
    target.tv_normal = null;
    target.v_profileEdit = null;

    // Each listener is removed before its view reference is dropped, so the view no longer calls
    // into a listener that holds this binding and the activity.
    tinyView.setOnClickListener(null);
    tinyView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    lessView.setOnClickListener(null);
    lessView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
