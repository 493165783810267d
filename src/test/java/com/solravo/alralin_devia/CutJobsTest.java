/*
 * Runs the cutter jobs end to end under Robolectric: a cloud server for accounts, counts and
 * files, and a simulated Bluetooth cutter that records every cut text, command and firmware image
 * the app sends. connect() wires the cutter to the socket the app opens and waits for the
 * handshake's stored results, after which each test drives a screen and compares what the cutter
 * received with the source file. points() reduces a cut text to readable "Ux,y"/"Dx,y" points so
 * tests can check mirroring, centring and scale in 1/40 mm units. tearDown undoes the static
 * Bluetooth, EventBus and app state each test leaves behind.
 */
package com.solravo.alralin_devia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solravo.alralin_devia.net.db.DetailDB;
import com.solravo.alralin_devia.ui.DeviceDetailActivity;
import com.solravo.alralin_devia.ui.DeviceListOrSearchActivity;
import com.solravo.alralin_devia.ui.PrintActivityCustom;
import com.solravo.alralin_devia.ui.ProfileCustomActivity;
import com.solravo.alralin_devia.ui.UpdateDeviceActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.base.common.util.PrefsHelper;
import app.device.BluetoothConnection;
import app.device.BluetoothManager;
import app.device.PageStatusEvent;
import app.media.util.DigitCodec;
import app.print.dialog.CustomCutDialog;
import peers.cloud.CloudServer;
import peers.cutter.Cutter;

/**
 * The cutter's working jobs against the cloud and cutter stand-ins: a product's cut (mirrored
 * through the decode task), the checks that refuse it, the UV film preview, the profile editor's
 * saved profile, the custom-size cut with a notch, and the firmware update.
 */
@RunWith(RobolectricTestRunner.class)
public class CutJobsTest {
    /**
     * The test account; connect() also waits for the cutter's bound account to be stored as
     * device_id.
     */
    private static final String EMAIL = "alice@example.com";
    /**
     * The directory the cloud serves files from, read here to compare sent data with the source.
     */
    private static final File FILES = new File("stubs/peers/cloud/data/files");
    private CloudServer cloud;
    private Cutter cutter;
    /**
     * Every screen passed through screen(), so tearDown can unregister those still on EventBus.
     */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        cloud = Host.startCloud();
        // The app refuses Bluetooth work with the adapter off, so each test starts with it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Sticky events from a previous test would otherwise reach new screens on register.
        EventBus.getDefault().removeAllStickyEvents();
        // The send throttles are static, as in one app process.
        DeviceDetailActivity.lastClickTime = 0;
        PrintActivityCustom.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        // Screens left registered would keep receiving events posted in the next test.
        for (Activity screen : screens) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        if (cutter != null) {
            cutter.close();
        }
        cloud.stop();
        // The manager is a singleton, so its connection and handshake flags persist between tests
        // unless reset here.
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.connection.stop();
        manager.handshaking = false;
        manager.awaitingReply = false;
        MyApp.connected = false;
        MyApp.setDevice(null);
        MyApp.deviceIdStatus = -1;
        MainActivity.instance = null;
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Records the activity for tearDown and casts it to whatever type the caller assigns it to.
     */
    private <T extends Activity> T screen(Activity activity) {
        screens.add(activity);
        @SuppressWarnings("unchecked") T t = (T) activity;
        return t;
    }

    /** Runs the app (its clock too) until the condition holds, at most 10 s. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock bound; each pass advances the main looper by 20 ms of app time and sleeps 4
        // ms so worker threads and the cutter's replies can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(4);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, int row) {
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(row).itemView);
    }

    private static String text(int id) {
        return Host.app().getString(id);
    }

    /** From the launcher: Welcome, Login (alice) and the main screen. */
    private MainActivity login() throws Exception {
        // Stored before launch, as in CatalogTest.
        PrefsHelper.putString("userId", "1001");
        Host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        LoginActivity login = (LoginActivity) Host.next();
        login.etEmail.setText(EMAIL);
        login.etPwd.setText("alice-pass-1");
        click(login.findViewById(R.id.tvLogin));
        // click() idles the looper, so the login result has started the main screen.
        return (MainActivity) Host.next();
    }

