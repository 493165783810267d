package com.solravo.alralin_devia.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.solravo.alralin_devia.Host;
import com.solravo.alralin_devia.MyApp;
import com.solravo.alralin_devia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.common.util.PrefsHelper;
import peers.cloud.CloudServer;
import peers.epson.EpsonPrinter;
import printer.search.PrinterHub;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;

/**
 * Printing the edited image on an Epson printer: the print screen as the editor opens it, the
 * ePrinter SDK stand-in, the printer stand-in on 127.0.0.1 and the cloud stand-in for the balance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EpsonPrintTest {
    private static final String MODEL = "ET-8500 Series";
    private CloudServer cloud;
    private EpsonPrinter printer;
    /**
     * Every screen opened during a test, including a second one opened by the same test, so that
     * stop() can destroy each.
     */
    private final List<ActivityController<EpsonPrintActivity>> screens = new ArrayList<>();
    private String imagePath;

    @Before
    public void start() throws Exception {
        cloud = Host.startCloud();
        printer = EpsonPrinter.start(MODEL, "X5EP000123", 0);
        // The search reads the peer's address from this property. stop() clears it so that nothing
        // carries over to the next test.
        System.setProperty("eprinter.search.address", "127.0.0.1:" + printer.port());
        // As a fresh process has it: no printers found yet.
        PrinterHub.getInstance().printers.clear();
        new File(MyApp.rootDir + "editImage/").mkdirs();
        imagePath = MyApp.rootDir + "edited.jpeg";
        // A solid red image, so that later pixel checks find red where the image lies and white
        // where the sheet is bare.
        Bitmap red = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        login("alice@example.com", "alice-pass-1");
        // Leaves the user a balance of 3, the figure each test waits to see on the screen.
        cloud.giveCounts("alice@example.com", 0, 3);
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<EpsonPrintActivity> screen : screens) {
            screen.destroy();
        }
        System.clearProperty("eprinter.search.address");
        printer.stop();
        cloud.stop();
    }

    /** Signs in as the login screen would leave it: the session id in the preferences. */
    private void login(String email, String password) throws Exception {
        // Posts the password as a JSON body and reads the session id from data.bussData.sessionId
        // in the JSON answer.
        URL url = new URL(cloud.baseUrl() + "user/loginByEmail?email=" + email);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(("{\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        }
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
            PrefsHelper.put("sessionId", JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("bussData").get("sessionId").getAsString());
        }
    }

    /** The print screen as the editor starts it, once its search has ended. */
    private EpsonPrintActivity open() throws Exception {
        // the editor that opened the screen, which a finished print closes too
        EditImageActivity.instance = Robolectric.buildActivity(EditImageActivity.class).get();
        Intent intent = new Intent(Host.app(), EpsonPrintActivity.class);
        intent.putExtra("filePath", imagePath);
        intent.putExtra("iTempId", 7);
        intent.putExtra("deviceId", "DEV1");
        intent.putExtra("editType", 0);
        ActivityController<EpsonPrintActivity> screen = Robolectric.buildActivity(EpsonPrintActivity.class, intent).setup();
        screens.add(screen);
        // The toast is the found-printers text followed by the count, so 1 means the search found
        // the single peer. waitFor only polls, and the assertEquals that follows reports the
        // compared values if it timed out.
        String found = Host.app().getString(R.string.u_print_info) + 1;
        Host.waitFor(() -> found.equals(Host.lastToast()));
        assertEquals(found, Host.lastToast());
        return screen.get();
    }

    private void choosePrinter(EpsonPrintActivity screen) {
        screen.printer_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 0 is the only printer found. Once it is chosen, the button shows the model name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MODEL, screen.printer_button.getText().toString());
    }

    private EpsonPrinter.Page print(EpsonPrintActivity screen, int pages) throws Exception {
        screen.print_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen finishing marks the job as sent.
        Host.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // pages counts every entry the printer has recorded since the test began, so a second
        // print in the same test passes 2. The last entry is returned.
        assertEquals(pages, printer.pages().size());
        return printer.pages().get(pages - 1);
    }

    @Test
    public void theEditedImagePrintsOnTheFoundPrinterAndIsCharged() throws Exception {
        EpsonPrintActivity screen = open();
        choosePrinter(screen);
        // The balance reaches the screen asynchronously. The test waits until the text ends in the
        // 3 given in start().
        Host.waitFor(() -> screen.tv_print_num.getText().toString().endsWith("3"));
        assertEquals(Host.app().getString(R.string.print_balance_num) + 3, screen.tv_print_num.getText().toString());

        // A count too large for a number is refused like any count outside 1 to 10.
        screen.et_copyNum.setText("99999999999");
        screen.print_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Host.app().getString(R.string.u_msg_print_num), Host.lastToast());
        // After a refused count the button stays enabled, so the user can correct the count and
        // print again.
        assertTrue(screen.print_button.isEnabled());

        screen.et_copyNum.setText("2");
        EpsonPrinter.Page page = print(screen, 2);
        // editedFilePath holds the sheet the screen laid out. Both recorded entries must carry
        // exactly those bytes.
        byte[] laidOut = Files.readAllBytes(new File(screen.editedFilePath).toPath());
        assertArrayEquals(laidOut, printer.pages().get(0).data);
        assertArrayEquals(laidOut, page.data);
        assertEquals(2, page.pages);
        assertEquals(11, page.mediaSize);
        Bitmap sheet = BitmapFactory.decodeByteArray(page.data, 0, page.data.length);
        assertEquals(254, sheet.getWidth());
        assertEquals(406, sheet.getHeight());

        // Two copies cost one from the balance, taking it from 3 to 2. The record's productId is
        // the iTempId 7 that open() passes.
        Host.waitFor(() -> cloud.user("alice@example.com").get("printBalanceCount").getAsInt() == 2);
        assertEquals(2, cloud.user("alice@example.com").get("printBalanceCount").getAsInt());
        assertEquals("7", cloud.records("alice@example.com").get(0).get("productId").getAsString());
        // The held-record key is the deviceId DEV1 followed by print_off_num. Empty means nothing
        // is waiting to be sent again.
        assertEquals("", PrefsHelper.getString("DEV1print_off_num"));
    }

    @Test
    public void aRecordTheCloudRefusesIsKeptOffCountAndSentWithTheNextPrint() throws Exception {
        String session = PrefsHelper.getString("sessionId");
        EpsonPrintActivity screen = open();
        choosePrinter(screen);
        Host.waitFor(() -> screen.tv_print_num.getText().toString().endsWith("3"));
        // With an invalid session the cloud refuses the print record, so the screen keeps it under
        // the held-record key instead.
        PrefsHelper.put("sessionId", "expired");
        print(screen, 1);
        Host.waitFor(() -> !PrefsHelper.getString("DEV1print_off_num").isEmpty());
        // The held record is the deviceId, then the iTempId, then 14 digits. The cloud balance
        // stays at 3 because nothing was charged.
        assertTrue(PrefsHelper.getString("DEV1print_off_num").matches("DEV1_7_\\d{14}"));
        assertEquals(3, cloud.user("alice@example.com").get("printBalanceCount").getAsInt());

        PrefsHelper.put("sessionId", session);
        // A record's key holds its time to the second: the next print is a second later.
        Thread.sleep(1000);
        EpsonPrintActivity again = open();
        String left = Host.app().getString(R.string.print_balance_num);
        // The new screen already subtracts the held record from the cloud's 3 and shows 2.
        assertEquals(left + 2, again.tv_print_num.getText().toString());
        print(again, 2);
        // The second print sends the held record as well as its own. The cloud ends at 1 with two
        // records, and the key is emptied.
        Host.waitFor(() -> (left + 1).equals(again.tv_print_num.getText().toString()));
        assertEquals(left + 1, again.tv_print_num.getText().toString());
        assertEquals(1, cloud.user("alice@example.com").get("printBalanceCount").getAsInt());
        assertEquals(2, cloud.records("alice@example.com").size());
        assertEquals("", PrefsHelper.getString("DEV1print_off_num"));
    }

    @Test
    public void aPrinterErrorShowsItsMessageAndTheJobGoesOnOnceCleared() throws Exception {
        EpsonPrintActivity screen = open();
        choosePrinter(screen);
        // The printer fails the next page with this message. The screen must show the message in
        // its dialog, and no page is recorded while the error lasts.
        printer.errorOnNextPage(6, "Paper out: load paper in the rear tray");
        screen.print_button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.waitFor(() -> screen.dialog != null);
        AlertDialog pause = (AlertDialog) screen.dialog;
        assertTrue(pause.isShowing());
        assertEquals("Paper out: load paper in the rear tray", shadowOf(pause).getMessage().toString());
        assertEquals(0, printer.pages().size());

        // The error is cleared before the positive button is clicked, so that the resumed job
        // meets a working printer and finishes with one page.
        printer.clearError();
        pause.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(1, printer.pages().size());
    }

    @Test
    public void offsetsSavedForTheModelMoveTheImageOnThePage() throws Exception {
        Locale locale = Locale.getDefault();
        // A locale that writes decimals with a comma. The offsets below must still be shown and
        // stored with a point. The finally block restores the previous default.
        Locale.setDefault(Locale.GERMANY);
        try {
            EpsonPrintActivity screen = open();
            choosePrinter(screen);
            Bitmap before = decode(print(screen, 1));
            // The model's built-in offsets: the image starts left of the sheet and ends short of its right edge.
            assertRed(before, 10, 100);
            assertWhite(before, 250, 100);

            EpsonPrintActivity again = open();
            // The reopened screen remembers the chosen printer, so this time no choice is made
            // before opening the settings.
            assertEquals(MODEL, again.printer_button.getText().toString());
            again.tv_set.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EpsonSettingActivity setting = (EpsonSettingActivity) Host.next();
            assertEquals("-4.00", setting.et_loff.getText().toString());
            setting.et_loff.setText("20");
            setting.but_ok.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The offsets are stored under the model name as comma-separated fields. The second
            // field holds the new left offset of 20.00.
            assertEquals("0,20.00,-2.00,0.00", PrefsHelper.getString(MODEL));

            Bitmap after = decode(print(again, 2));
            // A left offset of 20 moves the image right. The sheet is now bare at x=10 and red
            // near the right edge at x=250.
            assertWhite(after, 10, 100);
            assertRed(after, 250, 100);
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static Bitmap decode(EpsonPrinter.Page page) {
        return BitmapFactory.decodeByteArray(page.data, 0, page.data.length);
    }

    private static void assertRed(Bitmap sheet, int x, int y) {
        int pixel = sheet.getPixel(x, y);
        // The hex value of the pixel is the failure message. Loose thresholds allow for the colour
        // drift that lossy JPEG compression causes.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    private static void assertWhite(Bitmap sheet, int x, int y) {
        int pixel = sheet.getPixel(x, y);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) > 200);
    }
}
