/*
 * Loads third-level class rows from the local database for a pair of parent ids. When any are
 * found, it replaces the activity's list and refreshes its adapter on the UI thread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;
import com.solravo.alralin_devia.ui.PhoneListThreeActivity;

import java.util.List;

/**
 * 手機清單類別載入。
 *
 * <p>查詢本地資料庫，有結果時更新清單並於 UI 執行緒刷新介面。</p>
 */
public class PhoneListLoader implements Runnable {

    public final PhoneListThreeActivity activity;
    public final int typeId;
    public final int subTypeId;

    public PhoneListLoader(PhoneListThreeActivity activity, int typeId, int subTypeId) {
        this.activity = activity;
        this.typeId = typeId;
        this.subTypeId = subTypeId;
    }

    @Override
    public void run() {
        // Both ids are turned into strings for the DAO, so typeId 3 and subTypeId 12 query with
        // "3" and "12".
        final List<SysClassThreeDB> results = PhoneListThreeActivity.getSysClassDao(activity).findByClassOneIdAndClassTwoId("" + typeId, "" + subTypeId);
        // An empty result returns without touching the list, so the rows already shown stay.
        if (results.size() > 0) {
            // The list is replaced and the adapter notified on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhoneListThreeActivity.getClassThreeList(activity).clear();
                    PhoneListThreeActivity.getClassThreeList(activity).addAll(results);
                    new PhoneListRefresher(PhoneListLoader.this).run();
                }
            });
        }
    }
}
