/*
 * Runnable that writes the ";RCBM;" query over the manager's connection; the handler parses CBM=
 * fields.
 */
package app.device;

import java.nio.charset.Charset;

public class ReadCbmTask implements Runnable {
    public final BluetoothManager manager;

    public ReadCbmTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";RCBM;").getBytes(Charset.forName("UTF-8")));
    }
}
