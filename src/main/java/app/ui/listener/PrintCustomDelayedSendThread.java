package app.ui.listener;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.PrintActivityCustom;

import app.device.BluetoothManager;

import java.nio.charset.Charset;

/**
 * Waits one second and then sends ";BD:10;" over the Bluetooth connection, unless
 * MyApp.needsBinding is set (the binding answer sends it then).
 */
public class PrintCustomDelayedSendThread extends Thread {
    public final PrintActivityCustom activity;

    public PrintCustomDelayedSendThread(PrintActivityCustom act) {
        this.activity = act;
    }

    @Override
    public void run() {
        try {
            // If the thread is interrupted during the wait, the write is skipped and only the
            // stack trace is printed.
            Thread.sleep(1000);
            if (!MyApp.needsBinding) {
                LogUtils.e("2222------");
                // The command is encoded as UTF-8 bytes before it is written.
                BluetoothManager.getInstance().connection.write(";BD:10;".getBytes(Charset.forName("UTF-8")));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        super.run();
    }
}
