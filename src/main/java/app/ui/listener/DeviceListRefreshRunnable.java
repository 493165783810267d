/*
 * Redraws the device list of the activity held by a DeviceListSearchRunnable: it rebuilds the tabs
 * with runRefreshTabs(false), then notifies the adapter.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;

public class DeviceListRefreshRunnable implements Runnable {
    public final DeviceListSearchRunnable searchTask;

    public DeviceListRefreshRunnable(DeviceListSearchRunnable task) {
        this.searchTask = task;
    }

    @Override
    public void run() {
        DeviceListOrSearchActivity.runRefreshTabs(searchTask.activity, false);
        DeviceListOrSearchActivity.getAdapter(searchTask.activity).notifyDataSetChanged();
    }
}
