package com.solravo.alralin_devia.canon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravo.alralin_devia.Host;
import com.solravo.alralin_devia.R;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import app.mobile.lib.device.net.lan.printer.search.PrinterSearcher;
import app.print.PrintManager;
import app.print.job.PrintJobController;
import peers.canon.CanonPrinter;
import peers.cloud.CloudServer;

/**
 * CanonPrintActivity as the image editor opens it (an explicit Intent with the edited image):
 * search or typed IP, choose, print on the printer stand-in, the balance charged on the cloud
 * stand-in, and a printer error shown. The screen is named by class name: it builds together with
 * the image editor (EditImageActivity), and the tests are skipped while it is out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class CanonPrintScreenTest {
    static final String SCREEN = "com.solravo.alralin_devia.ui.CanonPrintActivity";
    static final String EDITOR = "com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity";

    private CloudServer cloud;
    private CanonPrinter printer;
    private byte[] image;

    /** A small real JPEG, as the editor saves one. */
    static byte[] jpeg() throws Exception {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(40, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        picture.setRGB(10, 10, 0xFF3366);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }

    @Before
    public void start() throws Exception {
        Assume.assumeTrue("the screen is not in the build yet", exists(SCREEN));
        cloud = Host.startCloud();
        printer = CanonPrinter.start();
        PrefsHelper.put(PrinterSearcher.ADDRESS_KEY, printer.address());
        PrefsHelper.put("sessionId", login("alice@example.com", "alice-pass-1"));
        cloud.giveCounts("alice@example.com", 0, 3);
        PrintManager.getInstance().jobs.clear();
    }

    /** A cancelled job's thread may still be ending; the next test's job could not start before it has. */
    @After
    public void stop() throws Exception {
        if (printer != null) {
            waitFor(() -> !PrintJobController.running.get(), 30000);
            printer.stop();
            cloud.stop();
        }
    }

    static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** A session id from the cloud stand-in, as the login screen gets one. */
    String login(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud.baseUrl() + "user/loginByEmail?email=" + email).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("{\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            JsonObject answer = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            return answer.getAsJsonObject("data").getAsJsonObject("bussData").get("sessionId").getAsString();
        }
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // the main looper's clock goes with real time, so the SDK's status polls come due
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The editor's explicit Intent: the edited image, its original, the device and template. */
    Activity open() throws Exception {
        image = jpeg();
        File file = new File(Host.app().getCacheDir(), "edited.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        if (exists(EDITOR)) {
            // the editor that opened this screen, which a finished print closes too
            Class<?> editor = Class.forName(EDITOR);
            editor.getField("instance").set(null, org.robolectric.Robolectric.buildActivity(editor.asSubclass(Activity.class)).get());
        }
        Intent intent = new Intent().setClassName(Host.app(), SCREEN)
                .putExtra("filePath", file.getPath()).putExtra("origFilePath", file.getPath())
                .putExtra("deviceId", "D1").putExtra("iTempId", 7).putExtra("canonType", 0).putExtra("editType", 0);
        Activity screen = Host.start(intent);
        waitFor(() -> text(screen, R.id.tv_print_num).endsWith("3"), 5000);
        return screen;
    }

    @Test
    public void aSearchedPrinterPrintsTheEditedImageAndTheBalanceIsCharged() throws Exception {
        Activity screen = open();
        assertEquals(Host.app().getString(R.string.print_balance_num) + "3", text(screen, R.id.tv_print_num));

        click(screen, R.id.but_search);
        waitFor(() -> PrintManager.getInstance().jobs.size() == 1, 20000);
        click(screen, R.id.printer_button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("G600 series", text(screen, R.id.printer_button));

        click(screen, R.id.print_button);
        // done: the screen closes itself (and the editor) and shows the job's end
        waitFor(() -> screen.isFinishing(), 40000);
        assertTrue(screen.isFinishing());
        assertEquals("Succeeded", Host.lastToast());
        assertEquals(1, printer.printedJobs().size());
        CanonPrinter.Job job = printer.printedJobs().get(0);
        assertArrayEquals(image, job.pages.get(0));
        // canonType 0: paper code 9, the printer's size 10; a name without PRO: plain paper
        assertEquals("10", job.settings.get("papersize"));
        assertEquals("2", job.settings.get("papertype"));
        assertEquals("2", job.settings.get("borderlessprint"));
        waitFor(() -> cloud.user("alice@example.com").get("printBalanceCount").getAsInt() == 2, 5000);
        assertEquals(2, cloud.user("alice@example.com").get("printBalanceCount").getAsInt());
        assertEquals("", PrefsHelper.getString("D1print_off_num"));
    }

    @Test
    public void aTypedAddressFindsThePrinterAndAPrinterErrorIsShown() throws Exception {
        printer.setError("no_paper", "1000");
        Activity screen = open();
        click(screen, R.id.btn_extend);
        ((EditText) screen.findViewById(R.id.editText0)).setText("127");
        ((EditText) screen.findViewById(R.id.editText1)).setText("0");
        ((EditText) screen.findViewById(R.id.editText2)).setText("0");
        ((EditText) screen.findViewById(R.id.editText3)).setText("1");
        click(screen, R.id.unicast_button);
        waitFor(() -> "G600 series".equals(text(screen, R.id.printer_button)), 20000);
        assertEquals("127.0.0.1", PrefsHelper.getString("CanonPintIp"));
        assertEquals("KMNM00001", PrefsHelper.getString("CanonPintSerialNumber"));

        click(screen, R.id.print_button);
        waitFor(() -> "PaperEmpty".equals(Host.lastToast()), 30000);
        assertEquals("PaperEmpty", Host.lastToast());
        click(screen, R.id.cancel_button);
        waitFor(() -> Host.lastToast() != null && Host.lastToast().startsWith("Canceled"), 30000);
        assertTrue(Host.lastToast(), Host.lastToast().startsWith("Canceled"));
        assertTrue(printer.printedJobs().isEmpty());
    }
}
