/*
 * Receives print-job and device-state callbacks from the Canon print SDK and mirrors them into the
 * bound CanonPrintActivity. onJobUpdate builds a page-count message, toasts it, stores the job
 * status on the activity and posts a PrintStatusEvent on the default EventBus. onJobStatus runs
 * its work on the activity's UI thread. It stores the device status there and uses it to drive the
 * activity's print-done and back-to-idle flags and the shared loading dialog. A Printing report
 * sets print-done, which a later Idle report reads in order to dismiss the dialog.
 */
package app.ui.listener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.ui.CanonPrintActivity;

import app.device.LoadingDialogManager;
import app.print.PrintManager;
import app.print.PrintStatusEvent;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import canon.print.control.PrintJobCallback;
import canon.print.control.DeviceState;

import org.greenrobot.eventbus.EventBus;

public class CanonPrintJobListener extends PrintJobCallback {
    public final CanonPrintActivity activity;

    public CanonPrintJobListener(CanonPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJobUpdate(CanonPrintJob job) {
        String message = "";
        // Only the exact code zh_CN takes PrintManager's localized status text; any other language
        // uses the SDK enum's toString. For example, 3 of 5 pages in the English branch gives the
        // suffix "[Printed: 3 / 5 pages]".
        if (activity. language.equals("zh_CN")) {
            String countMsg = "[打印: " + job.   getPrintedPages() + " / " + job.   getTotalPages() + " 页]";
            String stateMsg = PrintManager.jobStatusText(job.getStatus());
            message = stateMsg + " " + countMsg;
        } else {
            String countMsg = "[Printed: " + job.   getPrintedPages() + " / " + job.   getTotalPages() + " pages]";
            String stateMsg = job.getStatus().toString();
            message = stateMsg + " " + countMsg;
        }

        ToastUtils.showShort(message);
        activity.jobStatus = job.  getStatus();
        boolean running = job.isRunning();
        // The running value is read from job.isRunning() at this update, so subscribers can tell
        // whether the job is still active; the other two arguments are passed through unchanged.
        EventBus.getDefault().post(new PrintStatusEvent(running, 1, message));
        LogUtils.e("-----------1job:" + message);
    }

    @Override
    public void onJobStatus(CanonPrintJob job, DeviceState deviceStatus) {
      // The whole handler is posted to the UI thread, so the toast, the flag updates and the
      // dialog dismissal happen there whatever thread the SDK calls from.
      activity.runOnUiThread(() -> {
            String message = "";
          // The status is stored on the activity first, because the branches below read it back
          // from that field.
          activity.  deviceStatus  = deviceStatus.getStatus();
            if ( activity.language.equals("zh_CN")) {
                message = PrintManager.deviceStatusText( activity.  deviceStatus);
                ToastUtils.showShort(message);
            } else {
                message = (activity.  deviceStatus).toString();
                ToastUtils.showShort(message);
            }

            // Each Printing report sets print-done and, when MyApp.printEnabled is true, calls
            // uploadRecords, so repeated Printing reports call it again.
            if (CanonPrintDevice.DeviceStatus.Printing ==  activity.  deviceStatus) {
              activity. setPrintDone( true);
                if (MyApp.printEnabled) {
                    activity.  uploadRecords();
                }
            } else if (CanonPrintDevice.DeviceStatus.Idle == activity.  deviceStatus) {
                // Reaching Idle after a job has printed sets the back-to-idle flag and closes the dialog.
                // Idle before any printing clears the flag.
                if ( activity.isPrintDone()) {
                  activity.  setBackToIdle( true);
                    LoadingDialogManager.getInstance().dismiss();
                } else {
                  activity.   setBackToIdle(false);
                }
            } else if (CanonPrintDevice.DeviceStatus.Busy ==  activity.  deviceStatus) {
                // a busy printer keeps the loading dialog open
            } else {
                // Any other status closes the loading dialog and clears the back-to-idle flag for a
                // finished job.
                if ( activity.isPrintDone()) {
                   activity.  setBackToIdle(false);
                }

                LoadingDialogManager.getInstance().dismiss();
            }

            // The log message is rebuilt from the raw status and the device message, independent
            // of the language chosen for the toast.
            message = deviceStatus.getStatus() + " (" + deviceStatus.getMessage() + ")";
            LogUtils.e("-----------1print:" + message);
        });
    }

}
