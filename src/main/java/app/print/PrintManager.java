/*
 * Holds a lazily created singleton that drives printer discovery and job start-up through one
 * Handler. start() clears the job list and begins discovery with a PrintDeviceListener bound to
 * this manager. Discovered devices arrive as tasks posted to the handler, which add jobs and send
 * MSG_START, and PrintHandler then calls PrintJob.start(). stop() clears the jobs, calls initSdk
 * and drops all pending handler work. Two helpers map SDK status enums to Chinese display strings.
 */
package app.print;

import android.os.Handler;
import android.os.Message;

import com.solravo.alralin_devia.MyApp;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

public class PrintManager {

    public static final int MSG_START = 1;
    public static final int MSG_STOP = 2;

    public final Handler handler;
    public static PrintManager instance;
    public List<PrintJob> jobs;

    public PrintManager() {
        jobs = new ArrayList<>();
        // The no-argument Handler constructor binds to the looper of the thread that builds the
        // manager, so that thread needs a looper, and every posted task and message runs there.
        handler = new PrintHandler();
    }

    public static Handler getHandler(PrintManager manager) {
        return manager.handler;
    }

    /**
     * This is not synchronized: the first call creates the instance, and later calls return that
     * same one.
     */
    public static PrintManager getInstance() {
        if (instance == null) {
            instance = new PrintManager();
        }
        return instance;
    }

    private void clearJobs() {
        jobs.clear();
    }

    public void stop() {
        clearJobs();
        CanonPrintDeviceBase.initSdk();
        // Passing null removes every pending callback and message, so queued PrintJobTasks and
        // MSG_START messages never run after stop.
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {

        clearJobs();
        CanonPrintDeviceBase.startDiscovery(MyApp.instance, new PrintDeviceListener(this));
    }

    private static class PrintHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START:
                    PrintJob job = (PrintJob) msg.obj;
                    job.start();
                    break;
                case MSG_STOP:
                    CanonPrintDeviceBase.initSdk();
                    break;
                default:
                    break;
            }
        }
    }

    public static String deviceStatusText(CanonPrintDevice.DeviceStatus status) {
        switch (status) {
            case Idle:
                return "空闲";
            case Printing:
                return "打印中";
            case Busy:
                return "忙碌";
            case PaperEmpty:
                return "纸已用完";
            case PaperJammed:
                return "卡纸";
            case CoverOpened:
                return "盖打开";
            case GeneralError:
                return "常见错误";
            case Canceled:
                return "已取消";
            case Unknown:
                return "未知";
            // Any unmatched value yields an empty string, and a null status throws
            // NullPointerException at the switch.
            default:
                return "";
        }
    }

    public static String jobStatusText(CanonPrintJob.PrintJobStatus status) {
        switch (status) {
            case Idle:
                return "空闲";
            case Preparing:
                return "准备中";
            case Printing:
                return "打印中";
            case Canceling:
                return "取消中";
            case Canceled:
                return "已取消";
            case Succeeded:
                return "成功";
            case Failed_InvalidConfig:
                return "无效的配置";
            case Failed_Rendering:
                return "呈现错误";
            case Failed_PaperJam:
                return "卡纸";
            case Failed_Connection:
                return "连接错误";
            case Failed:
                return "错误";
            default:
                return "";
        }
    }

}
