/*
 * Refresh and load-more handler for the home search list. Refresh sets the page index back to 1
 * and load-more advances it; both then run the search again, so the index must be set before
 * triggerRequestSearch is called.
 */
package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.HomeSearchActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 描述 首页搜索刷新与加载更多监听
 */
public class HomeSearchRefreshListener implements OnRefreshLoadMoreListener {
    public final HomeSearchActivity activity;

    public HomeSearchRefreshListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        HomeSearchActivity.setPageIndex(activity, 1);// 重新请求第一页
        HomeSearchActivity.triggerRequestSearch(activity);// 重新执行查询
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        HomeSearchActivity.nextPageIndex(activity); // 下一页
        HomeSearchActivity.triggerRequestSearch(activity);// 重新执行查询
    }
}
