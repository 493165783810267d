/*
 * Runnable that writes the ";RMODE;" query; the handler stores MODE= fields under MODE.
 */
package app.device;

import java.nio.charset.Charset;

public class ReadModeTask implements Runnable {
    public final BluetoothManager manager;

    public ReadModeTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";RMODE;").getBytes(Charset.forName("UTF-8")));
    }
}
