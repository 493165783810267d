/*
 * Loads device details from the local database, filtered by the activity's three class ids, and
 * swaps them into the activity's list. An empty keyword returns all details for those ids.
 * Otherwise the keyword is matched by Chinese or English name, depending on the stored language.
 * Matching rows replace the list on the UI thread, followed by runSplitByBackFlag and a
 * DeviceListRefreshRunnable redraw.
 */
package app.ui.listener;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;

import app.base.common.util.PrefsHelper;

import java.util.List;

public class DeviceListSearchRunnable implements Runnable {
    public final DeviceListOrSearchActivity activity;
    public final String keyword;

    public DeviceListSearchRunnable(DeviceListOrSearchActivity act, String key) {
        this.activity = act;
        this.keyword = key;
    }

    @Override
    public void run() {
        List all = null;

        if (TextUtils.isEmpty(keyword)) {
            // Each class id is turned into a string by appending "" before it is passed to the
            // DAO.
            all = DeviceListOrSearchActivity.getDetailDao(activity).getDetailsByClassIds(activity.classOneId + "", activity.classTwoId + "", activity.classThreeId + "");
        } else if (PrefsHelper.getString("language").equals("zh_CN")) {
            // The keyword is wrapped in % wildcards, so "ab" becomes "%ab%" and may match anywhere
            // in the name.
            all = DeviceListOrSearchActivity.getDetailDao(activity).searchDetailsByChinaName(activity.classOneId + "", activity.classTwoId + "", activity.classThreeId + "", "%" + keyword + "%");
        } else {
            all = DeviceListOrSearchActivity.getDetailDao(activity).searchDetailsByEnglishName(activity.classOneId + "", activity.classTwoId + "", activity.classThreeId + "", "%" + keyword + "%");
        }

        LogUtils.i("all:" + all.size());

        // An empty result leaves the current list and adapter untouched rather than clearing them.
        if (all != null && all.size() > 0) {
            final List found = all;
            // The list is changed and redrawn on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DeviceListOrSearchActivity.getAllDetails(activity).clear();
                    DeviceListOrSearchActivity.getAllDetails(activity).addAll(found);
                    DeviceListOrSearchActivity.runSplitByBackFlag(activity);
                    new DeviceListRefreshRunnable(DeviceListSearchRunnable.this).run();
                }
            });
        }
    }
}
