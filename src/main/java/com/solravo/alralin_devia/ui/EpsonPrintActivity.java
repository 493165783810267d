/*
 * Shows an image passed in through route arguments, lets the user pick an Epson printer from a
 * shared search hub, and prints the image after drawing it onto a white page. Printer search runs
 * on a background thread and reports its begin and end as EventBus strings; when it ends, a
 * printer serial number saved earlier is selected again. Pressing print checks a copy count of 1
 * to 10, draws the page with one of two layouts chosen by epsonType, saves it as a JPEG, and
 * starts the job only when the print manager reports status 0. The activity is the print manager's
 * listener: it returns the saved JPEG path for each page, shows a pause dialog, submits usage
 * records when printing is enabled, and closes itself and the editor when the job finishes.
 */
package com.solravo.alralin_devia.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Common.EpsStatus;
import com.epson.isv.eprinterdriver.Ctrl.EPSetting;
import com.epson.isv.eprinterdriver.Ctrl.EPrintManager;
import com.epson.isv.eprinterdriver.Ctrl.IPrintListener;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.zh.common.base.mvp.BaseActivity;

import app.common.base.util.ActivityRegistrar;
import app.util.date.DateUtils;
import app.base.common.util.PrefsHelper;
import app.ui.listener.EpsonPrintDialogListener;
import app.ui.listener.PrintOffSubmitCallback;
import app.ui.listener.UserDetailCallback3;
import printer.search.EpsonPrintSettings;
import printer.search.PrinterHub;
import app.media.util.BitmapUtils;
import app.net.api.DeviceApi;
import app.device.LoadingDialogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/imageedit/epson")
public class EpsonPrintActivity extends BaseActivity implements IPrintListener {
    /**
     * The selected printer, null until selectPrinter runs; the print, settings and restore paths
     * all check it before they use it.
     */
    public EpsPrinter printer;
    /**
     * Path of the timestamped JPEG written by the layout methods; onPageBegin returns it, so it
     * must be set before startPrint is called.
     */
    public String editedFilePath;
    /**
     * Three display labels added in left, centre, right order, so they are indexed by the
     * ORIENTATION constants below.
     */
    public ArrayList<String> orientationNames = new ArrayList<>();
    public int orientation;
    public static final int ORIENTATION_LEFT = 0;
    public static final int ORIENTATION_CENTRE = 1;
    public static final int ORIENTATION_RIGHT = 2;
    /**
     * The most recent pause dialog; disableDialogButtons works on this reference after printing
     * resumes.
     */
    public Dialog dialog = null;
    public EPrintManager printManager;
    /**
     * Source image decoded from filePath and rotated when editType is 1; both layouts scale it
     * onto a new page, and onDestroy recycles it.
     */
    public Bitmap bitmap;
    /**
     * Built-in offset strings keyed by printer model name, used by the scaled layout when no value
     * is saved under that model name.
     */
    public static HashMap<String, String> modelOffsets = new HashMap<>();

