/*
 * Runnable that writes the ";RSVER;" query; the handler stores nonempty SVER= fields under SVER.
 */
package app.device;

import java.nio.charset.Charset;

public class ReadSverTask implements Runnable {
    public final BluetoothManager manager;

    public ReadSverTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";RSVER;").getBytes(Charset.forName("UTF-8")));
    }
}
