/*
 * Runs a fixed startup in onCreate: the content view, then view binding, then route-extra
 * injection, and only then the subclass hooks. The binding is released in onDestroy. Every
 * navigation helper ends in the same ARouter build call, with this activity as the context. The
 * result variant also passes a request code, so the opened screen's result comes back to this
 * activity.
 */
package com.zh.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.common.http.request.HttpRequestContext;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the views, injects the route extras, then runs the
 * hooks, the Bundle ones first (initView(Bundle), initData(Bundle)), then initView(), initData()
 * and initListener().
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpRequestContext {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist. Extras are injected before the
        // hooks so the hooks can read them.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context that requests made through it use.
        return this;
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigate(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    /**
     * navigateTo and openRoute pass their arguments straight to navigate and add nothing.
     */
    public void navigateTo(String path) {
        navigate(path, null);
    }

    public void navigateTo(String path, Bundle bundle) {
        navigate(path, bundle);
    }

    public void openRoute(String path) {
        navigate(path, null);
    }

    /** Ends the layout's refresh, or its load-more when the request was not a refresh. */
    public void setRefreshing(SmartRefreshLayout refreshLayout, boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * The request code goes with the route, so the opened screen's result returns to this
     * activity.
     */
    public void navigateForResult(String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }
}
