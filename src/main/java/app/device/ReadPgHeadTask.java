/*
 * Runnable that writes the ";RPGHEAD;" query; the handler stores PGHEAD= fields under PGHEAD.
 */
package app.device;

import java.nio.charset.Charset;

public class ReadPgHeadTask implements Runnable {
    public final BluetoothManager manager;

    public ReadPgHeadTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write((";RPGHEAD;").getBytes(Charset.forName("UTF-8")));
    }
}
