/*
 * Notifies the phone list adapter that its data changed. PhoneListLoader runs it directly, right
 * after swapping the list contents on the UI thread.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PhoneListThreeActivity;

/**
 * {@link PhoneListLoader} 後台查詢完後在 UI 執行緒刷新清單。
 */
public class PhoneListRefresher implements Runnable {

    public final PhoneListLoader task;

    public PhoneListRefresher(PhoneListLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        PhoneListThreeActivity.getAdapter(task.activity).notifyDataSetChanged();
    }
}
