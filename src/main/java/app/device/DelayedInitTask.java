package app.device;

import com.solravo.alralin_devia.MainActivity;

/**
 * Runs after the connect queries so their replies are already stored; it does nothing once the
 * main screen instance is gone.
 */
public class DelayedInitTask implements Runnable {
    public final BluetoothManager manager;

    public DelayedInitTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        // Last step of the connect query sequence: the replies to the queries sent before it are
        // stored by now, so the main screen's device status is shown again with them, and the
        // cutter is bound to the account.
        if (MainActivity.instance != null) {
            MainActivity.instance.deviceStatusView.refresh();
            MainActivity.instance.onDeviceQueried();
        }
    }
}
