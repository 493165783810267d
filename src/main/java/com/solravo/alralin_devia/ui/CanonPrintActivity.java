/*
 * Runs one Canon print of an edited image from start to finish. ARouter injects the file paths,
 * device id and type codes. initView loads the preview bitmap, rotating it when needed, and
 * restores the last printer by its saved serial number or saved IP. The click handler then routes
 * to search, connect, prepare, balance check and print. bindDevice keeps the chosen printer in
 * printDevice, updates the UI, saves its serial and IP to preferences and refreshes device state.
 * Printing configures printJob from canonType and the device name and passes it to the SDK with a
 * listener; results come back through onPrintResult, which reads printDone, backToIdle and
 * jobStatus and then replaces the used job.
 */
package com.solravo.alralin_devia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.zh.common.base.mvp.BaseActivity;

import app.base.common.util.PrefsHelper;
import app.util.date.DateUtils;
import app.common.base.util.ActivityRegistrar;
import app.common.lib.widget.dialog.DialogBuilder;
import com.blankj.utilcode.util.RegexUtils;
import app.print.PrintJob;
import app.print.PrintManager;
import app.print.PrintStatusEvent;
import app.net.api.DeviceApi;
import app.ui.listener.CanonPrintOffCallback;
import app.ui.listener.CanonPrintRefreshTask;
import app.ui.listener.CanonPrepareTask;
import app.ui.listener.CanonPrinterSelectListener;
import app.ui.listener.CanonCopyNumResetTask;
import app.ui.listener.CanonEmptyCallback;
import app.ui.listener.CanonFindDeviceTask;
import app.ui.listener.CanonPrintStopClickListener;
import app.ui.listener.CanonPrintJobListener;
import app.ui.listener.CanonPrintUserCallback;
import app.device.LoadingDialogManager;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佳能打印
 */
@Route(path = "/app/imageedit/canonprint")
public class CanonPrintActivity extends BaseActivity {

    /**
     * Built during field initialization, while printDevice is still null, so this first job has no
     * device settings until bindDevice applies them.
     */
    public CanonPrintJob printJob = createPrintJob();
    /**
     * imageMode and layoutType are passed unchanged to setSourceUri in startPrint; nothing in this
     * class changes them.
     */
    public int imageMode = 1;
    public int layoutType = 3;
    /**
     * Both flags are cleared when a print starts and when it is cancelled, and are set through
     * setPrintDone and setBackToIdle. onPrintResult closes the screen only when both are true.
     */
    public boolean printDone = false;
    public boolean backToIdle = false;
    /**
     * Null until bindDevice receives a device; print, prepare and refresh show a toast and stop
     * while it is null.
     */
    public CanonPrintDeviceBase printDevice;
    /**
     * Both cached statuses are logged in onPrintResult, which checks jobStatus for Succeeded;
     * within this class they are only reset to Idle, in cancelPrint.
     */
    public CanonPrintDevice.DeviceStatus deviceStatus = CanonPrintDevice.DeviceStatus.Idle;
    public CanonPrintJob.PrintJobStatus jobStatus = CanonPrintJob.PrintJobStatus.Idle;
    /**
     * Holds the rotated copy or the decoded original shown in the preview; onDestroy recycles it
     * and sets it back to null.
     */
    public Bitmap bitmap;
    public String language;

    public static final int MODE_NONE = 0;
    /**
     * Only MODE_PRINT is compared, against the event type in onPrintEvent.
     */
    public static final int MODE_PRINT = 1;
    public static final int MODE_CONNECT = 2;

    /**
     * The generated injector fills the fields from here to editType by intent extra name, so these
     * names must match the keys used by the caller.
     */
    @Autowired(name = "filePath")
    public String filePath;
    @Autowired(name = "canonType")
    public int canonType;
    @Autowired(name = "origFilePath")
    public String origFilePath;
    @Autowired(name = "deviceId")
    public String deviceId;
    @Autowired(name = "iTempId")
    public int iTempId;
    @Autowired(name = "editType")
    public int editType;

