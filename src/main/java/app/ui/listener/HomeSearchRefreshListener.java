package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.HomeSearchActivity;

import e.x.a.b.a.j_2;
import e.x.a.b.f.e_2;

/**
 * 描述 首页搜索刷新与加载更多监听
 */
public class HomeSearchRefreshListener implements e_2 {
    /**
     * Handles both refresh (page 1) and load-more (next page) through the same search request.
     */
    public final HomeSearchActivity activity;

    public HomeSearchRefreshListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j_2 refreshLayout) {
        HomeSearchActivity.setPageIndex(activity, 1);// 重新请求第一页
        HomeSearchActivity.triggerRequestSearch(activity);// 重新执行查询
    }

    @Override
    public void b(@NonNull j_2 refreshLayout) {
        HomeSearchActivity.nextPageIndex(activity); // 下一页
        HomeSearchActivity.triggerRequestSearch(activity);// 重新执行查询
    }
}
