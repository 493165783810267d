/*
 * Drives the image editor from a product detail screen to the print screen under Robolectric's
 * native graphics, so saved pictures can be decoded and their pixels read. Each test starts a
 * CloudServer, signs in through PcPrintTest's helper and grants the storage and camera
 * permissions. openEditor opens the editor and waits for its load task, and the test then adds a
 * picture, stickers and text. save clicks the save button and returns the intent it starts, which
 * names the print screen for the spinner's selection and the saved file. Offline prints kept in
 * prefs, counted against the account's prints, decide whether save opens recharge instead.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.film.app.image.edit.sticker.StickerBase;
import com.film.app.image.edit.sticker.TextSticker;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.alralin_devia.net.db.DetailDB;
import com.solravo.alralin_devia.ui.CanonPrintActivity;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.solravo.alralin_devia.ui.EpsonPrintActivity;
import com.solravo.alralin_devia.ui.JPrintActivity;
import com.solravo.alralin_devia.ui.PcPrentActivity;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.solravo.alralin_devia.ui.UvPrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.base.common.util.PrefsHelper;
import app.common.core.net.client.RetrofitClient;
import peers.cloud.CloudServer;

/**
 * The image editor opened on a product: the product's outline, a picture, a sticker and text,
 * saved for the print screen the chosen print type opens; no prints left opens the recharge
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Shared with PcPrintTest, so the account signed in and given prints is the one whose email
     * prefixes the offline-print key.
     */
    static final String EMAIL = PcPrintTest.EMAIL;
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = Host.startCloud();
        PcPrintTest.signIn(cloud);
        // With selection type 1 the spinner offers four print screens, indices 0 to 3; the second
        // test switches to 2 for the single J entry.
        PrefsHelper.put("Print_Sel_Type", 1);
        // Granted on the application shadow before any screen starts, so the editor's and picker's
        // permission checks pass.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Each setUp starts a new CloudServer, so each test stops its own.
        cloud.stop();
    }

    /** Product detail → print: the editor opens on the product's cut file and draws its outline. */
    static EditImageActivity openEditor() throws Exception {
        PrefsHelper.put("email", EMAIL);
        DetailDB data = new DetailDB();
        data.setId(7001);
        data.setClassOneId("57");
        data.setIsBack(1);
        data.setEnglishName("Phone case");
        // File URLs come from the stored API base by swapping its /api/ segment for /files/, so a
        // base ending in /api/ gives .../files/p7001.cut.
        String files = PrefsHelper.getString(RetrofitClient.BASE_URL_KEY).replace("/api/", "/files/");
        data.setFile(files + "p7001.cut");
        data.setDetailIcon(files + "p7001-detail.png");
        Bundle extras = new Bundle();
        extras.putInt("id", 7001);
        // The extra is the int 57, while the DetailDB keeps classOneId as the string "57".
        extras.putInt("classOneId", 57);
        extras.putString("agentId", "1");
        extras.putSerializable("data", data);
        DeviceDetailActivity detail = (DeviceDetailActivity) Host.start(new Intent(Host.app(), DeviceDetailActivity.class).putExtras(extras));
        // Print is tapped only once the detail screen has its cut file, since the editor must open
        // on detail.currentFilePath.
        Host.waitFor(() -> detail.fileReady);
        click(detail.tvPrint);
        EditImageActivity editor = (EditImageActivity) Host.next();
        assertEquals(detail.currentFilePath, editor.filePath);
        // Returns only after loadTask has finished, so the outline in ivContentBk is drawn before
        // the tests look at it.
        Host.waitFor(() -> editor.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        return editor;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File image(String name, int width, int height, int color) throws Exception {
        // The path is rootDir and name joined as they stand, with no separator added; mkdirs makes
        // any missing parent folder.
        File file = new File(MyApp.rootDir + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A solid colour saved as lossless PNG, so every pixel of the picture keeps exactly
            // that colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Saves (the menu's print button) and returns the screen the editor opens. */
    static Intent save(EditImageActivity editor) throws Exception {
        // getNextStartedActivity removes each intent it returns, so the empty loop drains earlier
        // ones, such as the picker's, before the click.
        while (shadowOf(Host.app()).getNextStartedActivity() != null) {
            // screens asked for earlier (the picker) are not the print screen
        }
        click(editor.findViewById(R.id.save_btn));
        // Peeks without consuming, then takes the intent, leaving the queue empty for the next
        // save.
        Host.waitFor(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    static boolean near(int pixel, int color) {
        // Alpha is ignored and each channel may differ by under 40: rgb(200,60,90) is near
        // rgb(220,50,80), with differences 20, 10 and 10.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    @Test
    public void aPictureWithAStickerAndColouredTextIsSavedForPrinting() throws Exception {
        // The 5 shows later as ": 5" in tv_print_num and as print_balance_num.
        cloud.giveCounts(EMAIL, 0, 5);
        EditImageActivity editor = openEditor();
        assertNotNull(editor.ivContentBk.getDrawable());
        Host.waitFor(() -> editor.tv_print_num.getText().toString().endsWith(": 5"));
        // Index 3 is stored as PintType "4", one above the index, and later opens PcPrentActivity,
        // as screens[3] does in the next test.
        editor.select_print.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", PrefsHelper.getString("PintType"));

        click(editor.findViewById(R.id.btn_loadBit));
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's result is fed back with an 80x50 red PNG, and the user panel keeps its
        // width of 80.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image("photo.png", 80, 50, Color.RED))));
        assertEquals(80, editor.user_panel.userBitmap.getWidth());

        click(editor.findViewById(R.id.btn_stickers));
        RecyclerView stickers = editor.findViewById(R.id.stickers_list);
        // Three sticker rows must be laid out before the first is tapped; it adds one sticker of
        // type 0.
        Host.waitFor(() -> stickers.getChildCount() == 3);
        click(stickers.getChildAt(0).findViewById(R.id.img));
        List<StickerBase> added = new ArrayList<>(editor.sticker_panel.getBank().values());
        assertEquals(1, added.size());
        assertEquals(0, added.get(0).type);

        click(editor.findViewById(R.id.back_to_type));
        click(editor.findViewById(R.id.btn_text));
        EditText text = editor.findViewById(R.id.text_input);
        text.requestFocus();
        text.setText("Hi");
        click(editor.findViewById(R.id.text_color));
        SeekBar red = ShadowDialog.getLatestDialog().findViewById(R.id.redSeekBar);
        // Only red and green are set to 0, so Color.BLUE holds only if the dialog opens with full
        // blue and alpha.
        red.setProgress(0);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.greenSeekBar)).setProgress(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okColorButton));
        TextSticker sticker = (TextSticker) editor.sticker_panel.currentItem;
        assertEquals("Hi", sticker.text);
        assertEquals(Color.BLUE, sticker.paint.getColor());
        // The picture sticker and the text sticker.
        assertEquals(2, editor.sticker_panel.getBank().size());

        // The adjustment panel moves the selected sticker.
        float[] before = new float[9];
        sticker.matrix.getValues(before);
        click(editor.findViewById(R.id.tv_set));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tool_right));
        float[] after = new float[9];
        sticker.matrix.getValues(after);
        // Index 2 of a Matrix's values is its x translation, so one tap of tool_right moves the
        // sticker 5 pixels right.
        assertEquals(before[2] + 5, after[2], 0.01);
        ShadowDialog.getLatestDialog().dismiss();

        Intent print = save(editor);
        assertEquals(PcPrentActivity.class.getName(), print.getComponent().getClassName());
        String saved = print.getStringExtra("filePath");
        assertEquals(editor.outputPath, saved);
        // iTempId carries the product id set in openEditor.
        assertEquals(7001, print.getIntExtra("iTempId", 0));
        Bitmap page = BitmapFactory.decodeFile(saved);
        // The page is 400 wide: a pixel of the red picture at (10, 300), one of colour (220, 50,
        // 80) at (200, 360), then blue text pixels counted in a 100x100 window.
        assertEquals(400, page.getWidth());
        assertTrue(near(page.getPixel(10, 300), Color.RED));
        assertTrue(near(page.getPixel(200, 360), Color.rgb(220, 50, 80)));
        int blue = 0;
        for (int y = 250; y < 350; y++) {
            for (int x = 150; x < 250; x++) {
                blue += near(page.getPixel(x, y), Color.BLUE) ? 1 : 0;
            }
        }
        // More than 20 of the window's 10000 pixels must be near blue.
        assertTrue(blue > 20);
    }

    @Test
    public void eachPrintTypeOpensItsScreenAndNoPrintsLeftOpensRecharge() throws Exception {
        cloud.giveCounts(EMAIL, 0, 5);
        EditImageActivity editor = openEditor();
        // Waits for the balance to reach prefs before any save depends on it.
        Host.waitFor(() -> PrefsHelper.getInt("print_balance_num") == 5);
        Class<?>[] screens = {CanonPrintActivity.class, EpsonPrintActivity.class, UvPrintActivity.class, PcPrentActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Selection i must open screens[i]: Canon, Epson, UV, then PC.
            editor.select_print.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), save(editor).getComponent().getClassName());
        }

        // Five prints on the account, five kept offline: none left.
        PrefsHelper.put(EMAIL + "print_off_num", "a_7001_1;b_7001_2;c_7001_3;d_7001_4;e_7001_5");
        click(editor.findViewById(R.id.save_btn));
        // The save asks first, and confirm accepts; recharge is then the only screen started, so
        // the next intent after it is null.
        PcPrintTest.confirm();
        assertEquals(PrintRechargeActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        // Print selection 2 offers the J printer only.
        PrefsHelper.put(EMAIL + "print_off_num", "");
        PrefsHelper.put("Print_Sel_Type", 2);
        // The selection type is read when an editor opens, so a new editor is needed to see type
        // 2.
        EditImageActivity jEditor = openEditor();
        assertEquals(1, jEditor.select_print.getCount());
        Intent print = save(jEditor);
        assertEquals(JPrintActivity.class.getName(), print.getComponent().getClassName());
        // A non-empty file shows the picture was written before the J screen was started.
        assertTrue(new File(print.getStringExtra("filePath")).length() > 0);
    }
}
