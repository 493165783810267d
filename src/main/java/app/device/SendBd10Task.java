/*
 * Runnable that writes the ";BD:10,2;" command; sendInitQueries schedules it 1100 ms after its
 * call.
 */
package app.device;

import java.nio.charset.Charset;

public class SendBd10Task implements Runnable {
    public final BluetoothManager manager;

    public SendBd10Task(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";BD:10,2;").getBytes(Charset.forName("UTF-8")));
    }
}
