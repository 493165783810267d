/*
 * Builds JSON commands for a printer over WLAN and hands them to WlanRequestManager. Each command
 * fills a PrintJobEvent with a method name, a fresh SequenceCounter id and a params value, and
 * serializes it with Gson. It then sends the bytes together with that same id, plus a success
 * adapter and an error adapter that report to the caller's RequestListener. The adapter pair
 * differs from method to method, so which classes handle a reply depends on the entry point used.
 * sendFile is the exception: it queues a file upload that reports to a ProgressListener.
 */
package com.gallanor.avocado.lib.wlan;

import com.orhanobut.logger.Logger;
import android.text.TextUtils;

import com.gallanor.avocado.lib.RequestListener;
import com.gallanor.avocado.lib.util.FileUtils;
import com.gallanor.laser.frame.sequence.SequenceCounter;

import java.util.ArrayList;

public class PrinterCommands {

    /**
     * Job type that the short printJob overload sends when duplex is off. Nothing here assigns it,
     * so it is 0 unless other code sets it.
     */
    public static int defaultJobType;
    /**
     * Job type that both printJob overloads send when duplex is requested, replacing any
     * print-source value.
     */
    public static int duplexJobType = 100;

    /**
     * 【deviceManager】
     * 获取打印设备信息
     */
    public static void getDeviceInfo(RequestListener requestListener) {
        // Sends get_prop with params ["device_info"]. The three getters below differ from this one
        // only in the key.
        getProp("device_info", requestListener);
    }

    /**
     * 【deviceManager】
     * 获取设备睡眠时间
     */
    public static void getOffInterval(RequestListener requestListener) {
        getProp("off_interval", requestListener);
    }


    /**
     * 【deviceManager】
     * 获取设备打印是否锁定状态
     */
    public static void getPrintFunctionEnable(RequestListener requestListener) {
        getProp("print-function-enable", requestListener);
    }


    /**
     * 【deviceManager】
     * 获取 ap_pwd 属性
     */
    public static void getApPassword(RequestListener requestListener) {
        getProp("ap_pwd", requestListener);
    }


