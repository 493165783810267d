/*
 * Prints an image file to a network printer through AvocadoManager. The printer comes from the
 * shared MyApp.printerServiceList, from the IP, MAC and name saved in preferences, or from a
 * 15-second discovery. Connect and job results go to listener classes that use the static
 * accessors to read and set jobId and the job flags. When MyApp.printEnabled is on, printing needs
 * a positive balance: print_balance_num minus the offline records stored under deviceId. Each such
 * print first submits those records plus a new one through DeviceApi. Discovery and per-second
 * status polling share one timerSubscription, so starting either cancels the other.
 */
package com.solravo.alralin_devia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.nsd.NsdServiceInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gallanor.avocado.lib.AvocadoManager;
import com.gallanor.avocado.lib.WlanDiscoverCallback;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.PrefsHelper;
import app.util.date.DateUtils;
import app.common.lib.widget.dialog.DialogBuilder;
import app.tools.core.util.FileHelper;
import app.net.api.DeviceApi;
import app.print.dialog.DeviceSearchDialog;
import app.print.dialog.PrintHelpDialog;
import app.ui.listener.JPrintUserCallback;
import app.ui.listener.JPrintDiscoverCallback;
import app.ui.listener.JPrintMenuListener;
import app.ui.listener.JPrintServiceSelectListener;
import app.ui.listener.JPrintDeviceDialogListener;
import app.ui.listener.JPrintConnectCallback;
import app.ui.listener.JPrintRequestListener;
import app.ui.listener.JPrintSendFileListener;
import app.ui.listener.DeviceStatusPoller;
import app.ui.listener.PrintCountCallback;
import app.device.LoadingDialogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/imagedit/jprint")
public class JPrintActivity extends BaseActivity {

