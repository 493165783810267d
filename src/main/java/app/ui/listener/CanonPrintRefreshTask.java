/*
 * Runnable that starts connecting to the Canon device again through the activity's startConnect,
 * passing false as its flag.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.CanonPrintActivity;

public class CanonPrintRefreshTask implements Runnable {
    public final CanonPrintActivity activity;

    public CanonPrintRefreshTask(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CanonPrintActivity.startConnect(activity, false);// 执行连接设备
    }
}
