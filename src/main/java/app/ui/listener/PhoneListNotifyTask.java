/*
 * Tells the phone list adapter its data changed, using the activity held by the load task that
 * created it.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PhoneListActivity;

public class PhoneListNotifyTask implements Runnable {
    public final PhoneListLoadTask owner;
    public PhoneListNotifyTask(PhoneListLoadTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        PhoneListActivity.getAdapter(owner.activity).notifyDataSetChanged();
    }
}
