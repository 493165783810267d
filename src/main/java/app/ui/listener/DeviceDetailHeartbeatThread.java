/*
 * Waits one second on its own thread, then writes a fixed command over the shared Bluetooth
 * connection only when MyApp.needsBinding is false; an interruption during the wait skips the
 * write.
 */
package app.ui.listener;

import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;

import app.device.BluetoothManager;

/**
 * 機器詳細頁延遲送出指令的執行緒
 * 等待 1 秒後，若 MyApp.needsBinding 為 false，透過藍牙連線送出 ";BD:10;"
 */
public class DeviceDetailHeartbeatThread extends Thread {

    public final DeviceDetailActivity activity;

    public DeviceDetailHeartbeatThread(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The pause is 1000 milliseconds and blocks only this thread, not the caller that
            // started it.
            sleep(1000);

            if (!MyApp.needsBinding) {
                BluetoothManager.getInstance().connection.write(";BD:10;".getBytes());
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.run();
    }
}
