/*
 * Tests the statistics screen and the redeem-code screens for cuts and prints, each against a
 * fresh cloud server and an account signed in through AccountTest.mineTab. Helpers walk the view
 * tree depth first, so pick can set the time picker's wheels in the order they appear and press
 * its OK button, and dialog returns the newest message dialog, passing over loading dialogs shown
 * after it. connectCutter lets the app open its Bluetooth link, reaches the link's socket by
 * reflection and attaches a Cutter to both ends of it, so codes the app sends to the device can be
 * read back.
 */
package com.solravo.alralin_devia;

import static com.solravo.alralin_devia.AccountTest.EMAIL;
import static com.solravo.alralin_devia.AccountTest.click;
import static com.solravo.alralin_devia.AccountTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solravo.alralin_devia.fragment.DayFragment;
import com.solravo.alralin_devia.fragment.HistoryFragment;
import com.solravo.alralin_devia.fragment.MonthFragment;
import com.solravo.alralin_devia.net.bean.DayStatsBean;
import com.solravo.alralin_devia.ui.PrepaidActivity;
import com.solravo.alralin_devia.ui.PrintRechargeActivity;
import com.solravo.alralin_devia.ui.RechargeActivity;
import com.solravo.alralin_devia.ui.StatisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.base.common.util.PrefsHelper;
import app.device.BluetoothManager;
import app.device.LoadingDialogManager;
import app.net.api.DeviceApi;
import cn.bertsir.zbar.QRActivity;
import peers.cloud.CloudServer;
import peers.cutter.Cutter;

