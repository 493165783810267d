/*
 * Shows one product's details, finds or downloads its cutting file, and sends it to a cutting
 * device over Bluetooth, optionally mirrored, rotated, data-rotated or decoded as UV film.
 * initView builds the option controls and then either renders detailData through initDetail, which
 * runs showDetailIcon and loadProductFile, or requests the detail over the network. Sending runs
 * in two stages: startPrint runs its guards, sets the shared BluetoothManager handshaking flag and
 * writes a status query, and onChecDeviceStatusEvent picks the send path while that flag is set. A
 * successful OriginModeEvent finishes the send and deducts a cut, and static bridges expose
 * private members to listener classes.
 */
package com.solravo.alralin_devia.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.solravo.alralin_devia.net.db.DetailDB;
import com.solravo.alralin_devia.util.SendBluetoothService;
import com.solravo.alralin_devia.view.CustomLongButton;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import app.util.date.DateUtils;
import app.common.base.util.ActivityRegistrar;
import app.base.common.util.UrlUtils;
import app.base.common.util.ImageLoader2;
import app.tools.text.util.RegexUtils;
import app.tools.core.util.FileHelper;
import app.device.decode.DevicePicParseTask;
import app.device.decode.CutDotsRotateTask;
import app.device.decode.DotsBitmapTask;
import app.device.decode.SignalDecodeTask;
import app.db.dao.DetailDao;
import app.net.api.DeviceApi;
import app.ui.listener.DeviceCutCallback;
import app.ui.listener.DeviceWorkToastTask;
import app.ui.listener.ShowPrintTextTask;
import app.ui.listener.FinishActivityTask;
import app.ui.listener.CancelDialogListener;
import app.ui.listener.DeviceDetailCancelListener;
import app.ui.listener.DeviceDetailResetListener;
import app.ui.listener.DeviceDetailDialogListener;
import app.ui.listener.DeviceDetailHeartbeatThread;
import app.ui.listener.ProductDetailCallback;
import app.ui.listener.DeviceImageLoader;
import app.ui.listener.FileDownloadCallback;
import app.device.ConnectionEvent;
import app.device.OriginModeEvent;
import app.device.BluetoothManager;
import app.device.BluetoothHelper;
import app.device.FlagHolder;
import app.device.DecimalInputFilter;
import app.main.phone.dialog.CommonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  首页设备详情
 */
@Route(path = "/app/device_detail")
public class DeviceDetailActivity extends BaseActivity {

