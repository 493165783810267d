/*
 * Lets the user adjust per-printer print placement: an orientation index plus horizontal offset,
 * vertical offset and zoom. The values are stored in preferences as a string keyed by the printer
 * name. initView loads them from the saved string, then from the built-in model table, then from
 * all zeros. It parses the string into an EpsonPrintSettings, decodes the image file, draws a
 * preview and fills the fields. The step buttons only edit the field text, 0.01 at a time. OK
 * parses the fields, range-checks them, saves them and redraws the preview; Default writes
 * per-model values and saves them. settings, bitmap and printName are shared by all the handlers
 * and are set in initView.
 */
package com.solravo.alralin_devia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.alralin_devia.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.base.common.util.PrefsHelper;
import lib.widget.common.image.BitmapRecycler;
import printer.search.EpsonPrintSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@Route(path = "/app/imageedit/epson/setting")
public class EpsonSettingActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView titlear;
    @BindView(R.id.sp_direction)
    public Spinner sp_direction;
    @BindView(R.id.tv_lr_d)
    public TextView tv_lr_d;
    @BindView(R.id.et_loff)
    public TextView et_loff;
    @BindView(R.id.tv_lr_a)
    public TextView tv_lr_a;
    @BindView(R.id.tv_ud_d)
    public TextView tv_ud_d;
    @BindView(R.id.et_ud)
    public TextView et_ud;
    @BindView(R.id.tv_ud_a)
    public TextView tv_ud_a;
    @BindView(R.id.tv_zoom_d)
    public TextView tv_zoom_d;
    @BindView(R.id.et_zoom)
    public TextView et_zoom;
    @BindView(R.id.tv_zoom_a)
    public TextView tv_zoom_a;
    @BindView(R.id.but_def)
    public Button but_def;
    @BindView(R.id.but_ok)
    public Button but_ok;
    @BindView(R.id.imageview)
    public ImageView imageview;
    public int direction;
    public ArrayList<String> directionNames = new ArrayList<>();
    public Bitmap bitmap;
    public String filePath;
    public String printName;
    /**
     * Static table of built-in values per model name, filled by initPrintParameters; put replaces
     * existing keys, so repeated calls still leave four entries.
     */
    public static HashMap<String, String> print = new HashMap<>();

    @Override
    public void initView() {
        // Has to run before the table lookup below, or a printer with no saved value would get
        // zeros instead of its model values.
        initPrintParameters();//打印机特定参数
        filePath = getIntent().getStringExtra("filePath");
        printName = getIntent().getStringExtra("printName");
        getIntent().getStringExtra("title");

        // initDirection replaces directionNames, so it must run before the adapter below is built
        // from that list.
        initDirection();
        direction = 0;
        // Saved preferences win over the table. For example, L805 Series with nothing saved gets
        // "0,-8.5,-3.0,-10.15", and an unknown name with nothing saved gets "0,0,0,0".
        String value = PrefsHelper.getString(printName);
        if (TextUtils.isEmpty(value)) {
            value = print.get(printName);
            if (TextUtils.isEmpty(value)) {
                value = "0,0,0,0";
            }
        }
        settings = new EpsonPrintSettings(value);
        // A path that is set but points to no file leaves bitmap null and shows no message, so the
        // preview stays empty.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(filePath);
                setIconPosition();
            }
        }else{
            ToastUtils.showShort(getString(R.string.u_msg_image_error));
        }
        //init spinner
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, directionNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_direction.setAdapter(adapter);

        // Runs after the adapter is set, because setSelection needs the spinner to already have
        // its three items.
        setUI();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epson_setting;
    }


    /**
     * Created in initView. modifyImageSettings and saveImageSettingData use it without a null
     * check; setUI and restoreDefaultParamters do check.
     */
    public EpsonPrintSettings settings;

    /**
     * Each entry holds the same four numbers that restoreDefaultParamters assigns for that model,
     * in orientation, horizontal, vertical, zoom order.
     */
    public static void initPrintParameters() {
        print.put("L3150 Series", "1,-0.5,-2.5,0");
        print.put("L805 Series", "0,-8.5,-3.0,-10.15");
        print.put("XP-6100 Series", "0,-2.0,-3.0,0");
        print.put("ET-8500 Series", "0,-4.0,-2.0,0");
    }

    /**
     * Writes the model values, saves them and refreshes the text fields. The preview is redrawn
     * only by setIconPosition, which this method does not call. Unknown names get zeros for all
     * four values.
     */
    private void restoreDefaultParamters() {

        if (settings != null) {
            if (printName.equals("L3150 Series")) {
                settings.orientation = 1;
                settings.horizontalOffset = -0.5f;
                settings.verticalOffset = -2.5f;
                settings.zoom = 0f;
            } else if (printName.equals("XP-6100 Series")) {
                settings.orientation = 0;
                settings.horizontalOffset = -2.0f;
                settings.verticalOffset = -3f;
                settings.zoom = 0f;
            } else if (printName.equals("ET-8500 Series")) {
                settings.orientation = 0;
                settings.horizontalOffset = -4.0f;
                settings.verticalOffset = -2f;
                settings.zoom = 0f;
            } else if (printName.equals("L805 Series")) {
                settings.orientation = 0;
                settings.horizontalOffset = -8.5f;
                settings.verticalOffset = -3.0f;
                settings.zoom = -10.15f;
            } else {
                settings.orientation = 0;
                settings.horizontalOffset = 0f;
                settings.verticalOffset = 0f;
                settings.zoom = 0f;
            }
        }

        saveImageSettingData();
        setUI();
    }

    private void initDirection() {
        // This stored orientation is replaced by the 0 assigned right after initDirection returns
        // in initView.
        direction = PrefsHelper.getInt("EpsonOrientation");
        directionNames = new ArrayList<>();
        directionNames.add(getString(R.string.u_epson_left));
        directionNames.add(getString(R.string.u_epson_centre));
        directionNames.add(getString(R.string.u_epson_right));
    }

    private void saveImageSettingData() {
        // Written under the printer name; initView reads this key before it falls back to the
        // table.
        PrefsHelper.putString(printName, settings.toString());
    }

    @Override
    public void onDestroy() {
        BitmapRecycler.recycle(bitmap);
        super.onDestroy();
    }

    /**
     * The six step buttons only change the text in a field; nothing is stored until OK runs
     * modifyImageSettings.
     */
    @OnClick({R.id.but_def, R.id.but_ok, R.id.tv_lr_a, R.id.tv_lr_d, R.id.tv_ud_a, R.id.tv_ud_d, R.id.tv_zoom_a, R.id.tv_zoom_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_def:
                restoreDefaultParamters();
                break;
            case R.id.but_ok:
                modifyImageSettings();
                break;
            case R.id.tv_lr_a:
                et_lr_handle(0.01f);
                break;
            case R.id.tv_lr_d:
                et_lr_handle(-0.01f);
                break;
            case R.id.tv_ud_a:
                et_ud_handle(0.01f);
                break;
            case R.id.tv_ud_d:
                et_ud_handle(-0.01f);
                break;
            case R.id.tv_zoom_a:
                et_zoom_handle(0.01f);
                break;
            case R.id.tv_zoom_d:
                et_zoom_handle(-0.01f);
                break;
        }
    }

    /**
     * Empty or non-numeric text shows the range message. Each value must lie strictly inside
     * (-100, 100) or none is applied. Orientation is the spinner index.
     */
    private void modifyImageSettings() {
        // The position is taken from the spinner as is; only the three text values are
        // range-checked.
        int orientation = sp_direction.getSelectedItemPosition();
        String lr = et_loff.getText().toString().trim();
        String ud = et_ud.getText().toString().trim();
        String zoom = et_zoom.getText().toString().trim();
        float f1 = parseValue(lr);
        float f2 = parseValue(ud);
        float f3 = parseValue(zoom);
        // Any comparison with NaN is false, so a single unparsable field rejects all four values
        // and leaves settings unchanged.
        if (-100 < f1 && f1 < 100 &&
                -100 < f2 && f2 < 100 &&
                -100 < f3 && f3 < 100) {
            settings.orientation = orientation;
            settings.horizontalOffset = f1;
            settings.verticalOffset = f2;
            settings.zoom = f3;
            saveImageSettingData();
            ToastUtils.showShort(getString(R.string.msg_prit_port));
            setIconPosition();
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_epson_lr_range));
        }
    }

    // Draws the image on a black page-sized canvas, scaled and shifted by the current settings
    private void setIconPosition() {
        // The view is cleared before the null check, so without a decoded image the preview ends
        // up empty rather than stale.
        BitmapRecycler.clearImage(imageview);
        if (bitmap == null) return;
        int orientation = settings.orientation;
        float lr = settings.horizontalOffset;
        float ud = settings.verticalOffset;
        float zoom = settings.zoom;
        // Offsets and zoom are in units of the bitmap width divided by 120. For a 1200x1800 bitmap
        // the page is 1270 wide and 2030 high, and one unit is 10 px.
        final float width = 127f * bitmap.getWidth() / 120;
        final float height = 203f * width / 127;
        Bitmap bmp = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        // Opaque black fills the page, so whatever the image does not cover shows as black.
        bmp.eraseColor(0xff000000);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, zoom 0 gives width1 1260 and height1 1890, and zoom 2 adds 20 px
        // to the width. The height keeps the bitmap's aspect ratio.
        float width1 = bitmap.getWidth() * 1.05f + zoom * bitmap.getWidth() / 120f;
        float height1 = bitmap.getHeight() * width1 / bitmap.getWidth();

        // The image is centred horizontally and then shifted: in the example left is 5 + lr*10, so
        // lr -0.5 gives 0.
        int left = (int) ((width - width1) / 2 + lr * bitmap.getWidth() / 120f);
        int top = 0;
        // Orientation 2 aligns the bottom edge and ignores ud (example top 140), 1 centres
        // vertically and adds ud (70 + ud*10), and any other value starts from the top (ud*10).
        if (2 == orientation) {
            top = (int) (height - height1);
        } else if (1 == orientation) {
            top = (int) ((height - height1) / 2.0 + ud * bitmap.getWidth() / 120f);
        } else {
            top = (int) (top + ud * bitmap.getWidth() / 120f);
        }
        Rect dst = new Rect(left, top, (int) (left + width1), (int) (top + height1));
        Canvas canvas = new Canvas(bmp);
        canvas.save();
        canvas.drawBitmap(bitmap, src, dst, null);
        canvas.restore();
        imageview.setImageBitmap(bmp);
    }

    /**
     * The range check applies to the value before the step, so 99.99 still steps to 100.00, which
     * OK then rejects.
     */
    private void et_zoom_handle(float f) {
        String sr = et_zoom.getText().toString().trim();
        float f1 = parseValue(sr);
        if (-100 < f1 && f1 < 100) {
            // Locale.US keeps '.' as the decimal separator, which Float.parseFloat needs when the
            // text is read back.
            sr = String.format(Locale.US, "%.2f", f1 + f);
            et_zoom.setText(sr);
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_epson_lr_range));
        }
    }

    private void et_ud_handle(float f) {
        String sr = et_ud.getText().toString().trim();
        float f1 = parseValue(sr);
        if (-100 < f1 && f1 < 100) {
            sr = String.format(Locale.US, "%.2f", f1 + f);
            et_ud.setText(sr);
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_epson_lr_range));
        }
    }

    private void et_lr_handle(float f) {
        String sr = et_loff.getText().toString().trim();
        float f1 = parseValue(sr);
        if (-100 < f1 && f1 < 100) {
            sr = String.format(Locale.US, "%.2f", f1 + f);
            et_loff.setText(sr);
        } else {
            ToastUtils.showShort(getString(R.string.u_msg_epson_lr_range));
        }
    }

    /**
     * Empty or non-numeric text gives NaN, which fails every range check and so shows the range
     * message.
     */
    private static float parseValue(String text) {
        // Float.parseFloat throws NullPointerException for null, but the callers always pass
        // trimmed view text, which is not null.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Rewrites all three fields with two decimals, so a value such as -8.5 shows as -8.50.
     */
    private void setUI() {
        if (settings != null) {
            sp_direction.setSelection(settings.orientation);
            et_loff.setText(String.format(Locale.US, "%.2f", settings.horizontalOffset));
            et_ud.setText(String.format(Locale.US, "%.2f", settings.verticalOffset));
            et_zoom.setText(String.format(Locale.US, "%.2f", settings.zoom));
        }
    }
}
