/*
 * Runnable that inserts each list item through the home fragment's class DAO, one call per item,
 * and then tells the fragment that saving has finished.
 */
package app.fragment.callback;

import com.solravo.alralin_devia.fragment.HomeFragment;
import com.solravo.alralin_devia.net.db.SysClassOneDB;

import java.util.List;

public class SaveClassesTask implements Runnable {
    public final List list;
    public final HomeFragment fragment;

    public SaveClassesTask(HomeFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // The raw list is cast per item, so any element that is not a SysClassOneDB makes run
        // throw a ClassCastException.
        for (Object classDB : list) {
            HomeFragment.getClassDao(fragment).insertSysClassOne((SysClassOneDB) classDB);
        }
        HomeFragment.onClassesSaved(fragment);
    }
}
