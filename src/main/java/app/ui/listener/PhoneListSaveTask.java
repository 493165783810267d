/*
 * Background task that saves each item of a fetched page to the local database one by one, then
 * asks the activity to reload the classes from it.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.solravo.alralin_devia.ui.PhoneListActivity;

import java.util.List;

public class PhoneListSaveTask implements Runnable {
    public final PhoneListActivity activity;
    public final List list;
    public PhoneListSaveTask(PhoneListActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }
    @Override
    public void run() {
        // The raw list is cast, so each element has to be a SysClassTwoDB or the loop throws.
        for (SysClassTwoDB dbBean : (List<SysClassTwoDB>) list) {
            PhoneListActivity.getDbHelper(activity).save(dbBean);
        }
        PhoneListActivity.callLoadDbClasses(activity);
    }
}
