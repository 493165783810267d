/*
 * Notifies the search adapter, then shows either the no-data text or the refresh layout depending
 * on whether classTwoList is empty. It reaches the activity through its HomeSearchQueryTask and
 * touches views, so it runs on the UI thread.
 */
package app.ui.listener;

import android.view.View;

public class HomeSearchRefreshTask implements Runnable {
    public final HomeSearchQueryTask task;

    public HomeSearchRefreshTask(HomeSearchQueryTask task) {
        this.task = task;

    }


    @Override
    public void run() {
        task.activity.adapter.notifyDataSetChanged();
        if (task.activity.classTwoList.size() > 0) {
            task.activity.tvNoData.setVisibility(View.GONE);
            task.activity.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            task.activity.tvNoData.setVisibility(View.VISIBLE);
            task.activity.refreshLayout.setVisibility(View.GONE);
        }

    }
}
