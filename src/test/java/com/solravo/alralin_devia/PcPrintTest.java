/*
 * Robolectric tests for the PC print screen. Each test starts a cloud server through Host, saves a
 * signed-in session id and sets a local IP for the scanner. It then opens PcPrentActivity with an
 * edited PNG and drives it by clicks, waiting on toasts and on the balance text. The static
 * helpers here are also imported by UvPrintTest. A PcPrintService is started only by the tests
 * that print, and tearDown stops it before the cloud.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonParser;
import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.PcPrentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import app.base.common.util.PrefsHelper;
import app.device.LoadingDialogManager;
import app.ui.listener.UserDetailCallback4;
import app.common.core.net.client.RetrofitClient;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import peers.cloud.CloudServer;
import peers.lanprint.LanPeer;
import peers.lanprint.PcPrintService;
import printer.scan.PrinterScanner;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import org.robolectric.Robolectric;

/**
 * PC print: the network scan finds the PC print service, the edited image is uploaded to it, the
 * print is charged to the balance on the cloud, and a refusal or a missed cloud call is handled.
 */
@RunWith(RobolectricTestRunner.class)
public class PcPrintTest {
    /**
     * Serves as the cloud account and as the screen's deviceId extra; uploads are checked to carry
     * it as serialNo, and cloud records are read under it.
     */
    static final String EMAIL = "alice@example.com";
    private CloudServer cloud;
    /**
     * Stays null in tests that never start a service, which is why tearDown checks it.
     */
    private PcPrintService pc;

    @Before
    public void setUp() throws Exception {
        // A fresh cloud server per test, so balances and print records never carry over between
        // tests.
        cloud = Host.startCloud();
        // The session must be stored before any screen opens, since UserApi-style requests read
        // "sessionId" from PrefsHelper.
        signIn(cloud);
        // This machine, as the app's scan sees it: 127.0.0.2, so the sweep covers 127.0.0.1.
        PrefsHelper.put(PrinterScanner.LOCAL_IP_KEY, "127.0.0.2");
    }

    @After
    public void tearDown() {
        // The no-data test starts no service, so pc is null there.
        if (pc != null) {
            pc.stop();
        }
        cloud.stop();
    }