    /** A bonded cutter on the socket the app opens, connected as the pairing screen does. */
    private void connect(Cutter c) throws Exception {
        cutter = c;
        // A Robolectric device with the cutter's MAC and name, so the app sees it as that cutter.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(c.mac());
        shadowOf(device).setName(c.name());
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothConnection.SPP_UUID);
        // The cutter reads what the app writes to the socket and feeds its replies into the
        // socket's input.
        c.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        BluetoothManager.getInstance().connection.connect(device);
        // Connected alone is not enough: the handshake has stored the maximum width and the
        // cutter's bound account by then.
        until(() -> MyApp.connected && PrefsHelper.getInt("MaxWidth") > 0 && EMAIL.equals(PrefsHelper.getString("device_id")));
    }

    private int cutsLeft() {
        // The remaining cuts in the account's cloud record, which drop as cuts are reported.
        return cloud.user(EMAIL).get("mayUseCount").getAsInt();
    }

    /** The points a cut text describes, as the decode tasks read it: "Ux,y"/"Dx,y", lead-in dropped. */
    static List<String> points(String cut) {
        // "IN " and " @" are stripped, the first token is the key and each other token is one
        // encoded x,y pair.
        String[] tokens = cut.trim().replace("IN ", "").replace(" @", "").trim().split(" ");
        // The digit key built from the first token, after its "WSJP=" prefix, is used to decode
        // every pair.
        ArrayList<String> key = DigitCodec.permuteDigits(tokens[0].replace("WSJP=", ""));
        List<String> out = new ArrayList<>();
        int zeros = 0;
        for (int i = 1; i < tokens.length; i++) {
            String[] xy = tokens[i].split(",");
            String x = DigitCodec.mapToIndices(key, xy[0]);
            String y = DigitCodec.mapToIndices(key, xy[1]);
            // A (0,0) point counts into a run; the first non-zero point after a run is dropped and
            // resets it, so a lead-in of (0,0) points plus its following move never appears.
            // Decoded points U0,0 D0,0 D0,80 U0,920 would yield only U0,920.
            if (Integer.parseInt(x.substring(1)) == 0 && Integer.parseInt(y) == 0) {
                zeros++;
            } else if (zeros > 0) {
                zeros = 0;
            } else {
                // x keeps the pen letter as its first character; Integer.parseInt strips leading
                // zeros from both numbers.
                out.add(x.charAt(0) + "" + Integer.parseInt(x.substring(1)) + "," + Integer.parseInt(y));
            }
        }
        return out;
    }

    private static String file(String name) throws Exception {
        // Reads a served file as UTF-8 text.
        return new String(Files.readAllBytes(new File(FILES, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Builds the detail screen as the product list would, but from a hand-made DetailDB; the file
     * and image URLs point at the cloud's files path, e.g. id 7001 gives ".../files/p7001.cut".
     */
    private DeviceDetailActivity openDetail(int id, String classOneId, int isBack) throws Exception {
        DetailDB data = new DetailDB();
        data.setId(id);
        data.setClassOneId(classOneId);
        data.setIsBack(isBack);
        data.setEnglishName("Film " + id);
        data.setMembraneSize("70.2*146.0mm");
        data.setUvHeightCalibration("");
        String files = cloud.baseUrl().replace("/api/", "/files/");
        data.setFile(files + "p" + id + ".cut");
        data.setDetailIcon(files + "p" + id + "-detail.png");
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        extras.putInt("classOneId", Integer.parseInt(classOneId));
        extras.putString("agentId", "1");
        extras.putSerializable("data", data);
        return screen(Host.start(new Intent(Host.app(), DeviceDetailActivity.class).putExtras(extras)));
    }

    @Test
    public void aProductFromTheListIsCutMirroredAndTheCountDrops() throws Exception {
        cloud.giveCounts(EMAIL, 2, 0);
        login();
        connect(new Cutter("Cutter-1", "00:11:22:33:55:01").cbm(EMAIL));
        // The stored mirroring option, which lets the detail screen offer its mirror checkbox.
        PrefsHelper.put("IS_Mirroring", true);
        Bundle extras = new Bundle();
        extras.putInt("classOneId", 3);
        extras.putInt("id", 301);
        extras.putInt("classThreeId", 3001);
        DeviceListOrSearchActivity products = screen(Host.start(new Intent(Host.app(), DeviceListOrSearchActivity.class).putExtras(extras)));
        until(() -> products.displayedDetails.size() == 2);
        // Row 1 is Mate 60 Rear Lens Film, product 7002.
        tapRow(products.recyclerView, 1);
        DeviceDetailActivity detail = screen(Host.next());
        assertEquals(7002, detail.productId);
        // Sending is only tried once the product file is downloaded and the button enabled.
        until(() -> detail.fileReady && detail.tvSend.isEnabled());

        detail.cb_mirroring.setChecked(true);
        click(detail.tvSend);
        until(() -> cutter.cuts().size() == 1);
        // The decode task mirrors the product's outline across its own width.
        List<String> original = points(file("p7002.cut"));
        int[] range = xRange(original);
        List<String> mirrored = new ArrayList<>();
        for (String p : original) {
            int x = Integer.parseInt(p.substring(1, p.indexOf(',')));
            // Mirroring across the outline's own width maps x to min + max - x: with x from 100 to
            // 900, x 200 becomes 800; pen letter and y stay.
            mirrored.add(p.charAt(0) + "" + (range[0] + range[1] - x) + p.substring(p.indexOf(',')));
        }
        assertEquals(mirrored, points(cutter.cuts().get(0)));
        // The cloud count drops from 2 to 1 and a cut record with the product id is stored.
        until(() -> cutsLeft() == 1);
        assertEquals("7002", cloud.records(EMAIL).get(0).get("productId").getAsString());
        // The cutter reports the cut done: the screen says so and closes.
        until(detail::isFinishing);
        assertEquals(text(R.string.print_text_5), detail.tv_message.getText().toString());
    }

    @Test
    public void sendIsRefusedWithoutLoginForAnotherAccountAndWithoutCuts() throws Exception {
        DeviceDetailActivity detail = openDetail(7001, "3", 0);
        // The file must be ready so the send reaches the checks instead of waiting for it.
        until(() -> detail.fileReady);
        click(detail.tvSend);
        // Not logged in, a send starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        PrefsHelper.put("isLogin", true);
        PrefsHelper.put("email", EMAIL);
        // A cutter bound to another account refuses the send even with cuts left.
        PrefsHelper.put("device_id", "bob@example.com");
        PrefsHelper.put("cut_total_num", 3);
        click(detail.tvSend);
        assertEquals(text(R.string.u_dlg_msg_noorid), Host.lastToast());

        PrefsHelper.put("device_id", EMAIL);
        // With the counts set so no cut is left, the send is refused with the cut-over toast and
        // message.
        PrefsHelper.put("cut_total_num", 2);
        PrefsHelper.put("cut_sub_num", 2);
        click(detail.tvSend);
        assertEquals(text(R.string.home_cut_over), Host.lastToast());
        assertEquals(text(R.string.print_text_7), detail.tv_message.getText().toString());
        // A refused send leaves the static throttle at 0, so the next send is not delayed.
        assertEquals(0, DeviceDetailActivity.lastClickTime);
    }

    @Test
    public void theUvFilmOptionDecodesTheFileIntoAPreview() throws Exception {
        // The stored option makes the UV film checkbox visible on the detail screen.
        PrefsHelper.put("IS_UVFlim", true);
        DeviceDetailActivity detail = openDetail(5003, "57", 0);
        until(() -> detail.fileReady);
        assertEquals(View.VISIBLE, detail.cb_uv_film.getVisibility());
        detail.cb_uv_film.setChecked(true);
        // Checking the box decodes the file on a worker; the preview bitmap is set when that ends.
        until(() -> detail.previewBitmap != null);
        assertEquals(detail.previewBitmap, ((BitmapDrawable) detail.ivContent.getDrawable()).getBitmap());
        // The UV result uses the same header as the cuts sent to the cutter.
        assertTrue(detail.uvResult.startsWith("IN WSJP=6240092912 "));
        // The film follows the sheet's four registration marks, centred on them (x mirrored).
        List<String> sheet = points(detail.uvResult);
        List<String> film = points(file("p5003.cut"));
        // The sheet text holds 129 mark points before the film's points.
        assertEquals(film.size() + 129, sheet.size());
        int[] marks = xRange(sheet.subList(0, 129));
        int[] outline = xRange(sheet.subList(129, sheet.size()));
        // Equal sums of min and max x, within 2 units, mean the film's x-midpoint matches the
        // marks' midpoint.
        assertEquals(marks[0] + marks[1], outline[0] + outline[1], 2);
        // The preview draws the sheet at 2 px per mm with a margin.
        int[] all = xRange(sheet);
        // Span in 1/40 mm times 2 px per mm plus a 56 px margin: a 4000-unit span is 100 mm, 200 +
        // 56 = 256 px.
        assertEquals((all[1] - all[0]) * 2 / 40 + 56, detail.previewBitmap.getWidth(), 1);
        assertEquals(text(R.string.ui_detail_size) + "120*190mm", detail.tvSize.getText().toString());
    }

    @Test
    public void aSavedProfileIsWhatTheDetailScreenCuts() throws Exception {
        cloud.giveCounts(EMAIL, 1, 0);
        login();
        connect(new Cutter("Cutter-2", "00:11:22:33:55:02").cbm(EMAIL));
        // The stored cut count the send check reads.
        PrefsHelper.put("cut_total_num", 1);
        DeviceDetailActivity detail = openDetail(7001, "3", 0);
        until(() -> detail.fileReady);
        // The customize button opens the profile editor for this product.
        click(detail.ib_custom);
        ProfileCustomActivity profile = screen(Host.next());
        until(() -> profile.customList.size() == 1);
        tapRow(profile.rv_custom, 0);
        click(profile.findViewById(R.id.ib_add));
        // The title's third child is the button that saves the profile and closes the editor.
        click(((ViewGroup) profile.title).getChildAt(2));
        until(profile::isFinishing);
        // The saved profile and its image are named after the product id under prCustom.
        File saved = new File(MyApp.rootDir + "prCustom/p7001.cut");
        assertTrue(saved.isFile());
        assertTrue(new File(MyApp.rootDir + "prCustom/p7001-detail.png").isFile());
        // Once the editor closes, the detail screen cuts from the saved profile instead of the
        // product's file.
        until(() -> saved.getPath().equals(detail.currentFilePath));

        click(detail.tvSend);
        until(() -> cutter.cuts().size() == 1);
        String profileCut = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // The cutter receives the profile file's text exactly, apart from surrounding whitespace.
        assertEquals(profileCut.trim(), cutter.cuts().get(0));
        // The stroke was scaled up by 1 %: 40 mm become 40.4 mm.
        int[] scaled = xRange(points(profileCut));
        // In 1/40 mm units, 40 mm is 1600; scaled by 1 % it spans 1616, within 2.
        assertEquals(1616, scaled[1] - scaled[0], 2);
        until(() -> cutsLeft() == 0);

        // Customize again offers to clear the profile: the product's own file is back.
        click(detail.ib_custom);
        // Item 1 of the customize menu asks to clear the profile; its confirm dialog follows.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Clearing deletes the saved file and switches back to the product's own downloaded file.
        assertFalse(saved.exists());
        assertTrue(detail.currentFilePath.endsWith("skycut/sjc/p7001.cut"));
    }

    @Test
    public void anOutlineFromXZeroIsMirroredAcrossItsOwnWidth() throws Exception {
        cloud.giveCounts(EMAIL, 1, 0);
        login();
        connect(new Cutter("Cutter-5", "00:11:22:33:55:05").cbm(EMAIL));
        PrefsHelper.put("cut_total_num", 1);
        PrefsHelper.put("IS_Mirroring", true);
        // A saved profile with one stroke (0,200) (400,200) (400,600).
        File saved = new File(MyApp.rootDir + "prCustom/p7001.cut");
        saved.getParentFile().mkdirs();
        // Written before the detail screen opens, so it finds the profile and cuts that instead of
        // the product file.
        Files.write(saved.toPath(), "IN WSJP=6240092912 U2,2 D2,2 D2,82 U2,922 D822,922 D822,422 @ ".getBytes(StandardCharsets.UTF_8));
        DeviceDetailActivity detail = openDetail(7001, "3", 0);
        until(() -> detail.fileReady);
        detail.cb_mirroring.setChecked(true);
        click(detail.tvSend);
        until(() -> cutter.cuts().size() == 1);
        // The x range is 0 to 400, so 0 and 400 swap while each y stays.
        assertEquals(Arrays.asList("U400,200", "D0,200", "D0,600"), points(cutter.cuts().get(0)));
    }

    /** The smallest and largest x of the points. */
    private static int[] xRange(List<String> points) {
        // Starts at the extremes so any first point sets both; an empty list returns them
        // unchanged.
        int[] range = {Integer.MAX_VALUE, Integer.MIN_VALUE};
        for (String p : points) {
            int x = Integer.parseInt(p.substring(1, p.indexOf(',')));
            range[0] = Math.min(range[0], x);
            range[1] = Math.max(range[1], x);
        }
        return range;
    }

    @Test
    public void aCustomSizeWithANotchReachesTheCutterAsItsCommand() throws Exception {
        cloud.giveCounts(EMAIL, 1, 0);
        login();
        connect(new Cutter("Cutter-3", "00:11:22:33:55:03").cbm(EMAIL));
        // The cut count reaches the stored pref after connecting.
        until(() -> PrefsHelper.getInt("cut_total_num") == 1);
        PrintActivityCustom custom = screen(Host.start(new Intent(Host.app(), PrintActivityCustom.class).putExtra("productId", "10")));
        custom.custom_width.setText("50");
        custom.custom_height.setText("30");
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter offers 16 corner radius choices once width and height are entered.
        assertEquals(16, custom.radiusAdapter.getCount());
        custom.select_radius.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(custom.bitmap != null && custom.bitmap.getWidth() == 220);

        // A notch 10 mm wide and 5 mm deep on the right.
        click(custom.findViewById(R.id.bt_opening));
        CustomCutDialog dialog = custom.dialogReference.get();
        // Position 1 of the notch spinner, which the test checks as cutPosition 1.
        dialog.<android.widget.Spinner>findViewById(R.id.sp_position).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.<android.widget.EditText>findViewById(R.id.ev_width).setText("10");
        dialog.<android.widget.EditText>findViewById(R.id.ev_heigth).setText("5");
        // Confirming stores the notch in the screen.
        click(dialog.confirmButton);
        assertEquals(1, custom.cutPosition);

        // Sending builds the rectangle with the notch and writes it to the cutter.
        click(custom.bt_start);
        until(() -> cutter.cuts().size() == 1);
        String command = cutter.cuts().get(0);
        assertTrue(command.startsWith("IN WSJP=6240092912 "));
        // Pairs are (y, x) in 1/40 mm: the piece spans x 180..2180 and y 120..1320.
        List<String> pts = points(command);
        for (String p : pts) {
            int y = Integer.parseInt(p.substring(1, p.indexOf(',')));
            int x = Integer.parseInt(p.substring(p.indexOf(',') + 1));
            // Bounds check: 50 mm is 2000 units and 30 mm is 1200, so x runs 180 to 2180 and y 120
            // to 1320.
            assertTrue(p, y >= 120 && y <= 1320 && x >= 180 && x <= 2180);
        }
        // The notch's inner edge, 5 mm in from x = 180, runs from y 520 to 920.
        assertTrue(pts.contains("D520,380"));
        // The edge is 10 mm long, 400 units from y 520 to 920, at x 180 + 5 mm × 40 = 380.
        assertTrue(pts.contains("D920,380"));
        // No vertex in between: the inner edge is one straight segment.
        assertFalse(pts.contains("D640,380"));
        // After the cut the cloud count and stored count both drop to 0, the screen reports done
        // and the start button is enabled again.
        until(() -> cutsLeft() == 0 && PrefsHelper.getInt("cut_total_num") == 0);
        until(() -> text(R.string.print_text_5).equals(custom.tv_message.getText().toString()));
        assertTrue(custom.bt_start.isEnabled());
    }

    @Test
    public void firmwareFromTheMineTabReachesTheCutterWholeAndABadChecksumIsReported() throws Exception {
        MainActivity main = login();
        // A cutter with this hardware version and an empty program head, so its firmware list is
        // for the V9 model.
        connect(new Cutter("Cutter-4", "00:11:22:33:55:04").cbm(EMAIL).hver("20190810").pgHead(""));
        click(main.tvMine);
        click(main.mineFragment.getView().findViewById(R.id.llUpdateDevice));
        UpdateDeviceActivity update = screen(Host.next());
        // The list shows two firmware images, newest first.
        until(() -> update.deviceList.size() == 2 && !update.refreshLayout.isRefreshing());
        assertEquals("V9 1.0.3", update.deviceList.get(0).getName());
        update.refreshLayout.autoLoadMore();
        // Loading page 2 adds none, so the list stays at 2.
        until(() -> update.pageIndex == 2 && !update.refreshLayout.isLoading());
        assertEquals(2, update.deviceList.size());

        tapRow(update.recyclerView, 0);
        click(update.tvUpdate);
        until(() -> cutter.firmware() != null);
        byte[] stored = Files.readAllBytes(new File(FILES, "V9_1.0.3.bin").toPath());
        // ISO-8859-1 maps each byte to one char, so the index of ";;;;" in the string is also its
        // byte offset.
        String header = new String(stored, StandardCharsets.ISO_8859_1);
        // Only the bytes after the ";;;;" separator reach the cutter.
        byte[] data = Arrays.copyOfRange(stored, header.indexOf(";;;;") + 4, stored.length);
        assertArrayEquals(data, cutter.firmware());
        // The button text reports the upgrade done.
        until(() -> text(R.string.ready_upgraded).equals(update.tvUpdate.getText().toString()));

        tapRow(update.recyclerView, 1);
        click(update.tvUpdate);
        // The second image is the one with the bad checksum; the wait ends on page status 4 from
        // its sticky event.
        until(() -> EventBus.getDefault().getStickyEvent(PageStatusEvent.class).getStatus() == 4);
        assertEquals(text(R.string.update), update.tvUpdate.getText().toString());
        // The cutter still holds the first image, and the button reads update again.
        assertArrayEquals(data, cutter.firmware());
        // One program command per update attempt, two in all.
        assertEquals(2, cutter.commands().stream().filter(c -> c.startsWith("PGXB=")).count());
    }
}