/**
 * Statistics of the account's cuts, and the redeem codes that raise its cut and print counts.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeStatsTest {
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // A new server per test, so redeem codes and cut records never carry over.
        cloud = Host.startCloud();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Returns null when no fragment of the type has been added yet.
     */
    private static <T> T fragment(StatisticsActivity stats, Class<T> type) {
        for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Returns -1 when no row has the date, which never equals a real count.
     */
    private static int countOn(List<DayStatsBean.DataBean.BussDataBean> rows, String date) {
        for (DayStatsBean.DataBean.BussDataBean row : rows) {
            if (row.getDate().equals(date)) {
                return row.getCount();
            }
        }
        return -1;
    }

    /** Sets the open time picker to the given minute and confirms. */
    private static void pick(Calendar time) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        // Values in wheel order; Calendar months start at 0, so month index 2 becomes 3. The
        // wheels are assumed to come year, month, day, hour, minute in the depth-first walk.
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        int wheel = 0;
        Button ok = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(values[wheel++]);
            } else if (view instanceof Button && ((Button) view).getText().toString().equals(dialog.getContext().getString(android.R.string.ok))) {
                ok = (Button) view;
            }
        }
        click(ok);
    }

    private static void collect(View view, List<View> out) {
        // Parent before children, so the list follows the layout order that pick relies on.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void statisticsShowTheStoredCutsByDayMonthAndDateRange() throws Exception {
        Calendar cut = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so a picker that sets only the minute can name this
        // time exactly.
        cut.set(Calendar.SECOND, 0);
        cut.set(Calendar.MILLISECOND, 0);
        cut.add(Calendar.MINUTE, -2);
        cloud.addCutRecord(EMAIL, "5001", cut.getTimeInMillis());
        // A second record one second later on the same day, so the day row counts 2.
        cloud.addCutRecord(EMAIL, "5001", cut.getTimeInMillis() + 1000);
        // 90 days is 90 * 24 * 3600 * 1000 = 7,776,000,000 ms, beyond int's range of about 2.1
        // billion, hence the 90L.
        cloud.addCutRecord(EMAIL, "5001", cut.getTimeInMillis() - 90L * 24 * 3600 * 1000);

        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        click(main.findViewById(R.id.llStatistics));
        StatisticsActivity stats = (StatisticsActivity) Host.next();
        DayFragment day = fragment(stats, DayFragment.class);
        MonthFragment month = fragment(stats, MonthFragment.class);
        // Both tabs load their lists asynchronously.
        Host.waitFor(() -> day.statsList != null && month.dataList != null);
        // The day tab lists the days of this month, the month tab the months of this year.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), day.statsList.size());
        assertEquals(2, countOn(day.statsList, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(cut.getTime())));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, month.dataList.size());
        assertTrue(countOn(month.dataList, new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(cut.getTime())) >= 2);

        // The tab strip's first child holds the tab views; index 2 is the third tab, the history
        // one.
        click(((ViewGroup) stats.tabLayout.getChildAt(0)).getChildAt(2));
        HistoryFragment history = fragment(stats, HistoryFragment.class);
        Calendar from = (Calendar) cut.clone();
        from.add(Calendar.HOUR_OF_DAY, -1);
        // An end time with no start gives the hint_date toast.
        click(history.endTimeView);
        pick(from);
        assertEquals(Host.app().getString(R.string.hint_date), Host.lastToast());
        // A start later than the end, which is one hour before the cut, gives the
        // hint_date_barbarism toast.
        click(history.startTimeView);
        pick(Calendar.getInstance());
        assertEquals(Host.app().getString(R.string.hint_date_barbarism), Host.lastToast());
        click(history.endTimeView);
        pick(Calendar.getInstance());
        // The equal range just picked is queried too; its empty answer must not land after the next one.
        Host.waitFor(() -> !LoadingDialogManager.getInstance().isShowing());
        click(history.startTimeView);
        // The range now runs from an hour before the cut to now, covering both recent records but
        // not the 90-day-old one.
        pick(from);
        Host.waitFor(() -> history.records.size() == 2);
        assertEquals(2, history.records.size());
        assertEquals(String.format(Host.app().getString(R.string.total_s_count), 2), history.countView.getText().toString());
        assertEquals("iPhone 15 Full Back Film", history.records.get(0).getProductEng());
    }

    /** The last message dialog shown (loading dialogs come and go between them). */
    private static AlertDialog dialog() {
        // Searches from the newest dialog back and skips any that is not an AlertDialog.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The cutter stand-in on the link the app opens to it. */
    private static Cutter connectCutter() throws Exception {
        Cutter cutter = new Cutter("CUT-1", "00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The app opens the socket asynchronously, so the link's socket field is polled until it
        // exists.
        BluetoothManager.getInstance().connection.connect(ShadowBluetoothDevice.newInstance(cutter.mac()));
        Object link = field(BluetoothManager.getInstance().connection, "link");
        Host.waitFor(() -> field(link, "socket") != null);
        BluetoothSocket socket = (BluetoothSocket) field(link, "socket");
        // The cutter reads what the app writes into the socket's output and answers through its
        // input feeder.
        cutter.start(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        // The app must have marked itself connected before codes can be sent to the cutter.
        Host.waitFor(() -> MyApp.connected);
        return cutter;
    }

    private static Object field(Object owner, String name) {
        try {
            // Looks only at fields declared on the object's own class, not inherited ones; any
            // reflection failure fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCutCodeRaisesTheCountOnceAndDeviceCodesGoToTheCutter() throws Exception {
        PrefsHelper.put("QRCODE", true);
        // Two cut codes worth 25 and 5; the print test passes true as the third argument.
        cloud.addRedeemCode("CUT-TEST-0001", 25, false);
        cloud.addRedeemCode("CUT-TEST-0002", 5, false);
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        click(main.findViewById(R.id.llRecharge));
        RechargeActivity recharge = (RechargeActivity) Host.next();
        click(recharge.findViewById(R.id.tv_cut_num));
        PrepaidActivity prepaid = (PrepaidActivity) Host.next();

        click(prepaid.tvScan);
        QRActivity scan = (QRActivity) Host.next();
        List<View> views = new ArrayList<>();
        collect(scan.getWindow().getDecorView(), views);
        // The scan screen's text field takes the code by hand, and pressing every button submits
        // it back to the prepaid screen.
        for (View view : views) {
            if (view instanceof EditText) {
                ((EditText) view).setText("CUT-TEST-0001");
            }
        }
        for (View view : views) {
            if (view instanceof Button) {
                click(view);
            }
        }
        assertEquals("CUT-TEST-0001", prepaid.etCode.getText().toString());

        click(prepaid.findViewById(R.id.tvChange));
        Host.waitFor(() -> dialog() != null);
        // The confirm dialog must mention the code's 25; its text doubles as the assertion
        // message.
        assertTrue(message(dialog()), message(dialog()).contains("25"));
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitFor(() -> prepaid.etCode.getText().length() == 0);
        // Both counts rise by exactly the code's 25.
        assertEquals(25, cloud.user(EMAIL).get("mayUseCount").getAsInt());
        assertEquals(25, cloud.user(EMAIL).get("useCount").getAsInt());
        assertEquals(String.format(Host.app().getString(R.string.home_prepaid_inactived), "25"), message(dialog()));

        // A used code offers no redeem; a dialog opened before another device used the code is
        // refused by the server.
        prepaid.etCode.setText("CUT-TEST-0001");
        click(prepaid.findViewById(R.id.tvChange));
        // A code already used shows a dialog whose only offer is to close.
        Host.waitFor(() -> message(dialog()).contains(Host.app().getString(R.string.home_prepaidactivationed)));
        assertEquals(Host.app().getString(R.string.home_prepaid_close), dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        prepaid.etCode.setText("CUT-TEST-0002");
        click(prepaid.findViewById(R.id.tvChange));
        Host.waitFor(() -> message(dialog()).contains(Host.app().getString(R.string.home_prepaidactivationed2)));
        AlertDialog stale = dialog();
        // Another device uses CUT-TEST-0002 while this dialog is open, so its confirm is refused,
        // yet the count is 25 + 5 = 30.
        AccountTest.call(cb -> DeviceApi.deleteDevice("CUT-TEST-0002", cb));
        click(stale.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitFor(() -> "Exchange code error".equals(Host.lastToast()));
        assertEquals("Exchange code error", Host.lastToast());
        assertEquals(30, cloud.user(EMAIL).get("mayUseCount").getAsInt());

        prepaid.etCode.setText("NO-SUCH-CODE-1");
        click(prepaid.findViewById(R.id.tvChange));
        Host.waitFor(() -> "Exchange code does not exist".equals(Host.lastToast()));
        assertEquals("Exchange code does not exist", Host.lastToast());

        Cutter cutter = connectCutter();
        // A code in this form is sent to the connected cutter as a command; the cutter has up to
        // 3000 ms to receive it.
        prepaid.etCode.setText("BD:77,1");
        click(prepaid.findViewById(R.id.tvChange));
        assertTrue(cutter.await(() -> cutter.commands().contains("BD:77,1"), 3000));
        cutter.close();

        // The list of the account's used codes, newest first.
        click(recharge.findViewById(R.id.tv_cut_num));
        PrepaidActivity again = (PrepaidActivity) Host.next();
        // The two used codes are loaded asynchronously; the adapter holds one item more than the
        // two rows.
        Host.waitFor(() -> again.bussDataList.size() == 2);
        assertEquals(2, again.bussDataList.size());
        assertEquals(3, again.adapter.getItemCount());
    }

    @Test
    public void aPrintCodeRaisesThePrintCount() throws Exception {
        cloud.addRedeemCode("PRT-TEST-0001", 40, true);
        MainActivity main = mineTab(EMAIL, "alice-pass-1");
        click(main.findViewById(R.id.llRecharge));
        RechargeActivity recharge = (RechargeActivity) Host.next();
        click(recharge.findViewById(R.id.tv_print_num));
        PrintRechargeActivity print = (PrintRechargeActivity) Host.next();
        // The print screen offers no scan entry.
        assertEquals(View.GONE, print.tvScan.getVisibility());

        click(print.findViewById(R.id.tvChange));
        // An empty code gives only a toast asking for the code.
        assertEquals(Host.app().getString(R.string.home_prepaid_activation_code), Host.lastToast());
        // Not added on this test's fresh server, so the server reports it does not exist.
        print.etCode.setText("CUT-TEST-0001");
        click(print.findViewById(R.id.tvChange));
        Host.waitFor(() -> "Exchange code does not exist".equals(Host.lastToast()));
        assertEquals("Exchange code does not exist", Host.lastToast());

        print.etCode.setText("PRT-TEST-0001");
        click(print.findViewById(R.id.tvChange));
        Host.waitFor(() -> dialog() != null);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitFor(() -> print.etCode.getText().length() == 0);
        // The print code raises both print counts by 40 and leaves the cut count at 0.
        assertEquals(40, cloud.user(EMAIL).get("printBalanceCount").getAsInt());
        assertEquals(40, cloud.user(EMAIL).get("printTotalCount").getAsInt());
        assertEquals(0, cloud.user(EMAIL).get("mayUseCount").getAsInt());

        click(recharge.findViewById(R.id.tv_print_num));
        PrintRechargeActivity again = (PrintRechargeActivity) Host.next();
        Host.waitFor(() -> again.bussDataList.size() == 1);
        // The used-code list shows the code in the row's date field, with its count of 40.
        assertEquals("PRT-TEST-0001", again.bussDataList.get(0).getDate());
        assertEquals(40, again.bussDataList.get(0).getCount());
    }
}