    @BindView(R.id.printer_button)
    public Button printer_button;
    @BindView(R.id.but_search)
    public Button but_search;
    @BindView(R.id.editText0)
    public EditText editText0;
    @BindView(R.id.editText1)
    public EditText editText1;
    @BindView(R.id.editText2)
    public EditText editText2;
    @BindView(R.id.editText3)
    public EditText editText3;
    @BindView(R.id.imageview)
    public ImageView imageView;
    @BindView(R.id.cancel_button)
    public Button cancel_button;
    @BindView(R.id.print_button)
    public Button print_button;
    @BindView(R.id.prepare_button)
    public ImageButton prepare_button;
    @BindView(R.id.unicast_button)
    public Button unicast_button;
    @BindView(R.id.img_state)
    public ImageView img_state;
    @BindView(R.id.ip_input)
    public LinearLayout ip_input;
    @BindView(R.id.btn_extend)
    public ImageButton btn_extend;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;

    @BindView(R.id.title)
    public TextView title;
    /**
     * Set only when filePath names an existing file; startPrint refuses to print while this is
     * null or Uri.EMPTY.
     */
    public Uri imageUri;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_canon_print;
    }

    @Override
    public void initData(Bundle savedInstance) {

    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy, so print status events arrive
        // only while the screen exists.
        EventBus.getDefault().register(this);
        title.setText(getString(R.string.u_array_canon_print));
        // When printing is counted, the balance line is shown in place of the title.
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        LogUtils.d("canon_origFilePath：" + origFilePath + "、设备ID：" + deviceId
                + "、iTempId：" + iTempId + "、editType：" + editType);

        // The job list is iterated later by restoreLastPrinter, showPrinterDialog and
        // refreshDeviceState without a null check, so a null list here only raises a toast and
        // does not stop those calls.
        if (PrintManager.getInstance().jobs == null) {
            ToastUtils.showShort(getString(R.string.u_msg_device_err));
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }
        language = PrefsHelper.getString("language");
        // filePath supplies the content that is printed, while origFilePath below supplies only
        // the preview image.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                imageUri = Uri.fromFile(file);
            }
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
        }
        if (!TextUtils.isEmpty(origFilePath)) {
            File origFile = new File(origFilePath);
            if (origFile.exists()) {
                Bitmap bitmapOrig = BitmapFactory.decodeFile(origFilePath);
                if (null != bitmapOrig) {
                    LogUtils.d("ByteCount：" + bitmapOrig.getByteCount() + "、Width：" + bitmapOrig.getWidth() + "、Height：" + bitmapOrig.getHeight());
                    // editType 1 rotates the preview a quarter turn counterclockwise. createBitmap
                    // returns a new bitmap with width and height swapped, so a 1200x1800 original
                    // becomes 1800x1200.
                    if (editType == 1) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(-90);
                        bitmap = Bitmap.createBitmap(bitmapOrig, 0, 0, bitmapOrig.getWidth(), bitmapOrig.getHeight(), matrix, true);
                    } else {
                        bitmap = bitmapOrig;
                    }
                    imageView.setImageBitmap(bitmap);
                }
            }
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
        }
        // The prepare button stays disabled until bindDevice binds a device.
        setPrepareEnabled(false);
        updatePrintBalance();
        fetchPrintRecords(false);
        // The serial-number match runs first, so the IP retry below is scheduled only when it
        // bound nothing.
        restoreLastPrinter();

        String ip = PrefsHelper.getString("CanonPintIp");
        if (!TextUtils.isEmpty(ip)) {
            // Prefills the four IP fields from the saved address, so the delayed task and a manual
            // connect can read them.
            fillIpFields(ip);
            if (null == printDevice) {
                // The Handler uses the current main looper, so CanonPrintRefreshTask runs on the
                // UI thread one second later.
                new Handler().postDelayed(new CanonPrintRefreshTask(this), 1000);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering first stops MAIN-thread events from reaching this screen while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (null != printJob) {
            // Cancels any job still running before the SDK is initialized again.
            printJob.cancel();
        }
        CanonPrintDeviceBase.initSdk();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintEvent(PrintStatusEvent event) {
        // Only successful events of type MODE_PRINT are forwarded, so onPrintResult always gets
        // true for success on this path.
        if (event.isSuccess()) {
            if (event.getType() == MODE_PRINT) {
                String result = event.getMessage();
                onPrintResult(result, event.isSuccess());
            }
        }
    }

    /**
     * クリックイベントリスナー（キャンセルボタン)
     */
    private void cancelPrint() {
        // Cancelling does nothing until a printer is bound, and it resets both done and back-to-idle
        // flags and the cached statuses to Idle.
        if (null != printDevice) {
            if (null != printJob) {
                printJob.cancel();
            }
            cancel_button.setEnabled(false);
            printDone = false;
            backToIdle = false;
            deviceStatus = CanonPrintDevice.DeviceStatus.Idle;
            jobStatus = CanonPrintJob.PrintJobStatus.Idle;
        }
    }

    @OnClick({R.id.back_btn, R.id.printer_button, R.id.btn_extend, R.id.cancel_button
            , R.id.unicast_button, R.id.print_button, R.id.but_search, R.id.prepare_button
            , 2131297008
    })
    public void onViewClicked(View view) {
        // Bound ids without a matching case reach default and do nothing.
        switch (view.getId()) {
            case R.id.printer_button:
                showPrinterDialog();
                break;
            case R.id.but_search:
                searchPrinters();
                break;
            case R.id.btn_extend:
                toggleIpInput();
                break;
            case R.id.prepare_button:
                prepareDevice();
                break;
            case R.id.unicast_button:
                // Passing true makes a bad or incomplete IP show a toast instead of failing
                // silently.
                connectPrinter(true);
                break;
            case R.id.print_button:
                // Goes through the balance check first; startPrint runs directly only when
                // printing is not counted.
                checkBalanceAndPrint();
                break;
            case R.id.cancel_button:
                cancelPrint();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in this order: device, image URI, printability, copies text, copies range. The
     * first failure shows its toast and stops.
     */
    private void startPrint() {
        if (null == printDevice) {
            ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
            return;
        }
        if (null == imageUri || imageUri == Uri.EMPTY) {
            ToastUtils.showShort(getString(R.string.u_msg_nselect_file));
            return;
        }
        // This replaces the ButterKnife click on cancel_button, so from now on cancel clicks reach
        // CanonPrintStopClickListener instead of cancelPrint.
        cancel_button.setOnClickListener(new CanonPrintStopClickListener(this));
        if (!printDevice.isPrintable(printJob)) {
            ToastUtils.showShort(getString(R.string.u_msg_config_err));
            return;
        }
        String str = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showShort(getString(R.string.u_msg_please_num));
            return;
        }
        // Non-numeric or too-large text is treated as 0; only values from 1 to 10 are accepted.
        int copies;
        try {
            copies = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            copies = 0;
        }
        if (copies < 1 || copies > 10) {
            ToastUtils.showShort(getString(R.string.u_msg_print_num));
            return;
        }
        // Settings go onto the job before the source is attached, and both flags are reset before
        // print so the listener's updates start from false.
        applyJobSettings(copies);
        printJob.setSourceUri(imageUri, layoutType, imageMode, this);
        printDone = false;
        backToIdle = false;
        // The print button stays disabled until onPrintResult enables it again.
        print_button.setEnabled(false);
        cancel_button.setEnabled(true);
        LoadingDialogManager.getInstance().show(CanonPrintActivity.this, getString(R.string.u_msg_wait));
        LogUtils.e("-----------1");
        // The SDK reports progress through CanonPrintJobListener, which holds this activity.
        printDevice.print(printJob, new CanonPrintJobListener(this));
    }

    /**
     * デバイスプリペアー
     */
    private void prepareDevice() {
        if (null != printDevice) {
            // The wait dialog is shown here but not dismissed in this method; the preparation
            // itself runs on a new worker thread.
            LoadingDialogManager.getInstance().show(CanonPrintActivity.this, getString(R.string.u_msg_wait));
            new Thread(new CanonPrepareTask(this)).start();
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
        }
    }

    /**
     * プリントジョブ生成
     */
    private CanonPrintJob createPrintJob() {
        // Device settings are applied only when a printer is bound; otherwise the job keeps the
        // SDK defaults.
        CanonPrintJob job = new CanonPrintJob();
        if (null != printDevice) {
            job.applyDeviceSettings(this.getBaseContext(), printDevice);
        }
        return job;
    }

    /**
     * 前回の端末情報取得
     */
    private void restoreLastPrinter() {
        // Compares the saved serial number with the device of each discovered job. The first match
        // is bound, which also saves its serial and IP again.
        if (null == printDevice) {
            String key = PrefsHelper.getString("CanonPintSerialNumber");
            if (!TextUtils.isEmpty(key)) {
                Iterator<PrintJob> iterator = PrintManager.getInstance()
                        .jobs.iterator();
                while (iterator.hasNext()) {
                    PrintJob job = iterator.next();
                    CanonPrintDeviceBase device = job.device;
                    if (device.getSerialNumber().equals(key)) {
                        bindDevice(device);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 计数并打印
     */
    private void checkBalanceAndPrint() {
        if (!MyApp.printEnabled) {
            startPrint();
        } else {
            // Offline records for this device are stored as one string joined by ';'. Each record
            // counts as one print already used.
            String keyFunc = deviceId + "print_off_num";
            String printOffNumStr = PrefsHelper.getString(keyFunc);
            int printOffNum = 0;
            if (null != printOffNumStr && !printOffNumStr.isEmpty()) {
                String[] split = printOffNumStr.split(";");
                if (null != split && split.length > 0) {
                    printOffNum = split.length;
                }
            }
            // For example, a balance of 5 with the records "a;b;c" leaves 2, so printing goes
            // ahead. A balance of 3 with the same records leaves 0, which opens the recharge
            // dialog.
            int num = PrefsHelper.getInt("print_balance_num") - printOffNum;
            if (num > 0) {
                startPrint();
            } else {
                new DialogBuilder.Builder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setPositiveButton(getString(R.string.affirm), (dialog, which) -> {
                            dialog.dismiss();
                            // Confirming the dialog opens the recharge screen; this screen stays
                            // open underneath.
                            startActivity(new Intent(CanonPrintActivity.this, PrintRechargeActivity.class));
                        })
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        }
    }

    /**
     * 選択イベントリスナー（IPアドレス表示切替ボタン)
     */
    private void toggleIpInput() {
        // The arrow icon changes with each toggle, so it always shows the opposite state to the IP
        // panel.
        if (View.GONE == ip_input.getVisibility()) {
            ip_input.setVisibility(View.VISIBLE);
            btn_extend.setImageResource(R.drawable.u_lower);
        } else {
            ip_input.setVisibility(View.GONE);
            btn_extend.setImageResource(R.drawable.u_upper);
        }
    }

    /**
     * プリント完了時の処理
     */
    private void finishAndCloseEditor() {
        // Closes this screen and then the editor through its static instance, so both must still
        // be open at that point.
        finish();
        EditImageActivity.instance.finish();
    }

    /**
     * デバイス状態更新
     */
    private void refreshDeviceState() {
        // The second null check repeats the first, so handleEvent always runs here. Then start is
        // called on every entry of the job list.
        if (null == printDevice) {
            ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
            return;
        }
        if (null != printDevice) {
            printDevice.handleEvent(new CanonEmptyCallback(this));
        }
        for (PrintJob job : PrintManager.getInstance().jobs) {
            job.start();
        }
    }

    /**
     * IPアドレス入力フォームからIPアドレスを取得
     */
    private InetAddress parseIpAddress() {
        // Each field must parse as an int from 0 to 255 before the address is rebuilt from the
        // fields.
        if (null == editText0 || null == editText1 || null == editText2 || null == editText3) {
            return null;
        }
        String ip0 = this.editText0.getText().toString();
        String ip1 = this.editText1.getText().toString();
        String ip2 = this.editText2.getText().toString();
        String ip3 = this.editText3.getText().toString();
        if (TextUtils.isEmpty(ip0) || TextUtils.isEmpty(ip1) || TextUtils.isEmpty(ip2) || TextUtils.isEmpty(ip3)) {
            return null;
        }
        int w = Integer.parseInt(ip0);
        int x = Integer.parseInt(ip1);
        int y = Integer.parseInt(ip2);
        int z = Integer.parseInt(ip3);
        if (w < 0 || w > 255 || x < 0 || x > 255 || y < 0 || y > 255 || z < 0 || z > 255) {
            return null;
        }
        String ip = readIpPart(editText0) + "." + readIpPart(editText1) + "."
                + readIpPart(editText2) + "." + readIpPart(editText3);
        boolean valid = RegexUtils.isIP(ip);
        if (valid) {
            try {
                // getByName on a numeric literal only checks its form, so no name lookup takes
                // place.
                return InetAddress.getByName(ip);
            } catch (UnknownHostException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 印刷デバイス選択ダイアログの表示
     */
    private void showPrinterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.u_select_print));
        // One row per job, using the job's toString as the label.
        List<String> items = new ArrayList<>();
        // Dialog rows follow the order of the job list, which the select listener relies on when it
        // maps a clicked index back to a job.
        for (PrintJob job : PrintManager.getInstance().jobs) {
            items.add(job.toString());
        }
        // The listener receives the clicked index and maps it back to a job in the same list
        // order.
        CanonPrinterSelectListener listener = new CanonPrinterSelectListener(this);
        builder.setItems(items.toArray(new String[items.size()]), listener);
        ActivityRegistrar.register(builder.show());
    }

    /**
     * 印刷番号を提出
     */
    private void uploadPrintRecords() {
        LogUtils.i("MainActivity", "扣掉次数------");
        try {
            List<String> jsonArray = new ArrayList<>();
            // Keys have the form deviceId_iTempId_timestamp, for example "D1_7_" followed by the
            // 14-digit yyyyMMddHHmmss time.
            String dt = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
            String key = deviceId + "_" + iTempId + "_" + dt;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyId", key);
            jsonObject.put("productId", iTempId + "");
            jsonObject.put("dt", dt);
            jsonArray.add(jsonObject.toString());

            String keyFunc = deviceId + "print_off_num";
            String printOffNumStr = PrefsHelper.getString(keyFunc);
            if (null != printOffNumStr && !printOffNumStr.isEmpty()) {
                // Each stored record must split on '_' into exactly 3 parts to be sent. Part 1
                // becomes productId and part 2 becomes dt; records with any other count are
                // skipped.
                String[] split = printOffNumStr.split(";");
                if (null != split && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String sub = split[i];
                        String[] mySp = sub.split("_");
                        if (null != mySp && 3 == mySp.length) {
                            JSONObject jsonObjectOff = new JSONObject();
                            jsonObjectOff.put("keyId", sub);
                            jsonObjectOff.put("productId", mySp[1]);
                            jsonObjectOff.put("dt", mySp[2]);
                            jsonArray.add(jsonObjectOff.toString());
                        }
                    }
                }
            }

            // The list's toString joins the JSON texts as "[obj1, obj2]". The callback also gets
            // the new key for the current print.
            DeviceApi.submitFeedback(jsonArray.toString(), new CanonPrintOffCallback(this, this, key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 印刷デバイスの検索
     */
    private void searchPrinters() {
        LoadingDialogManager.getInstance().show(CanonPrintActivity.this, getString(R.string.u_msg_wait));
        // Stopping before starting restarts device discovery; the wait dialog is not dismissed in
        // this method.
        PrintManager.getInstance().stop();
        PrintManager.getInstance().start();
    }

    /**
     * 印刷番号の取得
     */
    private void fetchPrintRecords(boolean upt) {
        // The user detail request reports back through CanonPrintUserCallback, which holds this
        // activity.
        DeviceApi.getUserDetail(new CanonPrintUserCallback(this, this));
    }

    /**
     * 印刷番号を更新
     */
    private void updatePrintBalance() {
        String keyFunc = deviceId + "print_off_num";
        String printOffNumStr = PrefsHelper.getString(keyFunc);
        int printOffNum = 0;
        if (null != printOffNumStr && !printOffNumStr.isEmpty()) {
            String[] split = printOffNumStr.split(";");
            if (null != split && split.length > 0) {
                printOffNum = split.length;
            }
        }
        // The count is floored at 0 for display, so a balance of 2 with 3 offline records shows 0
        // rather than -1.
        int num = PrefsHelper.getInt("print_balance_num") - printOffNum;
        if (num < 0) {
            num = 0;
        }
        String printNum = getString(R.string.print_balance_num) + num;
        // Sets visibility again on each call, so later refreshes follow the current printEnabled
        // flag.
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(printNum);
    }

    /**
     * プリント結果
     *
     * @param result プリント結果
     */
    public void onPrintResult(final String result, final boolean success) {
        // Posts to the UI thread, so callers on any thread can report a result.
        runOnUiThread(() -> {
            LogUtils.e("-----------2" + result);
            LogUtils.e("-----------3print" + deviceStatus.toString());
            LogUtils.e("-----------4job" + jobStatus.toString());

            if (success) {
                // The screen closes only when done, back to idle and Succeeded all hold; in every case a
                // fresh job replaces the used one.
                if (printDone && backToIdle) {
                    // A closing screen still runs the steps below within this same posted block.
                    if (CanonPrintJob.PrintJobStatus.Succeeded == jobStatus) {
                        ToastUtils.showShort(getString(R.string.u_msg_print_complete));
                        finishAndCloseEditor();
                    }
                }
                print_button.setEnabled(true);
                // A new job replaces the used one on every success, even when the screen stays
                // open.
                printJob = createPrintJob();
                // For zh_CN a text from PrintManager is shown; for any other language the toast
                // shows the enum name.
                if (language.equals("zh_CN")) {
                    String jobStatusStr = PrintManager.jobStatusText(jobStatus);
                    ToastUtils.showShort(jobStatusStr);
                } else {
                    ToastUtils.showShort(jobStatus.toString());
                }
                // Dismisses the wait dialog that startPrint opened.
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * ジョブ設定
     *
     * @param quantity Number of copies
     */
    private void applyJobSettings(int quantity) {
        if (null != printDevice) {
            // Without a device cache no settings are applied and the job keeps its defaults.
            if (null == printDevice.getDeviceCache()) {
                return;
            }
            String printDevicename = printDevice.getName();
            // The media type depends on whether the device name contains "PRO". The paper size
            // below depends on canonType being 2, 1 or anything else.
            if (printDevicename.contains("PRO")) {
                printJob.setConfig(CanonPrintJob.Configuration.MediaType, 5);
            } else {
                printJob.setConfig(CanonPrintJob.Configuration.MediaType, 2);
            }
            if (2 == canonType) {
                printJob.setConfig(CanonPrintJob.Configuration.PaperSize, 3);
            } else if (1 == canonType) {
                printJob.setConfig(CanonPrintJob.Configuration.PaperSize, 28);
            } else {
                printJob.setConfig(CanonPrintJob.Configuration.PaperSize, 9);
            }
            printJob.setConfig(CanonPrintJob.Configuration.ColorMode, 1);
            printJob.setConfig(CanonPrintJob.Configuration.Borderless, 2);// Borderless
            // Duplex is set only when the device name contains G500 or G600; other models keep the
            // job's default.
            if (printDevicename.contains("G500") || printDevicename.contains("G600")) {
                printJob.setConfig(CanonPrintJob.Configuration.Duplex, 1);
            }
            // Copies is set last and holds the value from 1 to 10 that startPrint already checked.
            printJob.setConfig(CanonPrintJob.Configuration.Copies, quantity);// Copies
        }
    }

    /**
     * edittextの値を1欄タイプに合わせて読み込む
     *
     * @return int
     */
    private int readIpPart(EditText e) {
        // Text that is not a number reads as 0 and the field is left as it is. Values out of range
        // are clamped and written back, so "300" becomes "255" in the field.
        int value = 0;
        try {
            value = Integer.parseInt(e.getText().toString());
        } catch (NumberFormatException ignore) {
        }
        if (value < 0) {
            e.setText("0");
            value = 0;
        }
        if (value > 255) {
            e.setText("255");
            value = 255;
        }
        return value;
    }

    /**
     * 印刷端末bindDevice
     *
     * @param d 印刷デバイス
     */
    private void bindDevice(CanonPrintDeviceBase d) {
        // Passing null clears the selection, resets the job and disables prepare. If the views are
        // not bound yet, only the field is set.
        printDevice = d;
        if (null != printer_button) {
            if (null != printDevice) {
                String ip = "" + printDevice.getAddress().getHostAddress();
                String p = printDevice.toString();
                printer_button.setText(p);
                // The state icon and the text color show whether the SDK already reports a
                // connection.
                if (printDevice.isConnected()) {
                    img_state.setImageResource(R.drawable.u_prepare_finish);
                    printer_button.setTextColor(android.graphics.Color.GREEN);
                } else {
                    img_state.setImageResource(R.drawable.u_prepare_wait);
                    printer_button.setTextColor(android.graphics.Color.BLACK);
                }
                // Device settings are applied to the current job before it is used, so the first
                // print on this device uses them.
                printJob.applyDeviceSettings(getBaseContext(), printDevice);
                setPrepareEnabled(true);
                fillIpFields(ip);
                // The one-second delayed CanonCopyNumResetTask runs on the UI thread after the
                // fields are filled.
                new Handler().postDelayed(new CanonCopyNumResetTask(CanonPrintActivity.this), 1000);
                // Saving the serial and IP lets initView restore this printer the next time the
                // screen opens.
                PrefsHelper.putString("CanonPintSerialNumber", printDevice.getSerialNumber());
                PrefsHelper.putString("CanonPintIp", ip);
                refreshDeviceState();
            } else {
                printer_button.setText(getString(R.string.u_select_print));
                img_state.setImageBitmap(null);
                printer_button.setTextColor(android.graphics.Color.BLACK);
                printJob = createPrintJob();
                setPrepareEnabled(false);
            }
        }
    }

    /**
     * プリペアーボタンセット
     *
     * @param enabled trueまたはfalse
     */
    private void setPrepareEnabled(boolean enabled) {
        prepare_button.setEnabled(enabled);
    }

    /**
     * ip拆分写入
     *
     * @param ip ip
     */
    private void fillIpFields(String ip) {
        char[] charArray = ip.toCharArray();
        List<String> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            if (c == '.') {
                list.add(builder.toString());
                builder.delete(0, builder.length());
            } else {
                builder.append(c + "");
            }
        }
        list.add(builder.toString());
        if (4 == list.size()) {
            editText0.setText(list.get(0));
            editText1.setText(list.get(1));
            editText2.setText(list.get(2));
            editText3.setText(list.get(3));
        }
    }

    /**
     * synchronized covers parsing and starting the worker thread; the device lookup itself runs
     * outside the lock.
     */
    private synchronized void connectPrinter(final boolean notify) {
        final InetAddress address = parseIpAddress();
        if (null == address) {
            if (notify) {
                ToastUtils.showShort(getString(R.string.u_msg_err_ip));
            }
            return;
        }
        LoadingDialogManager.getInstance().show(CanonPrintActivity.this, getString(R.string.u_msg_wait));
        // Looper.prepare lets the SDK create handlers on this thread; the lookup blocks until its
        // search ends, and then the result is posted to the UI.
        new Thread(() -> {
            // CanonFindDeviceTask receives the lookup result on the UI thread.
            Looper.prepare();
            CanonPrintDeviceBase d = CanonPrintDeviceBase.createFromAddress(getApplicationContext(), address);
            runOnUiThread(new CanonFindDeviceTask(CanonPrintActivity.this, d));
        }).start();
    }

    //供回调访问
    public static void setPrintDevice(CanonPrintActivity activity, CanonPrintDeviceBase device) {
        // Gives listener classes in another package access to the private bindDevice, including
        // clearing with null.
        activity.bindDevice(device);
    }

    public static CanonPrintDeviceBase getPrintDevice(CanonPrintActivity activity) {
        return activity.printDevice;
    }

    public static void refreshDevice(CanonPrintActivity activity) {
        activity.refreshDeviceState();
    }

    public static void setCopies(CanonPrintActivity activity, int copies) {
        // Changes only the copies setting of the current job; later settings from applyJobSettings
        // override it.
        activity.printJob.setConfig(CanonPrintJob.Configuration.Copies, copies);
    }

    public static void startConnect(CanonPrintActivity activity, boolean notify) {
        activity.connectPrinter(notify);
    }

    public static void fetchPrintRecordsFor(CanonPrintActivity activity, boolean upt) {
        activity.fetchPrintRecords(upt);
    }

    public boolean isPrintDone() {
        // Read by callbacks to decide whether the print has already been reported as done.
        return printDone;
    }

    public void setPrintDone(boolean done) {
        printDone = done;
    }

    public void setBackToIdle(boolean idle) {
        backToIdle = idle;
    }

    public void uploadRecords() {
        // Submits the current print together with all stored offline records for this device.
        uploadPrintRecords();
    }

    public CanonPrintJob getPrintJob() {
        return printJob;
    }

    public void getCutRemainCount() {
        // Recomputes the remaining balance from preferences and shows it again.
        updatePrintBalance();
    }
}
