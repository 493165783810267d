/*
 * Base for fragments. It inflates getLayoutId, binds ButterKnife views, then calls initView and
 * loadData from onViewCreated, and unbinds in onDestroyView. Fragment.getContext satisfies
 * HttpRequestContext, so callbacks skip the dialog while the fragment is detached. It also wraps
 * ARouter navigation and ends refresh-layout indicators.
 */
package app.common.lib.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.common.http.request.HttpRequestContext;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tabs that load their data once their views exist: getLayoutId, initView(Bundle),
 * then loadData().
 */
public abstract class BaseFragment extends Fragment implements HttpRequestContext {
    /**
     * Held so the bound views can be released when the view is destroyed.
     */
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * Runs before loadData, so views are ready before data arrives.
     */
    public void initView(Bundle savedInstanceState) {
    }

    /**
     * Called each time the view is recreated, for example on return from the back stack, not only
     * once per fragment.
     */
    public void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before onViewCreated, so initView sees injected fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView then loadData, both after binding.
        initView(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears view references, which must not be touched after this.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigate(String path, Bundle bundle) {
        // Navigation starts from the host activity.
        ARouter.getInstance().build(path).with(bundle).navigation(getActivity());
    }

    public void navigateTo(String path) {
        // Aliases that route to navigate.
        navigate(path, null);
    }

    public void navigateTo(String path, Bundle bundle) {
        navigate(path, bundle);
    }

    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        // Both indicators are ended, so one call works after a pull-to-refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
