/*
 * Lets the user enter a piece width and height, pick a corner radius from 0 to 45, and optionally
 * add a slot on one side, then previews the outline and sends it as a cut command over Bluetooth.
 * drawCutPath and buildCommand trace the same rounded rectangle from shared state: the two size
 * fields, the radius spinner, and the slot fields cut_x, cut_y, cutMargin and cutPosition, which
 * CustomCutDialog's listener writes. Cutting runs in a fixed order. startCutting validates and
 * sets BluetoothManager.handshaking, onChecDeviceStatusEvent acts only while that flag is set and
 * sends buildCommand's string, and onSendDataSuccessEvent ends with onCutFinished, which calls
 * DeviceApi.login with productId.
 */
package com.solravo.alralin_devia.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.util.SendBluetoothService;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import app.util.date.DateUtils;
import app.net.api.DeviceApi;
import app.ui.listener.UserDetailCallback;
import app.ui.listener.PrintSizeWatcher;
import app.ui.listener.PrintSizeWatcher2;
import app.ui.listener.SpinnerSelectionListener;
import app.ui.listener.PrintWorkToastTask;
import app.ui.listener.DisableButtonTask;
import app.ui.listener.PrintCustomTextUpdater;
import app.ui.listener.PrintCustomDelayedSendThread;
import app.ui.listener.PrintCustomReadyRunnable;
import app.ui.listener.PrintCustomResultCallback;
import app.print.dialog.CustomCutDialog;
import app.device.DecimalInputFilter;
import app.device.ConnectionEvent;
import app.device.OriginModeEvent;
import app.device.BluetoothManager;
import app.device.BluetoothHelper;
import app.device.FlagHolder;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.jessyan.autosize.AutoSizeConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter at "/app/customprint"; the generated syringe fills productId from the
 * "productId" intent extra, and that value later goes to deductCutCount and recordCutLog.
 */
@Route(path = "/app/customprint")
public class PrintActivityCustom extends BaseActivity {

    /**
     * Radius, in size units, of the rounded corners where a slot meets the outer edge; both slot
     * builders scale it by their factor, so with buildCommand's 40 it becomes a 60-unit fillet
     * that starts 1.5 units before the slot itself.
     */
    public static float borderWidth = 1.5f;

    public ImageView pic;
    public TextView tv_message;
    public Button bt_start;

    public EditText custom_width;
    public EditText custom_height;
    public Spinner select_radius;
    /**
     * Holds the spinner's radius strings "0.0" to "45.0"; every reader parses the selected item
     * back with Float.parseFloat.
     */
    public ArrayAdapter<String> radiusAdapter;

    /**
     * Preview drawing surface; drawCutPath drops it and makes a new one over each new bitmap.
     */
    public Canvas canvas;

    /**
     * Preview image; drawCutPath recycles the previous bitmap before allocating the next, and
     * onDestroy recycles the last one.
     */
    public Bitmap bitmap;

    public String[] items;
    public String[] items1;

    /**
     * Fetched in initData and used only by hideKeyboard.
     */
    public InputMethodManager imm;
    @Autowired(name = "productId")
    public String productId;

    public boolean ready;
    public boolean busy;
    public String dataString;


    @BindView(R.id.title)
    public TitleBarView title;

    /**
     * A width at or above maxWidth - 2 is refused. It starts at 1000 and becomes the stored
     * "MaxWidth" minus 5 once initData's background task runs; e.g. a stored 300 gives 295, so
     * widths from 293 up are refused.
     */
    public float maxWidth = 1000f;

    /**
     * Slot length along its side, centred on that side; a slot is drawn or cut only when both
     * cut_x and cut_y are above 0.
     */
    public float cut_x = 0f;
    /**
     * Slot depth into the piece, measured from the edge the slot opens on.
     */
    public float cut_y = 0f;
    /**
     * Radius of the two rounded corners at the slot's inner end.
     */
    public float cutMargin = 0f;
    /**
     * Side that gets the slot; -1, the default and what resetCutParams restores, means no slot,
     * and the preview and command builders each map 0 to 3 onto a side themselves.
     */
    public int cutPosition = -1;

    @Override
    public void initData() {
        // Registration makes the three @Subscribe handlers live; onDestroy unregisters.
        EventBus.getDefault().register(this);
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        title.setCenterText("Custom");

        // Runs off the main thread, so maxWidth keeps 1000 until it finishes. With no positive
        // "MaxWidth" stored it writes "BD:100,20,0;" as UTF-8 on the Bluetooth connection and
        // leaves maxWidth alone; otherwise maxWidth becomes the stored value minus 5.
        AsyncTask.execute(() -> {
            if (!(PrefsHelper.getInt("MaxWidth") > 0)) {
                String msg1 = "BD:" + 100 + "," + 20 + "," + 0 + ";";
                BluetoothManager.getInstance().connection.write(msg1.getBytes(Charset.forName("UTF-8")));
            } else {
                maxWidth = PrefsHelper.getInt("MaxWidth") - 5;
            }
        });
        // Every press goes through startCutting's checks; nothing is written to the device from
        // this listener directly.
        bt_start.setOnClickListener(v1 -> {
            startCutting();
        });
        List<String> list1 = new ArrayList();
        // Because i is a float, the 46 entries read "0.0" to "45.0", in spinner positions 0 to 45.
        for (float i = 0; i <= 45; i += 1) {
            list1.add(i + "");
        }
        //适配器
        radiusAdapter = new ArrayAdapter<>(PrintActivityCustom.this,
                android.R.layout.simple_spinner_item, list1);
        //设置样式
        radiusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        select_radius.setAdapter(radiusAdapter);

        custom_width.addTextChangedListener(new PrintSizeWatcher(this));
        custom_height.addTextChangedListener(new PrintSizeWatcher2(this));

        select_radius.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        custom_width.setFilters(new InputFilter[]{new DecimalInputFilter()});
        custom_height.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // Draws the first preview; while either field is empty drawCutPath does nothing.
        drawCutPath();

        //裁剪
        findViewById(R.id.bt_opening).setOnClickListener(v -> {
            openCutDialog();
        });
    }

