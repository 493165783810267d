/*
 * Receives printer discovery callbacks and moves their work onto the manager's handler. Each
 * changed device is posted as a PrintJobTask, and a settings change posts dismissal of the shared
 * loading dialog, then logs.
 */
package app.print;

import com.blankj.utilcode.util.LogUtils;

import app.device.LoadingDialogManager;

import canon.print.control.DeviceCallback;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrintDeviceListener extends DeviceCallback {

    public final PrintManager manager;

    public PrintDeviceListener(PrintManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceChanged(CanonPrintDeviceBase canonPrintDeviceBase) {

        // Posting makes job creation run on the handler's looper thread rather than the thread
        // delivering the callback.
        PrintManager.getHandler(manager).post(new PrintJobTask(PrintDeviceListener.this, canonPrintDeviceBase));
    }

    @Override
    public void onSettingChanged(boolean repaired) {

        PrintManager.getHandler(manager).post(() -> LoadingDialogManager.getInstance().dismiss());
        LogUtils.i("onFinished");

    }
}