    /**
     * Used as the printer name when none was saved under JPRINT_NAME.
     */
    public static final String DEFAULT_PRINTER_NAME = "Photo Printer";
    /**
     * Service type given to the printer rebuilt from saved preferences.
     */
    public static final String SERVICE_TYPE = "_hniot._tcp";

    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    @BindView(R.id.printer_button)
    public Button printerButton;
    @BindView(R.id.img_state)
    public ImageView imgState;
    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.tv_print_msg)
    public TextView tvPrintMsg;

    /**
     * Path of the file sent in the print job, read from the "filePath" extra.
     */
    public String filePath;
    /**
     * Path of the image decoded for the on-screen preview, read from the "origFilePath" extra; the
     * printed file is filePath, not this one.
     */
    public String originalFilePath;
    public Bitmap bitmap;
    public NsdServiceInfo selectedService;
    public String printerIp;
    public String printerMac;
    public String printerName;
    /**
     * The four job flags are cleared before every job in createPrintJob and are read and set by
     * the listener classes through the static accessors.
     */
    public boolean jobInProgress = false;
    public boolean jobCompleted = false;
    public boolean jobCancelled = false;
    public boolean jobAborted = false;
    /**
     * Created fresh for each discovery run and dropped in onDestroy.
     */
    public WlanDiscoverCallback discoverCallback;
    /**
     * Id of the current job, used by cancelJob2 and set through setJobId.
     */
    public int jobId = 0;
    public PrintHelpDialog printerDialog;
    /**
     * The one live timer: either the discovery timer or the status poller, never both.
     */
    public Disposable timerSubscription;

    public DeviceSearchDialog searchDialog;

    @Autowired(name = "deviceId")
    public String deviceId;
    @Autowired(name = "iTempId")
    public int tempId;

    /**
     * Static, so it outlives this activity; when set, the next onResume clears it, reloads the
     * saved IP and restarts discovery.
     */
    public static boolean reconnectPending = false;

    //供回调访问
    public static String getPrinterIp(JPrintActivity activity) {
        return activity.printerIp;
    }

    public static void setSelectedService(JPrintActivity activity, NsdServiceInfo service) {
        activity.selectedService = service;
    }

    public static int getJobId(JPrintActivity activity) {
        return activity.jobId;
    }

    public static void setJobId(JPrintActivity activity, int jobId) {
        activity.jobId = jobId;
    }

    public static boolean isJobInProgress(JPrintActivity activity) {
        return activity.jobInProgress;
    }

    public static void setJobInProgress(JPrintActivity activity, boolean value) {
        activity.jobInProgress = value;
    }

    public static boolean isJobCompleted(JPrintActivity activity) {
        return activity.jobCompleted;
    }

    public static void setJobCompleted(JPrintActivity activity, boolean value) {
        activity.jobCompleted = value;
    }

    public static boolean isJobCancelled(JPrintActivity activity) {
        return activity.jobCancelled;
    }

    public static void setJobCancelled(JPrintActivity activity, boolean value) {
        activity.jobCancelled = value;
    }

    public static boolean isJobAborted(JPrintActivity activity) {
        return activity.jobAborted;
    }

    public static void setJobAborted(JPrintActivity activity, boolean value) {
        activity.jobAborted = value;
    }

    public static void callApplySelectedPrinter(JPrintActivity activity, NsdServiceInfo printer) {
        activity.applySelectedPrinter(printer);
    }

    public static void callConnectPrinter(JPrintActivity activity, NsdServiceInfo printer) {
        activity.connectPrinter(printer);
    }

    public static void callCancelTimer(JPrintActivity activity) {
        activity.cancelTimer();
    }

    public static void callFinishAll(JPrintActivity activity) {
        activity.finishAll();
    }

    public static void callQueryPrinter(JPrintActivity activity, boolean isRefresh) {
        activity.queryPrinter(isRefresh);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_j_print;
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.u_array_j_print));
        // With print counting on, the remaining-balance label replaces the title.
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        }

        // finish() only schedules closing; the checks and setup below still run in this call.
        if (TextUtils.isEmpty(filePath) || !FileHelper.isFileExists(filePath)) {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
            finish();
        }
        if (TextUtils.isEmpty(originalFilePath) || !FileHelper.isFileExists(originalFilePath)) {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
            finish();
        } else {
            // The bitmap is kept so onDestroy can recycle it.
            bitmap = BitmapFactory.decodeFile(originalFilePath);
            imageview.setImageBitmap(bitmap);
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }

        printerIp = PrefsHelper.getString("JPRINT_IP");
        printerName = PrefsHelper.getString("JPRINT_NAME", DEFAULT_PRINTER_NAME);
        printerMac = PrefsHelper.getString("JPRINT_MAC", "");
        // Printer choice order: the first already-known service, else one rebuilt from a saved IP
        // and MAC, else the PrintHelpDialog.
        if (MyApp.printerServiceList.size() > 0) {
            applySelectedPrinter(MyApp.printerServiceList.get(0));
        } else if (!TextUtils.isEmpty(printerIp) && !TextUtils.isEmpty(printerMac)) {
            // Rebuild the last used printer from the saved address and connect to it
            AsyncTask.execute(() -> {
                try {
                    // getByName can block on a name lookup, which is why this runs inside
                    // AsyncTask.execute rather than on the main thread.
                    InetAddress address = InetAddress.getByName(printerIp);
                    NsdServiceInfo printer = new NsdServiceInfo();
                    printer.setAttribute("mac", printerMac);
                    printer.setServiceName(printerName);
                    printer.setServiceType(SERVICE_TYPE);
                    printer.setHost(address);
                    printer.setPort(5556);
                    // Adding it to the shared list makes it appear in showPrinterList.
                    MyApp.printerServiceList.add(printer);
                    // Posting through printerButton brings the connect back to the main thread,
                    // where connectPrinter changes the button text; it runs after 600 ms.
                    printerButton.postDelayed(() -> connectPrinter(printer), 600);
                } catch (UnknownHostException e) {
                    // An unresolvable address is only logged: no printer is added and nothing
                    // connects.
                    e.printStackTrace();
                }
            });
        } else {
            showPrinterDialog();
        }
        updateBalanceText();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The SDK and WLAN discovery are set up here, before the discover, connect and job calls
        // elsewhere in this class use AvocadoManager.
        AvocadoManager.getInstance().initSDK(JPrintActivity.this, "YOUR_AVOCADO_APP_KEY");
        AvocadoManager.getInstance().initWlanDiscover(this);

        // initView checks both paths and closes the screen when either file is missing.
        filePath = getIntent().getStringExtra("filePath");
        originalFilePath = getIntent().getStringExtra("origFilePath");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the preview pixels; the field is nulled so the recycled bitmap is not
        // used again.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        discoverCallback = null;

        if (printerDialog != null) {
            printerDialog.dismiss();
            printerDialog = null;
        }

        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }

        // Stops polling or discovery ticks so they no longer reach this destroyed activity.
        cancelTimer();
        // Stopping discovery may throw; the exception is logged so the loading dialog below is
        // still dismissed.
        try {
            AvocadoManager.getInstance().stopWlanDiscover();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Discovery shows this dialog and only its second tick dismisses it, so it can still be
        // open here.
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reconnectPending) {
            reconnectPending = false;
            printerIp = PrefsHelper.getString("JPRINT_IP");
            startDiscovery();
        }
    }

    @OnClick({R.id.back_btn, R.id.printer_button, R.id.cfg_wifi_button, R.id.print_button, R.id.but_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.printer_button:
                showPrinterList();
                break;
            case R.id.cfg_wifi_button:
                navigateTo("/app/imagedit/jPrintConfig");
                break;
            case R.id.print_button:
                startPrint();
                break;
            case R.id.but_search:
                showSearchDialog();
                break;
        }
    }

    private void startPrint() {
        // Without a selected service nothing is counted or sent.
        if (selectedService == null) {
            ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
            return;
        }

        if (MyApp.printEnabled) {
            // count is the number of ;-separated offline records for this device; e.g. "r1;r2"
            // gives 2, and a missing or empty value gives 0.
            int count = 0;
            String printoff = PrefsHelper.getString(deviceId + "print_off_num");
            if (printoff != null && !printoff.isEmpty()) {
                String[] offs = printoff.split(";");
                if (offs != null && offs.length > 0)
                    count = offs.length;
            }
            // e.g. print_balance_num 5 with 2 records gives 3, which allows printing; 2 with 2
            // records gives 0 and opens the recharge dialog.
            int balance = PrefsHelper.getInt("print_balance_num") - count;
            if (balance > 0) {
                // The print is submitted for counting before the job is created, and the job does
                // not wait for the submit result.
                submitPrintJob();
                createPrintJob(1);
            } else {
                new DialogBuilder.Builder(getContext()).setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setPositiveButton(getString(R.string.affirm), (dialog, which) -> {
                            dialog.dismiss();
                            navigate("/app/recharge/print");
                        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        } else {
            // Without print counting, the job is sent with no balance check.
            createPrintJob(1);
        }
    }

    private void cancelJob2() {
        // Cancels the job whose id is in jobId; the result goes to JPrintRequestListener.
        AvocadoManager.getInstance().cancelJob(jobId, new JPrintRequestListener(this));
    }

    /**
     * Starts one job for filePath with copyCount copies; startPrint always asks for 1.
     */
    private void createPrintJob(int copyCount) {
        if (selectedService == null) {
            ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
            return;
        }
        // Flags from the previous job are cleared before polling starts, so the first tick sees a
        // fresh job.
        jobInProgress = false;
        jobCompleted = false;
        jobCancelled = false;
        jobAborted = false;
        // Polling starts before createJob and replaces any running discovery timer.
        startStatusPolling();

        JPrintSendFileListener listener = new JPrintSendFileListener(this);
        AvocadoManager.getInstance().createJob(filePath, copyCount, listener);
    }

    private void finishAll() {
        finish();
        // Also closes the screen held in EditImageActivity.instance.
        EditImageActivity.instance.finish();
    }

    public void startDiscovery() {
        // Clearing the shared list drops printers from earlier runs, including one rebuilt from
        // preferences.
        MyApp.printerServiceList.clear();
        discoverCallback = new JPrintDiscoverCallback(this);

        // Any poller or earlier discovery timer is stopped so only this timer ticks.
        cancelTimer();

        // First tick starts the discovery, the next one (15 s later) stops it
        timerSubscription = Observable.interval(1, 15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks arrive at 1 s (aLong 0) and 16 s (aLong 1) on the main thread, which
                    // the loading and printer dialogs need.
                    if (aLong == 0) {
                        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
                        AvocadoManager.getInstance().startWlanDiscover(discoverCallback);
                    }
                    if (aLong == 1) {
                        try {
                            AvocadoManager.getInstance().stopWlanDiscover();
                            LoadingDialogManager.getInstance().dismiss();
                            // PrintHelpDialog is shown after each scan whether or not any printer
                            // was found.
                            showPrinterDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Disposing here stops the interval, which would otherwise keep ticking
                        // every 15 s with no action.
                        cancelTimer();
                    }
                });
    }

    private void cancelTimer() {
        // Calling it with no live timer does nothing; nulling the field lets the next start create
        // a new one.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /**
     * Lists service names from MyApp.printerServiceList; with an empty list the dialog has no
     * items.
     */
    private void showPrinterList() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.u_select_print));
        List<String> servicesList = new ArrayList<>();
        for (NsdServiceInfo service : MyApp.printerServiceList) {
            servicesList.add(service.getServiceName());
        }
        // Item positions match MyApp.printerServiceList order, and the listener relies on that index.
        builder.setItems(servicesList.toArray(new String[servicesList.size()]), new JPrintDeviceDialogListener(this));
        builder.show();
    }

    public void showSearchDialog() {
        if (searchDialog == null) {
            searchDialog = new DeviceSearchDialog(this);
        }
        // The dialog is reused, but its listener is set again on each show.
        searchDialog.setListener(new JPrintServiceSelectListener(this));
        searchDialog.show();
    }

    private void showPrinterDialog() {
        // Created once, and its listener is set only at creation.
        if (printerDialog == null) {
            printerDialog = new PrintHelpDialog(this);
            printerDialog.setHelpListener(new JPrintMenuListener(this));
        }
        printerDialog.show();
    }

    private void applySelectedPrinter(NsdServiceInfo printer) {
        // A non-null printer is connected; null puts the button back to its select-printer prompt
        // in black and clears the state image.
        if (printer != null) {
            connectPrinter(printer);
        } else {
            printerButton.setText(getString(R.string.u_select_print));
            imgState.setImageBitmap(null);
            printerButton.setTextColor(Color.BLACK);
        }
    }

    private void connectPrinter(final NsdServiceInfo printer) {
        // With no network nothing changes, not even the button text.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.u_profile_net_error);
            return;
        }
        // The button shows the printer name as soon as the connect starts.
        printerButton.setText(printer.getServiceName());
        // connectWlanDevice runs on a new thread; its result goes to JPrintConnectCallback along
        // with the printer it was for.
        new Thread(() -> AvocadoManager.getInstance().connectWlanDevice(printer, new JPrintConnectCallback(this, printer))).start();
    }

    private void queryPrinter(boolean isRefresh) {
        // Requests the user's details from DeviceApi; JPrintUserCallback is given this activity
        // for the result.
        DeviceApi.getUserDetail(new JPrintUserCallback(this, this));
    }

    private void startStatusPolling() {
        cancelTimer();
        // The first tick is immediate, then one per second on the main thread, each handled by
        // DeviceStatusPoller until cancelTimer.
        timerSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceStatusPoller(this));
    }

    /**
     * 提交打印参数 : 记录打印时间、储存识别码
     */
    private void submitPrintJob() {
        LogUtils.i(new Object[]{"MainActivity", "扣掉次数------"});
        try {
            List<String> list = new ArrayList<>();
            // dt is the current time as 14 digits, yyyyMMddHHmmss.
            String dt = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // The new record key is deviceId_tempId_dt; e.g. deviceId "D1" and tempId 7 give
            // "D1_7_" followed by the 14 digits, and PrintCountCallback receives it.
            String key = deviceId + "_" + tempId + "_" + dt;
            JSONObject object = new JSONObject();
            object.put("keyId", key);
            object.put("productId", tempId + "");
            object.put("dt", dt);
            list.add(object.toString());

            // Each stored record is sent again alongside the new one.
            String printoff = PrefsHelper.getString(deviceId + "print_off_num");
            if (printoff != null && !printoff.isEmpty()) {
                String[] offs = printoff.split(";");
                if (offs != null && offs.length > 0) {
                    for (int i = 0; i < offs.length; i++) {
                        String s = offs[i];
                        String[] data = s.split("_");
                        // Only keys that split into exactly three parts are sent, with part 1 as
                        // productId and part 2 as dt; a deviceId containing "_" yields more parts,
                        // and that record is skipped.
                        if (data != null && 3 == data.length) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("keyId", s);
                            jsonObject.put("productId", data[1]);
                            jsonObject.put("dt", data[2]);
                            list.add(jsonObject.toString());
                        }
                    }
                }
            }

            // list.toString() joins the JSON object strings as "[{...}, {...}]", which reads as a
            // JSON array.
            DeviceApi.submitFeedback(list.toString(), new PrintCountCallback(this, this, key));
        } catch (JSONException e) {
            // On a JSON error nothing is submitted, though startPrint still creates the job.
            e.printStackTrace();
        }
    }

    public void updateBalanceText() {
        // Same count as in startPrint: the offline records stored under deviceId.
        int count = 0;
        String printoff = PrefsHelper.getString(deviceId + "print_off_num");
        if (printoff != null && !printoff.isEmpty()) {
            String[] offs = printoff.split(";");
            if (offs != null && offs.length > 0)
                count = offs.length;
        }
        int balance = PrefsHelper.getInt("print_balance_num") - count;
        // Clamped so the label never shows a negative value; e.g. a balance of 1 with 3 records
        // shows 0.
        if (balance < 0) balance = 0;

        String s = getString(R.string.print_balance_num) + balance;
        // Visibility follows printEnabled on every call, so the label hides again when counting is
        // off.
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(s);
    }
}