    /** A signed-in app: the session the login screen would have saved. */
    static void signIn(CloudServer cloud) throws Exception {
        // Mirrors UserService.loginByEmail: a POST to user/loginByEmail with the email in the
        // query string and the password in a JSON body.
        HttpUrl url = HttpUrl.parse(cloud.baseUrl() + "user/loginByEmail").newBuilder()
                .addQueryParameter("email", EMAIL).build();
        // Runs synchronously on the test thread, so the session exists before setUp returns.
        String body = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"password\":\"alice-pass-1\"}")).build()).execute().body().string();
        // Walks data.bussData.sessionId in the answer; if any level is missing, setup throws and
        // the test fails before it starts.
        PrefsHelper.put("sessionId", new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("bussData").get("sessionId").getAsString());
    }

    /** An edited image as the editor saves it. */
    static File editedImage(String name) throws Exception {
        File file = new File(MyApp.rootDir + "editImage/" + name + ".png");
        // ImageIO.write does not create folders, so the editImage folder must exist first.
        file.getParentFile().mkdirs();
        // A 64x40 image with one coloured pixel; the tests compare the file's bytes with what the
        // service receives, not the pixels.
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 5, 0xff3366);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Opens a print screen the way the editor does: an explicit intent with the image path. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> screen, File image, int tempId) throws Exception {
        // the editor that opened the screen, which a finished print closes too
        EditImageActivity.instance = Robolectric.buildActivity(EditImageActivity.class).get();
        // filePath points at the image, deviceId carries EMAIL, and iTempId is the template id
        // that reappears as productId, for example "7". The cast trusts Host.start to return an
        // instance of the class that was asked for.
        return (T) Host.start(new Intent(Host.app(), screen).putExtra("filePath", image.getPath())
                .putExtra("deviceId", EMAIL).putExtra("iTempId", tempId));
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the positive button of the dialog the screen shows last. */
    static void confirm() {
        // Casts to the support AlertDialog; if the last dialog shown is of another type, this
        // throws ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(int id) {
        return Host.app().getString(id);
    }

    static void waitForToast(int id) throws InterruptedException {
        // If the wait ends without the toast, the assertion fails and shows the expected and
        // actual texts.
        Host.waitFor(() -> text(id).equals(Host.lastToast()));
        assertEquals(text(id), Host.lastToast());
    }

    static String balance(int left) {
        // The label text followed by the count, for example balance(3) gives the print_balance_num
        // string followed by "3".
        return text(R.string.print_balance_num) + left;
    }

    @Test
    public void theScanFindsTheServiceAndAPrintSendsTheImageAndCostsOnePrint() throws Exception {
        // The screen then shows 3 prints left, which the test waits for before clicking.
        cloud.giveCounts(EMAIL, 0, 3);
        // Becomes the serialNo of the appDelImage request sent when the screen connects.
        PrefsHelper.put("device_id", "CUT0012345");
        // Started on the fixed PORT so the scan can find it; the scan then reports port "12480".
        pc = PcPrintService.start(PcPrintService.PORT);
        File image = editedImage("pc");
        byte[] bytes = Files.readAllBytes(image.toPath());
        PcPrentActivity screen = open(PcPrentActivity.class, image, 7);
        // The balance arrives asynchronously after the screen opens, so the test waits for it
        // before asserting.
        Host.waitFor(() -> balance(3).equals(screen.tv_print_num.getText().toString()));
        assertEquals(balance(3), screen.tv_print_num.getText().toString());

        click(screen, R.id.tvAutoIP);
        waitForToast(R.string.msg_check_suress);
        assertEquals("127.0.0.1", screen.textIp.getText().toString());
        assertEquals("12480", screen.textProt.getText().toString());

        // Connecting sends appDelImage; the last one recorded must carry the device_id as serialNo
        // and template 7 as productId.
        click(screen, R.id.btn_update);
        waitForToast(R.string.connect_success);
        List<LanPeer.Job> deletes = pc.jobs("appDelImage");
        assertEquals("CUT0012345", deletes.get(deletes.size() - 1).fields.get("serialNo"));
        assertEquals("7", deletes.get(deletes.size() - 1).fields.get("productId"));

        // Printing uploads the file and closes the screen, so the wait is on isFinishing.
        click(screen, R.id.btn_print);
        Host.waitFor(screen::isFinishing);
        LanPeer.Job job = pc.jobs("uploadFile").get(0);
        // The service must receive the file's exact bytes, with the account email as serialNo
        // rather than device_id.
        assertArrayEquals(bytes, job.bytes);
        assertEquals(EMAIL, job.fields.get("serialNo"));
        // One print gives one cloud record for template 7, and the stored balance goes from 3 to
        // 2.
        assertEquals(1, cloud.records(EMAIL).size());
        assertEquals("7", cloud.records(EMAIL).get(0).get("productId").getAsString());
        assertEquals(2, PrefsHelper.getInt("print_balance_num"));
        assertEquals(balance(2), screen.tv_print_num.getText().toString());
        assertEquals(text(R.string.back_to_home), Host.lastToast());
    }

    @Test
    public void aUserDetailAnswerWithoutDataAfterAPrintStillEndsTheWaitAndClosesTheScreen() throws Exception {
        // No service is started here; the callback is driven directly with an empty
        // UserDetailBean, standing for an answer without data.
        PcPrentActivity screen = open(PcPrentActivity.class, editedImage("no-data"), 7);
        LoadingDialogManager.getInstance().show(screen, "");
        // Even without data, the callback must hide the loading dialog shown just before and
        // finish the screen.
        new UserDetailCallback4(screen, screen, true).onSuccess(new UserDetailBean());
        assertFalse(LoadingDialogManager.getInstance().isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalIsShownAndCostsNothingAndAScanWithNoServiceFails() throws Exception {
        cloud.giveCounts(EMAIL, 0, 2);
        // Port 0 gives a free port, so the fields are filled by hand instead of by a scan.
        pc = PcPrintService.start(0);
        pc.refuse("Out of paper");
        PcPrentActivity screen = open(PcPrentActivity.class, editedImage("refused"), 7);
        screen.textIp.setText("127.0.0.1");
        screen.textProt.setText(String.valueOf(pc.port()));
        Host.waitFor(() -> balance(2).equals(screen.tv_print_num.getText().toString()));

        click(screen, R.id.btn_print);
        // The refusal shows msg_upload_file; the checks that follow confirm that nothing was
        // uploaded, no record was made, the balance is still 2 and the screen stays open.
        waitForToast(R.string.msg_upload_file);
        assertTrue(pc.jobs("uploadFile").isEmpty());
        assertTrue(cloud.records(EMAIL).isEmpty());
        assertEquals(balance(2), screen.tv_print_num.getText().toString());
        assertFalse(screen.isFinishing());

        // Nothing answers on the scanned port: the scan gives up after its ten seconds.
        click(screen, R.id.tvAutoIP);
        // The service listens on a random port, not the fixed one the scan probes, so the scan
        // must end in msg_check_failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(text(R.string.msg_check_failed), Host.lastToast());
    }

    @Test
    public void aPrintTheCloudMissesIsKeptOfflineLowersTheBalanceAndGoesWithTheNext() throws Exception {
        cloud.giveCounts(EMAIL, 0, 3);
        pc = PcPrintService.start(0);
        // A saved print_ip and print_port let the screen print without a scan.
        PrefsHelper.put("print_ip", "127.0.0.1");
        PrefsHelper.put("print_port", String.valueOf(pc.port()));
        PcPrentActivity first = open(PcPrentActivity.class, editedImage("first"), 7);
        Host.waitFor(() -> balance(3).equals(first.tv_print_num.getText().toString()));
        int closed;
        // The socket is opened and closed at once, which yields a port with nothing listening;
        // pointing the base URL there makes the cloud calls fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        PrefsHelper.put(RetrofitClient.BASE_URL_KEY, "http://127.0.0.1:" + closed + "/api/");
        click(first, R.id.btn_print);
        Host.waitFor(first::isFinishing);
        assertEquals(1, pc.jobs("uploadFile").size());
        // The offline list is stored under the email followed by "print_off_num", with its entries
        // separated by ';'.
        assertEquals(1, PrefsHelper.getString(EMAIL + "print_off_num").split(";").length);
        assertTrue(cloud.records(EMAIL).isEmpty());

        // The real base URL is restored before the second screen opens, so the stored offline
        // print can reach the cloud.
        PrefsHelper.put(RetrofitClient.BASE_URL_KEY, cloud.baseUrl());
        PcPrentActivity second = open(PcPrentActivity.class, editedImage("second"), 8);
        // The second screen shows 2 because the offline print already lowered the local balance.
        Host.waitFor(() -> balance(2).equals(second.tv_print_num.getText().toString()));
        assertEquals(balance(2), second.tv_print_num.getText().toString());
        click(second, R.id.btn_print);
        Host.waitFor(second::isFinishing);
        // The second print sends its own record together with the kept one, making two, and it
        // empties the offline list.
        assertEquals(2, cloud.records(EMAIL).size());
        assertEquals(1, PrefsHelper.getInt("print_balance_num"));
        assertEquals("", PrefsHelper.getString(EMAIL + "print_off_num"));
        assertEquals(balance(1), second.tv_print_num.getText().toString());
    }
}
