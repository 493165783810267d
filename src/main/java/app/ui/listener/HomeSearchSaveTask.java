/*
 * Saves each SysClassTwoDB record from the given list through the activity's presenter, one save
 * call per record in list order; an empty list saves nothing.
 */
package app.ui.listener;

import com.solravo.alralin_devia.net.db.SysClassTwoDB;
import com.solravo.alralin_devia.ui.HomeSearchActivity;

import java.util.List;

public class HomeSearchSaveTask implements Runnable {
    public final HomeSearchActivity activity;
    public final List<SysClassTwoDB> classTwoDbList;
    public HomeSearchSaveTask(HomeSearchActivity activity,
                              List<SysClassTwoDB> classTwoDbList) {
        this.activity =activity;
        this.classTwoDbList = classTwoDbList;
    }

    @Override
    public void run() {
        for (SysClassTwoDB classTwoDB : classTwoDbList) {
            activity.presenter.save(classTwoDB);
        }

    }
}
