/*
 * Background task that inserts each fetched third-level item through the activity's DAO, then has
 * the activity cache the classes for its current class one and two ids.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;
import com.solravo.alralin_devia.ui.PhoneListThreeActivity;

import java.util.List;

public class PhoneListThreeSaveTask implements Runnable {
    public final PhoneListThreeActivity activity;
    public final List list;
    public PhoneListThreeSaveTask(PhoneListThreeActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }
    @Override
    public void run() {
        // Each element has to be a SysClassThreeDB, since the raw list is cast here.
        for (SysClassThreeDB dbBean : (List<SysClassThreeDB>) list) {
            PhoneListThreeActivity.getSysClassDao(activity).insertOne(dbBean);
        }
        PhoneListThreeActivity.callCacheClassThree(activity, activity.classOneId, activity.classTwoId);
    }
}
