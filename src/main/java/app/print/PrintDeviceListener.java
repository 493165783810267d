package app.print;

import com.blankj.utilcode.util.LogUtils;

import app.device.LoadingDialogManager;

import canon.print.control.b_2;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class PrintDeviceListener extends b_2 {

    public final PrintManager manager;

    public PrintDeviceListener(PrintManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(CanonPrintDeviceBase canonPrintDeviceBase) {

        // Posting moves job creation onto the manager's handler thread instead of the SDK callback
        // thread.
        PrintManager.getHandler(manager).post(new PrintJobTask(PrintDeviceListener.this, canonPrintDeviceBase));
    }

    @Override
    public void a(boolean repaired) {

        // The dialog is dismissed through the handler so the UI call runs on that handler's
        // looper.
        PrintManager.getHandler(manager).post(() -> LoadingDialogManager.getInstance().dismiss());
        LogUtils.i("onFinished");

    }
}
