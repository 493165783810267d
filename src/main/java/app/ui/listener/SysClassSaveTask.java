/*
 * Runnable that inserts each item of the given raw list through the three search activity's data
 * service. Every item must be a SysClassThreeDB, or the cast throws and stops the loop with
 * earlier items already inserted.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassThreeDB;
import com.solravo.alralin_devia.ui.ThreeSearchActivity;

import java.util.List;

public class SysClassSaveTask implements Runnable {
    public final ThreeSearchActivity activity;
    public final List items;

    public SysClassSaveTask(ThreeSearchActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            ThreeSearchActivity.getDataService(activity).insert((SysClassThreeDB) item); // 存入数据库
        }
    }
}
