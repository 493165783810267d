/*
 * Robolectric tests for the UV print screen, reusing PcPrintTest's sign-in, image, open, click and
 * toast helpers. Each test starts a cloud server and signs in, and some also start a UvPrinter.
 * The tests then drive UvPrintActivity: a scan and connect, an HD print with copies, connecting to
 * a saved address when the screen opens, and the test and wash tools. btn_hdprint stays hidden
 * until the screen has connected to a printer.
 */
package com.solravo.alralin_devia;

import static com.solravo.alralin_devia.PcPrintTest.EMAIL;
import static com.solravo.alralin_devia.PcPrintTest.balance;
import static com.solravo.alralin_devia.PcPrintTest.click;
import static com.solravo.alralin_devia.PcPrintTest.confirm;
import static com.solravo.alralin_devia.PcPrintTest.editedImage;
import static com.solravo.alralin_devia.PcPrintTest.open;
import static com.solravo.alralin_devia.PcPrintTest.text;
import static com.solravo.alralin_devia.PcPrintTest.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solravo.alralin_devia.net.bean.UserDetailBean;
import com.solravo.alralin_devia.ui.UvPrintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.base.common.util.PrefsHelper;
import app.device.LoadingDialogManager;
import app.ui.listener.UvUserDetailCallback;
import peers.cloud.CloudServer;
import peers.lanprint.LanPeer;
import peers.lanprint.UvPrinter;
import printer.scan.PrinterScanner;

/**
 * UV print: the network scan finds the UV printer, an HD print sends one order per copy with the
 * edited image and costs one print, the saved address connects at start, and the printer's tools
 * answer or refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class UvPrintTest {
    private CloudServer cloud;
    /**
     * Null in the no-data test, which starts no printer; tearDown skips it there.
     */
    private UvPrinter uv;

    @Before
    public void setUp() throws Exception {
        cloud = Host.startCloud();
        PcPrintTest.signIn(cloud);
        PrefsHelper.put(PrinterScanner.LOCAL_IP_KEY, "127.0.0.2");
    }

    @After
    public void tearDown() {
        if (uv != null) {
            uv.stop();
        }
        cloud.stop();
    }

    @Test
    public void theScanFindsThePrinterAndAnHdPrintSendsEachCopyAndCostsOnePrint() throws Exception {
        cloud.giveCounts(EMAIL, 0, 3);
        // On the fixed PORT the scan finds it and fills in port "8090".
        uv = UvPrinter.start(UvPrinter.PORT);
        File image = editedImage("uv");
        byte[] bytes = Files.readAllBytes(image.toPath());
        UvPrintActivity screen = open(UvPrintActivity.class, image, 5);
        Host.waitFor(() -> balance(3).equals(screen.tv_print_num.getText().toString()));
        // The HD print button must stay hidden until a connect succeeds.
        assertEquals(View.GONE, screen.btn_hdprint.getVisibility());

        click(screen, R.id.tvAutoIP);
        waitForToast(R.string.msg_check_suress);
        assertEquals("127.0.0.1", screen.textIp.getText().toString());
        assertEquals("8090", screen.textProt.getText().toString());
        click(screen, R.id.btn_update);
        Host.waitFor(() -> screen.btn_hdprint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.btn_hdprint.getVisibility());

        // Two copies give two createOrderByFile orders. The second carries type "2" and the file's
        // bytes, yet the whole print adds only one cloud record and lowers the balance by one,
        // from 3 to 2.
        screen.et_copyNum.setText("2");
        click(screen, R.id.btn_hdprint);
        Host.waitFor(screen::isFinishing);
        List<LanPeer.Job> orders = uv.jobs("createOrderByFile");
        assertEquals(2, orders.size());
        assertEquals("2", orders.get(1).fields.get("type"));
        assertArrayEquals(bytes, orders.get(1).bytes);
        assertEquals(1, cloud.records(EMAIL).size());
        assertEquals(2, PrefsHelper.getInt("print_balance_num"));
        assertEquals(balance(2), screen.tv_print_num.getText().toString());
    }

    @Test
    public void theSavedPrinterConnectsAtStartAndItsToolsAnswerOrRefuse() throws Exception {
        // No counts are given here, so the balance is 0. The saved uvprint_ip and uvprint_port
        // make the screen connect as soon as it opens.
        uv = UvPrinter.start(0);
        PrefsHelper.put("uvprint_ip", "127.0.0.1");
        PrefsHelper.put("uvprint_port", String.valueOf(uv.port()));
        UvPrintActivity screen = open(UvPrintActivity.class, editedImage("tools"), 5);
        Host.waitFor(() -> screen.btn_hdprint.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.btn_hdprint.getVisibility());

        // No prints left: the screen offers the recharge and sends nothing.
        Host.waitFor(() -> balance(0).equals(screen.tv_print_num.getText().toString()));
        click(screen, R.id.btn_hdprint);
        // The dialog must show home_print_over, and the printer must have received no order.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(text(R.string.home_print_over), message.getText().toString());
        assertTrue(uv.jobs("createOrderByFile").isEmpty());

        // The test tool asks for confirmation first; after confirm(), a printTool/2 job is
        // recorded and the printer's answer is shown as a toast.
        click(screen, R.id.tvTest);
        confirm();
        Host.waitFor(() -> "Test page printed".equals(Host.lastToast()));
        assertEquals(1, uv.jobs("printTool/2").size());

        // After refuse(), the printer's message is shown as the toast, and no printTool/1 job is
        // recorded.
        uv.refuse("Out of ink");
        click(screen, R.id.tvWash);
        confirm();
        Host.waitFor(() -> "Out of ink".equals(Host.lastToast()));
        assertEquals("Out of ink", Host.lastToast());
        assertTrue(uv.jobs("printTool/1").isEmpty());

        // a refused connect shows no connect success
        click(screen, R.id.btn_update);
        // Waiting for the loading dialog to close marks the end of the connect attempt; the last
        // toast must still be the refusal.
        Host.waitFor(() -> !LoadingDialogManager.getInstance().isShowing());
        assertEquals("Out of ink", Host.lastToast());
    }

    @Test
    public void aUserDetailAnswerWithoutDataAfterAPrintStillEndsTheWaitAndClosesTheScreen() throws Exception {
        UvPrintActivity screen = open(UvPrintActivity.class, editedImage("no-data"), 5);
        LoadingDialogManager.getInstance().show(screen, "");
        // With an empty UserDetailBean, the callback must still hide the loading dialog and finish
        // the screen.
        new UvUserDetailCallback(screen, screen, true).onSuccess(new UserDetailBean());
        assertFalse(LoadingDialogManager.getInstance().isShowing());
        assertTrue(screen.isFinishing());
    }
}
