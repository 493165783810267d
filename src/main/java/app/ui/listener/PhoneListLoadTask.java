package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.solravo.alralin_devia.ui.PhoneListActivity;

import java.util.List;

/**
 * Loads cached classes for classOneId from the database and shows them.
 */
public class PhoneListLoadTask implements Runnable {
    public final PhoneListActivity activity;
    public PhoneListLoadTask(PhoneListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // An empty cache leaves the current list untouched, so data that is already shown is never
        // cleared.
        List<SysClassTwoDB> cachedList = PhoneListActivity.getDbHelper(activity).queryByClassOneId("" + activity.classOneId);
        if (cachedList.size() > 0) {
            PhoneListActivity.getClassList(activity).clear();
            PhoneListActivity.getClassList(activity).addAll(cachedList);
            // The list is changed off the UI thread, but the adapter is only notified on the UI
            // thread.
            activity.runOnUiThread(new PhoneListNotifyTask(this));
        }
    }
}
