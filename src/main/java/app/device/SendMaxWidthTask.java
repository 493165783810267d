/*
 * Runnable that writes "BD:100,20,0;" with no leading semicolon; the handler stores a RCMD=100,20
 * reply as MaxWidth.
 */
package app.device;

import java.nio.charset.Charset;

public class SendMaxWidthTask implements Runnable {
    public final BluetoothManager manager;

    public SendMaxWidthTask(BluetoothManager m) {
        this.manager = m;
    }

    @Override
    public void run() {
        manager.connection.write(("BD:100,20,0;").getBytes(Charset.forName("UTF-8")));
    }
}
