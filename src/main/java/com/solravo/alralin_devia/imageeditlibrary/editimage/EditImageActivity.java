/*
 * Runs an editing screen that lays a user photo and stickers over a print-size template, then
 * builds a print-ready JPEG and opens the print screen that matches the selected print code.
 * initView reads intent extras and stored preferences and builds the print-code list. It wires the
 * checkboxes that set the touch mode and the template size, and each size choice goes through
 * applySizeLayout, which resizes the preview frame after layout and swaps the background and edit
 * bitmaps. initData registers for EventBus, starts the service and receiver, and starts a
 * DotPathAnalysisTask whose render methods supply the preview bitmaps. startPrint checks a stored
 * balance and then runs SaveTask, whose onImageReady composes and saves the output for each print
 * code.
 */
package com.solravo.alralin_devia.imageeditlibrary.editimage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;
import com.solravo.alralin_devia.WebServer.receiver.MybroadcastReceiver;
import com.solravo.alralin_devia.WebServer.service.CoreService;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.CustomViewPager;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.StickerView;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.UserSelView;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;
import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.EpsonPrintActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.solravo.alralin_devia.ui.UvPrintActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zh.common.base.mvp.BaseActivity;

import lib.widget.common.image.BitmapRecycler;
import app.util.date.DateUtils;
import com.common.core.util.DialogHelper;
import app.base.common.util.PrefsHelper;
import app.common.lib.widget.dialog.DialogBuilder;
import printer.scan.editor.UserDetailCallback;
import printer.scan.editor.SaveOffNumCallback;
import printer.scan.editor.ReloadEditorTask;
import com.film.app.image.edit.PermissionDeniedTask;
import printer.scan.editor.ShowPrintTipDialogTask;
import printer.scan.editor.PrintStartConsumer;
import printer.scan.editor.BitmapComposer;
import printer.scan.editor.LoadBitmapTask;
import printer.scan.editor.PrintTypeSelectedListener;
import printer.scan.editor.RefreshPreviewTask;
import printer.scan.editor.RefreshCanvasTask;
import printer.scan.editor.RefreshEditTask;
import printer.scan.editor.EditorDismissListener;
import photo.editor.ui.MainMenuFragment;
import photo.editor.ui.StickerFragment;
import photo.editor.ui.TextEditFragment;
import photo.editor.ui.SunshineFragment;
import com.film.app.image.edit.tool.ToolManager;
import com.film.app.image.edit.sticker.StickerBase;
import com.film.app.image.edit.sticker.TextSticker;
import app.device.decode.DotPathAnalysisTask;
import app.device.decode.ImageSaveTask;
import app.media.util.BitmapUtils;
import app.net.api.DeviceApi;
import com.film.app.event.DeviceEvent;
import app.alralin.main.feature.server.FileStorageEvent;

import com.blankj.utilcode.util.FileUtils;
import com.luck.picture.lib.PictureSelector;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑打印页面
 */
public class EditImageActivity extends BaseActivity {

    /**
     * Set in initView to the most recently created activity, so helper classes can reach it
     * statically.
     */
    public static EditImageActivity instance;

    /**
     * Page indices into bottom_gallery. PrintPagerAdapter maps PAGE_STICKER (5) to sFragment, the
     * text-edit fragment, and maps index 1 to fragmentTwo, the sticker fragment.
     */
    public static final int PAGE_HOME = 0;
    /**
     * Compared with the "editType" intent extra. EDIT_TYPE_SMALL switches the template to size
     * mode 300, and editType 0 adds codes "3" and "4" in initPrintTypes.
     */
    public static final int EDIT_TYPE_LARGE = 2;
    public static final int EDIT_TYPE_SMALL = 1;
    public static final int PAGE_STICKER = 5;
    /**
     * Compared with printSelType. Value 2 selects the mode whose print-code list holds only "2"
     * and whose sizes are 175 and 185.
     */
    public static final int PRINT_TYPE_CANON = 1;
    public static final int PRINT_TYPE_EPSON = 2;
    public static final int PAGE_TEXT = 7;
    public static final int PAGE_FILTER = 8;
    public static final int PAGE_CROP = 9;
    public static final int PAGE_EXTRA = 10;

    public View bottom_view;
    public TextView tv_print_num;
    public ImageView image_bg;
    public View code_button;
    public View tv_checkSize;
    public CheckBox check_zoom;
    public CheckBox check_rotat;
    public CheckBox check_mirroring;
    public CheckBox check_180;
    public CheckBox check_190;
    public ImageButton tv_rotate;
    public ImageButton tv_set;
    /**
     * Mirrors the mirroring checkbox state, including when the box is unchecked again because no
     * user image is loaded.
     */
    public boolean mirrored;
    public UserSelView user_panel;
    public StickerView sticker_panel; //文字贴图放置层
    public ImageView ivContentBk;
    public LinearLayout ll_editbg;
    public FrameLayout fl_editlayout;
    public CustomViewPager bottom_gallery; // 主功能底部滑动栏
    public PrintPagerAdapter pagerAdapter;
    public MainMenuFragment fragmentOne;
    public StickerFragment fragmentTwo;
    public TextEditFragment sFragment;
    public SunshineFragment ftFragment;
    /**
     * Sent to every print activity as "iTempId" and used as the product part of print record keys.
     */
    public int tempId;
    public String deviceId;
    public SaveTask saveTask;
    public DotPathAnalysisTask loadTask;
    public AlertDialog printDialog;

    /**
     * These preview bitmaps are rendered by loadTask. Which one ivContentBk shows depends on
     * printSelType, editType, the print code and check_190, and onDestroy recycles all of them.
     */
    public Bitmap blackBitmap; // 大图黑色图片
    public Bitmap colorBitmap; // 大图彩色图片
    public Bitmap uvBitmap;// uv打印图片
    public Bitmap canonBitmap; // 佳能模式图片
    public Bitmap sizeBitmap; // 小图尺寸图片
    public Bitmap epsonBitmap; // 爱普生模式图片

