/*
 * Runnable that writes the ";RPID;" query; the handler stores nonempty PID= fields under PID.
 */
package app.device;

import java.nio.charset.Charset;

public class ReadPidTask implements Runnable {
    public final BluetoothManager manager;

    public ReadPidTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";RPID;").getBytes(Charset.forName("UTF-8")));
    }
}
