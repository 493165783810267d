/*
 * Drives paging of ThreeSearchActivity's remote search from pull gestures. Refresh resets the page
 * index to 1, load more advances it by one, and each then runs the search.
 */
package app.ui.listener;

import android.support.annotation.NonNull;

import com.solravo.alralin_devia.ui.ThreeSearchActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ThreeSearchRefreshListener implements OnRefreshLoadMoreListener {
    public final ThreeSearchActivity activity;

    public ThreeSearchRefreshListener(ThreeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ThreeSearchActivity.setPageIndex(this.activity, 1);
        ThreeSearchActivity.runRemoteSearch(this.activity);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The increment happens before runRemoteSearch is called; for example, page 3 becomes 4
        // first.
        ThreeSearchActivity.incrementPageIndex(this.activity);
        ThreeSearchActivity.runRemoteSearch(this.activity);
    }
}