    @Autowired(name = "filePath")
    public String filePath;
    @Autowired(name = "deviceId")
    public String deviceId;
    @Autowired(name = "iTempId")
    public int tempId;
    @Autowired(name = "editType")
    public int editType;
    @Autowired(name = "epsonType")
    public int epsonType;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.imageview)
    public ImageView imageView;
    @BindView(R.id.img_state)
    public ImageView img_state;
    @BindView(R.id.print_button)
    public Button print_button;
    @BindView(R.id.printer_button)
    public Button printer_button;
    @BindView(R.id.but_search)
    public Button but_search;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;
    @BindView(R.id.tv_set)
    public ImageButton tv_set;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    @Override
    public int getLayoutId() {
        return R.layout.activity_epson_print;
    }

    @Override
    public void initView(Bundle saveInstanceBundle) {
        // Registers for the search begin and end strings handled by onEventBus; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Fills the static offset table before any print, so the fallback in printWithScaledLayout
        // finds the built-in values.
        initModelOffsets();

        title.setText(getString(R.string.u_array_epson_print));
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        LogUtils.d("epson_filePath：" + filePath + "、设备ID：" + deviceId + "、iTempId：" + tempId + "、editType：" + editType + "、epsonSizeType：" + epsonType);

        loadPrintSettings();
        refreshBalance();
        fetchPrintBalance(false);

        // The activity is added as a listener on the shared manager, so its page and status
        // callbacks below drive the job.
        this.printManager = EPrintManager.instance();
        this.printManager.addPrintListener(this);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                this.bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    LogUtils.d("ByteCount：" + bitmap.getByteCount() + "、Width：" + bitmap.getWidth() + "、Height：" + bitmap.getHeight());
                    // With editType 1 the image is turned 90 degrees counter-clockwise, which
                    // swaps width and height; a 1200 by 1800 image becomes 1800 by 1200.
                    if (editType == 1) {
                        //处理旋转图片
                        Matrix m = new Matrix();
                        m.setRotate(-90);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                    }
                    this.imageView.setImageBitmap(bitmap);
                }
            }
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }

        // Print controls start disabled and are enabled by selectPrinter once a printer is chosen.
        setPrintControlsEnabled(false);

        // If an earlier search already filled the hub, the saved printer is matched right away;
        // otherwise a new search runs and onEventBus restores the printer when it ends.
        if (PrinterHub.getInstance().printers.size() > 0) {
            restoreSavedPrinter();
        } else {
            this.searchPrinters();
        }

        // The settings button is shown only for epsonType 0, the type that uses the scaled layout
        // with per-model offsets.
        if (epsonType == 0) {
            tv_set.setVisibility(View.VISIBLE);
        } else {
            tv_set.setVisibility(View.GONE);
        }
    }

    /**
     * Reselects the printer whose serial number selectPrinter saved, taking the first match in the
     * hub's list. It does nothing if a printer is already chosen, no serial is saved, or no listed
     * printer matches.
     */
    private void restoreSavedPrinter() {
        if (printer == null) {
            String serialNumber = PrefsHelper.getString("EpsonPintSerialNumber");
            if (!TextUtils.isEmpty(serialNumber)) {
                for (int i = 0; i < PrinterHub.getInstance().printers.size(); i++) {
                    EpsPrinter printer = PrinterHub.getInstance().printers.get(i);
                    if (printer.getSerialNo().equals(serialNumber)) {
                        selectPrinter(printer);
                        break;
                    }
                }
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.printer_button, R.id.but_search, R.id.print_button, R.id.tv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.printer_button:
                showPrinterChooser();
                break;
            case R.id.but_search:
                searchPrinters();
                break;
            case R.id.print_button:
                if (printer != null) {
                    startPrintJob();
                } else {
                    ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
                }
                break;
            // The settings screen gets the image path and model name; printWithScaledLayout reads
            // offsets saved under that same model name.
            case R.id.tv_set:
                if (printer != null) {
                    Intent i = new Intent(this, EpsonSettingActivity.class);
                    i.putExtra("filePath", filePath);
                    i.putExtra("printName", printer.getModelName());
                    i.putExtra("title", printer.getModelName() + " " + getString(R.string.u_ui_epson_setting));
                    startActivity(i);
                } else {
                    ToastUtils.showShort(getString(R.string.u_msg_please_sel_print));
                }
                break;
        }
    }

    /**
     * Each value is four comma-separated numbers that EpsonPrintSettings parses into orientation,
     * horizontal offset, vertical offset and zoom. put replaces existing keys, so calling this
     * again on each initView leaves the same content.
     */
    public static void initModelOffsets() {
        modelOffsets.put("L3150 Series", "1,-0.5,-2.5,0");
        modelOffsets.put("L805 Series", "0,-8.5,-3.0,-10.15");
        modelOffsets.put("XP-6100 Series", "0,-2.0,-3.0,0");
        modelOffsets.put("ET-8500 Series", "0,-4.0,-2.0,0");
    }

    private void loadPrintSettings() {
        // The saved index is expected to match ORIENTATION_LEFT, ORIENTATION_CENTRE or
        // ORIENTATION_RIGHT.
        this.orientation = PrefsHelper.getInt("EpsonOrientation");
        this.orientationNames = new ArrayList<>();
        this.orientationNames.add(getString(R.string.u_epson_left));
        this.orientationNames.add(getString(R.string.u_epson_centre));
        this.orientationNames.add(getString(R.string.u_epson_right));
    }

    private void showPrinterChooser() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.u_select_print));
        ArrayList<String> printerNames = new ArrayList<String>();
        for (int i = 0; i < PrinterHub.getInstance().printers.size(); i++) {
            printerNames.add(PrinterHub.getInstance().printers.get(i).getModelName());
        }
        // The chooser lists model names in the hub's order, so the tapped index selects the
        // printer at the same position in the hub.
        dialog.setItems((String[]) printerNames.toArray(new String[printerNames.size()]), (dialogInterface, which) -> selectPrinter(PrinterHub.getInstance().printers.get(which)));
        ActivityRegistrar.register(dialog.show());
    }

    /**
     * Stores the choice in the activity and in the SDK's EPSetting, applies the hub settings for
     * epsonType with zero copies and no file, and updates the button. A non-null printer enables
     * printing, resets the copy count to 1, and saves its serial number and location for
     * restoreSavedPrinter.
     */
    private void selectPrinter(EpsPrinter selectedPrinter) {
        printer = selectedPrinter;
        EPSetting.instance().setSelEpsPrinter(printer);
        PrinterHub.getInstance().applySettingsForType(0, "", epsonType);
        if (this.printer != null) {
            printer_button.setText(printer.getModelName());
            img_state.setImageResource(R.drawable.u_prepare_finish);
            printer_button.setTextColor(Color.GREEN);
            setPrintControlsEnabled(true);
            et_copyNum.setText("1");
            PrefsHelper.putString("EpsonPintSerialNumber", printer.getSerialNo());
            PrefsHelper.putString("EpsonPintIp", printer.getLocation());
        } else {
            printer_button.setText(getString(R.string.u_select_print));
            img_state.setImageBitmap(null);
            printer_button.setTextColor(Color.BLACK);
            setPrintControlsEnabled(false);
        }
    }

    private void searchPrinters() {
        // The search runs off the UI thread; its progress arrives later as EventBus strings in
        // onEventBus.
        new Thread(() -> PrinterHub.getInstance().startSearch()).start();
    }

    /**
     * Checks the copy count, names the output JPEG, and hands off to the layout that matches
     * epsonType. On every early return the print button is enabled again, so one bad input does
     * not lock it.
     */
    public void startPrintJob() {
        // A busy manager only gets a notice dialog; the button is not touched and no file is
        // written.
        if (EPrintManager.instance().isPrintBusy()) {
            // 启动一个对话框来显示消息
            new AlertDialog.Builder(this).setTitle(R.string.tips)
                    .setMessage(R.string.u_epson_printstatus_busy)
                    .setPositiveButton(R.string.affirm, new EpsonPrintDialogListener(this))
                    .create().show();
            return;
        }

        //防止用户多次点击
        print_button.setEnabled(false);

        String copyText = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(copyText)) {
            print_button.setEnabled(true);
            ToastUtils.showShort(getString(R.string.u_msg_please_num));
            return;
        }

        // Input that is not a number that fits an int is rejected here. Only 1 to 10 copies are
        // accepted.
        final int copies;
        try {
            copies = Integer.parseInt(copyText);
        } catch (NumberFormatException e) {
            print_button.setEnabled(true);
            ToastUtils.showShort(getString(R.string.u_msg_print_num));
            return;
        }
        if (copies < 1 || copies > 10) {
            print_button.setEnabled(true);
            ToastUtils.showShort(getString(R.string.u_msg_print_num));
            return;
        }

        // The file name has second resolution, for example 20240101120000_2.jpeg, so two jobs
        // started in the same second write to the same path.
        this.editedFilePath = MyApp.rootDir + "editImage/" + DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2.jpeg";
        // epsonType 1 uses the fixed page with per-model margins; every other value uses the
        // scaled layout with offsets.
        if (1 == epsonType) {
            printWithModelLayout(copies);
        } else {
            printWithScaledLayout(copies);
        }
    }

    /**
     * Builds a white page whose width is 127/120 of the image width and whose height is 203/127 of
     * the page width, draws the scaled image on it, saves it as a JPEG, and starts printing if the
     * status allows. Offsets come first from preferences under the model name, then from
     * modelOffsets, then "0,0,0,0".
     */
    private void printWithScaledLayout(int copyCount) {
        String selectedModel = printer.getModelName();
        String offsets = PrefsHelper.getString(selectedModel);
        if (TextUtils.isEmpty(offsets)) {
            String defval = modelOffsets.get(selectedModel);
            if (TextUtils.isEmpty(defval)) {
                offsets = "0,0,0,0";
            } else {
                offsets = defval;
            }
        }

        EpsonPrintSettings settings = new EpsonPrintSettings(offsets);
        int cval = settings.orientation;
        float marginL = settings.horizontalOffset;
        float marginT = settings.verticalOffset;
        float mexpand = settings.zoom;

        // Offsets and zoom are scaled by width/120 pixels per unit. For an image 1200 pixels wide:
        // w = 1270, h = 2030, and each offset unit is 10 pixels.
        float w = (127.0f * bitmap.getWidth() / 120.0f);
        float h = 203.0f * w / 127.0f;
        Bitmap b3 = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
        b3.eraseColor(Color.WHITE);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The image is drawn 5% wider than its source, plus zoom units, with the aspect ratio
        // kept. At width 1200 and zoom 0, imgX = 1260, and imgXo = (1270 - 1260) / 2 + 10 *
        // marginL = 5 + 10 * marginL.
        float imgX = 1.05f * bitmap.getWidth() + mexpand * bitmap.getWidth() / 120.0f;
        float imgY = imgX * bitmap.getHeight() / bitmap.getWidth();
        int imgXo = (int) ((w - imgX) / 2.0f + marginL * bitmap.getWidth() / 120.0f);
        int imgYo = 0;
        // The orientation value sets the vertical position. Value 2 aligns the image to the page
        // bottom and ignores marginT. Value 1 centres it and adds marginT. Any other value starts
        // at the top plus marginT.
        if (2 == cval) {
            // right
            imgYo = (int) (h - imgY);
        } else if (1 == cval) {
            // center
            imgYo = (int) ((h - imgY) / 2.0 + marginT * bitmap.getWidth() / 120.0f);
        } else {
            // left
            imgYo = (int) (0.0f + marginT * bitmap.getWidth() / 120.0f);
        }

        // The destination rectangle can reach past the page when the offsets are negative; the
        // canvas clips whatever falls outside the bitmap.
        Rect dst = new Rect(imgXo, imgYo, (int) (imgXo + imgX), (int) (imgYo + imgY));
        Canvas c = new Canvas(b3);
        c.save();

        //绘制图片到指定位置
        c.drawBitmap(bitmap, src, dst, null);
        c.restore();

        // Copies and the saved path go to the hub only after the JPEG is written; a failed save
        // just enables the button again.
        if (BitmapUtils.saveJpeg(b3, editedFilePath)) {
            PrinterHub.getInstance().applySettingsForType(copyCount, editedFilePath, epsonType);
            print_button.setEnabled(true);
            // 开始打印
            if (printManager.isPrintBusy()) {
                ToastUtils.showShort(R.string.log_printing_in);
            } else {
                // 检查打印机的状态
                EpsStatus printerStatus = printManager.getStatus();
                // A null status starts nothing and leaves the button enabled.
                if (null != printerStatus) {
                    // Status 0 is the only one that starts printing. Other codes only show a
                    // toast, and the button is enabled again.
                    switch (printerStatus.getPrinterStatus()) {
                        case 3:
                            ToastUtils.showShort(R.string.log_printing_cancel);
                            break;
                        case 4:
                            ToastUtils.showShort(R.string.log_printing_err);
                            break;
                        case 0:
                            print_button.setEnabled(false);
                            printManager.startPrint();// 开始打印
                            break;
                        case 1:
                            ToastUtils.showShort(R.string.log_printing_in);
                            break;
                        case 2:
                            ToastUtils.showShort(R.string.log_printing_running);
                            break;
                    }
                }
            }
        } else {
            print_button.setEnabled(true);
        }
    }

    /**
     * Draws the image stretched to a per-model rectangle on a 2480 by 3508 white page, which is A4
     * at 300 dpi, then saves and prints it like the scaled layout. Models not listed below get the
     * full page, 0,0 to 2480,3508.
     */
    private void printWithModelLayout(int copyCount) {
        String prtName = printer.getModelName();
        Rect rect = new Rect();
        Bitmap bitmap = Bitmap.createBitmap(2480, 3508, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        int a4Width = 2480;
        int a4Height = 3508;

        int dpL, dpT, dpR, dpB;
        dpL = dpT = 0;
        dpR = a4Width;
        dpB = a4Height;
        // Pixels per millimetre across the 210 mm A4 width, about 11.81. For ET-8500 Series this
        // gives left 41, top 23, right 2344 and bottom 3496.
        float dpi210 = a4Width / 210.0f;

        if ("ET-8500 Series".equals(prtName)) {
            dpL = (int) (dpi210 * 3.5);
            dpR = (int) (a4Width - dpi210 * 11.5);

            dpB = (int) (a4Height - 4 * dpi210 + dpi210 * 3.0f);
            dpT = (int) (4 * dpi210 - 2.0f * dpi210);
        } else if ("L805 Series".equals(prtName)) {
            // Negative left or top values and right or bottom values past the page put part of the
            // image off the page, where the canvas clips it.
            dpT = (int) (-3.5 * dpi210);
            dpB = (int) (a4Height + 6.5 * dpi210 + dpi210 * 3.0f);

            dpR = (int) (a4Width + dpi210 * 3.0f - 10.0f * dpi210);
            dpL = (int) (-2.0f * dpi210 + 9.5 * dpi210 - 10.0f * dpi210);
        } else if ("L3150 Series".equals(prtName)) {
            dpL = (int) (2.5 * dpi210);
            dpR = (int) (a4Width - 2.0f * dpi210);
            dpT = (int) (5.0f * dpi210);
            dpB = (int) (a4Height + 8.0f * dpi210 + 8.0f * dpi210);
        }
        rect.set(dpL, dpT, dpR, dpB);

        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        // this.bitmap is the source image; the local bitmap declared above shadows the field and
        // holds the A4 page.
        Rect src = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        canvas.drawBitmap(this.bitmap, src, rect, null);
        canvas.restore();

        if (BitmapUtils.saveJpeg(bitmap, editedFilePath)) {
            // Passes the fixed type 2 to the hub rather than epsonType, while the scaled layout
            // passes epsonType.
            PrinterHub.getInstance().applySettingsForType(copyCount, editedFilePath, 2);
            print_button.setEnabled(true);
            // 开始打印
            if (printManager.isPrintBusy()) {
                ToastUtils.showShort(R.string.log_printing_in);
            } else {
                // 检查打印机的状态
                EpsStatus printerStatus = printManager.getStatus();
                // The status codes act as in printWithScaledLayout: only 0 disables the button and
                // starts printing.
                if (null != printerStatus) {
                    switch (printerStatus.getPrinterStatus()) {
                        case 3:
                            ToastUtils.showShort(R.string.log_printing_cancel);
                            break;
                        case 4:
                            ToastUtils.showShort(R.string.log_printing_err);
                            break;
                        case 0:
                            print_button.setEnabled(false);
                            printManager.startPrint();// 开始打印
                            break;
                        case 1:
                            ToastUtils.showShort(R.string.log_printing_in);
                            break;
                        case 2:
                            ToastUtils.showShort(R.string.log_printing_running);
                            break;
                    }
                }
            }
        } else {
            print_button.setEnabled(true);
        }
    }

    /**
     * Disables the pause dialog's buttons so cancel and continue can no longer be pressed once
     * printing has resumed. The positive button is checked for null because createPauseDialog adds
     * it only when the job can continue.
     */
    public void disableDialogButtons() {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        Button positive = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setEnabled(false);
        }
    }

    /**
     * A dialog left from an earlier pause has its buttons disabled before the new one is built.
     * The dialog cannot be dismissed by back or outside taps, so the user must choose cancel or,
     * when allowed, continue.
     */
    public Dialog createPauseDialog(EpsStatus status) {
        if (this.dialog != null) {
            disableDialogButtons();
        }

        String description = status.toString();
        boolean canContinue = status.isJobContinue();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(description);
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, id) -> printManager.cancelPrint());
        if (canContinue) {
            builder.setPositiveButton(getString(R.string.confirm),
                    (dialog, id) -> {
                        printManager.continuePrint();// 继续打印
                    });
        }
        return builder.create();
    }

    /**
     * 打印机搜索开始/结束事件
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventBus(String message) {
        // The subscriber runs on a background thread, so the dialog and toast work is posted to
        // the UI thread.
        runOnUiThread(() -> {
            if (message.equals("EPSON_SEARCH_BEGIN")) {
                LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
            } else if (message.equals("EPSON_SEARCH_END")) {
                int size = PrinterHub.getInstance().printers.size();
                LoadingDialogManager.getInstance().dismiss();
                ToastUtils.showShort(getString(R.string.u_print_info) + size);

                // Once the search ends, the saved serial is matched against the new list, unless a
                // printer is already selected.
                restoreSavedPrinter();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Any search and any job still running are cancelled before the image is recycled, so the
        // SDK stops calling back into this activity.
        printManager.cancelFindPrinter();
        printManager.cancelPrint();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        LoadingDialogManager.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**** IPrintListener ****/
    @Override
    public void onCleaningTime(int cleaningTime) {
        ToastUtils.showShort("onCleaningTimeInformation = " + cleaningTime + " seconds");
    }

    @Override
    public String onPageBegin(int printingPage) {
        // Returns the same saved JPEG for every page number; the caller reads the page image from
        // this path.
        System.gc();
        return this.editedFilePath;
    }

    @Override
    public boolean onPageFinished(int printingPage) {
        LogUtils.e("IPrintListener", "onPageFinished : " + printingPage);
        // Returns true while the finished page number does not exceed EPSetting's total page
        // count; with 2 pages, page 2 gives true and page 3 gives false.
        return printingPage <= EPSetting.instance().getTotalPages();
    }

    @Override
    public void onPrintAutoContinue() {
        LogUtils.d("IPrintListener", "onPrintResume");
        // Shares disableDialogButtons with onPrintResume, so the pause dialog cannot act after the
        // job goes on by itself.
        disableDialogButtons();
    }

    @Override
    public void onPrintBegin() {
        LoadingDialogManager.getInstance().show(this, getString(R.string.u_msg_wait));
        // The job is on the printer: it is recorded against the print balance.
        if (MyApp.printEnabled) {
            // The usage record is submitted when the job begins, not when it finishes, so a job
            // that fails later has still been counted.
            submitPrintRecords();
        }
    }

    @Override
    public void onPrintFinished(int printState) {
        LogUtils.e("IPrintListener", "onPrintFinished : " + printState);
        System.gc();

        // Every finish state takes the same path: the button is enabled, loading is dismissed, and
        // this activity and the image editor are closed.
        switch (printState) {
            default:
                print_button.setEnabled(true);
                LoadingDialogManager.getInstance().dismiss();
                finishWithEditor();
                break;
        }
    }

    private void finishWithEditor() {
        this.finish();
        // Closes the editor through its static instance, so the user returns past both screens.
        EditImageActivity.instance.finish();
    }

    @Override
    public void onPrintPause(int pauseCode, int pauseFactor, EpsStatus status) {
        LogUtils.e("IPrintListener", "onPrintPause : " + pauseCode + " pauseFactor : " + pauseFactor + " isJobContinue : " + status.isJobContinue());
        // Replaces the dialog reference; createPauseDialog first disables the buttons of the
        // dialog it replaces.
        this.dialog = createPauseDialog(status);
        this.dialog.show();
    }

    @Override
    public void onPrintResume() {
        LogUtils.d("IPrintListener", "onPrintResume");
        disableDialogButtons();
    }

    private void setPrintControlsEnabled(boolean enabled) {
    }

    /**
     * Static entry point so callbacks that hold the activity can refresh the remote balance.
     */
    public static void refreshPrintBalanceWith(EpsonPrintActivity activity, boolean showToast) {
        activity.fetchPrintBalance(showToast);
    }

    private void fetchPrintBalance(boolean showToast) {
        // Requests the user detail; UserDetailCallback3 receives the activity to handle the
        // result.
        DeviceApi.getUserDetail(new UserDetailCallback3(this, this));
    }

    public static void refreshBalance(EpsonPrintActivity host) {
        host.refreshBalance();
    }

    /**
     * Shows the stored balance minus the number of ';'-separated records still stored under
     * deviceId + "print_off_num", floored at zero. With a balance of 5 and "a;b;c" stored it shows
     * 2; with a balance of 2 it shows 0.
     */
    private void refreshBalance() {
        String printOffListStr = PrefsHelper.getString(deviceId + "print_off_num");
        int numLeft = 0;
        if (printOffListStr != null && !printOffListStr.isEmpty()) {
            String[] printOffList = printOffListStr.split(";");
            if (printOffList != null && printOffList.length > 0) {
                numLeft = printOffList.length;
            }
        }
        numLeft = PrefsHelper.getInt("print_balance_num") - numLeft;
        if (numLeft < 0) {
            numLeft = 0;
        }
        String numStr = getString(R.string.print_balance_num) + numLeft;
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(numStr);
    }

    /**
     * Builds a JSON list with the new record first, keyed deviceId_tempId_time, then one entry for
     * each stored record whose key splits on '_' into exactly three parts. Keys with any other
     * part count are left out of the list. PrintOffSubmitCallback receives the new key to handle
     * the outcome.
     */
    private void submitPrintRecords() {
        LogUtils.i("MainActivity", "扣掉次数------");
        try {
            ArrayList<String> allPrintOffList = new ArrayList<>();
            String time = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
            String thisHint = deviceId + "_" + tempId + "_" + time;
            JSONObject json = new JSONObject();
            json.put("keyId", thisHint);
            json.put("productId", "" + tempId);
            json.put("dt", time);
            allPrintOffList.add(json.toString());

            String printOffListStr = PrefsHelper.getString(deviceId + "print_off_num");
            if (printOffListStr != null && !printOffListStr.isEmpty()) {
                String[] printOffList = printOffListStr.split(";");
                if (printOffList != null && printOffList.length > 0) {
                    for (int i = 0; i < printOffList.length; i++) {
                        String oldPrintHint = printOffList[i];
                        String[] army = oldPrintHint.split("_");
                        if (army != null && 3 == army.length) {
                            json = new JSONObject();
                            json.put("keyId", oldPrintHint);
                            json.put("productId", army[1]);
                            json.put("dt", army[2]);
                            allPrintOffList.add(json.toString());
                        }
                    }
                }
            }

            // The list's toString joins the JSON strings in brackets with ", " between them,
            // forming a JSON array text.
            DeviceApi.submitFeedback(allPrintOffList.toString(), new PrintOffSubmitCallback(this, this, thisHint));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
