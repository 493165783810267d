/*
 * Drives the photo-print screen under Robolectric against a fresh local cloud server and printer
 * peers that speak over a socket or over Bluetooth LE. setUp signs in and clears the static
 * printer list and reconnect flag, which live as long as the JVM and would otherwise carry one
 * test's printer into the next. The helpers push events into the shadow system services the app
 * listens to: advertise hands mDNS found and resolved records to the app's discovery listeners,
 * and gattPeer routes every GATT write and read to a BlePrinter, whose replies come back as
 * notifications on the main looper. The printer must run and the screen must be open before
 * advertise is called, because advertise waits for the screen's discovery listener.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gallanor.avocado.lib.AvocadoManager;
import com.gallanor.avocado.lib.wlan.WlanRequestHandler;
import com.solravo.alralin_devia.ui.JPrintActivity;
import com.solravo.alralin_devia.ui.JPrintConfigActivity;
import com.solravo.alralin_devia.ui.JPrintConfigSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import peers.cloud.CloudServer;
import peers.jprint.BlePrinter;
import peers.jprint.PhotoPrinter;
import com.solravo.alralin_devia.imageeditlibrary.editimage.EditImageActivity;
import org.robolectric.Robolectric;

/**
 * The Wi-Fi photo printer: found by its mDNS record, the edited image printed and charged to the
 * balance, a printer error and an unanswered request shown, and the printer's Wi-Fi set up over
 * Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class JPrintTest {
    /**
     * The same account as PcPrintTest, so signIn and the cloud's record and count lookups all
     * refer to one user.
     */
    static final String EMAIL = PcPrintTest.EMAIL;
    /**
     * Written without colons; the first test expects exactly this form back under JPRINT_MAC.
     */
    static final String MAC = "a4c1381a2b3c";
    private CloudServer cloud;
    private PhotoPrinter printer;

    @Before
    public void setUp() throws Exception {
        // Started before signIn so that the base URL preference already points at this server when
        // signIn is handed it.
        cloud = Host.startCloud();
        PcPrintTest.signIn(cloud);
        // Static state outlives each test: without the clear, a printer found in an earlier test
        // could already be selected, and the third test asserts that reconnectPending turns true.
        MyApp.printerServiceList.clear();
        JPrintActivity.reconnectPending = false;
    }

    @After
    public void tearDown() {
        // Only the first two tests start a PhotoPrinter; the Wi-Fi setup test leaves this null.
        if (printer != null) {
            printer.stop();
        }
        // The manager is a singleton, so its Wi-Fi link is dropped here rather than left open for
        // the next test.
        AvocadoManager.getInstance().disconnectWlanDevice();
        cloud.stop();
    }

    /** Runs the main looper, its clock in step with real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Unlike Host.waitFor this fails the test on timeout; with seconds = 15 the deadline is
        // 15000 ms, about 1500 passes of 10 ms at most.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock forward, so handlers posted with a delay, such as a
            // request timeout, come due as real time passes; idle alone would run only what is
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a state reached during the last pass still
        // counts.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static JPrintActivity open(File image) throws Exception {
        // the editor that opened the screen, which a finished print closes too
        EditImageActivity.instance = Robolectric.buildActivity(EditImageActivity.class).get();
        // Both path extras name the same file; iTempId 7 is the value the first test later finds
        // as the cloud record's productId.
        return (JPrintActivity) Host.start(new Intent(Host.app(), JPrintActivity.class)
                .putExtra("filePath", image.getPath()).putExtra("origFilePath", image.getPath())
                .putExtra("deviceId", EMAIL).putExtra("iTempId", 7));
    }

    /** The printer's mDNS record as the network would give it to the app's discovery. */
    static void advertise(PhotoPrinter printer) throws Exception {
        NsdManager nsd = (NsdManager) Host.app().getSystemService(Context.NSD_SERVICE);
        // The screen registers its discovery listener asynchronously; until it has, there is
        // nobody to hand the record to.
        waitFor(() -> shadowOf(nsd).getDiscoveryListeners(PhotoPrinter.SERVICE_TYPE) != null, 15);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(printer.serviceName());
        found.setServiceType(PhotoPrinter.SERVICE_TYPE);
        // The found record goes out first because the app answers it by asking to resolve it, and
        // only then do resolve listeners for this record exist.
        for (NsdManager.DiscoveryListener l : shadowOf(nsd).getDiscoveryListeners(PhotoPrinter.SERVICE_TYPE)) {
            l.onServiceFound(found);
        }
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(printer.serviceName());
        resolved.setServiceType(PhotoPrinter.SERVICE_TYPE);
        // getByAddress keeps the printer's host name alongside its numeric address, so the
        // resolved record carries both.
        resolved.setHost(InetAddress.getByAddress(printer.host(), InetAddress.getByName(printer.host()).getAddress()));
        resolved.setPort(printer.port());
        // The printer's TXT attributes are copied so the app sees what the printer itself
        // publishes.
        for (Map.Entry<String, String> txt : printer.attributes().entrySet()) {
            resolved.setAttribute(txt.getKey(), txt.getValue());
        }
        for (NsdManager.ResolveListener l : shadowOf(nsd).getResolveListeners(found)) {
            l.onServiceResolved(resolved);
        }
    }

    static void click(View view) {
        // performClick runs the listener at once; idling then runs whatever the listener posted to
        // the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of a list in a dialog or screen, once it has been laid out. */
    static View firstRow(RecyclerView list) throws InterruptedException {
        // A RecyclerView creates no row views until it is measured and laid out, so getChildAt(0)
        // would be null without the fixed 480 x 800 pass below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 15);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    static String text(int id) {
        return Host.app().getString(id);
    }

    @Test
    public void discoveryFindsThePrinterAndAPrintSendsTheImageRunsToDoneAndCostsOnePrint() throws Exception {
        // The cloud and the local preference both start at 3 prints, so the screen shows 3 and a
        // single print brings the preference to 2.
        cloud.giveCounts(EMAIL, 0, 3);
        PrefsHelper.put("print_balance_num", 3);
        MyApp.printEnabled = true;
        // The second test instead uses PhotoPrinter.PORT, since there only the saved IP and MAC
        // lead the screen back to the printer.
        printer = PhotoPrinter.start("Photo Printer P1", MAC, 0);
        // A photo of several chunks' size.
        File image = PcPrintTest.editedImage("jprint");
        // 48 x 48 = 2304 pixels of random colour, seeded with 7 so every run writes the same file;
        // noise barely compresses, so the PNG spans several chunks, which the chunk assertion
        // below needs.
        java.awt.image.BufferedImage photo = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random noise = new java.util.Random(7);
        for (int i = 0; i < 48 * 48; i++) photo.setRGB(i % 48, i / 48, noise.nextInt());
        javax.imageio.ImageIO.write(photo, "png", image);
        JPrintActivity screen = open(image);
        // balance(3) gives the text the screen shows for a balance of 3.
        assertEquals(PcPrintTest.balance(3), screen.tv_print_num.getText().toString());

        // No printer yet: the help dialog offers a search of the network.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_search_dev));
        // Fetched after the click because the search button opens a new dialog, which is now the
        // latest.
        android.app.Dialog search = ShadowDialog.getLatestDialog();
        // Called only now, while the search dialog's discovery is running, because advertise waits
        // for its listener.
        advertise(printer);
        click(firstRow(search.findViewById(R.id.rv_item)).findViewById(R.id.ll_root));
        // The printer button's text turning green is the screen's sign of a live connection.
        waitFor(() -> screen.printerButton.getCurrentTextColor() == Color.GREEN, 15);
        assertEquals("Photo Printer P1", screen.printerButton.getText().toString());
        assertEquals("127.0.0.1", PrefsHelper.getString("JPRINT_IP"));
        assertEquals(MAC, PrefsHelper.getString("JPRINT_MAC"));

        click(screen.findViewById(R.id.print_button));
        // The screen finishing is the signal that the job ran to its end.
        waitFor(screen::isFinishing, 20);
        assertEquals(text(R.string.log_hprt_msg_print_finish), Host.lastToast());
        PhotoPrinter.Job job = printer.jobs().get(0);
        // The received bytes must equal the file byte for byte, and every announced chunk must
        // have arrived.
        assertArrayEquals(Files.readAllBytes(image.toPath()), job.bytes.toByteArray());
        assertTrue(job.chunks > 1);
        assertEquals(job.totalChunks, job.chunks);
        assertEquals(12, job.params.get("file_type").getAsInt());
        assertEquals(1, job.params.get("copies").getAsInt());
        assertEquals(job.id, JPrintActivity.getJobId(screen));
        assertTrue(printer.methods().contains("device_status"));
        // The balance is lowered after the screen finishes, so it is waited for rather than
        // asserted at once.
        waitFor(() -> PrefsHelper.getInt("print_balance_num") == 2, 15);
        assertEquals(1, cloud.records(EMAIL).size());
        assertEquals("7", cloud.records(EMAIL).get(0).get("productId").getAsString());
    }

    @Test
    public void aPrinterErrorIsShownAndAnUnansweredRequestTimesOut() throws Exception {
        MyApp.printEnabled = false;
        printer = PhotoPrinter.start("Photo Printer P1", MAC, PhotoPrinter.PORT);
        // The printer reports error code -7101 to every status request until told otherwise.
        printer.setError(-7101);
        // The printer used last time: the screen connects to it again on its own.
        PrefsHelper.put("JPRINT_IP", "127.0.0.1");
        PrefsHelper.put("JPRINT_MAC", MAC);
        JPrintActivity screen = open(PcPrintTest.editedImage("jprint-error"));
        // Printing before selectedService is set would find no printer to send to.
        waitFor(() -> screen.selectedService != null, 15);

        click(screen.findViewById(R.id.print_button));
        // The shown message is the resource text for that code, a comma, and the code itself.
        String outOfPaper = text(R.string.log_j_print_dev_statu_7101) + ",-7101";
        waitFor(() -> outOfPaper.equals(screen.tvPrintMsg.getText().toString()), 15);
        assertEquals(Color.RED, screen.tvPrintMsg.getCurrentTextColor());
        // An error keeps the screen open, unlike a finished print.
        assertFalse(screen.isFinishing());

        int timeout = WlanRequestHandler.RESPONSE_TIMEOUT_MS;
        // The timeout is a static field, so it is shortened to 300 ms here and restored in finally
        // to keep it from leaking into other tests.
        WlanRequestHandler.RESPONSE_TIMEOUT_MS = 300;
        try {
            // The printer keeps receiving but stops answering, so the request can only end through
            // the timeout, which waitFor's moving clock lets fire.
            printer.dropReplies(true);
            click(screen.findViewById(R.id.print_button));
            // The expected text is the job-failed resource, a colon, and the handler's timeout
            // message.
            String failed = text(R.string.log_j_print_job_created_fail) + ":获取信息超时";
            waitFor(() -> failed.equals(screen.tvPrintMsg.getText().toString()), 15);
        } finally {
            WlanRequestHandler.RESPONSE_TIMEOUT_MS = timeout;
        }
    }

    @Test
    public void theWifiSetupSendsTheNetworkNameAndPasswordTheUserTypedToThePrinter() throws Exception {
        // Granted up front so the app's Bluetooth scan and connect are not held back for want of a
        // runtime permission.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BlePrinter ble = new BlePrinter("PhotoPrinter-2F", "C0:11:22:33:44:55",
                new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x66}, "HomeNet", "secret-pass", new byte[]{127, 0, 0, 1});
        // Set up before any screen opens, so the app's first connect already goes through the
        // interceptor.
        BluetoothDevice device = gattPeer(ble);

        JPrintActivity print = open(PcPrintTest.editedImage("jprint-setup"));
        click(print.findViewById(R.id.cfg_wifi_button));
        JPrintConfigActivity config = (JPrintConfigActivity) Host.next();
        // Next stays disabled until a mode is picked, which the click on ll_mode1 does.
        assertFalse(config.btNext.isEnabled());
        click(config.findViewById(R.id.ll_mode1));
        click(config.btNext);
        JPrintConfigSearchActivity search = (JPrintConfigSearchActivity) Host.next();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The scan starts asynchronously; the advert is delivered only once a scan callback
        // exists.
        waitFor(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(), 15);
        // The scan record is parsed from the printer's own advertisement bytes, with an RSSI of
        // -50.
        ScanResult advert = new ScanResult(device, ScanRecord.parseFromBytes(ble.advertisement()), -50, System.nanoTime());
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert);
        }
        click(firstRow(search.rvDevice));
        android.app.Dialog wifi = ShadowDialog.getLatestDialog();
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.et_passwd)).setText("secret-pass");
        // The typed name and password must reach the printer over GATT; the assertions below read
        // them back from ble.
        click(wifi.findViewById(R.id.btn_config_wifi));

        waitFor(search::isFinishing, 10);
        assertEquals("HomeNet", ble.ssid);
        assertEquals("secret-pass", ble.password);
        assertTrue(ble.joined);
        assertEquals(text(R.string.log_j_print_ble_connect_net_suc), Host.lastToast());
        assertEquals("127.0.0.1", PrefsHelper.getString("JPRINT_IP"));
        assertTrue(config.isFinishing());
        // The flag tells the print screen to reconnect to the printer that just joined; setUp
        // clears it for the next test.
        assertTrue(JPrintActivity.reconnectPending);
    }

    /**
     * The GATT glue: a connection to the device reaches the Bluetooth printer, whose service the
     * shadow BluetoothGatt offers; every write and read goes to it, its notifications come back.
     */
    static BluetoothDevice gattPeer(BlePrinter ble) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ble.mac);
        shadowOf(device).setName(ble.name);
        // The interceptor runs when the app connects, with the new BluetoothGatt, so the service
        // is built per connection.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(BlePrinter.SERVICE),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
            int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            // Each pair holds a UUID and its property flags as text, parsed back below: two
            // written, two notifying, and one read.
            String[][] characteristics = {{BlePrinter.AUTH_WRITE, "" + write}, {BlePrinter.AUTH_NOTIFY, "" + notify},
                    {BlePrinter.VERSION, "" + BluetoothGattCharacteristic.PROPERTY_READ},
                    {BlePrinter.CONFIG_WRITE, "" + write}, {BlePrinter.CONFIG_NOTIFY, "" + notify}};
            for (String[] c : characteristics) {
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(c[0]),
                        Integer.parseInt(c[1]), BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                characteristic.setValue(new byte[1]);
                // 0x2902 is the standard Client Characteristic Configuration descriptor, which a
                // client writes to switch notifications on.
                characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(characteristic);
                // Without this the shadow refuses the app's request to turn notifications on for
                // the characteristic.
                shadow.allowCharacteristicNotification(characteristic);
            }
            shadow.addDiscoverableService(service);
            // The app's own callback is kept here because setGattCallback below replaces it; the
            // wrapper forwards every event to it.
            BluetoothGattCallback app = shadow.getGattCallback();
            Handler main = new Handler(Looper.getMainLooper());
            // Notifications are posted to the main looper, so they reach the app when the test
            // idles it rather than inside the write call.
            BlePrinter.Link link = (uuid, value) -> main.post(() ->
                    app.onCharacteristicChanged(gatt, service.getCharacteristic(UUID.fromString(uuid)), value));
            shadow.setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                    app.onConnectionStateChange(g, status, newState);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    app.onDescriptorWrite(g, descriptor, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // The printer sees the written bytes before the app gets its write
                    // confirmation.
                    ble.write(c.getUuid().toString(), c.getValue(), link);
                    app.onCharacteristicWrite(g, c, status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                    // Both read overloads answer with the printer's value instead of the
                    // characteristic's placeholder; this one passes the value directly.
                    app.onCharacteristicRead(g, c, ble.read(c.getUuid().toString()), status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // The older overload reads the value from the characteristic, so it is stored
                    // there first.
                    c.setValue(ble.read(c.getUuid().toString()));
                    app.onCharacteristicRead(g, c, status);
                }
            });
            // Connecting only now lets the connection and discovery events go through the wrapper.
            gatt.connect();
        });
        return device;
    }
}
