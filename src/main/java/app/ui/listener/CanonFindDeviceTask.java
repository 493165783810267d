/*
 * Runnable that hands the result of a Canon device search to the print activity. It stores the
 * device, closes the loading dialog and, when nothing was found, shows the find-failed toast.
 */
package app.ui.listener;

import app.device.LoadingDialogManager;

import com.blankj.utilcode.util.ToastUtils;
import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.ui.CanonPrintActivity;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;

public class CanonFindDeviceTask implements Runnable {
    public final CanonPrintActivity activity;
    public final CanonPrintDeviceBase printDevice;

    public CanonFindDeviceTask(CanonPrintActivity activity, CanonPrintDeviceBase device) {
        this.activity = activity;
        this.printDevice = device;
    }

    @Override
    public void run() {
        // The device is passed on before the null check, so a null search result is handed to
        // setPrintDevice as well.
        CanonPrintActivity.setPrintDevice(activity, printDevice);// 刷新设备
        LoadingDialogManager.getInstance().dismiss();// 隐藏提示框
        if (printDevice == null) {
            ToastUtils.showShort(activity.getString(R.string.u_msg_find_failed));// 显示提示
        }
    }
}
