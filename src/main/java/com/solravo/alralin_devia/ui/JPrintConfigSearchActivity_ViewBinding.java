/*
 * Binds JPrintConfigSearchActivity's title, search controls, message text and device list into its
 * fields, and puts click listeners on the back, search and net-reset views. Those three views are
 * kept so that unbind can remove their listeners. unbind clears every bound field and throws if
 * called a second time.
 */
package com.solravo.alralin_devia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.alralin_devia.R;

import app.ui.listener.JPrintConfigSearchClickListener1;
import app.ui.listener.JPrintConfigSearchClickListener2;
import app.ui.listener.JPrintConfigSearchClickListener3;

public class JPrintConfigSearchActivity_ViewBinding implements Unbinder {
  public JPrintConfigSearchActivity target;

  public View backBtnView;

  public View ibSearchView;

  public View tvNetResetView;

  @UiThread
  public JPrintConfigSearchActivity_ViewBinding(JPrintConfigSearchActivity target) {
    // The decor view is the lookup root, so the layout must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintConfigSearchActivity_ViewBinding(final JPrintConfigSearchActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the ibSearch field and the search click, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onViewClicked'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
    ibSearchView = view;
    view.setOnClickListener(new JPrintConfigSearchClickListener2(this, target));
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearchMsg = Utils.findRequiredViewAsType(source, R.id.tv_search_msg, "field 'tvSearchMsg'", TextView.class);
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new JPrintConfigSearchClickListener1(this, target));
    view = Utils.findRequiredView(source, R.id.tv_net_reset, "method 'onViewClicked'");
    tvNetResetView = view;
    view.setOnClickListener(new JPrintConfigSearchClickListener3(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    JPrintConfigSearchActivity target = this.target;
    // Clearing target first means any later unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibSearch = null;
    target.ivSearch = null;
    target.tvSearchMsg = null;
    target.rvDevice = null;

    // Listeners come off before the references are dropped, so no view keeps one after unbind.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    ibSearchView.setOnClickListener(null);
    ibSearchView = null;
    tvNetResetView.setOnClickListener(null);
    tvNetResetView = null;
  }
}
