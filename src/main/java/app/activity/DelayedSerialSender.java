/*
 * A one-shot task that writes a fixed command, encoded as UTF-8, to the shared Bluetooth
 * connection. SerialCallback schedules it one second after its own write.
 */
package app.activity;

import com.blankj.utilcode.util.LogUtils;

import app.device.BluetoothManager;

import java.nio.charset.Charset;

public class DelayedSerialSender implements Runnable {
    public final SerialCallback callback;

    public DelayedSerialSender(SerialCallback serialCallback) {
        this.callback = serialCallback;
    }

    @Override
    public void run() {
        LogUtils.e("------------------------------------------1--31");
        BluetoothManager.getInstance().connection.write((";BD:31,0;").getBytes(Charset.forName("UTF-8")));

    }
}
