/*
 * Runnable that redraws the three search adapter and shows the no-data text in place of the list
 * when the shared class list is empty. It reaches the activity through the ThreeSearchQueryTask it
 * was built with, and it changes views, so it must run on the UI thread.
 */
package app.ui.listener;

import android.view.View;

import com.solravo.alralin_devia.ui.ThreeSearchActivity;

public class ThreeSearchRefreshTask implements Runnable {
    public final ThreeSearchQueryTask threeSearchTask;

    public ThreeSearchRefreshTask(ThreeSearchQueryTask threeSearchTask) {
        this.threeSearchTask = threeSearchTask;
    }

    @Override
    public void run() {
        ThreeSearchActivity.getDeviceAdapter(this.threeSearchTask.activity).notifyDataSetChanged();
        if (ThreeSearchActivity.getClassThreeList(this.threeSearchTask.activity).size() <= 0) {
            threeSearchTask.activity.tvNoData.setVisibility(View.VISIBLE);
            threeSearchTask.activity.refreshLayout.setVisibility(View.GONE);
        } else {
            threeSearchTask.activity.tvNoData.setVisibility(View.GONE);
            threeSearchTask.activity.refreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
