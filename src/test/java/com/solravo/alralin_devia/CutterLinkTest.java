package com.solravo.alralin_devia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solravo.alralin_devia.fragment.ParamFragment2;
import com.solravo.alralin_devia.ui.HardwareActivity;
import com.solravo.alralin_devia.ui.MateDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import app.device.BluetoothConnection;
import app.device.BluetoothManager;
import app.device.FlagHolder;
import peers.cloud.CloudServer;
import peers.cutter.Cutter;

/**
 * The cutter link from the main screen: pairing, the connect queries, binding, the handshake, the
 * Param tab, the hardware screen and the link going down, against the cutter and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CutterLinkTest {
    private CloudServer cloud;
    private Cutter cutter;
    private BluetoothDevice device;
    private MateDeviceActivity mate;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own cloud, and Robolectric's default adapter is switched on before
        // the app looks for the cutter.
        cloud = Host.startCloud();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Null only when a test fails before it sets up a cutter.
        if (cutter != null) {
            cutter.close();
        }
        cloud.stop();
        // BluetoothManager is a singleton, so its link and handshake flag carry into the next test
        // unless reset here.
        BluetoothManager.getInstance().connection.stop();
        BluetoothManager.getInstance().handshaking = false;
        // The app's statics outlive a test in this JVM, as they would not outlive a process.
        MyApp.connected = false;
        MyApp.setDevice(null);
        MyApp.deviceIdStatus = -1;
        MyApp.modeReceived = false;
        MainActivity.instance = null;
        // A FlagHolder left sticky by one test would break the null check in
        // aCutterThatRefusesEveryAnswerGetsNoJob.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A bonded cutter on the socket the app will open (Robolectric gives every device one socket). */
    private Cutter cutter(Cutter c) throws Exception {
        cutter = c;
        device = ShadowBluetoothDevice.newInstance(c.mac());
        shadowOf(device).setName(c.name());
        // The only bonded device, so row 0 of the pairing list is always this cutter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // This opens the device's single socket, so the one the app opens later is this one: the
        // cutter reads the app's writes and feeds its reads.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothConnection.SPP_UUID);
        c.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return c;
    }

    /** Runs the app (its clock too) until the condition holds, at most 8 s. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time, because the socket traffic runs on real threads.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the app's clock by 20 ms a pass so its timers and posted work run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Gives the socket threads time to move between passes.
            Thread.sleep(4);
        }
        // Checked once more after the loop, so a condition that turns true on the last pass still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity main() throws Exception {
        PrefsHelper.putString("userId", "1001");
        Host.launch();
        // Lets 4 s of app time pass before the login screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity login = (LoginActivity) Host.next();
        login.etEmail.setText("alice@example.com");
        login.etPwd.setText("alice-pass-1");
        click(login.findViewById(R.id.tvLogin));
        return (MainActivity) Host.next();
    }

    /** From Home's Bluetooth icon to the pairing screen, then a tap on the cutter's row. */
    private MainActivity pairFromHome() throws Exception {
        MainActivity main = main();
        click(main.homeFragment.ibBleStatus);
        mate = (MateDeviceActivity) Host.next();
        RecyclerView list = mate.rvDevices;
        // Without a measure and layout the list has no child views and getChildAt(0) is null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(cutter.name(), ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceName)).getText());
        click(list.getChildAt(0));
        // Also waits for Home to be the current main screen again, so its views hold the new
        // state.
        until(() -> MyApp.connected && MyApp.modeReceived && MainActivity.instance == main);
        // Every test starts only after the app has also sent this command.
        until(() -> cutter.commands().contains("BD:100,20,0"));
        return main;
    }

    @Test
    public void pairingConnectsAndReadsTheDeviceInfo() throws Exception {
        cutter(new Cutter("Cutter-A", "00:11:22:33:44:55").hver("V9.1F").sver("V2.3").mode("2").pgHead("CUTB").maxWidth(800));
        MainActivity main = pairFromHome();
        // The cutter reports maxWidth 800, and the app stores 20.
        until(() -> PrefsHelper.getInt("MaxWidth") == 20);
        assertEquals("V9.1F", PrefsHelper.getString("HVER"));
        assertEquals("V2.3", PrefsHelper.getString("SVER"));
        assertEquals("SN-1001", PrefsHelper.getString("PID"));
        assertEquals("2", PrefsHelper.getString("MODE"));
        assertEquals("Cutter-A", PrefsHelper.getString("device_name"));
        assertEquals(device, MyApp.getDevice());
        assertTrue(main.homeFragment.tvDeviceStatus.getText().toString().contains(Host.app().getString(R.string.already_mate)));
        // The account's cutting settings in use (speed 60, pressure 3) reach the cutter.
        until(() -> cutter.speed() == 60 && cutter.pressure() == 3);
        // Kept while connected; the same row view is checked again after the link drops.
        View row = mate.rvDevices.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvDeviceStatus).getVisibility());
        // A device the discovery finds joins the list.
        Host.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("00:11:22:33:44:99")));
        until(() -> mate.adapter.getItemCount() == 2);

        // The cutter is switched off: the link loss is shown on Home and on the pairing screen.
        cutter.close();
        // Home and the pairing list are checked only once the app has seen the loss.
        until(() -> !MyApp.connected);
        assertTrue(main.homeFragment.tvDeviceStatus.getText().toString().contains(Host.app().getString(R.string.not_mate)));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tvDeviceStatus).getVisibility());
        assertEquals("", PrefsHelper.getString("device_name"));
    }

    @Test
    public void paramButtonsReachTheCutterAndItsAnswersSetTheGears() throws Exception {
        cutter(new Cutter("Cutter-G", "00:11:22:33:44:61"));
        MainActivity main = pairFromHome();
        until(() -> cutter.speed() == 60 && cutter.pressure() == 3);
        click(main.tvParam);
        ParamFragment2 param = main.paramFragment;
        // With speed 60 and pressure 3 both gear counts start at 3.
        until(() -> param.yCount == 3 && param.tCount == 3 && cutter.commands().contains("BD:34"));
        click(param.ib_y_add);
        // The counts follow the cutter's answers, so the wait covers both the cutter and the
        // screen.
        until(() -> cutter.pressure() == 4 && param.yCount == 4);
        click(param.ib_t_remove);
        // One gear down: speed 60 becomes 45, gear 3 goes black and gear 2 blue.
        until(() -> cutter.speed() == 45 && gear(param.iv_f_3) == R.drawable.ic_album_black);
        assertEquals(2, param.tCount);
        assertEquals(R.drawable.ic_album_blue, gear(param.iv_f_2));
        click(param.bt_test);
        // Set directly rather than clicked.
        param.sw_feed.setChecked(true);
        until(() -> cutter.feed() == 1 && cutter.commands().contains("BD:100,100"));
        assertTrue(param.sw_feed.isChecked());
    }

    private static int gear(View indicator) {
        // The drawable resource the background was created from identifies the gear state.
        return shadowOf(indicator.getBackground()).getCreatedFromResId();
    }

    @Test
    public void hardwareShowsTheCutterWithAFailedCheckInRed() throws Exception {
        cutter(new Cutter("Cutter-H", "00:11:22:33:44:62").pgHead("CUTA").mode("1").cbm("NW12345678"));
        pairFromHome();
        // Home offers the hardware screen for a program head it does not accept.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        HardwareActivity hard = (HardwareActivity) Host.next();
        assertEquals("CUTA", hard.pgHeadText.getText().toString());
        assertEquals(Color.RED, hard.pgHeadText.getCurrentTextColor());
        assertEquals("V9.1F", hard.hverText.getText().toString());
        assertEquals(Color.BLACK, hard.hverText.getCurrentTextColor());
        assertEquals("1", hard.modeText.getText().toString());
        assertEquals(Color.BLACK, hard.modeText.getCurrentTextColor());
        assertEquals("NW12345678", hard.deviceIdText.getText().toString());
        assertEquals(Color.BLACK, hard.deviceIdText.getCurrentTextColor());
        // The screen asks the cutter again.
        until(() -> cutter.commands().stream().filter("RHVER"::equals).count() == 2);
    }

    @Test
    public void aCutterWithoutIdGetsTheAccountSerialAndTheAccountBindsIt() throws Exception {
        cutter(new Cutter("Cutter-B", "00:11:22:33:44:56").cbm("000000"));
        pairFromHome();
        // No id (a short CBM): the serial from the server is signed and written, then confirmed.
        until(() -> cutter.commands().contains("BD:31,0"));
        assertEquals(0, MyApp.deviceIdStatus);
        // The serial the server hands out here is the account's email.
        assertEquals("alice@example.com", cutter.cbm());
        assertEquals("alice@example.com", PrefsHelper.getString("device_id"));
        // 0 is the accepted bind; a serial-only cutter gets no bound id.
        until(() -> PrefsHelper.getInt("UserBindPgpidCode") == 0);
        assertNull(cutter.boundId());
        cutter.close();
        until(() -> !MyApp.connected);

        // A cutter whose serial belongs to another account: the server refuses both.
        ShadowBluetoothDevice.reset();
        // SN-1002 belongs to another account.
        connect(new Cutter("Cutter-B2", "00:11:22:33:44:63").cbm("000000").pid("SN-1002"));
        until(() -> PrefsHelper.getInt("UserBindPgpidCode") == 1 && "设备号不可用".equals(Host.lastToast()));
        // No serial was written to this cutter.
        assertFalse(cutter.commands().stream().anyMatch(c -> c.startsWith("STR=10,")));
    }

    /** Connects the app's link straight to the cutter, as the pairing screen does, and waits for the queries. */
    private BluetoothManager connect(Cutter c) throws Exception {
        cutter(c);
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.connection.connect(device);
        until(() -> MyApp.connected && PrefsHelper.getInt("MaxWidth") > 0);
        return manager;
    }

    @Test
    public void aTenCharacterIdIsBoundOnlyForThisAppsProgram() throws Exception {
        connect(new Cutter("Cutter-C", "00:11:22:33:44:57").cbm("XY12345678"));
        // Ten characters, but not this app's program: only a toast, no binding.
        until(() -> "机器程序不对，无法配对切割".equals(Host.lastToast()));
        assertNull(cutter.boundId());
        cutter.close();
        until(() -> !MyApp.connected);

        ShadowBluetoothDevice.reset();
        BluetoothManager manager = connect(new Cutter("Cutter-D", "00:11:22:33:44:58").cbm("NW12345678"));
        // The handshake has to finish too before the binding is checked.
        until(() -> cutter.boundId() != null && manager.isHandshakeDone());
        // The bound id is ten digits from 1 to 9.
        assertTrue(cutter.boundId().matches("[1-9]{10}"));
        assertEquals(1, MyApp.deviceIdStatus);
        assertEquals("NW12345678", PrefsHelper.getString("device_id"));
        // The cutter's answer to the binding starts a handshake.
        until(() -> cutter.commands().stream().anyMatch(c -> c.startsWith("BD:12,")));
    }

    /** A cut job waiting for the cutter's release; it notes how many answers the cutter had by then. */
    public class Job {
        /**
         * Stays -1 until a FlagHolder is posted.
         */
        int answersAtRelease = -1;

        @org.greenrobot.eventbus.Subscribe
        public void onStatus(FlagHolder status) {
            answersAtRelease = answers(cutter);
        }
    }

    private static int answers(Cutter c) {
        // Each BD:12 command is one handshake answer from the app.
        return (int) c.commands().stream().filter(x -> x.startsWith("BD:12,")).count();
    }

    @Test
    public void theHandshakeReleasesAJobOnlyOnAnAcceptedAnswer() throws Exception {
        BluetoothManager manager = connect(new Cutter("Cutter-E", "00:11:22:33:44:59").handshakeType(2));
        Job job = new Job();
        EventBus.getDefault().register(job);
        // What a cut screen does before it sends a job.
        manager.handshaking = true;
        manager.connection.write(";BD:10;".getBytes());
        until(() -> job.answersAtRelease >= 0);
        EventBus.getDefault().unregister(job);
        // The stored type 3 and the retry with type 1 were refused; type 2 released the job.
        assertEquals(3, job.answersAtRelease);
        assertFalse(EventBus.getDefault().getStickyEvent(FlagHolder.class).isBusy());
        // The accepted type is stored for the next handshake.
        assertEquals(2, PrefsHelper.getInt("HandshakeType"));
    }

    @Test
    public void aCutterThatRefusesEveryAnswerGetsNoJob() throws Exception {
        BluetoothManager manager = connect(new Cutter("Cutter-F", "00:11:22:33:44:60").handshakeType(0));
        manager.handshaking = true;
        manager.connection.write(";BD:10;".getBytes());
        // The cutter refuses every type, so retries stop at 4 with four answers sent and no
        // FlagHolder posted.
        until(() -> manager.getHandshakeRetry() == 4);
        assertEquals(4, answers(cutter));
        assertNull(EventBus.getDefault().getStickyEvent(FlagHolder.class));
    }
}