    /**
     * Index shared by printTypeCodes and printTypeNames. initView sets it from the stored
     * "PintType" code.
     */
    public int printTypeIndex;// 打印类型选中项
    /**
     * Read from preferences with a default of 2. It chooses between the single-code list and the
     * multi-code list, and between the 175/185 sizes and the 180/190/300 sizes.
     */
    public int printSelType;
    public String filePath;//图片地址
    /**
     * The current subscription from saveEditedImage. cancelDisposable disposes it before a new one
     * is stored.
     */
    public Disposable disposable;
    /**
     * Read from the "extra_output" extra. SaveTask writes the cropped print file here and passes
     * this path to the print activity.
     */
    public String outputPath;
    public int editType;//编辑类型
    /**
     * 0 means no tint. The "image_set_color" event sets it, and applySizeLayout reapplies it after
     * swapping the preview image.
     */
    @ColorInt
    public int tintColor;
    public ImageView back_btn;
    public Spinner select_print;
    public MybroadcastReceiver broadcastReceiver;
    public TextView title;
    public String sharePath;
    /**
     * The edit background shown in main_image. setEditBitmap compares it by reference, and
     * runSaveTask passes it to SaveTask.
     */
    public Bitmap currentBitmap;
    public ImageViewTouch main_image;
    public View iamge_layout_bk;
    public View iv_head;
    public View top_view;
    /**
     * onBackPressed sends back navigation to the open fragment for values 1, 2 and 5.
     * onStickerSelected resets it to PAGE_HOME.
     */
    public int zoomState = 0;
    /**
     * editCount and changed together drive isFirstEdit. markEdited increments the count and clears
     * the flag, and markChanged sets the flag.
     */
    public int editCount = 0;
    public boolean changed = false;
    public ArrayList<String> printTypeCodes = new ArrayList<>();
    public ArrayList<String> printTypeNames = new ArrayList<>();// 打印页面下拉框列表
    /**
     * Stay at -1 until the first posted applySizeLayout run records the frame size. Every later
     * mode fits its aspect ratio into that first size, not into the frame as resized by an earlier
     * mode.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public boolean sharing = false;

    @Override
    public void initData() {
        // Reads title and tv_print_num, which initView looks up, so initView must have run before
        // this.
        EventBus.getDefault().register(this);
        // 注册广播 注册服务
        registerBroadcast();
        // When printing is enabled the remaining-count label takes the title's place. The title
        // text below is still set, only hidden.
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        title.setText(getIntent().getStringExtra("title"));
        // Clears the share and edit-image cache folders 200 ms later on the main-thread handler.
        // Files this screen writes into editImage/ after that delay are kept.
        new Handler().postDelayed(() -> {
            // 删除保存分享图片缓存文件
            FileUtils.deleteAllInDir(MyApp.rootDir + "UnboundedSharing/");
            // 删除保存编辑图片缓存文件
            FileUtils.deleteAllInDir(MyApp.rootDir + "editImage/");
        }, 200);

        // 加载处理图片
        loadTask = new DotPathAnalysisTask(filePath, 180, EditImageActivity.this);
        loadTask.execute(filePath);

        // Shows the remaining print count from stored values right away. loadData(false) then asks
        // the server for user details through UserDetailCallback.
        refreshPrintCount();
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        instance = this;

        // Must be read before initPrintTypes and updatePrintLayout, because both branch on it.
        printSelType = PrefsHelper.getIntOrDefault("Print_Sel_Type", 2);

        filePath = getIntent().getStringExtra("file_path");
        // The default of -1 matches neither EDIT_TYPE constant nor 0. That gives the large layout
        // without the extra codes "3" and "4".
        editType = getIntent().getIntExtra("editType", -1);
        LogUtils.d("editType：" + editType);
        outputPath = getIntent().getStringExtra("extra_output");
        tempId = getIntent().getIntExtra("iTempId", 0);
        deviceId = getIntent().getStringExtra("deviceId");

        // Must run before the lookups below, because updatePrintLayout and the stored-code lookup
        // both index printTypeCodes.
        initPrintTypes();

        title = findViewById(R.id.title);
        tv_print_num = findViewById(R.id.tv_print_num);// 剩余打印次数

        ivContentBk = findViewById(R.id.ivContentBk);
        ll_editbg = findViewById(R.id.ll_editbg);
        fl_editlayout = findViewById(R.id.fl_editlayout);
        iamge_layout_bk = findViewById(R.id.iamge_layout_bk);
        iv_head = findViewById(R.id.iv_head);
        main_image = findViewById(R.id.main_image);  //图片手势操作类
        image_bg = findViewById(R.id.image_bg); //编辑整体背景
        tv_checkSize = findViewById(R.id.tv_checkSize);
        check_180 = findViewById(R.id.check_180);
        check_190 = findViewById(R.id.check_190);
        code_button = findViewById(R.id.tv_code);
        tv_rotate = findViewById(R.id.tv_rotate);
        tv_rotate.setOnClickListener(view -> rotate());
        tv_set = findViewById(R.id.tv_set);
        tv_set.setOnClickListener(view -> ToolManager.getInstance().showSettings(EditImageActivity.this));
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(view -> onBackPressed());

        // Maps the stored print code to its list position. A missing or unknown code falls back to
        // 0; for example, a stored "3" with printSelType 2 (list ["2"]) gives indexOf -1, so index
        // 0.
        String pintType = PrefsHelper.getString("PintType");
        int pIndex = printTypeCodes.indexOf(pintType);
        if (pIndex < 0) {
            pIndex = 0;
        }
        printTypeIndex = pIndex;
        // Runs before any checkbox listener is attached, so its setChecked calls fire no listeners
        // and the only layout change is its own applySizeLayout call.
        updatePrintLayout();
        select_print = findViewById(R.id.select_print);//打印方式下拉选择
        ArrayAdapter<String> adapter = new ArrayAdapter<>(EditImageActivity.this,
                android.R.layout.simple_spinner_item, printTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        select_print.setAdapter(adapter);
        select_print.setSelection(pIndex);
        // The listener is attached after setSelection so the initial selection is set before any
        // handler exists.
        select_print.setOnItemSelectedListener(new PrintTypeSelectedListener(EditImageActivity.this));

        user_panel = findViewById(R.id.user_panel);
        sticker_panel = findViewById(R.id.sticker_panel);
        bottom_gallery = findViewById(R.id.bottom_gallery);
        fragmentOne = new MainMenuFragment();
        pagerAdapter = new PrintPagerAdapter(getSupportFragmentManager());
        fragmentTwo = new StickerFragment();
        sFragment = new TextEditFragment();
        ftFragment = new SunshineFragment();
        bottom_gallery.setAdapter(pagerAdapter);
        //显示二维码弹窗
        code_button.setOnClickListener(view -> showQrDialog());
        // A downward fling with vertical velocity above 1 hides the text panel's keyboard through
        // resetFragment.
        main_image.setFlingListener((e1, e2, velocityX, velocityY) -> {
            if (velocityY > 1) {
                resetFragment();
            }
        });

        // check_zoom and check_rotat exclude each other. user_panel.touchMode becomes 1 when zoom
        // is checked, 2 when rotate is checked, and 0 when neither is.
        check_zoom = findViewById(R.id.check_zoom);
        check_rotat = findViewById(R.id.check_rotat);
        check_zoom.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                check_rotat.setChecked(false);
                user_panel.touchMode = 1;
            } else {
                if (check_rotat.isChecked()) {
                    user_panel.touchMode = 2;
                } else {
                    user_panel.touchMode = 0;
                }
            }
        });

        check_rotat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                check_zoom.setChecked(false);
                user_panel.touchMode = 2;
            } else {
                if (check_zoom.isChecked()) {
                    user_panel.touchMode = 1;
                } else {
                    user_panel.touchMode = 0;
                }
            }
        });

        check_mirroring = findViewById(R.id.check_mirroring);
        check_mirroring.setVisibility(View.VISIBLE);
        // Each toggle, on or off, flips the user bitmap horizontally, so unchecking restores the
        // original orientation. With no user bitmap the box is set back to unchecked, and that
        // second call does nothing because the box is already unchecked.
        check_mirroring.setOnCheckedChangeListener((compoundButton, b) -> {
            mirrored = b;
            if (user_panel.userBitmap != null) {
                // A new Matrix copy of userMatrix is passed, so flipHorizontal does not get the
                // panel's own matrix object.
                Matrix matrix = new Matrix(user_panel.userMatrix);
                user_panel.userBitmap = BitmapUtils.flipHorizontal(user_panel.userBitmap, matrix);
                user_panel.invalidate();
            } else {
                check_mirroring.setChecked(false);
            }
        });

        // The small edit type has one size only, so check_180 is relabelled and check_190 is
        // hidden.
        if (EDIT_TYPE_SMALL == editType) {
            check_180.setText("200x300mm");
            check_190.setVisibility(View.INVISIBLE);
        }

        // check_190.setChecked(!b) fires check_190's listener when its state changes, so a switch
        // can apply the size twice. For example, checking check_180 while check_190 is checked
        // first runs applySizeLayout(180) from check_190's listener and then again here, in the
        // large case.
        check_180.setOnCheckedChangeListener((compoundButton, b) -> {
            check_190.setChecked(!b);
            // In printSelType 2 the size depends on the print code, not on the box: code "2" gives
            // mode 175 and any other code gives 185. Mode 185 falls into applySizeLayout's default
            // 2:3 branch.
            if (PRINT_TYPE_EPSON == printSelType) {
                String printTypeCode = printTypeCodes.get(printTypeIndex);
                boolean isCanonPrint = printTypeCode.equals("2");
                if (isCanonPrint) {
                    applySizeLayout(175);
                } else {
                    applySizeLayout(185);
                }
            } else {
                if (EDIT_TYPE_SMALL == editType) {
                    applySizeLayout(300);
                } else {
                    applySizeLayout(b ? 180 : 190);
                }
            }
        });

        // Mirror of the check_180 listener. Unchecking check_190 selects 180 and checking it
        // selects 190.
        check_190.setOnCheckedChangeListener((compoundButton, b) -> {
            check_180.setChecked(!b);
            applySizeLayout(b ? 190 : 180);
        });

        // Set last, after both listeners exist, so touchMode starts at 1 (zoom).
        check_zoom.setChecked(true);
    }

    // 打印类型下拉框数据
    private void initPrintTypes() {
        // The two lists stay parallel: the same index gives a code and its label. printSelType 2
        // yields ["2"]. Otherwise the list is ["1","2"], plus "3" and "4" when editType is 0,
        // which initView read from the intent just before.
        if (printSelType == 2) {
            printTypeCodes.add("2");
            printTypeNames.add(getString(R.string.u_array_j_print));
        } else {
            printTypeCodes.add("1");
            printTypeCodes.add("2");
            printTypeNames.add(getString(R.string.u_array_canon_print));
            printTypeNames.add(getString(R.string.u_array_epson_print));
            if (editType == 0) {
                printTypeCodes.add("3");
                printTypeCodes.add("4");
                printTypeNames.add(getString(R.string.u_array_uv_print));
                printTypeNames.add(getString(R.string.u_array_pc_print));
            }
        }
    }

    /**
     * Eight pages. Position 0 is fragmentOne, 1 is fragmentTwo, 5 is sFragment and 6 is
     * ftFragment, and every other position gets a new MainMenuFragment. FragmentPagerAdapter calls
     * getItem only when the fragment for a position is not already in the FragmentManager.
     */
    private final class PrintPagerAdapter extends FragmentPagerAdapter {
        public PrintPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment ret;
            switch (arg0) {
                case PAGE_HOME:
                    ret = getFragmentOne(EditImageActivity.this);
                    break;
                case PAGE_STICKER:
                    ret = sFragment;
                    break;
                case 1:
                    ret = fragmentTwo;
                    break;
                case 6:
                    ret = ftFragment;
                    break;
                default:
                    ret = new MainMenuFragment();
            }
            return ret;
        }