    /**
     * Set through setChanged; when true, the next openCutDialog clears the dialog's inputs and
     * sets it back to false.
     */
    public boolean isDialogShowing = false;
    /**
     * Reuses the dialog held by dialogReference, dismissing it first, or creates one and registers
     * a listener that stores the slot parameters and redraws. It then checks the fields in order:
     * radius at most half the shorter side, both sides above 10, width below maxWidth - 2. The
     * first failure shows a toast and returns, so the dialog appears only for sizes that pass.
     * E.g. 30 by 20 with radius 12 fails because 20 / 2 = 10 < 12.
     */
    private void openCutDialog() {
        CustomCutDialog dialog = dialogReference != null ? dialogReference.get() : null;
        if (dialog != null) {
            // 如果弹窗已经存在，先移除
            dialog.dismiss();
        } else {
            // 创建新弹窗并使用 WeakReference 引用
            dialog = new CustomCutDialog(this);
            dialogReference = new WeakReference<>(dialog);
            // buildCommand reads these same fields when the cut is sent, so the preview redrawn
            // here and the command use one set of slot values.
            dialog.setCutListener((x, y, m, p) -> {
                cut_x = x;
                cut_y = y;
                cutMargin = m;
                cutPosition = p;
                drawCutPath();
            });
        }
        String width = custom_width.getText().toString().trim();
        String height = custom_height.getText().toString().trim();

        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            float mW = Float.parseFloat(width);
            float mH = Float.parseFloat(height);

            //计算圆角半径
            float radius = Math.min(mW, mH) / 2;
            float radiusStr = 0;
            int position = select_radius.getSelectedItemPosition();
            String str = radiusAdapter.getItem(position);
            if (!TextUtils.isEmpty(str))
                radiusStr = Float.parseFloat(str);
            if (radius < radiusStr) {
                ToastUtils.showLong(getString(R.string.log_custom_msg_radius_half));
                return;
            }
            // Both sides must be above 10 here, stricter than the 4 that drawCutPath and
            // startCutting need; every "4" in the shared message is replaced with "10" to match.
            if (mW <= 10 || mH <= 10) {
                ToastUtils.showLong(getString(R.string.log_custom_msg_then4).replaceAll("4", "10"));
                return;
            }
            // Same width bound as startCutting, but height is not capped here.
            if (mW >= (maxWidth - 2f)) {
                ToastUtils.showLong(getString(R.string.log_exceeds_max_width));
                return;
            }
            //截图数据重置
            if (isDialogShowing) {
                isDialogShowing = false;
                dialog.resetInputs();
            }
            // 设置裁剪位置选项按钮可用
            dialog.setPositionOptionEnabled(true);
            dialog.setPieceSize(mW, mH, radiusStr);
            //自定尺寸-裁剪窗口,屏幕适配失效
            AutoSizeConfig.getInstance().stop(this);
            dialog.show();
        } else {
            ToastUtils.showLong(getString(R.string.log_custom_msg_then4).replaceAll("4", "10"));
        }
    }

    /**
     * Weak, so this activity does not by itself keep the dialog alive; once the reference is
     * cleared, openCutDialog builds a new dialog and registers its listener again.
     */
    public WeakReference<CustomCutDialog> dialogReference;

    /**
     * Builds the outline as "x,y" strings in size units times zoom, then strokes it into a new
     * bitmap shown in pic. Checks match startCutting except that height is not capped at 1000; a
     * failing check shows a toast and keeps the old image. The walk starts at (0, r) on the left
     * edge, goes down, along the bottom, up the right edge and back along the top, adding a
     * quarter arc at each corner when r > 0. It splices in buildCornerPoints at the side
     * cutPosition picks.
     */
    private void drawCutPath() {
        String width = custom_width.getText().toString().trim();
        String height = custom_height.getText().toString().trim();

        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
            float mW = Float.parseFloat(width);
            float mH = Float.parseFloat(height);
            //计算圆角半径
            float radius = Math.min(mW, mH) / 2;
            float radiusStr = 0;
            int position = select_radius.getSelectedItemPosition();
            String str = radiusAdapter.getItem(position);
            if (!TextUtils.isEmpty(str))
                radiusStr = Float.parseFloat(str);
            if (radius < radiusStr) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_radiushalf));
                return;
            }
            if ((mW < 4) || (mH < 4)) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_then4));
                return;
            }
            if (mW >= (maxWidth - 2f)) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_maxwidth));
                return;
            }
            if (mW >= 4 && mH >= 4) {
                //圆弧圆点
                List<String> pointList = new ArrayList<>();
                // Pieces with both sides up to 400 are drawn four times larger; e.g. 50 by 30 with
                // radius 5 becomes 200 by 120 with radius 20. The same factor goes to
                // buildCornerPoints so the slot scales with the outline.
                float zoom = (mW > 400) || (mH > 400) ? 1 : 4;
                mW = mW * zoom;
                mH = mH * zoom;
                radiusStr = radiusStr * zoom;

                // a and b are the y values where the left edge meets its top and bottom corner
                // arcs.
                int a = (int) radiusStr;
                int b = (int) (mH - radiusStr);
                pointList.add(0 + "," + a);

                // cutPosition 0 puts the slot on the left edge, between the start point and the
                // edge's lower end, in downward order.
                if (0 == cutPosition && (cut_x > 0 && cut_y > 0)) {
                    //获取坐标点，并移动距离
                    pointList.addAll(buildCornerPoints(zoom));
                }

                pointList.add(0 + "," + b);
                if (radiusStr > 0) {
                    // Bottom-left corner arc, centred at (r, mH - r).
                    for (String s : arcPoints(radiusStr, radiusStr, mH - radiusStr, 270)) {
                        pointList.add(s);
                    }
                }
                pointList.add((int) radiusStr + "," + (int) mH);

                // cutPosition 3 puts the slot on the bottom edge, walked left to right.
                if (3 == cutPosition && (cut_x > 0 && cut_y > 0)) {
                    //获取坐标点，并移动距离
                    pointList.addAll(buildCornerPoints(zoom));
                }

                pointList.add((int) (mW - radiusStr) + "," + (int) (mH));
                if (radiusStr > 0) {
                    // Bottom-right corner arc, centred at (mW - r, mH - r).
                    for (String s : arcPoints(radiusStr, mW - radiusStr, mH - radiusStr, 360)) {
                        pointList.add(s);
                    }
                }
                pointList.add((int) mW + "," + (int) (mH - radiusStr));

                // cutPosition 1 puts the slot on the right edge, walked upward.
                if (1 == cutPosition && (cut_x > 0 && cut_y > 0)) {
                    //获取坐标点，并移动距离
                    pointList.addAll(buildCornerPoints(zoom));
                }

                pointList.add((int) mW + "," + a);
                if (radiusStr > 0) {
                    // Top-right corner arc, centred at (mW - r, r).
                    for (String s : arcPoints(radiusStr, mW - radiusStr, radiusStr, 90)) {
                        pointList.add(s);
                    }
                }
                pointList.add((int) (mW - radiusStr) + "," + 0);

                // cutPosition 2 puts the slot on the top edge, walked right to left.
                if (2 == cutPosition && (cut_x > 0 && cut_y > 0)) {
                    //获取坐标点，并移动距离
                    pointList.addAll(buildCornerPoints(zoom));
                }

                pointList.add((a + "," + 0));
                if (radiusStr > 0) {
                    // Top-left corner arc, centred at (r, r), ending near the start point.
                    for (String s : arcPoints(radiusStr, radiusStr, radiusStr, 180)) {
                        pointList.add(s);
                    }
                }

                // 20 pixels of padding, 10 per side, match the +10 shift in the loop below so the
                // 3-pixel stroke is not clipped at the edges; the 200 by 120 example gives a 220
                // by 140 bitmap.
                int imgW = (int) (mW + 20);
                int imgH = (int) (mH + 20);

                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (canvas != null) {
                    canvas = null;
                }
                bitmap = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();

                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                // Rounds each join with a 3-pixel radius, smoothing the meeting points of the many
                // short, truncated segments.
                PathEffect effect = new CornerPathEffect(3);
                paint.setPathEffect(effect);
                paint.setStrokeWidth(3);
                Path path = new Path();
                pointList.toString();

                // Each entry is parsed back: U and D letters are stripped, and an entry that does
                // not split into two non-empty parts is skipped. A "-" is removed and the value
                // negated, then coordinates are truncated to int and shifted by 10. The first
                // entry starts the path and the rest draw lines; e.g. "-3,12" lands at (7, 22).
                for (int i = 0; i < pointList.size(); i++) {
                    String item = pointList.get(i);
                    String str1 = item.replaceAll("U", "").replaceAll("D", "");
                    String[] coordinate = str1.split(",");
                    if (2 == coordinate.length) {
                        String x = coordinate[0];
                        String y = coordinate[1];
                        if (y.isEmpty() || x.isEmpty()) {
                            continue;
                        }
                        x = x.contains("-") ? -1 * Double.parseDouble(x.replaceAll("-", "")) + "" :
                                Double.parseDouble(x) + "";
                        y = y.contains("-") ? -1 * Double.parseDouble(y.replaceAll("-", "")) + "" :
                                Double.parseDouble(y) + "";
                        int dx = (int) (Double.parseDouble(x));
                        int dy = (int) (Double.parseDouble(y));

                        if (i == 0) {
                            path.moveTo((float) (dx + 10), (float) (dy + 10));//起点
                        } else {
                            path.lineTo((float) (dx + 10), (float) (dy + 10));
                        }
                    }
                }
                canvas.drawPath(path, paint); //以Path为路径画出

                canvas.save();
                canvas.restore();

                pic.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * Hides the soft keyboard only when a view has focus and the input method is active.
     */
    public void hideKeyboard() {
        //输入法收起
        if (getCurrentFocus() != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Acts only while BluetoothManager.handshaking is set, as startCutting does, and clears it at
     * once so later status events for the same press are ignored. A busy device gets
     * PrintWorkToastTask. An idle one gets DisableButtonTask and awaitingReply, then the command
     * is rebuilt from the fields as they are now and sent with SendBluetoothService. Empty size
     * fields show a toast and send nothing.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onChecDeviceStatusEvent(FlagHolder statusResponse) {
        LogUtils.e("3333------1111");
        if (BluetoothManager.getInstance().handshaking) {
            BluetoothManager.getInstance().handshaking = false;
            LogUtils.e("3333------");
            boolean me = statusResponse.isBusy();
            if (me) {
                //工作中
                LogUtils.i("MainActivity", "detail 1 - " + statusResponse.isBusy());
                // Delivery is on the main thread, so runOnUiThread runs these tasks at once
                // instead of posting them.
                runOnUiThread(new PrintWorkToastTask(PrintActivityCustom.this));
            } else {
                //空闲中
                //打印按键状态
                runOnUiThread(new DisableButtonTask(PrintActivityCustom.this));
                LogUtils.e("3333------2");
                BluetoothManager.getInstance().awaitingReply = true;
                String width = custom_width.getText().toString().trim();
                String height = custom_height.getText().toString().trim();
                if (((width == null) || (width.isEmpty()))
                        || ((height == null) || (height.isEmpty()))) {
                    ToastUtils.showLong(getString(R.string.u_custom_msg_wh));
                } else {
                    float w = Float.parseFloat(width);
                    float h = Float.parseFloat(height);
                    float minWH = Math.min(w, h);
                    int position = select_radius.getSelectedItemPosition();
                    String str = radiusAdapter.getItem(position);
                    float radius = 0;
                    if (!TextUtils.isEmpty(str))
                        radius = Float.parseFloat(str);
                    String command = buildCommand(w, h, radius);
                    if (TextUtils.isEmpty(command)) {
                        runOnUiThread(() -> {
                            tv_message.setText(getString(R.string.print_text_8));
                        });
                        return;
                    }
                    // String.getBytes() uses the platform default charset; the command holds only
                    // ASCII letters, digits, spaces and punctuation.
                    SendBluetoothService.sendBytes(command.getBytes());
                }
            }

        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        pic = findViewById(R.id.iv_picfile);
        tv_message = findViewById(R.id.tv_message);
        bt_start = findViewById(R.id.bt_start);
        custom_width = findViewById(R.id.custom_width);
        custom_height = findViewById(R.id.custom_height);
        select_radius = findViewById(R.id.select_radius);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_custom;
    }

    /**
     * Leaves the shared handshaking flag cleared for whatever screen comes next, stops event
     * delivery, and frees the preview bitmap before the base class teardown.
     */
    @Override
    public void onDestroy() {
        BluetoothManager.getInstance().handshaking = false;
        // 取消注册事件
        EventBus.getDefault().unregister(this);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (canvas != null) {
            canvas = null;
        }
        super.onDestroy();
    }

    /**
     * Only status 1 runs PrintCustomTextUpdater; any other status is ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onPrintStatusEvent(ConnectionEvent event) {
        if (event.getStatus() == 1) {
            runOnUiThread(new PrintCustomTextUpdater(this));
        }
    }

    /**
     * On success, replaces the stored sticky OriginModeEvent with one built from false, so a later
     * sticky subscriber gets that instead of an earlier event. It then clears handshaking and
     * finishes the cut with productId.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onSendDataSuccessEvent(OriginModeEvent event) {
        if (event.isSuccess()) {
            LogUtils.e("4444------");
            EventBus.getDefault().postSticky(new OriginModeEvent(false));
            BluetoothManager.getInstance().handshaking = false;
            onCutFinished(productId);
        }
    }

    //扣除切割次数
    private void deductCutCount(String id) {
        // Calls DeviceApi.login with the product id and a fresh 32-character hex request id, a
        // random UUID with its dashes removed; PrintCustomResultCallback gets the result. A null
        // id is sent as the text "null".
        LogUtils.i("MainActivity", "扣掉次数------");
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        DeviceApi.login("" + id, requestId, new PrintCustomResultCallback(this, this));
    }

    /**
     * PrintCustomReadyRunnable runs before the server call starts, and at once when called from
     * the main-thread event handler, so the screen updates without waiting for the response.
     */
    private void onCutFinished(String id) {
        runOnUiThread(new PrintCustomReadyRunnable(this));
        deductCutCount(id);
    }

    public final String initalPicturePath = "";
    public final String initialPictureMd5 = "";
    public final int initalPosition = -1;
    /**
     * Static, so the 2000 ms window is shared by every instance of this screen and carries over
     * when the screen is reopened in the same process.
     */
    public static long lastClickTime;
    public static final int DEBOUNCE_INTERVAL_MS = 2000; // 防抖间隔时间（毫秒）


    /**
     * Returns true and records the time only when at least DEBOUNCE_INTERVAL_MS has passed since
     * the last accepted click; refused clicks do not move the window. E.g. a click accepted at 0
     * ms makes a click at 1500 ms refused and one at 2100 ms accepted.
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= DEBOUNCE_INTERVAL_MS) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Checks run in this order and stop at the first failure. Both fields must be filled and must
     * not end in "."; the radius must be at most half the shorter side; both sides at least 4;
     * width below maxWidth - 2 and height at most 1000. Then come login, device_id matching email
     * when a device_id is set, at least one cut left, and the debounce. Since the debounce comes
     * last, rejected presses never start its window. A passing press starts the device handshake,
     * or asks for Bluetooth when not connected.
     */
    private void startCutting() {
        String width = custom_width.getText().toString().trim();
        String height = custom_height.getText().toString().trim();

        if ((!TextUtils.isEmpty(width)) && (!TextUtils.isEmpty(height))) {
            int w1 = width.length();
            int h1 = height.length();
            // The last character; "12." is refused here even though Float.parseFloat would read
            // it.
            String w2 = width.substring(w1 - 1);
            String h2 = height.substring(h1 - 1);
            if (w2.equals(".") || h2.equals(".")) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_wh));
                return;
            }
            float mW = Float.parseFloat(width);
            float mH = Float.parseFloat(height);
            //计算圆角半径
            float radius = Math.min(mW, mH) / 2;
            float radiusStr = 0;
            int position = select_radius.getSelectedItemPosition();
            String str = radiusAdapter.getItem(position);
            if (!TextUtils.isEmpty(str))
                radiusStr = Float.parseFloat(str);
            if (radius < radiusStr) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_radiushalf));
                return;
            }
            if ((mW < 4) || (mH < 4)) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_then4));
                return;
            }
            if ((mW >= (maxWidth - 2f)) || (mH > 1000)) {
                ToastUtils.showLong(getString(R.string.u_custom_msg_maxwidth));
                return;
            }
            // A user who is not logged in is sent to the login route and the attempt ends.
            if (!PrefsHelper.getBoolean("isLogin")) {
                navigateTo("/app/login");
                return;
            } else {
                if (1 == PrefsHelper.getInt("UserBindPgpidCode")) {
                    int bindState = MyApp.deviceIdStatus;
                }
                // When a device_id is stored it must equal the stored email; otherwise a Chinese
                // or English toast, chosen by the "language" setting, ends the attempt.
                if ((!TextUtils.isEmpty(PrefsHelper.getString("device_id")))) {
                    if (!PrefsHelper
                            .getString("device_id").equals(PrefsHelper
                                    .getString("email"))) {
                        if (PrefsHelper.getString("language").equals("zh_CN")) {
                            ToastUtils.showShort("登录id与设备不匹配");
                        } else {
                            ToastUtils.showShort("Wrong device ID");
                        }
                        return;
                    }
                }
            }
            // Cuts left are cut_total_num minus cut_sub_num, with a negative cut_sub_num counted
            // as 0; e.g. 5 and 5 leaves 0 and blocks, while 5 and -2 leaves 5.
            int all = PrefsHelper.getInt("cut_total_num");
            int sub = PrefsHelper.getInt("cut_sub_num");
            int builty = (sub) < 0 ? 0 : sub;
            if ((all - builty) < 1) {
                runOnUiThread(() -> {
                    ToastUtils.showShort(getString(R.string.print_text_7));
                    tv_message.setText(getString(R.string.print_text_7));
                });
                return;
            }
            //防抖动
            if (!isClickAllowed()) {
                LogUtils.i("MainActivity", "点击过快-------------");
                ToastUtils.showShort(getString(R.string.device_work));
                return;
            }
            if (MyApp.connected) {
                //打印
                LogUtils.e("1111------");
                // Arms onChecDeviceStatusEvent, which ignores status events while this flag is
                // false.
                BluetoothManager.getInstance().handshaking = true;
                String hverTemp = PrefsHelper.getString("HVER");
                // A stored "HVER" starting with "VF" gets only ";BD:10;"; any other value,
                // including none, gets ";RCBM;" and then a PrintCustomDelayedSendThread started
                // right after the write.
                if (!TextUtils.isEmpty(hverTemp) && hverTemp.startsWith("VF")) {
                    byte[] instruct = ";BD:10;".getBytes();
                    BluetoothManager.getInstance().connection.write(instruct);
                } else {
                    String msg = ";RCBM;";
                    BluetoothManager.getInstance().connection.write(msg.getBytes(Charset.forName("UTF-8")));
                    PrintCustomDelayedSendThread thread = new PrintCustomDelayedSendThread(this);
                    thread.start();
                }
            } else {
                //查找设备
                BluetoothHelper.getInstance().requestBluetooth(getContext(), false, aBoolean -> {
                    if (aBoolean) {
                        navigateTo("/app/mate_device");
                    }
                });
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_custom_msg_wh));
        }
    }


    /**
     * Adds one to cut_sub_num and cut_all_num and stores "<millis>-<productId>" in the cut_sub_log
     * set, so the same millisecond and product twice leaves one entry. Since startCutting reads
     * cut_sub_num, each call lowers the cuts it counts as left by one. Reached through
     * recordCutOf.
     */
    private void recordCutLog() {
        int sub = PrefsHelper.getInt("cut_sub_num");
        sub = sub + 1;
        PrefsHelper.putInt("cut_sub_num", sub);
        int all = PrefsHelper.getInt("cut_all_num");
        all = all + 1;
        PrefsHelper.putInt("cut_all_num", all);
        Set<String> all_log = PrefsHelper.getStringSet("cut_sub_log");
        long current = DateUtils.toMillis(new Date());
        if (all_log == null) {
            all_log = new HashSet<String>();
        }
        all_log.add(current + "-" + productId);
        PrefsHelper.putStringSet("cut_sub_log", all_log);
    }

    /**
     * Fetches the user detail into UserDetailCallback; reached through requestPrintOf.
     */
    private void refreshUserDetail() {
        DeviceApi.getUserDetail(new UserDetailCallback(this, this, true));
    }

    /**
     * Back to the no-slot state; reached through updateCutSize, and it does not redraw.
     */
    private void resetCutParams() {
        cut_x = 0f;
        cut_y = 0f;
        cutMargin = 0f;
        cutPosition = -1;
    }

    /**
     * Swaps one decimal digit for another through a fixed table rebuilt on every call; encodeSize
     * and buildCommand pass every digit of their values through it, so "40" becomes "82". A key
     * that is not a single digit, such as "-", returns null, which StringBuilder.append writes as
     * "null".
     */
    private String mapDigit(String digitStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("0", "2");
        map.put("1", "0");
        map.put("2", "9");
        map.put("3", "7");
        map.put("4", "8");
        map.put("5", "6");
        map.put("6", "4");
        map.put("7", "3");
        map.put("8", "5");
        map.put("9", "1");
        return map.get(digitStr);
    }

    /**
     * Scales x and y by 40 and swaps their digits through mapDigit. It emits a fixed header, a U
     * move to the encoded origin, then D moves around a rectangle of those sizes, where the later
     * pairs list the encoded y before x, and a closing U with "@". E.g. x = 2 gives 80, encoded
     * "52".
     */
    private String encodeSize(int x, int y) {
        String xx = "" + (x * 40);
        String yy = "" + (y * 40);
        StringBuilder strXX = new StringBuilder();
        StringBuilder strYY = new StringBuilder();
        char[] c1 = (xx).toCharArray();
        for (int i = 0; i < c1.length; i++) {
            String str = mapDigit("" + c1[i]);
            strXX.append(str);
        }
        char[] c2 = (yy).toCharArray();
        for (int i = 0; i < c2.length; i++) {
            String str = mapDigit("" + c2[i]);
            strYY.append(str);
        }
        String m = mapDigit("0");
        String mm = strXX.toString();
        String nn = strYY.toString();
        StringBuilder retStr = new StringBuilder();
        retStr.append("IN IN WSJP=6240092912 ");
        retStr.append("U" + m + "," + m + "" + " ");
        retStr.append("D" + m + "," + mm + "" + " ");
        retStr.append("D" + nn + "," + mm + "" + " ");
        retStr.append("D" + nn + "," + m + "" + " ");
        retStr.append("D" + m + "," + m + "" + " ");
        retStr.append("D" + m + ",0" + " ");
        retStr.append("U" + m + "," + m + "" + " @ ");
        LogUtils.e("********:" + retStr.toString());
        return retStr.toString();
    }

    private String formatPoint(int x, int y) {
        return x + "," + y;
    }

    //四分之一圆(数学象限所有点都有)
    private List<String> arcPoints(float radius, float cx, float cy, int direction) {
        // Returns 45 points on a quarter circle of the given radius around (cx, cy), each
        // truncated to int. The angle runs from 0.5° to 88.5° in 2° steps, so the exact ends come
        // from the caller's own points. With y growing downward, direction picks the corner: 270
        // bottom-left from (cx - r, cy), 360 bottom-right from (cx, cy + r), 90 top-right from (cx
        // + r, cy), 180 top-left from (cx, cy - r). Any other value gives an empty list. E.g. r =
        // 20 at the first step gives x2 = 19, as 20 × cos 0.5° is just under 20.
        List<String> arcPoints = new ArrayList<>();

        for (int i = 1; i < 180; i += 4) {
            double angle = i * 0.5 * Math.PI / 180;
            int x2 = (int) (radius * Math.cos(angle));
            int y2 = (int) (radius * Math.sin(angle));
            int xx = 0;
            int yy = 0;

            if (90 == direction) {
                xx = (int) (cx + x2);
                yy = (int) (cy - y2);
                arcPoints.add(xx + "," + yy);
            } else if (180 == direction) {
                xx = (int) (cx - y2);
                yy = (int) (cy - x2);
                arcPoints.add(xx + "," + yy);
            } else if (270 == direction) {
                xx = (int) (cx - x2);
                yy = (int) (cy + y2);
                arcPoints.add(xx + "," + yy);
            } else if (360 == direction) {
                //1象限
                xx = (int) (cx + y2);
                yy = (int) (cy + x2);
                arcPoints.add(xx + "," + yy);
                LogUtils.e("----x:" + xx + "-----y:" + yy);
            }
        }
        return arcPoints;
    }

    //圆角轮廓
    private String buildCommand(float w, float h, float r) {
        // Builds the device command for a w by h piece with corner radius r. Sizes are scaled by
        // 40, truncated, and shifted by 180 in x and 120 in y. The outline starts on the left
        // edge, goes down, along the bottom, up the right and back along the top, and adds
        // buildEdgePoints where cutPosition picks: 1 left, 2 bottom, 0 right, 3 top. After a fixed
        // preamble, each point becomes a D move with mapDigit-encoded y then x, and a U to the
        // encoded origin with "@" ends it.
        int mr = 40;
        int baseOffset = 120;
        int offsetX = 180;
        // Truncation drops sub-unit remainders: w = 12.34 gives 493.6, stored as 493, and w = 50
        // gives 2000.
        int x1 = (int) (w * mr);
        int y1 = (int) (h * mr);
        int r1 = (int) (r * mr);
        List<String> arcPoints = new ArrayList<>();

        //逆时针
        arcPoints.add(formatPoint(offsetX, r1 + baseOffset));
        if ((1 == cutPosition) && (cut_x > 0 && cut_y > 0)) {
            //获取坐标点，并移动距离
            List<String> pointList = buildEdgePoints(40f, offsetX, baseOffset);
            arcPoints.addAll(pointList);
        }
        arcPoints.add(formatPoint(offsetX, (int) (y1 - r1 + baseOffset)));
        // Arcs are added even when r1 is 0; each call then returns 45 copies of its corner point.
        for (String s : arcPoints(r1, r1 + offsetX, y1 - r1 + baseOffset, 270)) {
            arcPoints.add(s);
        }
        arcPoints.add(formatPoint((int) (r1 + offsetX), (int) (y1 + baseOffset)));

        if ((2 == cutPosition) && (cut_x > 0 && cut_y > 0)) {
            //获取坐标点，并移动距离
            List<String> pointList = buildEdgePoints(40f, offsetX, baseOffset);
            arcPoints.addAll(pointList);
        }

        arcPoints.add(formatPoint((int) (x1 - r1 + offsetX), (int) (y1 + baseOffset)));
        for (String s : arcPoints(r1, x1 - r1 + offsetX, y1 - r1 + baseOffset, 360)) {
            arcPoints.add(s);
        }
        arcPoints.add(formatPoint((int) (x1 + offsetX), (int) (y1 - r1 + baseOffset)));

        if ((cutPosition == 0) && (cut_x > 0 && cut_y > 0)) {
            //获取坐标点，并移动距离
            List<String> pointList = buildEdgePoints(40f, offsetX, baseOffset);
            arcPoints.addAll(pointList);
        }

        arcPoints.add(formatPoint((int) (x1 + offsetX), (int) (r1 + baseOffset)));
        for (String s : arcPoints(r1, x1 - r1 + offsetX, r1 + baseOffset, 90)) {
            arcPoints.add(s);
        }
        arcPoints.add(formatPoint((int) (x1 - r1 + offsetX), 0 + baseOffset));

        if ((3 == cutPosition) && (cut_x > 0 && cut_y > 0)) {
            //获取坐标点，并移动距离
            List<String> pointList = buildEdgePoints(40f, offsetX, baseOffset);
            arcPoints.addAll(pointList);
        }

        arcPoints.add(formatPoint((int) (r1 + offsetX), 0 + baseOffset));
        for (String s : arcPoints(r1, r1 + offsetX, r1 + baseOffset, 180)) {
            arcPoints.add(s);
        }
        arcPoints.add(formatPoint(offsetX, r1 + baseOffset));
        // After closing at the start point the path goes 120 further down the left edge, so its
        // last move retraces the start of the first edge.
        arcPoints.add(formatPoint(offsetX, r1 + baseOffset + baseOffset));

        //坐标数字替换编码
        String xx = "" + x1;
        String yy = "" + y1;
        StringBuilder strXX = new StringBuilder();
        StringBuilder strYY = new StringBuilder();
        char[] c1 = (xx).toCharArray();
        for (int i = 0; i < c1.length; i++) {
            String str = mapDigit("" + c1[i]);
            strXX.append(str);
        }
        char[] c2 = (yy).toCharArray();
        for (int i = 0; i < c2.length; i++) {
            String str = mapDigit("" + c2[i]);
            strYY.append(str);
        }
        String zeroStr = mapDigit("0");

        // The constant 40 is encoded the same way, giving "82" for the preamble's third move.
        String zeroXXX = "40";
        c1 = (zeroXXX).toCharArray();
        StringBuilder str004 = new StringBuilder();
        for (int i = 0; i < c1.length; i++) {
            String str = mapDigit("" + c1[i]);
            str004.append(str);
        }
        zeroXXX = str004.toString();

        String positionXX = "120";
        c2 = (positionXX).toCharArray();
        StringBuilder str003 = new StringBuilder();
        for (int i = 0; i < c2.length; i++) {
            String str = mapDigit("" + c2[i]);
            str003.append(str);
        }
        positionXX = str003.toString();

        String mm = strXX.toString();
        String nn = strYY.toString();

        StringBuilder retStr = new StringBuilder();
        retStr.append("IN " + "WSJP=6240092912 ");
        retStr.append("U" + zeroStr + "," + zeroStr + "" + " ");
        retStr.append("D" + zeroStr + "," + zeroStr + "" + " ");
        retStr.append("D" + zeroStr + "," + zeroXXX + "" + " ");
        retStr.append("U" + zeroStr + "," + zeroStr + "" + " ");

        //圆弧
        for (int i = 0; i < arcPoints.size(); i++) {
            String item = arcPoints.get(i);
            String str = item.replaceAll("U", "").replaceAll("D", "");
            String[] coordinate = str.split(",");
            if (2 == coordinate.length) {
                String x = coordinate[0];
                String y = coordinate[1];
                if (y.isEmpty() || x.isEmpty()) {
                } else {
                    xx = x;
                    yy = y;
                    strXX = new StringBuilder();
                    strYY = new StringBuilder();
                    c1 = (xx).toCharArray();
                    for (int j = 0; j < c1.length; j++) {
                        String s = mapDigit("" + c1[j]);
                        strXX.append(s);
                    }
                    c2 = (yy).toCharArray();
                    for (int j = 0; j < c2.length; j++) {
                        String s = mapDigit("" + c2[j]);
                        strYY.append(s);
                    }
                    String mmm = strXX.toString();
                    String nnn = strYY.toString();

                    //起点需要下刀
                    if (i == 0) {
                        retStr.append("U" + nnn + "," + mmm + "" + " ");
                    }
                    retStr.append("D" + nnn + "," + mmm + "" + " ");
                }
            }
        }

        retStr.append("U" + zeroStr + "," + zeroStr + "" + " @ ");
        LogUtils.e("********:" + retStr.toString());

        return retStr.toString();
    }

    //边缘裁剪坐标(带偏移)
    private List<String> buildEdgePoints(float w, int offsetX, int offsetY) {
        // Returns the slot outline for buildCommand: sizes and slot fields times w, which is 40
        // there, plus offsetX and offsetY. The list is empty when cutPosition is outside 0 to 3 or
        // when cut_x or cut_y is not positive. Each branch follows its side's walking direction. A
        // borderWidth fillet turns in from the edge, then the path runs straight in to depth cut_y
        // less cutMargin, rounds the two far corners with cutMargin arcs, comes back along the far
        // side, and leaves through a second borderWidth fillet.
        List<String> arcPoints = new ArrayList<>();
        //裁剪规则
        String numGPrint = custom_width.getText().toString().trim();
        String numWPrint = custom_height.getText().toString().trim();

        float niWidth = Float.parseFloat(numGPrint);
        float niHeight = Float.parseFloat(numWPrint);
        final float b = borderWidth * w;
        final float b1 = cutMargin * w;

        if (0 > cutPosition || cutPosition >= 4 || cutPosition < 0) {
            return arcPoints;
        }
        if (!(cut_x > 0) || !(cut_y > 0)) {
            return arcPoints;
        }

        if (1 == cutPosition) {
            // Left edge, walked downward. E.g. height 30, cut_x 10, cut_y 8, cutMargin 2, w 40:
            // the slot spans y = 520 to 920 with the 120 offset, the fillet starts at y = 460 on x
            // = 180, and the slot's far end lies at x = 180 + 320 = 500.
            int aa = (int) ((((niHeight - cut_x) / 2) - borderWidth) * w) + offsetY;
            int bb = offsetX + 0;
            int cc = (int) (borderWidth * w) + offsetX;

            //方孔部分
            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, cc, aa, 4, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(cc + "," + ((int) (((niHeight - cut_x) / 2) * w) + offsetY));

            int ww = (int) (((niHeight - cut_x) / 2) * w) + offsetY;
            int dd = (int) ((cut_y - cutMargin) * w) + offsetX;
            float ef = ww + b1;
            // ef already holds offsetY, so the straight segment ends where the arc ends.
            int ee = (int) ef;
            int ff = (int) (cut_y * w) + offsetX;

            //回字孔部分
            arcPoints.add(dd + "," + ww);
            LogUtils.i(dd + "," + ww);
            LogUtils.i(ff + "," + ee);
            LogUtils.i("" + b1);
            for (String s : buildArcPoints(b1, dd, ef, 4, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ff + "," + ee);

            int hh = (int) ((((niHeight - cut_x) / 2) + cut_x - cutMargin) * w) + offsetY;
            int ii = (int) ((cut_y - cutMargin) * w) + offsetX;
            arcPoints.add(((int) (cut_y * w) + offsetX) + "," + hh);
            for (String s : buildArcPoints(b1, ii, hh, 1, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + ((int) ((((niHeight - cut_x) / 2) + cut_x) * w) + offsetY));

            int jj = (int) (borderWidth * w) + offsetX;
            int kk = (int) ((((niHeight - cut_x) / 2) + cut_x + borderWidth) * w) + offsetY;

            //方孔部分
            arcPoints.add(jj + "," + ((int) ((((niHeight - cut_x) / 2) + cut_x) * w) + offsetY));
            for (String s : buildArcPoints(b, jj, kk, 3, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(bb + "," + kk);

        } else if (cutPosition == 0) {
            // Right edge at width × w + offsetX, walked upward, so it starts just below the slot.
            int aa = (int) (((niHeight - cut_x) / 2 + cut_x + borderWidth) * w) + offsetY;
            int bb = (int) (niWidth * w) + offsetX;
            int cc = (int) ((niWidth - borderWidth) * w) + offsetX;

            //方孔部分
            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, cc, aa, 2, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(cc + "," + ((int) (((niHeight - cut_x) / 2 + cut_x) * w) + offsetY));

            int dd = (int) ((niWidth - (cut_y - cutMargin)) * w) + offsetX;
            int ee = (int) (((niHeight - cut_x) / 2 + cut_x - cutMargin) * w) + offsetY;

            //回字孔部分
            arcPoints.add(dd + "," + ((int) (((niHeight - cut_x) / 2 + cut_x) * w) + offsetY));
            for (String s : buildArcPoints(b1, dd, ee, 2, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(((int) ((niWidth - cut_y) * w) + offsetX) + "," + ee);

            int ff = (int) (((niHeight - cut_x) / 2 + cutMargin) * w) + offsetY;
            int gg = (int) ((niWidth - (cut_y - cutMargin)) * w) + offsetX;
            arcPoints.add(((int) ((niWidth - cut_y) * w) + offsetX) + "," + ff);
            for (String s : buildArcPoints(b1, gg, ff, 3, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(gg + "," + ((int) ((niHeight - cut_x) / 2 * w) + offsetY));

            int hh = (int) ((niWidth - borderWidth) * w) + offsetX;
            int ii = (int) (((niHeight - cut_x) / 2 - borderWidth) * w) + offsetY;

            //方孔部分
            arcPoints.add(hh + "," + ((int) ((niHeight - cut_x) / 2 * w) + offsetY));
            for (String s : buildArcPoints(b, hh, ii, 1, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(bb + "," + ii);

        } else if (3 == cutPosition) {
            // Top edge at y = offsetY, walked right to left, starting just right of the slot.
            int aa = offsetY + 0;
            int bb = (int) (((niWidth - cut_x) / 2 + cut_x + borderWidth) * w) + offsetX;
            int cc = (int) (borderWidth * w) + offsetY;

            //方孔部分
            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, bb, cc, 3, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(((int) (((niWidth - cut_x) / 2 + cut_x) * w) + offsetX) + "," + cc);

            int dd = (int) ((cut_y - cutMargin) * w) + offsetY;
            int ee = (int) (((niWidth - cut_x) / 2 + cut_x - cutMargin) * w) + offsetX;

            //回字孔部分
            arcPoints.add(((int) (((niWidth - cut_x) / 2 + cut_x) * w) + offsetX) + "," + dd);
            for (String s : buildArcPoints(b1, ee, dd, 1, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ee + "," + ((int) (cut_y * w) + offsetY));

            int ff = (int) (((niWidth - cut_x) / 2 + cutMargin) * w) + offsetX;
            int gg = (int) ((cut_y - cutMargin) * w) + offsetY;
            arcPoints.add(ff + "," + ((int) (cut_y * w) + offsetY));
            for (String s : buildArcPoints(b1, ff, gg, 2, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(((int) ((niWidth - cut_x) / 2 * w) + offsetX) + "," + gg);

            int hh = (int) (borderWidth * w) + offsetY;
            int ii = (int) (((niWidth - cut_x) / 2 - borderWidth) * w) + offsetX;

            //方孔部分
            arcPoints.add(((int) ((niWidth - cut_x) / 2 * w) + offsetX) + "," + hh);
            for (String s : buildArcPoints(b, ii, hh, 2, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + aa);

        } else if (2 == cutPosition) {
            // Bottom edge at height × w + offsetY, walked left to right, starting just left of the
            // slot.
            int aa = (int) (niHeight * w) + offsetY;
            int bb = (int) (((niWidth - cut_x) / 2 - borderWidth) * w) + offsetX;
            int cc = (int) ((niHeight - borderWidth) * w) + offsetY;

            //方孔部分
            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, bb, cc, 1, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(((int) ((niWidth - cut_x) / 2 * w) + offsetX) + "," + cc);

            int dd = (int) ((niHeight - (cut_y - cutMargin)) * w) + offsetY;
            int ee = (int) (((niWidth - cut_x) / 2 + cutMargin) * w) + offsetX;

            //回字孔部分
            arcPoints.add(((int) ((niWidth - cut_x) / 2 * w) + offsetX) + "," + dd);
            for (String s : buildArcPoints(b1, ee, dd, 3, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ee + "," + ((int) ((niHeight - cut_y) * w) + offsetY));

            int ff = (int) (((niWidth - cut_x) / 2 + cut_x - cutMargin) * w) + offsetX;
            int gg = (int) ((niHeight - (cut_y - cutMargin)) * w) + offsetY;
            arcPoints.add(ff + "," + ((int) ((niHeight - cut_y) * w) + offsetY));
            for (String s : buildArcPoints(b1, ff, gg, 4, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(((int) (((niWidth - cut_x) / 2 + cut_x) * w) + offsetX) + "," + gg);

            int hh = (int) ((niHeight - borderWidth) * w) + offsetY;
            int ii = (int) (((niWidth - cut_x) / 2 + cut_x + borderWidth) * w) + offsetX;

            //方孔部分
            arcPoints.add(((int) (((niWidth - cut_x) / 2 + cut_x) * w) + offsetX) + "," + hh);
            for (String s : buildArcPoints(b, ii, hh, 4, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + aa);
        }
        return arcPoints;
    }

    //边缘裁剪坐标(四个位置)
    private List<String> buildCornerPoints(float w) {
        // Same slot shapes as buildEdgePoints with no offsets, for the preview, with w being
        // drawCutPath's zoom. Here 0 is the left edge, 1 the right, 2 the top and 3 the bottom,
        // each walked in the preview's direction; the empty-list cases are the same.
        List<String> arcPoints = new ArrayList<>();
        //裁剪规则
        String numGPrint = custom_width.getText().toString().trim();
        String numWPrint = custom_height.getText().toString().trim();
        float niWidth = Float.parseFloat(numGPrint);
        float niHeight = Float.parseFloat(numWPrint);

        final float b = borderWidth * w;
        final float b1 = cutMargin * w;

        if (0 > cutPosition || cutPosition >= 4 || cutPosition < 0) {
            return arcPoints;
        }
        if (!(cut_x > 0) || !(cut_y > 0)) {
            return arcPoints;
        }

        if (0 == cutPosition) {
            // Left edge, walked downward. E.g. height 30, cut_x 10, zoom 4: aa = (10 - 1.5) × 4 =
            // 34 and bb = 6, so the fillet runs from (0, 34) to (6, 40), where the slot's upper
            // side starts.
            int aa = (int) ((((niHeight - cut_x) / 2) - (borderWidth)) * w);
            int bb = (int) ((borderWidth) * w);
            //方孔部分
            arcPoints.add(0 + "," + aa);
            for (String s : buildArcPoints(b, bb, aa, 4, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(bb + "," + (int) (((niHeight - cut_x) / 2) * w));
            int ww = (int) (((niHeight - cut_x) / 2) * w);
            int dd = (int) (((0 + cut_y) - cutMargin) * w);
            int ee = (int) (ww + b1);
            //回字孔部分
            arcPoints.add(dd + "," + ww);
            for (String s : buildArcPoints(b1, dd, ee, 4, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add((int) ((0 + cut_y) * w) + "," + ee);
            int hh = (int) ((((niHeight - cut_x) / 2) + (cut_x) - cutMargin) * w);
            int ii = (int) (((0 + cut_y) - cutMargin) * w);
            int jj = (int) (((0 + cut_y)) * w);
            arcPoints.add(jj + "," + hh);
            for (String s : buildArcPoints(b1, ii, hh, 1, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + (int) ((((niHeight - cut_x) / 2) + (cut_x)) * w));
            int kk = (int) ((borderWidth) * w);
            int ll = (int) ((((niHeight - cut_x) / 2) + (cut_x) + borderWidth) * w);

            //方孔部分
            arcPoints.add(kk + "," + (int) ((((niHeight - cut_x) / 2) + (cut_x)) * w));
            for (String s : buildArcPoints(b, kk, ll, 3, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(0 + "," + ll);
        } else if (cutPosition == 1) {
            // Right edge at width × w, walked upward from just below the slot.
            int aa = (int) (((niHeight - cut_x) / 2 + cut_x + borderWidth) * w);
            int bb = (int) ((niWidth) * w);
            //方孔部分
            int cc = (int) ((niWidth - borderWidth) * w);

            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, cc, aa, 2, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(cc + "," + (int) (((niHeight - cut_x) / 2 + cut_x) * w));

            //回字孔部分
            int dd = (int) ((niWidth - (cut_y - cutMargin)) * w);
            int ee = (int) (((niHeight - cut_x) / 2 + cut_x - cutMargin) * w);
            arcPoints.add(dd + "," + (int) (((niHeight - cut_x) / 2 + cut_x) * w));
            for (String s : buildArcPoints(b1, dd, ee, 2, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add((int) ((niWidth - cut_y) * w) + "," + ee);
            int ff = (int) (((niHeight - cut_x) / 2 + cutMargin) * w);
            int gg = (int) ((niWidth - (cut_y - cutMargin)) * w);
            arcPoints.add((int) ((niWidth - cut_y) * w) + "," + ff);
            for (String s : buildArcPoints(b1, gg, ff, 3, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(gg + "," + (int) ((niHeight - cut_x) / 2 * w));
            int hh = (int) ((niWidth - borderWidth) * w);
            int ii = (int) (((niHeight - cut_x) / 2 - borderWidth) * w);
            //方孔部分
            arcPoints.add(hh + "," + (int) ((niHeight - cut_x) / 2 * w));
            for (String s : buildArcPoints(b, hh, ii, 1, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(bb + "," + ii);
        } else if (2 == cutPosition) {
            // Top edge at y = 0, walked right to left from just right of the slot.
            int aa = (int) (((niWidth - cut_x) / 2 + cut_x + borderWidth) * w);
            int bb = (int) ((borderWidth) * w);

            arcPoints.add(aa + "," + 0);
            for (String s : buildArcPoints(b, aa, bb, 3, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add((int) (((niWidth - cut_x) / 2 + cut_x) * w) + "," + bb);
            //回字孔部分
            int ww = (int) ((cut_y - cutMargin) * w);
            int dd = (int) (((niWidth - cut_x) / 2 + cut_x - cutMargin) * w);

            arcPoints.add((int) (((niWidth - cut_x) / 2 + cut_x) * w) + "," + ww);
            for (String s : buildArcPoints(b1, dd, ww, 1, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(dd + "," + (int) (((cut_y)) * w));
            int gg = (int) ((((niWidth - cut_x) / 2) + cutMargin) * w);
            int hh = (int) (((cut_y) - cutMargin) * w);
            int ii = (int) (((niWidth - cut_x) / 2) * w);
            arcPoints.add(gg + "," + (int) (((cut_y)) * w));
            for (String s : buildArcPoints(b1, gg, hh, 2, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + hh);
            int jj = (int) (borderWidth * w);
            int kk = (int) (((niWidth - cut_x) / 2 - borderWidth) * w);
            //方孔部分
            arcPoints.add((int) (((niWidth - cut_x) / 2) * w) + "," + jj);
            for (String s : buildArcPoints(b, kk, jj, 2, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(kk + "," + 0);
        } else if (3 == cutPosition) {
            // Bottom edge at height × w, walked left to right from just left of the slot.
            int aa = (int) ((niHeight) * w);
            int bb = (int) (((niWidth - cut_x) / 2 - borderWidth) * w);
            int cc = (int) ((niHeight - borderWidth) * w);

            arcPoints.add(bb + "," + aa);
            for (String s : buildArcPoints(b, bb, cc, 1, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add((int) ((niWidth - cut_x) / 2 * w) + "," + cc);
            //回字孔部分
            int ww = (int) ((niHeight - (cut_y - cutMargin)) * w);
            int dd = (int) (((niWidth - cut_x) / 2 + cutMargin) * w);
            arcPoints.add((int) (((niWidth - cut_x) / 2) * w) + "," + ww);
            for (String s : buildArcPoints(b1, dd, ww, 3, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(dd + "," + (int) (((niHeight - cut_y) * w)));
            int gg = (int) ((((niWidth - cut_x) / 2) + cut_x - cutMargin) * w);
            int hh = (int) (((niHeight - (cut_y - cutMargin))) * w);
            int ii = (int) (((niWidth - cut_x) / 2 + cut_x) * w);
            arcPoints.add(gg + "," + (int) (((niHeight - cut_y) * w)));
            for (String s : buildArcPoints(b1, gg, hh, 4, 0)) {
                arcPoints.add(s);
            }
            arcPoints.add(ii + "," + hh);
            int jj = (int) ((niHeight - borderWidth) * w);
            int kk = (int) ((((niWidth - cut_x) / 2) + cut_x + borderWidth) * w);
            //方孔部分
            arcPoints.add((int) (((niWidth - cut_x) / 2 + cut_x) * w) + "," + jj);
            for (String s : buildArcPoints(b, kk, jj, 4, 1)) {
                arcPoints.add(s);
            }
            arcPoints.add(kk + "," + aa);
        }
        return arcPoints;
    }

    //四分之一圆(数学象限所有点都有)
    private List<String> buildArcPoints(float radius, float cx, float cy, int position1, int position2) {
        // Makes the same 45 truncated points as arcPoints. With position2 = 1, position1 values 1
        // to 4 give arcPoints' 360, 90, 180 and 270 corners with the same starting ends. Any other
        // position2 turns the opposite way: 1 sweeps from about (cx + r, cy) to (cx, cy + r), 2
        // from (cx, cy + r) to (cx - r, cy), 3 from (cx - r, cy) to (cx, cy - r), 4 from (cx, cy -
        // r) to (cx + r, cy). A position1 outside 1 to 4 gives an empty list.
        List<String> arcPoints = new ArrayList<>();
        for (int i = 1; i < 180; i += 4) {
            double angle = i * 0.5 * Math.PI / 180;
            int x2 = (int) (radius * Math.cos(angle));
            int y2 = (int) (radius * Math.sin(angle));
            int xx = 0;
            int yy = 0;

            if (1 == position2) {
                if (1 == position1) {
                    xx = (int) (cx + y2);
                    yy = (int) (cy + x2);
                    arcPoints.add(xx + "," + yy);
                } else if (2 == position1) {
                    xx = (int) (cx + x2);
                    yy = (int) (cy - y2);
                    arcPoints.add(xx + "," + yy);
                } else if (3 == position1) {
                    xx = (int) (cx - y2);
                    yy = (int) (cy - x2);
                    arcPoints.add(xx + "," + yy);
                } else if (4 == position1) {
                    xx = (int) (cx - x2);
                    yy = (int) (cy + y2);
                    arcPoints.add(xx + "," + yy);
                }
            } else {
                if (1 == position1) {
                    xx = (int) (cx + x2);
                    yy = (int) (cy + y2);
                    arcPoints.add(xx + "," + yy);
                } else if (2 == position1) {
                    xx = (int) (cx - y2);
                    yy = (int) (cy + x2);
                    arcPoints.add(xx + "," + yy);
                } else if (3 == position1) {
                    xx = (int) (cx - x2);
                    yy = (int) (cy - y2);
                    arcPoints.add(xx + "," + yy);
                } else if (4 == position1) {
                    xx = (int) (cx + y2);
                    yy = (int) (cy - x2);
                    arcPoints.add(xx + "," + yy);
                }
            }
        }
        return arcPoints;
    }


    //供回调访问
    public static TextView getMessageView(PrintActivityCustom activity) {
        return activity.tv_message;
    }

    public static Button getStartButton(PrintActivityCustom activity) {
        return activity.bt_start;
    }

    public static EditText getWidthEdit(PrintActivityCustom activity) {
        return activity.custom_width;
    }

    public static EditText getHeightEdit(PrintActivityCustom activity) {
        return activity.custom_height;
    }

    public static Spinner getRadiusSpinner(PrintActivityCustom activity) {
        return activity.select_radius;
    }

    /**
     * Gives listeners the same width bound this screen uses, which follows the stored MaxWidth
     * once initData's background read finishes.
     */
    public static float getMaxWidth(PrintActivityCustom activity) {
        return activity.maxWidth;
    }

    /** A changed size or radius resets the notch dialog's inputs when it opens next. */
    public static void setChanged(PrintActivityCustom activity, boolean changed) {
        activity.isDialogShowing = changed;
    }

    /**
     * Clears only the slot fields; the preview keeps showing the old slot until updatePreview
     * runs.
     */
    public static void updateCutSize(PrintActivityCustom activity) {
        activity.resetCutParams();
    }

    /**
     * Redraws from the current field text; an invalid size or radius shows a toast and leaves the
     * old image.
     */
    public static void updatePreview(PrintActivityCustom activity) {
        activity.drawCutPath();
    }

    /**
     * Bumps the local cut counters and log.
     */
    public static void recordCutOf(PrintActivityCustom activity) {
        activity.recordCutLog();
    }

    /**
     * Only refreshes the user detail through DeviceApi.getUserDetail.
     */
    public static void requestPrintOf(PrintActivityCustom activity) {
        activity.refreshUserDetail();
    }
}
