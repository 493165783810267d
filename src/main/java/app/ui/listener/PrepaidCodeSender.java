/*
 * Writes a code followed by ";" to the shared Bluetooth connection on its own thread, so "AB12"
 * goes out as the bytes of "AB12;".
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.PrepaidActivity;

import app.device.BluetoothManager;

/**
 * 將字串加上 ";" 後透過藍牙連線送出的執行緒
 */
public class PrepaidCodeSender extends Thread {

    public final PrepaidActivity activity;
    public final String code;

    public PrepaidCodeSender(PrepaidActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        super.run();

        String url = code + ";";
        BluetoothManager.getInstance().connection.write(url.getBytes());

    }
}