    /**
     * 【jobManager】
     * 发送打印任务数据（图片）
     */
    public static void printJob(String path, int copies, int id_channel, int id_print_source,
                         String user_id, String os, String plugin_ver, boolean isDupliex, RequestListener requestListener) {
        Logger.d("path = " + path, new Object[0]);
        PrintJobBean printJobBean = new PrintJobBean();

        // The file is read only to take its byte count for file_size; the file name comes from
        // FileUtils.getFileName on the same path.
        printJobBean.setFile_size(FileBytesReader.readBytes(path).length);
        printJobBean.setCopies(copies);
        printJobBean.setChannel(id_channel);
        printJobBean.setAccount(user_id);
        printJobBean.setFile_name(FileUtils.getFileName(path));
        // Send time is whole seconds since the epoch, cut to an int. For example,
        // 1,700,000,123,456 ms becomes 1,700,000,123.
        printJobBean.setSend_time((int) (System.currentTimeMillis() / 1000));
        printJobBean.setOs(os);
        printJobBean.setPlugin_ver(plugin_ver);

        // Paths ending in "png" or "PNG" get file type 12; every other path, including an empty
        // one, gets 11. For example, "a.PNG" gives 12, while "a.jpg" and "a.Png" give 11.
        if (!TextUtils.isEmpty(path) && (path.endsWith("png") || path.endsWith("PNG"))) {
            printJobBean.setFile_type(12);
        } else {
            printJobBean.setFile_type(11);
        }


        // Duplex overrides the caller's value: with isDupliex true, job_type is 100 whatever
        // id_print_source holds.
        if (isDupliex) {
            printJobBean.setJob_type(duplexJobType);
        } else {
            printJobBean.setJob_type(id_print_source);
        }

        PrintJobEvent<PrintJobBean> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("print_job");
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(printJobBean);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d(json, new Object[0]);
        // Replies go through ConfigSuccessForwarder and ConfigErrorForwarder, whereas the short
        // overload uses the Status forwarders.
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new ConfigSuccessForwarder(requestListener),
                new ConfigErrorForwarder(requestListener));
    }

    /**
     * 【jobManager】
     * 发送打印文件
     */
    public static void sendFile(String path, int timeout, ProgressListener progressListener) {
        // No JSON is built here. The path goes into a queued SendFileRequest, and progressListener
        // receives progress as well as being wrapped by both the completion adapter and the error
        // adapter.
        WlanRequestManager.getInstance().sendFile(path, timeout, progressListener,
                new ProgressCompleteListener(progressListener),
                new ProgressErrorListener(progressListener));
    }

    /**
     * 【jobManager】
     * 发送打印任务数据
     */
    public static void printJob(String path, int copies, boolean isDupliex, RequestListener requestListener) {
        Logger.d("path = " + path, new Object[0]);
        PrintJobBean printJobBean = new PrintJobBean();

        // This overload sets only size, copies, channel 528, file type and job type. Account, file
        // name, send time, OS and plugin version stay at PrintJobBean's defaults.
        printJobBean.setFile_size(FileBytesReader.readBytes(path).length);
        printJobBean.setCopies(copies);
        printJobBean.setChannel(528);

        if (!TextUtils.isEmpty(path) && (path.endsWith("png") || path.endsWith("PNG"))) {
            printJobBean.setFile_type(12);
        } else {
            printJobBean.setFile_type(11);
        }


        if (isDupliex) {
            printJobBean.setJob_type(duplexJobType);
        } else {
            // Non-duplex jobs take the static defaultJobType.
            printJobBean.setJob_type(defaultJobType);
        }

        PrintJobEvent<PrintJobBean> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("print_job");
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(printJobBean);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d(json, new Object[0]);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new StatusSuccessForwarder(requestListener),
                new StatusErrorForwarder(requestListener));
    }


    /**
     * 【jobManager】
     * 获取单个打印任务信息
     */
    public static void getJobInfo(int jobId, RequestListener requestListener) {
        Logger.d("getJobInfo() jobId = " + jobId, new Object[0]);
        // A single id is wrapped in a one-element list, giving the same shape as getJobInfos; for
        // example, jobId 7 sends params [7].
        ArrayList<Integer> jobIDs = new ArrayList<>();
        jobIDs.add(jobId);

        PrintJobEvent<ArrayList<Integer>> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("job_info");
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(jobIDs);


        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d("jobInfo uri = " + json, new Object[0]);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new JobInfoSuccessListener(requestListener),
                new JobInfoErrorListener(requestListener));
    }

    /**
     * 【jobManager】
     * 获取任务id列表中各任务的信息
     */
    public static void getJobInfos(ArrayList<Integer> jobs, RequestListener requestListener) {
        Logger.d("getJobInfos() jobs = " + jobs, new Object[0]);

        PrintJobEvent<ArrayList<Integer>> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("job_info");
        printJobEvent.setId(SequenceCounter.next());
        // The caller's list is sent as given, and an empty list serializes as [].
        printJobEvent.setParams(jobs);


        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d("jobInfo uri = " + json, new Object[0]);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new JobInfosSuccessListener(requestListener),
                new JobInfosErrorListener(requestListener));
    }

    /**
     * 【jobManager】
     * 取消打印任务
     */
    public static void cancelJob(int jobId, RequestListener requestListener) {
        ArrayList<Integer> jobIDs = new ArrayList<>();
        // Ids of zero or below are left out. For example, cancelJob(5, l) sends [5], while
        // cancelJob(0, l) or cancelJob(-1, l) sends [].
        if (jobId > 0) {
            jobIDs.add(jobId);
        }

        PrintJobEvent<ArrayList<Integer>> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("cancel_job");
        printJobEvent.setParams(jobIDs);
        printJobEvent.setId(SequenceCounter.next());


        String json = new com.google.gson.Gson().toJson(printJobEvent);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new CancelJobSuccessListener(requestListener),
                new CancelJobErrorListener(requestListener));

    }

    /**
     * 【jobManager】
     * 锁定或开放打印权限
     */
    public static void setPrintEnabled(boolean flagSetting, RequestListener requestListener) {
        PrinterLockBean printLockSettingBean = new PrinterLockBean();
        // The flag is sent as a number, 1 for true and 0 for false, under the set_prop method.
        printLockSettingBean.setPrintFunctionEnable(flagSetting ? 1 : 0);

        PrintJobEvent<PrinterLockBean> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("set_prop");
        printJobEvent.setParams(printLockSettingBean);
        printJobEvent.setId(SequenceCounter.next());


        String json = new com.google.gson.Gson().toJson(printJobEvent);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new PrintLockSuccessListener(requestListener),
                new PrintLockErrorListener(requestListener));
    }


    /**
     * 【deviceManager】
     * 发送 clean_eng 指令
     */
    public static void cleanEng(RequestListener requestListener) {
        // clean_eng, device_status and mixed_status all go through sendCommand. Each therefore
        // sends params {} and is answered through InfoSuccessForwarder or CommandErrorListener.
        sendCommand("clean_eng", requestListener);
    }


    /**
     * 【deviceManager】
     * 获取打印设备状态信息
     */
    public static void getDeviceStatus(RequestListener requestListener) {
        sendCommand("device_status", requestListener);
    }


    /**
     * 【deviceManager】
     * 获取打印机和机器的综合状态
     */
    public static void getMixedStatus(RequestListener requestListener) {
        sendCommand("mixed_status", requestListener);
    }


    /**
     * 【deviceManager】
     * 恢复打印机
     */
    public static void resumePrinter(RequestListener requestListener) {
        // Params is an empty list, so Gson writes []; sendCommand would write {} instead.
        ArrayList params = new ArrayList();

        PrintJobEvent<ArrayList> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("resume_printer");
        printJobEvent.setParams(params);
        printJobEvent.setId(SequenceCounter.next());


        String json = new com.google.gson.Gson().toJson(printJobEvent);


        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new ResumePrinterSuccessListener(requestListener),
                new ResumePrinterErrorListener(requestListener));
    }

    /**
     * 【deviceManager】
     * 公共get请求-->键名
     */
    public static void getProp(String path, RequestListener requestListener) {
        // The key is wrapped in a one-element list. For example, getProp("ap_pwd", l) sends method
        // get_prop with params ["ap_pwd"].
        ArrayList uri1 = new ArrayList();
        uri1.add(path);

        PrintJobEvent<ArrayList> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("get_prop");
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(uri1);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new ScanSuccessForwarder(requestListener),
                new ScanErrorForwarder(requestListener));
    }

    /**
     * 【deviceManager】
     * 公共请求-->指令名与参数
     */
    public static <T> void sendRequest(String method, T params, RequestListener requestListener) {
        // Generic sender for any method name and params object. Gson writes params according to
        // its runtime class, and the reply reaches SetPropSuccessListener or
        // ConnectErrorForwarder.
        PrintJobEvent<T> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod(method);
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(params);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new SetPropSuccessListener(requestListener),
                new ConnectErrorForwarder(requestListener));
    }


    /**
     * 【deviceManager】
     * 公共set请求-->参数
     */
    public static void setProp(String key, Object value, RequestListener requestListener) {
        // value.toString() is called for this log line, so a null value throws
        // NullPointerException before anything is sent.
        Logger.d("setProp keyname = " + key + " value = " + value.toString(), new Object[0]);
        PrintJobEvent<Object> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod("set_prop");
        printJobEvent.setId(SequenceCounter.next());
        // The request carries only value as params, and key is used only in the log line above. A
        // property name therefore reaches the device only if value contains it, as SleepTimeBean
        // does with its off_interval field.
        printJobEvent.setParams(value);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d(json, new Object[0]);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new DeviceSuccessForwarder(requestListener),
                new DeviceErrorForwarder(requestListener));
    }

    /**
     * 【deviceManager】
     * 基础消息获取【respond为属性/文件类】
     */
    public static void sendCommand(String method, RequestListener requestListener) {
        // A bare Object has no fields, so Gson writes params as {}.
        Object noParams = new Object();

        PrintJobEvent<Object> printJobEvent = new PrintJobEvent<>();
        printJobEvent.setMethod(method);
        printJobEvent.setId(SequenceCounter.next());
        printJobEvent.setParams(noParams);

        String json = new com.google.gson.Gson().toJson(printJobEvent);
        Logger.d((Object) json);
        WlanRequestManager.getInstance().sendRequest(json.getBytes(), printJobEvent.getId(),
                new InfoSuccessForwarder(requestListener),
                new CommandErrorListener(requestListener));
    }
}