        @Override
        public int getCount() {
            return 8;
        }

    }

    /**
     * These static accessors let helper classes that receive the activity reach its private
     * methods and fields, such as updatePrintLayout, cancelDisposable, refreshPrintCount and
     * loadRawBitmap.
     */
    public static void updatePrintLayoutOf(EditImageActivity activity) {
        activity.updatePrintLayout();
    }

    public static MainMenuFragment getFragmentOne(EditImageActivity activity) {
        return activity.fragmentOne;
    }

    public static CheckBox getCheckMirroring(EditImageActivity activity) {
        return activity.check_mirroring;
    }

    public static AlertDialog getPrintDialog(EditImageActivity activity) {
        return activity.printDialog;
    }

    public static UserSelView getUserPanel(EditImageActivity activity) {
        return activity.user_panel;
    }

    public static int getPrintSelType(EditImageActivity activity) {
        return activity.printSelType;
    }

    public static CheckBox getCheck190(EditImageActivity activity) {
        return activity.check_190;
    }

    public static int getEditType(EditImageActivity activity) {
        return activity.editType;
    }

    public static void cancelDisposableOf(EditImageActivity activity) {
        activity.cancelDisposable();
    }

    public static void refreshPrintCountOf(EditImageActivity activity) {
        activity.refreshPrintCount();
    }

    public static Bitmap loadRawBitmapOf(EditImageActivity activity, Resources resources, int resId) {
        return activity.loadRawBitmap(resources, resId);
    }

    /**
     * Stores the subscription and returns the same object, so a caller can assign and keep it in
     * one expression.
     */
    public static Disposable setDisposable(EditImageActivity activity, Disposable disposable) {
        activity.disposable = disposable;
        return disposable;
    }

    public void setContentVisible(boolean isVisible) {
        if (isVisible) {
            ivContentBk.setVisibility(ImageView.VISIBLE);
        } else {
            ivContentBk.setVisibility(ImageView.GONE);
        }
    }

    /**
     * A fresh screen reports isFirstEdit true (count 0). After setEditBitmap(x, true) the count is
     * 1 with changed false, so it reports false until markChanged sets changed again.
     */
    public void markEdited() {
        editCount += 1;
        changed = false;
    }

    public void markChanged() {
        changed = true;
    }

    public boolean isFirstEdit() {
        return changed || editCount == 0;
    }

    /**
     * The extra keys here must match those read in initView; for example, "file_path" feeds
     * filePath and loadTask.
     */
    public static void startEditImage(
            Activity context, int editType,
            String inputPath,
            String outputPath,
            int iTempId,
            String deviceId, String title
    ) {
        Intent it = new Intent(context, EditImageActivity.class);
        it.putExtra("file_path", inputPath);
        it.putExtra("extra_output", outputPath);
        it.putExtra("editType", editType);
        it.putExtra("iTempId", iTempId);
        it.putExtra("deviceId", deviceId);
        it.putExtra("title", title);

        context.startActivity(it);
    }

    /**
     * Sticker type 1 is cast to TextSticker: the text page opens with the sticker's text, color
     * and typeface loaded, and fragmentTwo.activatePanel is called. Type 0 opens page 1. A null
     * sticker returns to the home page and resets zoomState, and any other type changes nothing.
     */
    public void onStickerSelected(StickerBase stickerBitmap) {
        if (stickerBitmap != null) {
            int type = stickerBitmap.type;
            if (1 == type) {
                TextSticker sticker = (TextSticker) stickerBitmap;
                bottom_gallery.setCurrentItem(PAGE_STICKER);
                sFragment.setTextWithFont(sticker.text, sticker.paint.getColor(),
                        sticker.paint.getTypeface());
                fragmentTwo.activatePanel();
            } else if (0 == type) {
                bottom_gallery.setCurrentItem(1);
                fragmentTwo.activatePanel();
            }
        } else {// 未选中贴图时回到首页
            zoomState = PAGE_HOME;
            bottom_gallery.setCurrentItem(PAGE_HOME);
        }
    }

    public void resetUserPanel() {
        user_panel.reset();
    }

    /**
     * Returns null when the file is missing. It also returns null on OutOfMemoryError, because
     * result is still null when decodeStream throws, and decodeStream itself returns null for
     * undecodable data.
     */
    private Bitmap loadBitmap(String path) {
        Bitmap result = null;
        try {
            FileInputStream fis = new FileInputStream(path);
            result = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            result = null;
            e.printStackTrace();
            return result;
        } catch (OutOfMemoryError err) {

        }

        return result;
    }

    // 更新CheckBox状态 刷新界面
    private void updatePrintLayout() {
        // Sets the size checkboxes and labels for the current mode, then lays out the matching
        // template. When called after initView, its setChecked calls also fire the checkbox
        // listeners if a state changes.
        String printTypeString = printTypeCodes.get(printTypeIndex);

        // printSelType 2 shows a single size. Code "2" uses the 100x195 label with mode 175, and
        // any other code uses 100x185 with mode 185.
        if (printSelType == PRINT_TYPE_EPSON) {
            tv_checkSize.setVisibility(View.VISIBLE);
            check_190.setVisibility(View.INVISIBLE);
            check_180.setChecked(true);
            boolean isCanonPrint = printTypeString.equals("2");
            if (isCanonPrint) {
                check_180.setText("100x195mm");
                applySizeLayout(175);
            } else {
                check_180.setText("100x185mm");
                applySizeLayout(185);
            }
        } else {
            // The small edit type only checks check_180 here. The layout comes from its listener,
            // which applies mode 300 when the state changes.
            if (EDIT_TYPE_SMALL == editType) {
                check_180.setChecked(true);
                tv_checkSize.setVisibility(View.VISIBLE);
            } else {
                // Code "3" forces the 190 size and hides the size label. All other codes default
                // to 180.
                boolean isUVPrint = printTypeString.equals("3");
                if (isUVPrint) {
                    tv_checkSize.setVisibility(View.GONE);
                    check_190.setChecked(true);
                    check_180.setChecked(false);
                    applySizeLayout(190);
                } else {
                    tv_checkSize.setVisibility(View.VISIBLE);
                    check_190.setChecked(false);
                    check_180.setChecked(true);
                    applySizeLayout(180);
                }
            }
        }
    }

    // 旋转用户图片
    private void rotate() {
        // Does nothing until a user image has been loaded.
        if (user_panel != null && user_panel.userBitmap != null) {
            user_panel.rotate();
        }
    }

    private void resetFragment() {
        // 向下滑动时收起文字面板
        if (sFragment.isAdded()) {
            sFragment.hideKeyboard();
        }
    }

    // 尺寸转换
    private void applySizeLayout(int mode) {
        // Posted to the frame so getWidth and getHeight return measured sizes. The first run
        // records them in viewWidth and viewHeight.
        iamge_layout_bk.post(() -> {
            if (viewWidth == -1 || viewHeight == -1) {
                viewWidth = iamge_layout_bk.getWidth();
                viewHeight = iamge_layout_bk.getHeight();
            }
            iv_head.setVisibility(View.VISIBLE);
            // top_view and bottom_view are looked up only inside this posted block, so they stay
            // null until the first run. The 175 branch relies on this lookup having happened.
            top_view = findViewById(R.id.iv_top);
            bottom_view = findViewById(R.id.iv_bottom);
            int width = ll_editbg.getWidth();
            LogUtils.e("width:" + viewWidth);
            LogUtils.e("height:" + viewHeight);
            Resources res = getResources();
            // Mode 300 sizes the frame from ll_editbg's width as a 3:2 landscape box. It then
            // shows sizeBitmap over the 200x300 background.
            if (300 == mode) {
                applyWeightLayout(width);
                image_bg.setImageDrawable(getResources().getDrawable(R.drawable.edit_bg_200x300_min));
                ivContentBk.setImageBitmap(sizeBitmap);
                //实际编辑图像层
                setEditBitmap(loadRawBitmap(res, R.drawable.edit_draw_bg_200x300), false);
                // The preview refresh runs 100 ms after the layout change, not right away.
                new Handler().postDelayed(new RefreshPreviewTask(this), 100);
            } else if (175 == mode) {
                LayoutParams layoutParams = (LayoutParams) iamge_layout_bk.getLayoutParams();
                // Fits a 100:195 box into the recorded size. For example, 600x1000 gives
                // 1000*100/195 = 512, which is not greater than 600, so the frame becomes
                // 512x1000.
                if (viewHeight * 100 / 195 > viewWidth) {
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewWidth * 195 / 100;
                } else {
                    layoutParams.width = viewHeight * 100 / 195;
                    layoutParams.height = viewHeight;
                }
                LogUtils.e("qaz", "layoutParams.width:" + layoutParams.width);
                LogUtils.e("qaz", "layoutParams.height:" + layoutParams.height);
                iamge_layout_bk.setLayoutParams(layoutParams);
                iv_head.setVisibility(View.GONE);
                // Integer division runs first: a height of 1000 gives 1000/195 = 5, so the top
                // band is 25 px and the bottom band 75 px.
                int top_view_height = (layoutParams.height / 195) * 5;
                LayoutParams top_view_params = (LayoutParams) top_view.getLayoutParams();
                top_view_params.width = layoutParams.width;
                top_view_params.height = top_view_height;
                top_view.setVisibility(View.VISIBLE);
                top_view.setLayoutParams(top_view_params);

                LayoutParams bottom_view_params = (LayoutParams) bottom_view.getLayoutParams();
                int bottom_view_height = (layoutParams.height / 195) * 15;
                bottom_view_params.width = layoutParams.width;
                bottom_view_params.height = bottom_view_height;
                bottom_view.setVisibility(View.VISIBLE);
                bottom_view.setLayoutParams(bottom_view_params);

                image_bg.setImageDrawable(getResources().getDrawable(R.drawable.edit_bg_100x175));

                // canonBitmap is replaced here, but it is shown only when the render returned
                // non-null, so a failed render keeps the old image.
                canonBitmap = loadTask.renderBottomView();

                if (canonBitmap != null) {
                    ivContentBk.setImageBitmap(canonBitmap);
                }

                //实际编辑图像层
                setEditBitmap(loadRawBitmap(res, R.drawable.edit_bg_100x175), false);
                new Handler().postDelayed(new RefreshCanvasTask(this), 100);
            } else if (190 == mode) {
                LayoutParams layoutParams = (LayoutParams) iamge_layout_bk.getLayoutParams();

                // Fits a 12:19 box. For example, 600x1000 gives 1000*12/19 = 631 > 600, so the
                // frame becomes 600x950.
                if (viewHeight * 12 / 19 > viewWidth) {
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewWidth * 19 / 12;
                } else {
                    layoutParams.width = viewHeight * 12 / 19;
                    layoutParams.height = viewHeight;
                }
                LogUtils.e("layoutParams.width:" + layoutParams.width);
                LogUtils.e("layoutParams.height:" + layoutParams.height);
                iamge_layout_bk.setLayoutParams(layoutParams);

                // In mode 190, code "3" shows uvBitmap and every other code shows colorBitmap.
                boolean isUVPrint = printTypeCodes.get(printTypeIndex).equals("3");
                Bitmap defBitmap = BitmapFactory.decodeResource(res, R.drawable.eidt_bgsj_min);
                image_bg.setImageBitmap(defBitmap);
                if (isUVPrint) {
                    ivContentBk.setImageBitmap(uvBitmap);
                } else {
                    ivContentBk.setImageBitmap(colorBitmap);
                }

                //实际编辑图像层
                setEditBitmap(BitmapFactory.decodeResource(res, R.drawable.edit_draw_bgsj), false);

                new Handler().postDelayed(new RefreshEditTask(this), 100);

            } else {
                LayoutParams layoutParams = (LayoutParams) iamge_layout_bk.getLayoutParams();
                if (viewHeight * 2 / 3 > viewWidth) {
                    layoutParams.width = viewWidth;
                    layoutParams.height = viewWidth * 3 / 2;
                } else {
                    layoutParams.width = viewHeight * 2 / 3;
                    layoutParams.height = viewHeight;
                }
                LogUtils.e("layoutParams.width:" + layoutParams.width);
                LogUtils.e("layoutParams.height:" + layoutParams.height);
                iamge_layout_bk.setLayoutParams(layoutParams);
                Bitmap defBitmap = BitmapFactory.decodeResource(res, R.drawable.eidt_bg_min);
                image_bg.setImageBitmap(defBitmap);
                ivContentBk.setImageBitmap(blackBitmap);
                setEditBitmap(BitmapFactory.decodeResource(res,
                        R.drawable.edit_draw_bg), false);//默认背景
                new Handler().postDelayed(() -> {
                    user_panel.updateBounds();
                    user_panel.invalidate();
                }, 100);
            }
            // The tint is reapplied because ivContentBk's image was just replaced. It only runs
            // when a color has been set.
            if (tintColor != 0) {
                applyTint();
            }
            if (tintColor != 0) {
                applyTint();
            }
        });
    }

    private void applyWeightLayout(int width) {
        // Weights of 20 and 280 divide the column between the header and the edit area.
        LayoutParams layoutParams = (LayoutParams) iv_head.getLayoutParams();
        layoutParams.weight = 20F;
        iv_head.setLayoutParams(layoutParams);

        LayoutParams fl_editlayout_lp = (LayoutParams) fl_editlayout.getLayoutParams();
        fl_editlayout_lp.weight = 280F;
        fl_editlayout.setLayoutParams(fl_editlayout_lp);

        LayoutParams fl_layoutParams = (LayoutParams) iamge_layout_bk.getLayoutParams();
        // The frame gets a 3:2 landscape shape; for example, a width of 900 gives a height of
        // 900*200/300 = 600.
        int height = width * 200 / 300;
        fl_layoutParams.width = width;
        fl_layoutParams.height = height;
        LogUtils.e("qaz", "layoutParams.width:" + fl_layoutParams.width);
        LogUtils.e("qaz", "layoutParams.height:" + fl_layoutParams.height);
        iamge_layout_bk.setLayoutParams(fl_layoutParams);
    }

    private void applyTint() {
        // Tints whatever drawable ivContentBk holds at this moment. A later image change needs
        // this call again.
        ivContentBk.getDrawable().setTint(tintColor);
    }

    public void setEditBitmap(Bitmap backgroundBitmap, boolean b) {
        // A null bitmap is ignored, so a failed decode leaves the current background in place.
        if (backgroundBitmap == null) {
            return;
        }
        // The condition comes down to a reference inequality. Passing the bitmap already shown
        // neither counts an edit nor resets the zoom, while a new one is shown fit-to-screen and
        // counted only when b is true.
        if (currentBitmap == null || currentBitmap != null
                && currentBitmap != backgroundBitmap) {
            if (b) {
                markEdited();
            }
            currentBitmap = backgroundBitmap;
            main_image.setImageBitmap(currentBitmap);
            main_image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);// 缩放图片自适应
        }
    }

    /**
     * ImageSaveTask delivers the composed result to onImageReady. drawWithMatrix supplies the user
     * image and the stickers that get drawn into it.
     */
    public class SaveTask extends ImageSaveTask {

        public SaveTask(EditImageActivity activity) {
            super(activity);
        }

        @Override
        public void onImageReady(Bitmap resultBitmap) {
            // Reads the current code again at delivery time, so a selection change during the task
            // affects which branch runs.
            String printTypeCode = printTypeCodes.get(printTypeIndex);
            LogUtils.e("------" + printTypeCode);

            // printSelType 2 skips the per-code cropping below. It composes asynchronously in
            // saveEditedImage instead.
            if (PRINT_TYPE_EPSON == printSelType) {
                saveEditedImage(resultBitmap);
                return;
            }

            boolean isCanonPrint = printTypeCode.equals("1");
            boolean isEpsonPrint = printTypeCode.equals("2");
            boolean isUVPrint = printTypeCode.equals("3");
            boolean isPCPrint = printTypeCode.equals("4");

            LogUtils.d("isCanonPrint：" + isCanonPrint
                    + "、isEpsonPrint：" + isEpsonPrint
                    + "、isUVPrint：" + isUVPrint
                    + "、isPCPrint：" + isPCPrint);

            // check_190 chooses the taller background template and, for code "1", the 25:18
            // centered crop.
            boolean isSelChecked = check_190.isChecked();
            Bitmap backgroundBitmap = null;

            // Background choice: code "3" and a checked check_190 use eidt_bgsj, the small type
            // uses the 200x300 image, and everything else uses eidt_bg. The background sets the
            // canvas size and is drawn under the result.
            Resources res = getResources();
            if (isUVPrint) {
                backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.eidt_bgsj);
            } else {
                if (EDIT_TYPE_SMALL == editType) {
                    backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.edit_bg_200x300_min);
                } else if (isSelChecked) {
                    backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.eidt_bgsj);
                } else {
                    backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.eidt_bg);
                }
            }

            Bitmap bmpBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            bmpBitmap.eraseColor(Color.WHITE);

            Canvas cavs = new Canvas(bmpBitmap);
            // The result is drawn at its own size against the top-right corner. For example, a
            // 1200-wide background and a 1000x1500 result give a destination of x 200..1200 and y
            // 0..1500.
            RectF bDest = new RectF(backgroundBitmap.getWidth() - resultBitmap.getWidth(), 0, backgroundBitmap.getWidth(), 0 + resultBitmap.getHeight());
            cavs.save();

            Rect bSrc = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            // The background is drawn first so the result, drawn next, covers it where they
            // overlap.
            cavs.drawBitmap(backgroundBitmap, bSrc, bSrc, null);
            Rect src = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
            cavs.drawBitmap(resultBitmap, src, bDest, null);

            cavs.restore();

            // The name is timestamped to the second, so two saves within the same second share a
            // file name.
            String originOutputPath = MyApp.rootDir + "editImage/" +
                    DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2" + ".jpeg";
            LogUtils.d("origSaveImage：" + originOutputPath);
            boolean ret = false;

            // Code "3" scales the composition into a fixed-size white canvas at a fixed inset
            // rectangle. It is the only branch that saves with saveJpegWithSize.
            if (isUVPrint) {
                Rect source = new Rect(0, 0, bmpBitmap.getWidth(), bmpBitmap.getHeight());
                RectF to = new RectF(6.4210205f, 23f, 1394f, 2244f - 23f);
                Bitmap cropBitmap = Bitmap.createBitmap(1417, 2244, Bitmap.Config.ARGB_8888);
                cropBitmap.eraseColor(Color.WHITE);
                Canvas canvas = new Canvas(cropBitmap);
                canvas.save();
                canvas.drawBitmap(bmpBitmap, source, to, null);
                canvas.restore();
                ret = BitmapUtils.saveJpegWithSize(cropBitmap, outputPath);
            } else if (isPCPrint) {
                ret = BitmapUtils.saveJpeg(bmpBitmap, outputPath);
            } else if (isEpsonPrint) {
                ret = BitmapUtils.saveJpeg(bmpBitmap, outputPath);
                LogUtils.d("爱普生打印机：" + ret + "——————>" + outputPath);
            } else if (isCanonPrint) {
                if (isSelChecked) {
                    // 图片水平垂直居中，左右留 5% / 上下留 3%
                    int desImageHeight = bmpBitmap.getHeight() * 25 / 19;
                    int desImageWidth = desImageHeight * 18 / 25;
                    int desImageX = (desImageWidth - bmpBitmap.getWidth()) / 2;
                    int desImageY = (desImageHeight - bmpBitmap.getHeight()) / 2;
                    Bitmap cropBitmap = Bitmap.createBitmap(desImageWidth, desImageHeight, Bitmap.Config.ARGB_8888);
                    cropBitmap.eraseColor(Color.WHITE);

                    Rect source = new Rect(0, 0, bmpBitmap.getWidth(), bmpBitmap.getHeight());

                    int rx = (int) (desImageX + bmpBitmap.getWidth() * 0.05 / 2);
                    int ry = (int) (desImageY + bmpBitmap.getHeight() * 0.03 / 2);
                    int rw = (int) (rx + bmpBitmap.getWidth() * 0.95);
                    int rh = (int) (ry + bmpBitmap.getHeight() * 0.97);

                    Rect to = new Rect(rx, ry, rw, rh);
                    Canvas canvas = new Canvas(cropBitmap);
                    canvas.save();
                    canvas.drawBitmap(bmpBitmap, source, to, null);
                    canvas.restore();

                    ret = BitmapUtils.saveJpeg(cropBitmap, outputPath);
                    LogUtils.d("佳能打印机（120 x 190mm）" + ret + "——————>" + outputPath);
                } else {
                    // 左右 / 上下各留 1.3%
                    int desImageWidth = bmpBitmap.getWidth() * 13 / 12;
                    int desImageX = (desImageWidth - bmpBitmap.getWidth()) / 2;
                    Bitmap cropBitmap = Bitmap.createBitmap(desImageWidth, backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    cropBitmap.eraseColor(Color.WHITE);

                    Rect source = new Rect(0, 0, bmpBitmap.getWidth(), bmpBitmap.getHeight());

                    int rx = (int) (desImageX + bmpBitmap.getWidth() * 0.0265 * 0.5 + bmpBitmap.getWidth() * 0.001);
                    int ry = (int) (bmpBitmap.getHeight() * 0.0265 * 0.5);
                    int rw = (int) (rx + bmpBitmap.getWidth() * 0.9735);
                    int rh = (int) (ry + bmpBitmap.getHeight() * 0.9735);
                    Rect to = new Rect(rx, ry, rw, rh);
                    Canvas canvas = new Canvas(cropBitmap);
                    canvas.save();
                    canvas.drawBitmap(bmpBitmap, source, to, null);
                    canvas.restore();

                    ret = BitmapUtils.saveJpeg(cropBitmap, outputPath);

                    LogUtils.d("佳能打印机（120 x 180mm）" + ret + "——————>" + outputPath);
                }

                // Code "1" also saves the uncut composition. ret is overwritten here, so whether
                // the print screen opens depends on this second save.
                ret = BitmapUtils.saveJpeg(bmpBitmap, originOutputPath);
                LogUtils.d("佳能打印机" + ret + "——————>" + originOutputPath);
            }

            // Every target activity gets filePath, iTempId and deviceId. Code "2" adds editType
            // and, for the small type, a type extra of 1. Code "1" adds origFilePath and a type
            // extra of 2 for the small type, 1 with check_190, or 0 otherwise.
            if (ret) {
                try {
                    Intent intent;

                    if (isUVPrint) {
                        intent = new Intent(EditImageActivity.this, UvPrintActivity.class);
                        intent.putExtra("filePath", outputPath);
                        intent.putExtra("iTempId", tempId);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else if (isPCPrint) {
                        intent = new Intent(EditImageActivity.this, PcPrentActivity.class);
                        intent.putExtra("filePath", outputPath);
                        intent.putExtra("iTempId", tempId);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else if (isEpsonPrint) {
                        intent = new Intent(EditImageActivity.this, EpsonPrintActivity.class);
                        intent.putExtra("filePath", outputPath);
                        intent.putExtra("iTempId", tempId);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("editType", editType);
                        if (EDIT_TYPE_SMALL == editType) {
                            intent.putExtra("epsonType", 1);
                        }
                        startActivity(intent);
                    } else if (isCanonPrint) {
                        intent = new Intent(EditImageActivity.this, CanonPrintActivity.class);
                        intent.putExtra("filePath", outputPath);
                        // 得到原图、不切割
                        intent.putExtra("origFilePath", originOutputPath);
                        intent.putExtra("iTempId", tempId);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("editType", editType);
                        if (EDIT_TYPE_SMALL == editType) {
                            intent.putExtra("canonType", 2);
                        } else {
                            if (isSelChecked) {
                                intent.putExtra("canonType", 1);
                            } else {
                                intent.putExtra("canonType", 0);
                            }
                        }
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A failure while starting the print activity is only logged, so the user
                    // stays on this screen.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void drawWithMatrix(Canvas canvas, Matrix matrix) {
            // The user image is drawn first and the stickers after it, so stickers land on top.
            if (getUserPanel(EditImageActivity.this).userBitmap != null) {//需要展示的图片不为空

                Matrix matrix2 = new Matrix(getUserPanel(EditImageActivity.this).userMatrix);
                // The copy is post-concatenated, so the object's own transform applies before the
                // target matrix, and the panel's matrix stays unchanged.
                matrix2.postConcat(matrix);
                canvas.drawBitmap(getUserPanel(EditImageActivity.this).userBitmap, matrix2, null);
            }
            LinkedHashMap<Integer, StickerBase> bankMap = sticker_panel.getBank();
            // Walks the LinkedHashMap in insertion order, so later-added stickers are drawn over
            // earlier ones.
            for (Integer id : bankMap.keySet()) {
                StickerBase sticker;
                sticker = bankMap.get(id);
                Matrix matrix2 = new Matrix(sticker.matrix);
                matrix2.postConcat(matrix);
                canvas.drawBitmap(sticker.bitmap, matrix2, null);
            }
        }

        private void saveEditedImage(Bitmap resultBitmap) {
            String originOutputPath = MyApp.rootDir + "editImage/" +
                    DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2" + ".jpeg";
            LogUtils.e("---------------------1" + outputPath);

            // Decoded without density scaling, so the white canvas takes the template's pixel
            // size.
            Bitmap tempBitmap = loadRawBitmap(getResources(), R.drawable.edit_bg_100x175);
            Bitmap bmp = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);

            // Any running composition is disposed first. BitmapComposer runs on the io scheduler
            // and PrintStartConsumer receives the result on the main thread with the same path.
            cancelDisposable();
            disposable = io.reactivex.Observable.create(new BitmapComposer(this, bmp, resultBitmap, originOutputPath))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PrintStartConsumer(this, originOutputPath));
        }
    }

    private void cancelDisposable() {
        // Only an active subscription is disposed and cleared.
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }
    }

    private void runSaveTask() {
        // Cancels any earlier task before starting a new one. The new task gets currentBitmap, the
        // edit background shown in main_image.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        saveTask = new SaveTask(this);
        saveTask.execute(currentBitmap);
    }

    // 返回上一个Activity
    @Override
    public void onBackPressed() {
        // While a fragment panel is open, back returns to the main menu through that fragment
        // instead of leaving. Otherwise a confirm dialog appears, and the activity finishes only
        // on confirm.
        if (zoomState == 1) {
            fragmentTwo.returnToMain();
        } else if (zoomState == 2) {
            ftFragment.returnToMain();
        } else if (zoomState == 5) {
            sFragment.returnToMain();
        } else {
            new DialogBuilder.Builder(getContext())
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.exit_without_save))
                    .setPositiveButton(getString(R.string.affirm),
                            (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                    .setNegativeButton(getString(R.string.cancel),
                            (dialog, which) -> {
                                dialog.dismiss();
                            }).create().show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops DeviceEvent and upload handlers from touching views during
        // teardown.
        EventBus.getDefault().unregister(this);
        releaseServices();

        if (saveTask != null) {
            saveTask.cancel(true);
        }

        if (printDialog != null) {
            printDialog.dismiss();
        }

        ToolManager.getInstance().release();

        // After these recycle calls none of the preview or edit bitmaps may be drawn again.
        BitmapRecycler.recycle(currentBitmap);
        BitmapRecycler.recycle(blackBitmap);
        BitmapRecycler.recycle(colorBitmap);
        BitmapRecycler.recycle(uvBitmap);
        BitmapRecycler.recycle(canonBitmap);
        BitmapRecycler.recycle(sizeBitmap);
        BitmapRecycler.recycle(epsonBitmap);

        super.onDestroy();
    }

    public void pickImage() {
        //ActivityCompat的作用是在版本不同的情况下保持兼容
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            // Opens a single-image picker that also allows taking a photo. Its result arrives in
            // onActivityResult under code 188.
            PictureSelector.create(EditImageActivity.this)
                    .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .isCamera(true)
                    .previewImage(true)
                    .imageFormat(".png")
                    .compress(false)
                    .synOrAsy(true)
                    .compressSavePath(getSaveDirectory())
                    .glideOverride(160, 160)
                    .forResult(188);
        }
    }

    public String getSaveDirectory() {

        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PictureSelector/image/";

        File file = new File(dir);
        // The result of mkdirs is ignored, so the path is returned whether or not the folder could
        // be created.
        if (file.mkdirs()) {

        }
        return dir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Cancelled or failed picks leave the current image and
        // stickers as they are.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 188://选择图片返回
                        if (PictureSelector.obtainMultipleResult(data).get(0) == null) {
                            return;
                        }
                        String imgPath = ((LocalMedia) PictureSelector.obtainMultipleResult(data)
                                .get(0)).getPath();

                        if (!TextUtils.isEmpty(imgPath)) {
                            try {
                                // Files of 20 KB (20480 bytes) or less only trigger a toast; they
                                // are still loaded below.
                                long size = 20 * 1024;
                                if (size >= new File(imgPath).length()) {
                                    ToastUtils.showShort("选择的图片文件过小");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Clearing mirroring first fires its listener if it was checked,
                            // flipping the old image back. The new image therefore starts
                            // unmirrored with the box off.
                            check_mirroring.setChecked(false);
                            user_panel.setUserBitmap(loadBitmap(imgPath));
                        }
                        break;
                    case 10000://贴图
                        if (PictureSelector.obtainMultipleResult(data).get(0) == null) {
                            return;
                        }
                        LocalMedia media = (LocalMedia) PictureSelector.obtainMultipleResult(data).get(0);
                        // Only compressed picks are added as stickers; an uncompressed pick is
                        // ignored.
                        if (media.isCompressed()) {
                            String path = media.getCompressPath();
                            sticker_panel.addBitmap(loadBitmap(path));
                        }
                        break;
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage request from registerBroadcast. A first result that is not
        // PERMISSION_GRANTED (0) runs PermissionDeniedTask.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != 0) {
            runOnUiThread(new PermissionDeniedTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBus(DeviceEvent messageEvent) {
        final String method = messageEvent.getMethod();
        switch (method) {
            case "image_set_rotate": // 图片旋转
                int rDeg = Integer.parseInt(messageEvent.getData().toString());
                boolean rotated = false;
                if (sticker_panel != null) {
                    StickerBase[] bitmap = new StickerBase[0];
                    bitmap = sticker_panel.getBank().values().toArray(bitmap);
                    for (int i = 0; i < bitmap.length; i++) {
                        StickerBase sb = bitmap[i];
                        if (sb.selected) {
                            // Every selected sticker is rotated, not just the first one.
                            sb.rotate(rDeg);
                            sticker_panel.invalidate();
                            rotated = true;
                        }
                    }
                }

                // 没有选中贴图时旋转用户图片
                if (user_panel != null && !rotated) {
                    user_panel.rotateBy(rDeg);
                }
                break;
            case "image_set_h_move":
                int hMove = Integer.parseInt(messageEvent.getData().toString());
                boolean hMoved = false;
                if (sticker_panel != null) {
                    StickerBase[] bitmap = new StickerBase[0];
                    bitmap = sticker_panel.getBank().values().toArray(bitmap);
                    for (int i = 0; i < bitmap.length; i++) {
                        StickerBase sb = bitmap[i];
                        if (sb.selected) {
                            // The horizontal amount is passed as the second argument of move, the
                            // same way for stickers and for the user image.
                            sb.move(0, hMove);
                            sticker_panel.invalidate();
                            hMoved = true;
                        }
                    }
                }

                if (user_panel != null && !hMoved) {
                    user_panel.move(0, hMove);
                }
                break;

            case "image_set_v_move":
                int vMove = Integer.parseInt(messageEvent.getData().toString());
                boolean vMoved = false;
                if (sticker_panel != null) {
                    StickerBase[] bitmap = new StickerBase[0];
                    bitmap = sticker_panel.getBank().values().toArray(bitmap);
                    for (int i = 0; i < bitmap.length; i++) {
                        StickerBase sb = bitmap[i];
                        if (sb.selected) {
                            // The vertical amount is passed as the first argument of move, the
                            // reverse of the horizontal case.
                            sb.move(vMove, 0);
                            sticker_panel.invalidate();
                            vMoved = true;
                        }
                    }
                }

                if (user_panel != null && !vMoved) {
                    user_panel.move(vMove, 0);
                }
                break;

            case "image_set_color":
                // The payload is unboxed straight to int and applied at once, so it has to be an
                // Integer color.
                tintColor = (int) messageEvent.getData();
                applyTint();
                break;

        }
    }

    /**
     * The file is read into memory once and decoded twice from the same bytes: first for bounds
     * only, then for pixels. On any exception a tip dialog is posted and null is returned.
     */
    public Bitmap decodeScaledBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            File file = new File(imagePath);
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            byte[] data = readAllBytes(fis);
            BitmapFactory.decodeByteArray(data, 0, data.length, option);
            int reqWidth = 1302;
            int reqHeight = 2128;

            // Sampling applies only to images wider than 7000 px. For example, 8000x12000 gives
            // round(12000/2128) = 6 and round(8000/1302) = 6, and 96,000,000/36 is under the
            // 5,541,312 cap, so inSampleSize is 6.
            if (option.outWidth > 7000) {
                int sampleSize = calculateSampleSize(option, reqWidth, reqHeight);
                option.inSampleSize = sampleSize;
            } else {
                option.inSampleSize = 1;
            }
            option.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new ShowPrintTipDialogTask(this));
        }
        return bitmap;
    }

    /**
     * Reads in 1 KB chunks until end of stream and closes the input stream before returning.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * Uses rounded ratios, not the floor, and takes the smaller one. It then increases the sample
     * size until the sampled pixel count is at most twice the requested area. An image within both
     * bounds returns 1.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(halfHeight, halfWidth);
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    private Bitmap loadRawBitmap(Resources mResources, int mResId) {
        final TypedValue mValue = new TypedValue();
        // The stream is opened only to fill mValue with the resource's density; decoding itself
        // goes through decodeResource.
        InputStream mStream = mResources.openRawResource(mResId, mValue);
        final BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inTargetDensity = mValue.density;
        // With inScaled false the bitmap keeps the resource's pixel size, whatever the screen
        // density.
        mOptions.inScaled = false;
        Bitmap mBitmap = BitmapFactory.decodeResource(mResources, mResId, mOptions);
        return mBitmap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(FileStorageEvent event) {
        LogUtils.e("----------------------------1" + event.getPath());

        // Only successful uploads of type 1 load a new image, through LoadBitmapTask with the
        // uploaded path.
        if (event.isSuccess() && event.getType() == 1) {
            String path = event.getPath();

            runOnUiThread(new LoadBitmapTask(EditImageActivity.this, path));
        }
    }

    public void showQrDialog() {
        String lan = PrefsHelper.getString("language");
        String qrPath = "" + sharePath;
        // 中文环境下显示中文页面
        qrPath = sharePath + "/index_gm.html";
        if (!TextUtils.isEmpty(lan)) {
            if (lan.equals("zh_CN")) {
                qrPath = sharePath + "/index_zh.html";
                qrPath = sharePath + "/index_gm_zh.html";
            }
        }

        // Encodes the share URL as an 800x800 QR bitmap.
        Bitmap bitmap = cn.bertsir.zbar.utils.QRUtils.getInstance()
                .createQRCode(qrPath, 800, 800);
        View layout = View.inflate(this, R.layout.dialog_qrcode, null);
        ImageView codeImageView = layout.findViewById(R.id.iv_qrcode);
        codeImageView.setImageBitmap(bitmap);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.create();

        Objects.requireNonNull(builder.create().getWindow())
                .setGravity(Gravity.CENTER);
        // builder.show() creates and shows its own dialog, which becomes printDialog, the one the
        // dismiss listener and sizing below apply to.
        printDialog = builder.show();
        printDialog.setOnDismissListener(new EditorDismissListener(this));

        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        Window dialogWindow = printDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is set to 80% of the screen width, for example 864 px on a 1080 px
        // screen.
        lp.width = (int) (width * 0.8);

        dialogWindow.setAttributes(lp);
    }

    public void showTitle(String text, String url, boolean isSharing) {
        // The sharing flag is always recorded, but sharePath changes only while sharing. The
        // editor reloads only for a non-empty URL.
        sharing = isSharing;
        if (isSharing) {
            sharePath = url;
            LogUtils.e(text + isSharing);
            if (!TextUtils.isEmpty(sharePath)) {
                runOnUiThread(new ReloadEditorTask(this));
            }
        }
    }

    private void loadData(boolean showTitle) {
        DeviceApi.getUserDetail(new UserDetailCallback(this, this, showTitle));
    }

    public void refreshImageView() {
        // Re-renders the preview bitmaps from loadTask and shows the one matching the current
        // mode. Each one is shown only when its render returned non-null.
        String printTypeString = printTypeCodes.get(printTypeIndex);

        if (printSelType == PRINT_TYPE_EPSON) {
            // In printSelType 2, code "2" shows the bottom-view render and every other code shows
            // the side-view render, the same split as applySizeLayout's 175 and 185 modes.
            boolean isCanonPrint = printTypeString.equals("2");
            canonBitmap = loadTask.renderBottomView();
            epsonBitmap = loadTask.renderSideView();

            if (isCanonPrint) {
                if (canonBitmap != null) {
                    ivContentBk.setImageBitmap(canonBitmap);
                }
            } else {
                if (epsonBitmap != null) {
                    ivContentBk.setImageBitmap(epsonBitmap);
                }
            }
        } else {
            // The small type also re-applies the 3:2 frame and the 200x300 edit background, but
            // only when its render succeeded.
            if (EDIT_TYPE_SMALL == editType) {
                sizeBitmap = loadTask.renderCenteredCompact();
                if (sizeBitmap != null) {
                    applyWeightLayout(ll_editbg.getWidth());
                    ivContentBk.setImageBitmap(sizeBitmap);
                    setEditBitmap(loadRawBitmap(getResources(), R.drawable.edit_draw_bg_200x300), false); //默认编辑背景
                }
            } else {
                colorBitmap = loadTask.renderShiftedFront();
                blackBitmap = loadTask.renderFront();
                uvBitmap = loadTask.renderThumbnail();

                boolean isUVPrint = printTypeCodes.get(printTypeIndex).equals("3");
                boolean isSelChecked = check_190.isChecked();

                // Same choice as applySizeLayout: code "3" shows uvBitmap, check_190 shows
                // colorBitmap, and otherwise blackBitmap.
                if (isUVPrint) {
                    if (uvBitmap != null) {
                        ivContentBk.setImageBitmap(uvBitmap);
                    }
                } else {
                    if (isSelChecked) {
                        if (colorBitmap != null) {
                            ivContentBk.setImageBitmap(colorBitmap);
                        }
                    } else {
                        if (blackBitmap != null) {
                            ivContentBk.setImageBitmap(blackBitmap);
                        }
                    }
                }
            }
        }
    }

    public static void updateDisplay(EditImageActivity activity, boolean show) {
        activity.loadData(show);
    }

    public void startPrint(int type) {
        // The type argument is only logged; the print path depends on stored state and the print
        // code.
        LogUtils.d("type：" + type);
        if (MyApp.printEnabled) {
            // Remaining prints = stored balance minus the number of ';'-separated records under
            // deviceId + "print_off_num". For example, balance 5 and "a;b;c" leave 2, so the save
            // runs. String.split drops trailing empty parts, so "a;b;" counts as 2.
            String printOffNum = PrefsHelper.getString(deviceId + "print_off_num");
            int pEnd = 0;
            if (printOffNum != null && !printOffNum.isEmpty()) {
                String[] pEndArray = printOffNum.split(";");
                if (pEndArray != null && pEndArray.length > 0) {
                    pEnd = pEndArray.length;
                }
            }
            int palance_num = PrefsHelper.getInt("print_balance_num");
            int py = palance_num - pEnd;
            // At zero or fewer remaining prints a dialog offers the recharge screen instead of
            // saving.
            if (py > 0) {
                runSaveTask();
            } else {
                Dialog dialog = new DialogBuilder.Builder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setPositiveButton(getString(R.string.affirm),
                                (dialog1, which) -> {
                                    dialog1.dismiss();
                                    startActivity(new Intent(EditImageActivity.this, PrintRechargeActivity.class));
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                (dialog12, which) -> {
                                    dialog12.dismiss();
                                }).create();
                dialog.show();
                DialogHelper.setup(dialog);
            }
        } else {
            // With printing disabled there is no balance check.
            runSaveTask();
        }
    }


    public void switchPage(int index) {
        // Only pages 6, 1 and 5 are handled; any other index is ignored.
        if (6 == index) {
            bottom_gallery.setCurrentItem(6);
            ftFragment.activatePanel();
        } else if (1 == index) {
            bottom_gallery.setCurrentItem(1);
            fragmentTwo.activatePanel();
        } else if (5 == index) {
            bottom_gallery.setCurrentItem(5);
            sFragment.activatePanel();
            StickerBase stickerItem = sticker_panel.currentItem;
            // Opening the text page while a text sticker is current loads that sticker's text,
            // color and typeface into the editor.
            if (stickerItem != null && 1 == stickerItem.type) {
                TextSticker sticker = (TextSticker) stickerItem;
                bottom_gallery.setCurrentItem(PAGE_STICKER);
                sFragment.setTextWithFont(sticker.text, sticker.paint.getColor(),
                        sticker.paint.getTypeface());
            }
        }
    }

    private void uploadPrintRecords() {
        LogUtils.i("MainActivity", "扣掉次数------");
        try {
            ArrayList<String> offRecordsData = new ArrayList<>();
            String dt = DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // The new record key joins deviceId, tempId and a seconds timestamp with '_'.
            String keyId = deviceId + "_" + tempId + "_" + dt;
            JSONObject record = new JSONObject();
            record.put("keyId", keyId);
            record.put("productId", "" + tempId);
            record.put("dt", dt);
            offRecordsData.add(record.toString());

            String printOffData = deviceId + "print_off_num";
            String printOffNum = PrefsHelper.getString(printOffData);
            if (printOffNum != null && !printOffNum.isEmpty()) {
                String[] pEndArray = printOffNum.split(";");
                if (pEndArray != null && pEndArray.length > 0) {
                    for (int i = 0; i < pEndArray.length; i++) {
                        String k = pEndArray[i];
                        String[] split = k.split("_");
                        // A stored key is re-sent only when it splits into exactly three
                        // '_'-separated parts. A key whose deviceId contains '_' splits into more
                        // parts and is skipped.
                        if (split != null && 3 == split.length) {
                            JSONObject offObj = new JSONObject();
                            offObj.put("keyId", k);
                            offObj.put("productId", split[1]);
                            offObj.put("dt", split[2]);
                            offRecordsData.add(offObj.toString());
                        }
                    }
                }
            }
            // 上传打印记录
            DeviceApi.submitFeedback(offRecordsData.toString(), new SaveOffNumCallback(this, this, keyId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void releaseServices() {
        // 释放服务
        Intent intent = new Intent(EditImageActivity.this, CoreService.class);
        stopService(intent);
        // 释放广播
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    public void registerBroadcast() {
        // 注册服务
        Intent intent = new Intent(this, CoreService.class);
        // Starts CoreService; releaseServices stops it in onDestroy.
        startService(intent);

        // 释放旧广播
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        broadcastReceiver = new MybroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("lyy");
        registerReceiver(broadcastReceiver, filter);

        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The runtime storage request goes out only on API 23 and later, with request code 1,
        // which onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= 23) {
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        String shareDirectory = MyApp.rootDir + "UnboundedSharing/";
        boolean sharePrintExists = FileUtils.isFileExists(shareDirectory);

        // Creates the share folder when it is missing and logs whether that worked.
        if (!sharePrintExists) {
            boolean b = FileUtils.createOrExistsDir(shareDirectory);
            LogUtils.e(TAG, "目录是否创建成功：" + b);
        }
    }

    private void refreshPrintCount() {
        // Counts stored offline records the same way startPrint does, but clamps the result at 0
        // for display.
        String printOffData = deviceId + "print_off_num";
        String printOffNum = PrefsHelper.getString(printOffData);
        int pEnd = 0;
        if (printOffNum != null && !printOffNum.isEmpty()) {
            String[] pEndArray = printOffNum.split(";");
            if (pEndArray != null && pEndArray.length > 0) {
                pEnd = pEndArray.length;
            }
        }

        int palance_num = PrefsHelper.getInt("print_balance_num");
        int py = palance_num - pEnd;

        if (py < 0) {
            py = 0;
        }

        String msg = getString(R.string.home_number_remaining_prints) + ": " + py;

        // The null check lets this run before the label has been looked up.
        if (tv_print_num != null) {
            tv_print_num.setText(msg);
        }
    }
}
