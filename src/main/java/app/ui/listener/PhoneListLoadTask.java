/*
 * Background task that reads the cached second-level classes for the activity's classOneId from
 * the local database and, when any are found, swaps them into the shown list on the UI thread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.solravo.alralin_devia.ui.PhoneListActivity;

import java.util.List;

public class PhoneListLoadTask implements Runnable {
    public final PhoneListActivity activity;
    public PhoneListLoadTask(PhoneListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The id is turned into text by concatenation, e.g. 12 becomes "12".
        final List<SysClassTwoDB> cachedList = PhoneListActivity.getDbHelper(activity).queryByClassOneId("" + activity.classOneId);
        // An empty cache keeps whatever the list already shows.
        if (cachedList.size() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneListActivity.getClassList(activity).clear();
                    PhoneListActivity.getClassList(activity).addAll(cachedList);
                    // The list is changed and the adapter is notified on the UI thread.
                    new PhoneListNotifyTask(PhoneListLoadTask.this).run();
                }
            });
        }
    }
}
