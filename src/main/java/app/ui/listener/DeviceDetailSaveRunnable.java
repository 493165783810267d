/*
 * Inserts each element of the list, cast to DetailDB, through the activity's detail DAO, then asks
 * the activity to resync its details from the database.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.DetailDB;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;

import java.util.Iterator;
import java.util.List;

public class DeviceDetailSaveRunnable implements Runnable {
    public final DeviceListOrSearchActivity activity;
    public final List details;

    public DeviceDetailSaveRunnable(DeviceListOrSearchActivity act, List detailList) {
        this.activity = act;
        this.details = detailList;
    }

    @Override
    public void run() {
        Iterator it = details.iterator();

        while (it.hasNext()) {
            DetailDB item = (DetailDB) it.next();
            DeviceListOrSearchActivity.getDetailDao(activity).insertDetail(item);
        }

        // This runs once, after the whole loop, so the sync sees every inserted row; an empty list
        // still triggers it.
        DeviceListOrSearchActivity.runSyncDetailsFromDb(activity);
    }
}
