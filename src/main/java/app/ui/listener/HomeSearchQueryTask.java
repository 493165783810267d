/*
 * Runs a local search for searchContent through the activity's presenter, choosing searchZh or
 * searchOther by the stored language. It then swaps the results into classTwoList on the UI thread
 * and runs a HomeSearchRefreshTask there to refresh the adapter and the empty view.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.solravo.alralin_devia.ui.HomeSearchActivity;

import app.base.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchQueryTask implements Runnable {
    public final  HomeSearchActivity activity;
    public final String searchContent;

    public HomeSearchQueryTask(HomeSearchActivity activity, String searchContent) {
        this.activity =activity;
        this.searchContent = searchContent;
    }

    @Override
    public void run() {
        final List<SysClassTwoDB> list = new ArrayList<>();
        // The stored language is compared as is, so only the exact value zh_CN uses the Chinese
        // search.
        if (PrefsHelper.get("language").equals("zh_CN")) {
            list.addAll(activity.presenter.searchZh(searchContent));
        } else {
            list.addAll(activity.presenter.searchOther(searchContent));
        }
        // The list is replaced on the UI thread, before the adapter is notified.
        activity.  runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.classTwoList.clear();
                activity.classTwoList.addAll(list);
                new HomeSearchRefreshTask(HomeSearchQueryTask.this).run();
            }
        });
    }
}
