/*
 * Runnable that searches the local store for third-level classes matching the query under the
 * activity's class-one and class-two ids, by Chinese or English name depending on the "language"
 * preference. The search runs on the calling thread; replacing the shared class list and the
 * redraw through ThreeSearchRefreshTask are posted to the UI thread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.ThreeSearchActivity;

import app.base.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ThreeSearchQueryTask implements Runnable {
    public final ThreeSearchActivity activity;
    public final String query;

    public ThreeSearchQueryTask(ThreeSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        final List infoList = new ArrayList();  // 查询结果

        // 根据语言获取查询的数据集
        boolean isZH = PrefsHelper.getString("language").equals("zh_CN"); // 判断是简体中文
        // Only "zh_CN" picks the Chinese name search; any other language value uses English names.
        // The ids are turned into strings with "" +.
        if (isZH) {
            infoList.addAll(ThreeSearchActivity.getDataService(activity).searchByClassOneIdAndClassTwoIdAndChinaName("" + activity.classOneId, "" + activity.classTwoId, query));// 查询本地数据
        } else {
            infoList.addAll(ThreeSearchActivity.getDataService(activity).searchByClassOneIdAndClassTwoIdAndEnglishName("" + activity.classOneId, "" + activity.classTwoId, query));// 查询本地数据
        }

        // 更新到适配器
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and refilled on the UI thread, right before the redraw, so
                // the adapter never sees it half changed.
                ThreeSearchActivity.getClassThreeList(activity).clear();
                ThreeSearchActivity.getClassThreeList(activity).addAll(infoList); // 更新适配器数据

                // 通知更新界面
                new ThreeSearchRefreshTask(ThreeSearchQueryTask.this).run();
            }
        });
    }
}
