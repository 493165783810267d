/*
 * Tests the printer SDK path without any screen: connecting by address, preparing a job, printing,
 * reading status and cancelling, all against a CanonPrinter started per test. prepare() repeats
 * the screen's order of steps: apply the device settings, set the config values, then attach the
 * image file. A Recorder keeps the job updates the SDK reports. After each test, the shared
 * PrintJobController.running flag must drop before the printer stops, since the next job depends
 * on it.
 */
package com.solravo.alralin_devia.canon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.solravo.alralin_devia.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dalratia.BjnpConnection;
import app.print.job.PrintJobController;
import canon.print.control.DeviceState;
import canon.print.control.PrintJobCallback;
import canon.print.control.StatusListener;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDevice;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob.Configuration;
import jp.co.fenrovex.android.print.ij.sdk.CanonPrintJob.PrintJobStatus;
import peers.canon.CanonPrinter;

/**
 * The Canon print path as CanonPrintActivity drives it (typed IP, job settings, print, status,
 * cancel), through the SDK and BJNP/CLSS to the printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CanonPrintTest {
    private CanonPrinter printer;
    /**
     * These fixed bytes are written as the job's image file, and the printed page is compared with
     * them byte for byte.
     */
    private final byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};

    /** Records what the SDK reports about a job. */
    static class Recorder extends PrintJobCallback {
        /**
         * Filled by the SDK's callbacks and read while the test polls, so the lists are
         * copy-on-write and safe to read during writes.
         */
        final List<PrintJobStatus> updates = new CopyOnWriteArrayList<>();
        final List<CanonPrintDevice.DeviceStatus> states = new CopyOnWriteArrayList<>();

        @Override
        public void onJobUpdate(CanonPrintJob job) {
            // Keeps every reported status in order; the tests check only for membership.
            updates.add(job.getStatus());
        }

        @Override
        public void onJobStatus(CanonPrintJob job, DeviceState state) {
            states.add(state.getStatus());
        }
    }

    @Before
    public void startPrinter() throws Exception {
        printer = CanonPrinter.start();
    }

    /** A cancelled job's thread may still be ending; the next test's job could not start before it has. */
    @After
    public void stopPrinter() throws Exception {
        // waitFor gives up silently after 30 seconds, so the printer is stopped even if a job is
        // still running.
        waitFor(() -> !PrintJobController.running.get(), 30000);
        printer.stop();
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms and idles the main looper each time, so callbacks posted there run. On
        // timeout it just returns, leaving callers to assert the outcome.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's steps: find the printer by its address, bind the job, set it up, attach the image. */
    private CanonPrintJob prepare(CanonPrintDeviceBase device) throws Exception {
        Context context = Host.app();
        CanonPrintJob job = new CanonPrintJob();
        // The job must be bound to the device before any setConfig call.
        assertTrue(job.applyDeviceSettings(context, device));
        // The codes follow the screen; the first test checks that MediaType 2, PaperSize 9 and
        // Borderless 2 reach the printer as papertype 2, papersize 10 and borderlessprint 2.
        job.setConfig(Configuration.MediaType, 2);
        job.setConfig(Configuration.PaperSize, 9);
        job.setConfig(Configuration.ColorMode, 1);
        job.setConfig(Configuration.Borderless, 2);
        job.setConfig(Configuration.Duplex, 1);
        job.setConfig(Configuration.Copies, 1);
        // The same cache file is rewritten on each prepare, so a second job in a test uses the
        // same bytes.
        File file = new File(context.getCacheDir(), "edited.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        job.setSourceUri(Uri.fromFile(file), 3, 1, context);
        return job;
    }

    private CanonPrintDeviceBase connect() throws Exception {
        // The assert fails the test at once when the SDK finds no printer at the address.
        CanonPrintDeviceBase device = CanonPrintDeviceBase.createFromAddress(Host.app(), InetAddress.getByName(printer.address()));
        assertNotNull(device);
        return device;
    }

    @Test
    public void typedAddressFindsThePrinterAndAJobPrintsTheImage() throws Exception {
        CanonPrintDeviceBase device = connect();
        assertTrue(device.isConnected());
        assertEquals("G600 series", device.getName());
        assertEquals("KMNM00001", device.getSerialNumber());
        assertEquals("127.0.0.1", device.getAddress().getHostAddress());

        CanonPrintJob job = prepare(device);
        assertTrue(device.isPrintable(job));
        Recorder recorder = new Recorder();
        assertTrue(device.print(job, recorder));
        // Waits up to 30 seconds; the status is asserted afterwards, so a timeout fails with the
        // last status.
        waitFor(() -> job.getStatus() == PrintJobStatus.Succeeded, 30000);

        assertEquals(PrintJobStatus.Succeeded, job.getStatus());
        assertTrue(recorder.updates.contains(PrintJobStatus.Preparing));
        assertTrue(recorder.updates.contains(PrintJobStatus.Printing));
        // Exactly one job reaches the printer, and its first page matches the image bytes.
        assertEquals(1, printer.printedJobs().size());
        CanonPrinter.Job printed = printer.printedJobs().get(0);
        assertArrayEquals(image, printed.pages.get(0));
        // paper code 9 is the printer's size 10 (4x6 in), borderless, plain paper
        assertEquals("10", printed.settings.get("papersize"));
        assertEquals("2", printed.settings.get("papertype"));
        assertEquals("2", printed.settings.get("borderlessprint"));
    }

    @Test
    public void bjnpGivesUpOnAPrinterThatDoesNotAnswer() throws Exception {
        assertTrue(BjnpConnection.isPrinterReachable(printer.address()));
        assertFalse(BjnpConnection.isPrinterReachable("127.0.0.2"));

        BjnpConnection connection = new BjnpConnection();
        // An open result of 0 means the connection to the printer was made.
        assertEquals(0, connection.open(printer.address()));
        // With the printer silent, read() runs on its own thread so the test can bound it. It must
        // give up and return null within 20 seconds, or get() throws TimeoutException.
        printer.silent = true;
        FutureTask<byte[]> read = new FutureTask<>(connection::read);
        new Thread(read).start();
        try {
            assertNull(read.get(20, TimeUnit.SECONDS));
        } finally {
            // Cancelling and closing in finally lets the reading thread end even when the
            // assertion fails.
            connection.cancelled = true;
            connection.close();
        }
    }

    @Test
    public void settingsThePrinterDoesNotTakeAreRefused() throws Exception {
        CanonPrintDeviceBase device = connect();
        CanonPrintJob job = prepare(device);
        // photo paper (media code 5) takes no colour mode 2
        job.setConfig(Configuration.MediaType, 5);
        job.setConfig(Configuration.ColorMode, 2);
        // Setting media code 5 with colour mode 2 must make isPrintable reject the job.
        assertFalse(device.isPrintable(job));
    }

    @Test
    public void printerStatusShowsAnErrorWithItsSupportCodeAndInk() throws Exception {
        // The error is set before connecting, so the first reported state is PaperEmpty, with
        // support code "1000" as its message and two items, the first at level 80.
        printer.setError("no_paper", "1000");
        CanonPrintDeviceBase device = connect();
        List<DeviceState> states = new CopyOnWriteArrayList<>();
        assertTrue(device.handleEvent(new StatusListener() {
            @Override
            public void onStatusChanged(DeviceState state) {
                states.add(state);
            }
        }));
        waitFor(() -> !states.isEmpty(), 10000);
        assertEquals(CanonPrintDevice.DeviceStatus.PaperEmpty, states.get(0).getStatus());
        assertEquals("1000", states.get(0).getMessage());
        assertEquals(2, states.get(0).getItems().length);
        assertEquals(80, states.get(0).getItems()[0].level);
    }

    @Test
    public void aPaperJamEndsTheJobAndFreesThePrinter() throws Exception {
        CanonPrintDeviceBase device = connect();
        // The jam is set after the connect succeeds but before the job starts, so only the print
        // meets it.
        printer.setError("paper_jam", "1300");
        CanonPrintJob job = prepare(device);
        assertTrue(device.print(job, new Recorder()));
        // a jam seen by the job fails it; seen first by the status poll it cancels it
        waitFor(() -> job.isRunning(), 30000);
        assertTrue(job.getStatus() + "", job.getStatus() == PrintJobStatus.Failed_PaperJam
                || job.getStatus() == PrintJobStatus.Failed || job.getStatus() == PrintJobStatus.Canceled);
        // Whichever way the jam ends the job, nothing may reach the printer.
        assertTrue(printer.printedJobs().isEmpty());

        // Once the error is cleared, a second job on the same device must succeed, showing that
        // the failed job let the printer go.
        printer.setError(null, null);
        CanonPrintJob next = prepare(device);
        assertTrue(device.print(next, new Recorder()));
        waitFor(() -> next.getStatus() == PrintJobStatus.Succeeded, 30000);
        assertEquals(PrintJobStatus.Succeeded, next.getStatus());
    }

    @Test
    public void cancelBeforeTheUploadEndsTheJobAndLeavesThePrinterFree() throws Exception {
        CanonPrintDeviceBase device = connect();
        CanonPrintJob job = prepare(device);
        Recorder recorder = new Recorder();
        assertTrue(device.print(job, recorder));
        // Cancelling right after print() ends the job before its upload: a Canceled update must
        // arrive, and nothing is printed.
        job.cancel();
        waitFor(() -> recorder.updates.contains(PrintJobStatus.Canceled), 10000);
        assertEquals(PrintJobStatus.Canceled, job.getStatus());
        assertTrue(printer.printedJobs().isEmpty());

        // A second job on the same device must be accepted after the cancel; it is cancelled too,
        // and stopPrinter waits for its thread to end.
        CanonPrintJob next = prepare(device);
        Recorder nextRecorder = new Recorder();
        assertTrue(device.print(next, nextRecorder));
        next.cancel();
        waitFor(() -> nextRecorder.updates.contains(PrintJobStatus.Canceled), 10000);
    }
}
