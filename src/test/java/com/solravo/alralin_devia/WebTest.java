package com.solravo.alralin_devia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.solravo.alralin_devia.EditorTest.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solravo.alralin_devia.WebServer.service.CoreService;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.alralin_devia.ui.JPrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.base.common.util.PrefsHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import peers.cloud.CloudServer;
import printer.scan.PrinterScanner;

/**
 * The editor's LAN upload server on 127.0.0.1 (its address as the QR code, the upload page, the
 * shared folder's list, download and delete, an uploaded picture reaching the editor) and the
 * in-app web page the help button opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTest {
    private CloudServer cloud;
    private ServiceController<CoreService> service;
    /**
     * A single client is reused for every request in a test.
     */
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        cloud = Host.startCloud();
        PcPrintTest.signIn(cloud);
        // This device's LAN address, as the server binds it.
        PrefsHelper.put(PrinterScanner.LOCAL_IP_KEY, "127.0.0.1");
        // The permission is granted before any screen opens, so the app finds it already held.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Only the upload test builds the service; in the help test it stays null.
        if (service != null) {
            service.destroy();
        }
        cloud.stop();
    }

    private String get(String url) throws Exception {
        // try-with-resources closes the response, and with it the connection; the body is read
        // completely before that.
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private String post(String url, RequestBody body) throws Exception {
        try (Response response = http.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void theQrAddressServesThePageAndTheSharedFolderAndAnUploadReachesTheEditor() throws Exception {
        EditImageActivity editor = EditorTest.openEditor();
        // The service the editor started, run as the system would.
        Intent started = shadowOf(Host.app()).getNextStartedService();
        assertEquals(CoreService.class.getName(), started.getComponent().getClassName());
        // The service is created from the editor's own Intent and then sent startCommand with
        // flags 0 and start id 1, as the system would call it.
        service = Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1);
        Host.waitFor(() -> editor.printDialog != null && editor.printDialog.isShowing());
        // The port is read from CoreService's static field after the service has started, so base
        // can only be built now.
        String base = "http://127.0.0.1:" + CoreService.port;
        assertEquals(base, editor.sharePath);

        Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((ImageView) editor.printDialog.findViewById(R.id.iv_qrcode))
                .getDrawable()).getBitmap();
        // ARGB pixels are laid out row by row, width times height, which is the input
        // RGBLuminanceSource needs to decode the QR code.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String page = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(base + "/index_gm.html", page);
        assertTrue(get(page).contains("<form id=\"upload\" action=\"/fileUpload\""));
        assertTrue(get(base + "/files.js").contains("/fileList"));

        File photo = EditorTest.image("photo.png", 30, 20, Color.GREEN);
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // The file name contains a space so that its storage, listing and the URL encoding below
        // all get tested.
        assertEquals("Datei-Upload abgeschlossen！", post(base + "/fileUpload", new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "my photo.png", RequestBody.create(MediaType.parse("image/png"), bytes))
                .build()));
        File shared = new File(MyApp.rootDir + "UnboundedSharing/my photo.png");
        assertArrayEquals(bytes, Files.readAllBytes(shared.toPath()));
        // The upload also reaches the editor as its user bitmap, 30 px wide like photo.png, and it
        // closes the print dialog.
        Host.waitFor(() -> editor.user_panel.userBitmap != null);
        assertEquals(30, editor.user_panel.userBitmap.getWidth());
        assertFalse(editor.printDialog.isShowing());

        JsonObject list = new JsonParser().parse(get(base + "/fileList")).getAsJsonObject();
        assertTrue(list.get("success").getAsBoolean());
        assertEquals("my photo.png", list.getAsJsonArray("items").get(0).getAsJsonObject().get("name").getAsString());
        // The query string is the URL-encoded file name itself, with %20 standing for the space.
        try (Response download = http.newCall(new Request.Builder().url(base + "/fileDownload?my%20photo.png").build()).execute()) {
            assertArrayEquals(bytes, download.body().bytes());
        }
        // The delete request names its file in an url-encoded form field.
        assertEquals("删除文件“my photo.png”成功！", post(base + "/fileDel",
                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "name=my%20photo.png")));
        assertFalse(shared.exists());
        assertEquals(0, new JsonParser().parse(get(base + "/fileList")).getAsJsonObject().getAsJsonArray("items").size());

        // Two files in one request are each kept under their own name.
        post(base + "/fileUpload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), bytes))
                .addFormDataPart("file", "b.png", RequestBody.create(MediaType.parse("image/png"), bytes))
                .build());
        // Both parts use the field name "file", yet each is stored under its own filename.
        assertTrue(new File(MyApp.rootDir + "UnboundedSharing/a.png").isFile());
        assertTrue(new File(MyApp.rootDir + "UnboundedSharing/b.png").isFile());
    }

    @Test
    public void theHelpButtonOpensItsPageInTheWebScreen() throws Exception {
        JPrintActivity.reconnectPending = false;
        JPrintTest.open(PcPrintTest.editedImage("help"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ib_help));
        // The help click opens a WebActivity; its WebView must have loaded the help URL.
        WebActivity web = (WebActivity) Host.next();
        assertEquals("http://docs.example/dl/help/jprt.html",
                shadowOf(web.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        assertTrue(Host.describe(web).contains(web.getString(R.string.ui_sett_help)));
    }
}