    /**
     * Taken from MyApp.database in initView; loadProductFile only checks it for null, and a null
     * DAO makes it skip the local lookup and download at once.
     */
    public DetailDao deviceService;

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.ivContent)
    public ImageView ivContent;
    @BindView(R.id.tvPrint)
    public TextView tvPrint;
    @BindView(R.id.ib_custom)
    public ImageButton ib_custom;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvSize)
    public TextView tvSize;
    @BindView(R.id.tvSend)
    public TextView tvSend;
    @BindView(R.id.bt_lock)
    public CustomLongButton bt_lock;
    @BindView(R.id.tv_message)
    public TextView tv_message;
    @BindView(R.id.layout_left)
    public LinearLayout layout_left;


    @BindView(R.id.cb_mirroring)
    public CheckBox cb_mirroring;

    @BindView(R.id.cb_uv_film)
    public CheckBox cb_uv_film;

    @BindView(R.id.cb_data_rotate)
    public CheckBox cb_data_rotate;


    @BindView(R.id.layout_angle)
    public LinearLayout layout_angle;

    @BindView(R.id.bt_angle)
    public Button bt_angle;

    /**
     * Integer class from the "classOneId" extra; initDetail compares it with 57, 80 and 81, while
     * initView uses the string class from detailData instead.
     */
    @Autowired(name = "classOneId")
    public int classOneId;

    /**
     * 传递过来的产品ID
     */
    @Autowired(name = "id")
    public int productId;

    /**
     * Filled from the "data" extra; when it is null, initView requests the product detail instead
     * of calling initDetail.
     */
    @Autowired(name = "data")
    public DetailDB detailData;

    /**
     * String extra that initDetail parses with Integer.parseInt when it is non-empty.
     */
    @Autowired(name = "agentId")
    public String agentId;

    /**
     * Local path of the cutting file. loadProductFile and downloadProductFile set it before any
     * download, so saveResponseBody writes to it; every send path stops with a message while it is
     * empty.
     */
    public String currentFilePath = "";

    /**
     * Set once a local copy is found; while it is false, startPrint starts the download again
     * instead of sending.
     */
    public boolean fileReady = false;

    /**
     * Full file URL including its query, saved before downloadProductFile strips the query from
     * detailData; startPrint reuses it to retry the download.
     */
    public String originalFile = "";  // 原文件地址

    /**
     * Folder under MyApp.rootDir that holds downloaded cutting files, giving paths such as rootDir
     * + "skycut/sjc/" + name.
     */
    public String subDir = "skycut/sjc"; // 子目录

    public boolean mirrored = false;//是否镜像

    public boolean angleEnabled = false;//是否开启角度

    /**
     * For example, 12.5° is stored as 125; the angle dialog accepts -450 to 450.
     */
    public int angle = 0;//角度，单位为0.1度

    /**
     * Recomputed by updateAngle and reused by the mirror listener, so that flipping the image
     * keeps the current shrink factor.
     */
    public float scale = 1.0f;//缩放系数

    /**
     * initDetail sets it to 0 for class 81 or 57 and to 1 for class 80, and openImageEditor passes
     * it to the editor; any other class keeps the previous value.
     */
    public int printType;

    // UV解码结果
    public String uvResult;

    // UV膜 预览图
    public Bitmap previewBitmap;

    /**
     * 两次发送之间的最短间隔，5秒
     */
    public static final int CLICK_INTERVAL = 5000;
    /**
     * Static, so the five-second window is shared by every instance and outlives this screen; it
     * starts at 0, so the first call passes.
     */
    public static long lastClickTime;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is needed for the @Subscribe methods below to receive events and is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        // Only warns; setup continues without a connection.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getString(R.string.u_profile_net_error));
        }

        // Send and print stay disabled until loadProductFile finds a local file or a bridge
        // re-enables them.
        enableControls(false);

        deviceService = MyApp.database.detailDao();

        // A detail passed in the intent is rendered at once; otherwise ProductDetailCallback
        // receives the server answer.
        if (detailData != null) {
            initDetail();
        } else {
            requestProductDetail();
        }

        //是否显示镜像选项
        boolean isMirroring = PrefsHelper.getBoolean("IS_Mirroring");

        if (isMirroring) {

            cb_mirroring.setVisibility(View.VISIBLE);

        } else {

            cb_mirroring.setVisibility(View.GONE);
        }

        // updateAngle runs first because it resets scaleX to a positive scale, and the sign flip
        // has to be applied after it. With angle 100, scale becomes 0.88, so a mirrored image gets
        // scaleX -0.88.
        cb_mirroring.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            mirrored = isChecked;
            updateAngle();

            if (mirrored) {
                ivContent.setScaleX(-1f * scale);
            } else {
                ivContent.setScaleX(1f * scale);
            }
        });

        angleEnabled = PrefsHelper.getBoolean("IS_angle");

        if (angleEnabled) {

            updateAngle();
            layout_angle.setVisibility(View.VISIBLE);

        } else {

            layout_angle.setVisibility(View.GONE);
        }

        bt_angle.setOnClickListener(view -> {

            showAngleDialog();
        });

        // The class here is a string from detailData, so the check compares against "57".
        Integer isBack = detailData.getIsBack();
        String classOne = detailData.getClassOneId();
        boolean supportDataRotate = PrefsHelper.getBoolean("IS_rotate");

        if (supportDataRotate && classOne.equals("57")) {
            cb_data_rotate.setVisibility(View.VISIBLE);
        } else {
            cb_data_rotate.setVisibility(View.GONE);
        }

        // The checked state is read at send time in onChecDeviceStatusEvent, so the listener needs
        // no action.
        cb_data_rotate.setOnCheckedChangeListener((view, isChecked) -> {

        });

        //UV膜选项：开关打开、正面、分类为57时显示
        boolean isUVFActivate = PrefsHelper.getBoolean("IS_UVFlim");

        // isBack 0 is the front side; UV film needs the preference, the front side and class "57".
        if (isUVFActivate && isBack.intValue() == 0 && classOne.equals("57")) {
            cb_uv_film.setVisibility(View.VISIBLE);
        } else {
            cb_uv_film.setVisibility(View.GONE);
        }

        // Checking UV film forces a fixed 120*190mm size, resets the angle to 0, and clears and
        // locks mirroring, because the UV send path ignores both. Unchecking the mirror box fires
        // its listener, which calls updateAngle again. A cached decode is reused only when both
        // uvResult and previewBitmap are present; otherwise the file is decoded again.
        cb_uv_film.setOnCheckedChangeListener((view, isChecked) -> {

            if (isChecked) {
                tvSize.setText(getString(R.string.ui_detail_size) + "120*190mm");
                tvSize.setVisibility(View.VISIBLE);

                // 角度归零
                angle = 0;
                updateAngle();

                // 镜像不能勾选
                cb_mirroring.setChecked(false);
                cb_mirroring.setEnabled(false);

                // 设置角度 等不可用
                bt_angle.setClickable(false);
                bt_angle.setBackgroundResource(R.color.gray);

                if (!TextUtils.isEmpty(uvResult)) {
                    if (previewBitmap != null) {
                        ivContent.setImageBitmap(previewBitmap);
                        return;
                    }

                }
                // 解码
                decodeUvFilm();
            } else {
                // 镜像 角度可用
                cb_mirroring.setEnabled(true);
                bt_angle.setClickable(true);

                bt_angle.setBackgroundResource(R.color.color_main);

                showDetailIcon();

                String membraneSize = detailData.getMembraneSize();
                if (!TextUtils.isEmpty(membraneSize)) {
                    tvSize.setText(getString(R.string.ui_detail_size) + membraneSize);
                    tvSize.setVisibility(View.VISIBLE);
                } else {
                    tvSize.setVisibility(View.GONE);
                }
            }
        });

        // The left column is hidden when none of the four options is visible; mirroring is tested
        // by its preference, which sets its visibility above.
        if (!isMirroring && !angleEnabled && cb_uv_film.getVisibility() != View.VISIBLE && cb_data_rotate.getVisibility() != View.VISIBLE) {

            layout_left.setVisibility(View.GONE);

        } else {

            layout_left.setVisibility(View.VISIBLE);

        }

        // START_ET_LOCK chooses between a plain send button and a lock button that gets a
        // long-click time of 1000; holding it swaps in tvSend and starts the send with lock set to
        // true.
        boolean startLongClickToSend = PrefsHelper.getBoolean("START_ET_LOCK");

        if (!startLongClickToSend) {

            bt_lock.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);

            tvSend.setOnClickListener(view -> {
                startPrint(false);
            });

        } else {

            bt_lock.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);

            bt_lock.setLongClickTime(1000);

            bt_lock.setOnLongClickListener(view -> {

                bt_lock.setVisibility(View.GONE);
                tvSend.setVisibility(View.VISIBLE);
                startPrint(true);

                // Returning false leaves the long click unconsumed, so Android may still deliver a
                // normal click afterwards.
                return false;
            });
        }


    }

    /**
     * 获取产品详情
     */
    private void requestProductDetail() {

        DeviceApi.getProductDetail(productId + "", new ProductDetailCallback(this, this));
    }

    /**
     * 跳转到定制界面
     */
    private void openProfileCustom() {

        // The prCustom copy is looked up by the name of currentFilePath. When it exists, its path
        // replaces the earlier "currentFileName" entry in the bundle, because a later put with the
        // same key overwrites the first.
        String imagePath = detailData.getDetailIcon();
        //把当前ID传递过去
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putString("currentFileName", currentFilePath);
        bundle.putString("imagePath", imagePath);

        String fileName = FileHelper.getFileName(currentFilePath);
        String customPrCustom = MyApp.rootDir + "prCustom/" + fileName;

        if (FileHelper.isFileExists(customPrCustom)) {

            bundle.putString("currentFileName", customPrCustom);

        } else {

            bundle.putString("currentFileName", currentFilePath);
        }

        navigate("/app/profilecustom", bundle);
    }

    /**
     * 发送切割文件
     */
    private void sendFile() {

        // 文件未下载完成时 不允许操作。
        if (TextUtils.isEmpty(currentFilePath)) {
            runOnUiThread(() -> {
                tv_message.setText(getString(R.string.print_text_8));
            });
            return;
        }

        // awaitingReply is set on the shared BluetoothManager before SendBluetoothService receives
        // the path.
        BluetoothManager.getInstance().awaitingReply = true;

        SendBluetoothService.sendFile(currentFilePath);
    }


    /**
     * Worked example: angle 125 gives rawAngle 12.5 and the label "12.5°"; multiple = (int)(12.5 /
     * 5) = 2, so scale = 1 - 2 * 0.06 = 0.88 and the image turns by -12.5°. At the limit of 45°,
     * multiple is 9 and scale is 0.46. Locale.ROOT keeps '.' as the decimal separator. Setting
     * scaleX here drops any mirror flip.
     */
    private void updateAngle() {

        float rawAngle = (float) (angle / 10.0);

        String strAngle = String.format(Locale.ROOT, "%.1f", rawAngle);

        bt_angle.setText(getString(R.string.u_angle) + "(" + strAngle + "°)");

        if (angle == 0) {

            bt_angle.setBackgroundResource(R.color.color_main);

        } else {

            bt_angle.setBackgroundResource(R.color.colorAccent);
        }


        scale = 1.0f;

        int multiple = (int) (Math.abs(rawAngle) / 5.0f);

        scale = (float) (scale - multiple * 0.06);

        ivContent.setScaleX(scale);
        ivContent.setScaleY(scale);
        ivContent.setRotation(rawAngle * -1.0f);

    }

    private void showAngleDialog() {

        float rawAngle = (float) (angle / 10.0);

        String strAngle = String.format(Locale.ROOT, "%.1f", rawAngle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cut_angle, null);

        EditText ev_angle = view.findViewById(R.id.ev_angle);
        ev_angle.setText(strAngle);
        // The input filter is built with the argument 1; the click handler below still validates
        // the value.
        ev_angle.setFilters(new InputFilter[]{new DecimalInputFilter(1)});

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);

        CommonDialog builder = new CommonDialog(this, this);
        builder.setView(view);

        builder.setTitle(getString(R.string.u_set_angle));
        builder.show();
        ActivityRegistrar.register(builder);

        //    取消
        btn_cancel.setOnClickListener(view16 -> {

            builder.dismiss();
        });

        // 确定
        btn_sure.setOnClickListener(view17 -> {

            // Input must be non-empty and match the integer or the decimal pattern; it is then
            // scaled to tenths and cast, which truncates toward zero. For example, "-12.5" becomes
            // -125 and is accepted, while "45.1" becomes 451 and is rejected.
            String value = ev_angle.getText().toString().trim();
            boolean isIntNumber = RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", value);
            boolean isFloat = RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", value);

            if (TextUtils.isEmpty(value) || (!isIntNumber && !isFloat)) {
                ToastUtils.showShort(getString(R.string.u_set_range_angle_msg));
                return;
            }

            int inputAngle = (int) (Float.parseFloat(value) * 10.0f);

            if (inputAngle < -450 || inputAngle > 450) {
                ToastUtils.showShort(getString(R.string.u_set_range_angle_msg));
                return;
            }

            // The angle changes only after both checks pass; updateAngle then redraws the label
            // and the preview.
            angle = inputAngle;

            builder.dismiss();

            updateAngle();
        });
    }

    /**
     * 显示详情图片
     */
    private void showDetailIcon() {

        // The prCustom copy is keyed by the icon's file name, with anything from "?" removed,
        // whereas loadProductFile keys its prCustom lookup by the cutting file's name.
        String file = detailData.getDetailIcon();

        file = UrlUtils.getFileName(file);

        String customFileNameTemp = UrlUtils.substringBefore(file, "?");

        String customPrCustom = MyApp.rootDir + "prCustom/" + customFileNameTemp;

        if (FileHelper.isFileExists(customPrCustom)) {
            LogUtils.i("编辑后图片");

            // An edited copy is shown through DeviceImageLoader after 300 ms, and the custom
            // button turns black; otherwise the network icon loads and the button stays gray.
            new Handler().postDelayed(new DeviceImageLoader(this, customPrCustom), 300);

            ib_custom.setBackgroundResource(R.drawable.btn_20_bg_black);

        } else {
            LogUtils.i("网络图片");

            ImageLoader2.load(getContext(), detailData.getDetailIcon(), ivContent);

            ib_custom.setBackgroundResource(R.drawable.btn_20_bg_gray);
        }
    }

    /**
     * 已有定制内容时，选择重新定制或清除定制
     */
    private void showCustomDialog() {

        // Item 0 means customize again and item 1 means clear; DeviceDetailDialogListener reacts
        // to the index, and the dialog cannot be dismissed by back or an outside touch.
        String[] items = {
                getString(R.string.u_profile_custom_title),
                getString(R.string.u_profile_custom_clear)
        };

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setItems(items, new DeviceDetailDialogListener(this))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .create();
        alertDialog.show();
        ActivityRegistrar.register(alertDialog);
    }

    /**
     * 确认清除定制
     */
    private void showClearCustomDialog() {

        // Confirming goes to DeviceDetailResetListener and cancelling to
        // DeviceDetailCancelListener; the dialog cannot be cancelled otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.u_profile_custom_clear)
                .setCancelable(false)
                .setPositiveButton(R.string.affirm, new DeviceDetailResetListener(this))
                .setNegativeButton(R.string.cancel, new DeviceDetailCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        ActivityRegistrar.register(alertDialog);
    }

    /**
     * 跳转图片编辑界面
     */
    private void openImageEditor() {

        int id = productId;

        String email = PrefsHelper.getString("email");

        String outputDir = MyApp.rootDir + "editImage/";

        // The output name is the current time formatted down to the second, so two edits within
        // the same second get the same path.
        String size = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");

        String outputPath = MyApp.rootDir + "editImage/" + size + ".jpeg";

        String language = PrefsHelper.getString("language");

        String productName = detailData.getEnglishName();

        // The Chinese product name is used only for the "zh_CN" language; any other value keeps
        // the English name.
        if (language.equals("zh_CN")) {

            productName = detailData.getChinaName();

        }


        // The editImage folder is created before the editor starts, because the output path lies
        // inside it.
        if (!UrlUtils.exists(outputDir)) {
            UrlUtils.createDir(outputDir, true);
        }

        detailData.getDetailIcon();
        EditImageActivity.startEditImage(this, printType, currentFilePath, outputPath, id, email, productName);
    }

    /**
     * 显示产品信息
     */
    private void initDetail() {

        // An isBack of 1 labels the product as the back side; any other value labels it as the
        // front.
        Integer isBack = detailData.getIsBack();

        if (1 == isBack) {

            tvType.setText(getString(R.string.ui_detail_type) + getString(R.string.ui_model_back));

        } else {

            tvType.setText(getString(R.string.ui_detail_type) + getString(R.string.ui_model_first));

        }

        // Print_Sel_Type defaults to 2. Type 1 allows classes 80, 81 and 57, and type 2 allows 81
        // and 57. For example, with type 2, a back-side class-80 product gets no print entry.
        int setPrintType = PrefsHelper.getInt("Print_Sel_Type", 2);

        boolean isEnableFlag = false;

        if (setPrintType == 1 && (80 == classOneId || 81 == classOneId || 57 == classOneId)) {
            isEnableFlag = true;
        }

        if (setPrintType == 2 && (81 == classOneId || 57 == classOneId)) {
            isEnableFlag = true;
        }

        LogUtils.d("classOneId：" + classOneId);

        // Only back-side products with an allowed class show the print entry.
        if (1 == isBack
                && isEnableFlag
                && (80 == classOneId || 81 == classOneId || 57 == classOneId ||
                (!TextUtils.isEmpty(agentId) && Integer.parseInt(agentId) > 0))) {

            tvPrint.setVisibility(View.VISIBLE);
            if (81 == classOneId || 57 == classOneId) {
                printType = 0;
            } else if (80 == classOneId) {
                printType = 1;
            }
        }

        String membraneSize = detailData.getMembraneSize();

        // An empty size hides the label but resets its text to the bare prefix.
        if (!TextUtils.isEmpty(membraneSize)) {
            //尺寸为空时不显示
            tvSize.setText(getString(R.string.ui_detail_size) + membraneSize);
            tvSize.setVisibility(View.VISIBLE);
        } else {
            tvSize.setVisibility(View.GONE);
            tvSize.setText(getString(R.string.ui_detail_size));
        }

        String language = PrefsHelper.getString("language");
        if (language.equals("zh_CN")) {
            title.setCenterText(detailData.getChinaName());

        } else {

            title.setCenterText(detailData.getEnglishName());
        }

        // The icon is shown before the file lookup; refreshDetails reruns this whole method from
        // outside.
        showDetailIcon();
        loadProductFile();
    }

    /**
     * 查找本地文件，不存在时下载
     */
    private void loadProductFile() {

        // Lookup order: first the prCustom copy by the file's name, then rootDir/subDir/name, then
        // a download. For example, a file URL ending in "x.plt?t=1" gives "x.plt", so rootDir +
        // "prCustom/x.plt" is checked before rootDir + "skycut/sjc/x.plt". When detailData is
        // null, nothing happens.
        if (deviceService != null) {

            if (detailData != null) {

                Log.e("sdsd", detailData.toString());

                String file = detailData.getFile();

                file = UrlUtils.getFileName(file);

                String customFileName = UrlUtils.substringBefore(file, "?");

                String customPrCustom = MyApp.rootDir + "prCustom/" + customFileName;

                LogUtils.e("11111------" + subDir);
                LogUtils.e("11111------" + customFileName);

                if (FileHelper.isFileExists(customPrCustom)) {

                    // The edited copy counts as ready at once and re-enables the controls.
                    currentFilePath = customPrCustom;
                    fileReady = true;
                    enableControls(true);

                } else {

                    String dir = MyApp.rootDir + subDir + "/";
                    // currentFilePath is set before the existence check, so a download triggered
                    // next writes to this path.
                    currentFilePath = dir + customFileName;

                    FileHelper.createOrExistsDir(dir);

                    LogUtils.e("11111------" + currentFilePath);

                    if (FileHelper.isFileExists(currentFilePath)) {

                        LogUtils.e("11111------fffff");

                        fileReady = true;

                        enableControls(true);

                    } else {

                        LogUtils.e("11111------eeeee");

                        //通过网络下载
                        downloadProductFile();
                    }
                }
            }

        } else {

            //通过网络下载
            downloadProductFile();
        }
    }

    /**
     * 通过网络下载文件
     */
    private void downloadProductFile() {

        // The URL with its query is kept in originalFile for the request, and only the query-free
        // form goes back into detailData. A second call therefore reads the already stripped URL
        // into originalFile.
        originalFile = detailData.getFile();

        detailData.setFile(originalFile.split("\\?")[0]);

        // Without a '.' in the stripped URL, nothing is downloaded and the controls stay disabled.
        if (detailData.getFile().contains(".")) {

            String file = MyApp.rootDir;
            File files = new File(file);
            if (!files.exists()) {
                // mkdir creates only the last path level, unlike mkdirs in saveResponseBody.
                files.mkdir();
            }
            file = detailData.getFile();

            file = UrlUtils.getFileName(file);

            String customFileName = UrlUtils.substringBefore(file, "?");

            String dir = MyApp.rootDir + subDir + "/";
            currentFilePath = dir + customFileName;

            FileHelper.createOrExistsDir(dir);

            LogUtils.e("22222------" + subDir);
            LogUtils.e("22222------" + customFileName);
            LogUtils.e("22222------" + currentFilePath);

            // An existing file at the target path is deleted before the request, so an old copy
            // cannot be mistaken for a finished download.
            File f = new File(currentFilePath);
            if (f.exists()) {
                f.delete();
            }

            downloadOriginalFile(originalFile, subDir);
        }
    }

    @OnClick({R.id.tvPrint, R.id.ib_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvPrint:
                openImageEditor();
                break;

            //点击 定制
            case R.id.ib_custom:

                // Customizing needs the local cutting file. An existing prCustom copy, found by
                // the icon's name, opens the customize-again-or-clear dialog; otherwise the folder
                // is created and the custom screen opens.
                if (FileHelper.isFileExists(currentFilePath)) {

                    String file = detailData.getDetailIcon();
                    file = UrlUtils.getFileName(file);
                    String customFileNameTemp = UrlUtils.substringBefore(file, "?");
                    String customPrCustom = MyApp.rootDir + "prCustom/" + customFileNameTemp;

                    if (FileHelper.isFileExists(customPrCustom)) {
                        showCustomDialog();
                    } else {

                        FileHelper.createOrExistsDir(MyApp.rootDir + "prCustom/");
                        openProfileCustom();
                    }

                } else {
                    ToastUtils.showShort(getString(R.string.print_text_8));
                }

                break;

            default:
                break;
        }
    }


    /**
     * 发送数据成功
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onSendDataSuccessEvent(OriginModeEvent event) {

        // Only success is handled; the handshaking flag is cleared, and finishSend re-enables the
        // controls and deducts a cut.
        if (event.isSuccess()) {

            LogUtils.e("4444------");

            BluetoothManager.getInstance().handshaking = false;

            finishSend(productId);
        }
    }

    /**
     * 设备状态检测结果
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onChecDeviceStatusEvent(FlagHolder event) {

        LogUtils.e("3333------1111");

        //只处理本页面发起的检测
        if (BluetoothManager.getInstance().handshaking) {

            BluetoothManager.getInstance().handshaking = false;

            LogUtils.e("3333------");

            //设备正忙
            if (event.isBusy()) {

                LogUtils.i("MainActivity", "detail 1 - " + event.isBusy());

                runOnUiThread(new DeviceWorkToastTask(this));

            } else {
                // Controls stay disabled while data goes out. Path priority: UV film first, then
                // mirror or angle, then data rotation, then the plain file. The UV listener forces
                // angle 0 and no mirroring, so these cases do not overlap.
                enableControls(false);
                tv_message.setText(getString(R.string.print_text_0));

                LogUtils.e("3333------2");

                // UV膜 发送解码数据
                if (cb_uv_film.isChecked()) {
                    if (!TextUtils.isEmpty(uvResult)) {
                        // 发送数据；
                        if (uvResult.equals("0000") || uvResult.equals("0001")) {
                            ToastUtils.showShort(getContext().getString(R.string.log_data_err));
                        } else {
                            sendDataViaBluetooth(uvResult);
                        }
                    } else {
                        ToastUtils.showShort(getContext().getString(R.string.log_data_err));
                    }

                } else {
                    if (mirrored || angle != 0) {

                        sendTransformedFile();

                    } else {
                        if (cb_data_rotate != null && cb_data_rotate.isChecked()) {
                            sendRotatedFile();
                        } else {
                            sendFile();
                        }

                    }
                }

            }
        }
    }

    /**
     * 镜像或旋转角度后发送
     */
    private void sendTransformedFile() {

        LogUtils.e("-----------------1:");

        if (TextUtils.isEmpty(currentFilePath)) {
            runOnUiThread(() -> {
                tv_message.setText(getString(R.string.print_text_8));
            });
            return;
        }

        // The task receives degrees, not tenths; for example, angle 125 passes 12.5 along with the
        // mirror flag.
        float rawAngle = (float) (angle / 10.0);
        new DevicePicParseTask(mirrored, rawAngle, this).execute(currentFilePath);
    }

    /**
     * 数据旋转后发送
     */
    private void sendRotatedFile() {

        if (TextUtils.isEmpty(currentFilePath)) {
            runOnUiThread(() -> {
                tv_message.setText(getString(R.string.print_text_8));
            });
            return;
        }

        // CutDotsRotateTask gets only the path; its result is not handled here.
        new CutDotsRotateTask(this).execute(currentFilePath);
    }

    /**
     * UV膜 解码
     */
    private void decodeUvFilm() {

        String finalFilePath = currentFilePath;

        if (TextUtils.isEmpty(finalFilePath)) {
            runOnUiThread(() -> {
                tv_message.setText(getString(R.string.print_text_8));
            });
            return;
        }

        // A missing calibration falls back to 0, and so does one that cannot be parsed: "1.5"
        // makes parseInt throw, which leaves 0.
        String heightCalibrationStr = detailData.getUvHeightCalibration();

        int heightCalibration = 0;

        if (!TextUtils.isEmpty(heightCalibrationStr)) {
            try {
                heightCalibration = Integer.parseInt(heightCalibrationStr);
            } catch (Exception e) {
                heightCalibration = 0;
                e.printStackTrace();
            }
        }

        new SignalDecodeTask(this, heightCalibration).execute(finalFilePath);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the shared flag so it does not stay set on the singleton after this screen is
        // gone.
        BluetoothManager.getInstance().handshaking = false;
        super.onDestroy();
    }

    /**
     * 定制保存后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {

        // Every String posted on the bus arrives here, but only "saveProfile" is handled.
        // Reloading the icon and the file picks up the new prCustom copy. Unchecking UV fires that
        // listener's restore branch. The cached preview and result are then cleared, so the next
        // UV check decodes again.
        if ("saveProfile".equals(msg)) {

            showDetailIcon();

            loadProductFile();

            if (cb_uv_film.isChecked()) {
                cb_uv_film.setChecked(false);
            }
            previewBitmap = null;
            uvResult = "";
        }
    }

    /**
     * 打印状态事件
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onPrintStatusEvent(ConnectionEvent event) {
        LogUtils.e("111sdfsafdsafd");
        // Status 1 shows the print text and closes the screen 2000 ms later; other statuses are
        // ignored.
        if (event.getStatus() == 1) {

            runOnUiThread(new ShowPrintTextTask(this));

            new Handler().postDelayed(new FinishActivityTask(this), 2000);
        }
    }

    /**
     * 扣除切割次数
     */
    private void deductCutCount(int productId) {

        LogUtils.i("MainActivity", "扣掉次数------");
        // A random UUID with its dashes removed, 32 hex characters, goes with the product id to
        // DeviceApi.login, and DeviceCutCallback handles the answer.
        String UUID = java.util.UUID.randomUUID().toString().replaceAll("-", "");
        DeviceApi.login("" + productId, UUID, new DeviceCutCallback(this, this));
    }

    /**
     * 设置按钮是否可用
     */
    private void enableControls(boolean type) {

        // These three controls are toggled together; the option checkboxes are handled separately.
        bt_lock.setEnabled(type);
        tvSend.setEnabled(type);
        tvPrint.setEnabled(type);
    }

    /**
     * 发送结束
     */
    private void finishSend(int productId) {

        ToastUtils.showShort(getString(R.string.back_to_home));

        // Re-enabling happens before the cut is deducted, so the user can send again while that
        // request is still pending.
        enableControls(true);

        deductCutCount(productId);
    }

    /**
     * 防止点击过快
     */
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // For example, clicks at t and t+3000 ms: the second is rejected and lastClickTime keeps
        // t, so a click at t+5000 ms passes.
        if ((currentTime - lastClickTime) >= CLICK_INTERVAL) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    private void startPrint(boolean lock) {

        // Guard order matters: login, device binding, remaining cuts, file readiness, file path,
        // then the click interval. Because the interval is checked last, a rejected guard does not
        // use up the five-second window. After a long press, any early return leaves tvSend
        // showing in place of the lock button.
        boolean isLogin = PrefsHelper.getBoolean("isLogin");

        if (!isLogin) {

            navigate("/app/login");

            return;
        }


        BluetoothManager.getInstance().handshakeRetry = 0;

        String deviceId = PrefsHelper.getString("device_id");

        // A stored device_id that differs from the logged-in email blocks the send; an empty
        // device_id lets it through.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(PrefsHelper.getString("email"))) {

            ToastUtils.showShort(getString(R.string.u_dlg_msg_noorid));

            return;
        }

        int freeCutCountTotal = PrefsHelper.getInt("cut_total_num");

        int freeCutCountUse = PrefsHelper.getInt("cut_sub_num");

        // A negative used count counts as 0. For example, total 10 with 10 used leaves 0, which
        // blocks the send.
        if (freeCutCountUse < 0) {

            freeCutCountUse = 0;
        }

        int freeCutCount = freeCutCountTotal - freeCutCountUse;

        if (freeCutCount < 1) {

            runOnUiThread(() -> {

                //切割次数已用完
                ToastUtils.showShort(getString(R.string.home_cut_over));

                tv_message.setText(getString(R.string.print_text_7));

            });

            return;
        }

        if (!fileReady) {

            // The download is restarted with the original URL and the send stops; the user has to
            // press again once the file is ready.
            downloadOriginalFile(originalFile, subDir);

            return;
        }

        if (TextUtils.isEmpty(currentFilePath)) {

            ToastUtils.showShort(getString(R.string.file_down_fail));

            return;
        }


        boolean isEvoke = isClickAllowed();

        if (!isEvoke) {

            LogUtils.i("MainActivity", "点击过快-------------");

            return;
        }

        if (MyApp.connected) {
            // 已经连接，直接发送
            BluetoothManager.getInstance().handshaking = true;

            String hver = PrefsHelper.getString("HVER");

            // Hardware versions starting with "VF" get ";BD:10;"; any other version gets ";RCBM;"
            // and a DeviceDetailHeartbeatThread.
            if (!TextUtils.isEmpty(hver) && hver.startsWith("VF")) {

                BluetoothManager.getInstance().connection.write(";BD:10;".getBytes());

            } else {
                BluetoothManager.getInstance().connection.write(";RCBM;".getBytes());
                new DeviceDetailHeartbeatThread(this).start();
            }

        } else {

            // 未连接，先连接。再发送
            BluetoothHelper.getInstance().requestBluetooth(getContext(), false, result -> {
                // When not connected, a granted request only leads to the device-matching screen,
                // with the lock button restored when lock is true; nothing is sent here.
                if (result) {
                    if (lock) {
                        bt_lock.setVisibility(View.VISIBLE);
                        tvSend.setVisibility(View.GONE);
                    }
                    navigate("/app/mate_device");
                }
            });
        }
    }

    private void openMateDevice(boolean lock) {

        if (lock) {

            navigate("/app/mate_device");
        }
    }


    /**
     * 下载原文件
     */
    private void downloadOriginalFile(String originalFile, String subDir) {

        // The response is handled by FileDownloadCallback; saveResponseBody writes to
        // currentFilePath, so that field must be set before a body is saved.
        DeviceApi.fetchUrl(originalFile, new FileDownloadCallback(this, this));
    }

    /**
     * 把下载的文件保存到本地
     */
    private boolean saveResponseBody(ResponseBody body) {

        int len;

        try {

            // Only MyApp.rootDir is created here; the subDir folder comes from the
            // createOrExistsDir calls in loadProductFile and downloadProductFile.
            File MainFile = new File(MyApp.rootDir);

            if (!MainFile.exists()) {

                MainFile.mkdirs();
            }

            File f = new File(currentFilePath);

            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            try {
                //设置每次读写的字节
                byte[] bytes = new byte[4 * 1024];
                //获取总长度
                body.contentLength();
                //获取字节流
                inputStream = body.byteStream();
                // Copies in 4 KB chunks until read returns -1, then flushes; both streams are
                // closed in finally, even when a read fails.
                outputStream = new FileOutputStream(f);
                //写到本地
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
                outputStream.flush();
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return true;

        } catch (IOException e) {

            // Any IOException, including failing to open the output file, returns false, and
            // nothing already written is removed.
            return false;

        }
    }

    public void onPreviewLoaded(DotsBitmapTask task) {
        // The rendered bitmap, with argument 0, is cached so that checking UV film again reuses it
        // instead of decoding.
        previewBitmap = task.renderBitmap(0);
        ivContent.setImageBitmap(previewBitmap);
    }

    public void onUvResult(String result) {
        // Every result is stored, including the overflow codes "0000" (too wide) and "0001" (too
        // long), which the send path refuses; both re-enable the controls after the toast.
        uvResult = result;
        if ("0000".equals(result)) {
            runOnUiThread(() -> {
                // 超过膜的最大宽度
                ToastUtils.showShort(getContext().getString(R.string.log_exceeds_max_width));
                enableControls(true);
            });
        } else if ("0001".equals(result)) {
            runOnUiThread(() -> {
                // 超过膜的最大长度
                ToastUtils.showShort(getContext().getString(R.string.log_exceeds_max_length));
                enableControls(true);
            });
        }
    }

    /**
     * UV膜 发送
     *
     * @param byteHex
     */
    public void sendDataViaBluetooth(String byteHex) {

        LogUtils.e("-----------------8:" + byteHex);

        if (TextUtils.isEmpty(byteHex)) {

            runOnUiThread(() -> {

                tv_message.setText(getString(R.string.print_text_8));
            });

            return;
        }

        // The string's bytes in the platform default charset are sent after awaitingReply is set
        // on the shared manager.
        BluetoothManager.getInstance().awaitingReply = true;

        SendBluetoothService.sendBytes(byteHex.getBytes());
    }

    //供回调访问
    public static void openProfileCustomPage(DeviceDetailActivity activity) {
        // Static bridges that let listener and callback classes in other packages call this
        // activity's private methods and set its fields.
        activity.openProfileCustom();
    }

    public static void showClearDialog(DeviceDetailActivity activity) {
        activity.showClearCustomDialog();
    }

    public static void refreshDetails(DeviceDetailActivity activity) {
        activity.initDetail();
    }

    public static void invokeRefreshPreview(DeviceDetailActivity activity) {
        activity.showDetailIcon();
    }

    public static void invokeLoadCustomImage(DeviceDetailActivity activity) {
        activity.loadProductFile();
    }

    public static boolean downloadFile(DeviceDetailActivity activity, ResponseBody body) {
        // Returns saveResponseBody's result: true when the body was written to currentFilePath.
        return activity.saveResponseBody(body);
    }

    public static void setControlsEnabled(DeviceDetailActivity activity, boolean enabled) {
        activity.enableControls(enabled);
    }

    public static String getCurrentFilePath(DeviceDetailActivity activity) {
        return activity.currentFilePath;
    }

    public static DetailDao getDeviceService(DeviceDetailActivity activity) {
        return activity.deviceService;
    }

    public static void setFileReady(DeviceDetailActivity activity, boolean ready) {
        // Lets a download callback mark the file ready; startPrint checks this flag before
        // sending.
        activity.fileReady = ready;
    }

    public static void setPreviewBitmap(DeviceDetailActivity activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    public static void setUvResult(DeviceDetailActivity activity, String result) {
        activity.uvResult = result;
    }
}
