/*
 * Runs each of the two print engines on a one-page JobConfig against a CanonPrinter started before
 * every test. config writes the page bytes to the cache and fills in the job. Recorder collects
 * what the engine reports from its work, and assertPrinted checks that the printer received
 * exactly one job with those bytes and settings. The port 9100 tests point the engine at the
 * printer's ports through a pref and a system property. The USB test registers a built UsbDevice
 * with the shadow UsbManager, and ShadowUsbPrinterConnection routes its bulk transfers to the
 * printer's USB port. stopPrinter waits for PrintJobController2's session flag to clear before it
 * stops the printer.
 */
package com.solravo.alralin_devia.canon;

import static com.solravo.alralin_devia.canon.CanonPrintTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Parcelable;

import com.solravo.alralin_devia.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.common.util.PrefsHelper;
import app.job.PrintSettings;
import app.print.job.JobConfig;
import app.print.job.PrintJobController2;
import app.print.job.PrintJobSession;
import app.session.PageItem;
import app.session.PrintListener;
import jp.co.fenrovex.bsd.ad.sdk.core.network.Port9100Socket;
import natives.canon.Chmp;
import peers.canon.CanonPrinter;

/**
 * The two print engines off the job path, each run on a one-page job against the printer stand-in:
 * PrintJobController2 (port 9100, status over CHMP) and PrintJobSession (USB, one job for all pages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanonEnginesTest.ShadowUsbPrinterConnection.class)
public class CanonEnginesTest {
    private CanonPrinter printer;
    /**
     * These bytes are compared byte for byte with what the printer received, so an engine must
     * send the page file unchanged.
     */
    private final byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 9, 8, 7, 6, 5, (byte) 0xFF, (byte) 0xD9};

    /** Host glue: the printer's USB port behind the app's USB connection (bulk out to it, bulk in from it). */
    @Implements(UsbDeviceConnection.class)
    public static class ShadowUsbPrinterConnection extends ShadowUsbDeviceConnection {
        /**
         * The field is static because Robolectric creates the shadow instances itself; the test
         * sets it before the engine opens the device, and every connection shares it.
         */
        static CanonPrinter.UsbPort port;

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            // An OUT transfer hands the whole slice to the printer and reports every byte as
            // written.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                port.write(buffer, offset, length);
                return length;
            }
            byte[] answer = port.read();
            // An IN transfer returns one answer cut to the caller's length: for a 600-byte answer
            // and length 512, only the first 512 bytes are copied and 512 is returned.
            int count = Math.min(answer.length, length);
            System.arraycopy(answer, 0, buffer, offset, count);
            return count;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // This overload delegates with offset 0.
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }
    }

    /** What an engine reports: its status changes and the pages printed. */
    static class Recorder implements PrintListener {
        /**
         * The callbacks may come from a thread other than the test's, so the list is copy-on-write
         * and the page count is volatile.
         */
        final List<Integer> statuses = new CopyOnWriteArrayList<>();
        volatile int pages;

        @Override
        public void onPagePrinted(int pages) {
            // Only the latest count is kept; the counts are not added up.
            this.pages = pages;
        }

        @Override
        public void onStatusChanged(int status) {
            statuses.add(status);
        }
    }

    @Before
    public void startPrinter() throws Exception {
        printer = CanonPrinter.start();
        // Sets the printer's print time to 300 ms, well inside the 30000 ms waits below.
        printer.printMillis = 300;
    }

    /** A job's thread may still be ending; the next test's job could not start before it has. */
    @After
    public void stopPrinter() throws Exception {
        waitFor(() -> !PrintJobController2.sessionActive.get(), 30000);
        printer.stop();
        // Clearing the property keeps a later test from reaching this printer's CHMP port.
        System.clearProperty(Chmp.PORT_PROPERTY);
    }

    /** A one-page job as the session factory fills it: address, page, copies, settings, clock through SetJobConfiguration. */
    private JobConfig config(String address) throws Exception {
        Context context = Host.app();
        // The same file name is used on every call, so each call overwrites it.
        File file = new File(context.getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }
        JobConfig config = new JobConfig();
        config.context = context;
        config.address = address;
        config.pages = new ArrayList<>();
        config.pages.add(new PageItem(Uri.fromFile(file)));
        config.pageCount = 1;
        config.reversePage = true;
        config.settings.copies = 1;
        config.settings.duplexMode = 1;
        config.useJobConfiguration = true;
        config.printSettings = new PrintSettings();
        // paperSize 10 and mediaType 2 must reach the printer as papersize "10" and papertype "2",
        // which assertPrinted checks.
        config.printSettings.paperSize = 10;
        config.printSettings.mediaType = 2;
        return config;
    }

    private void assertPrinted() {
        assertEquals(1, printer.printedJobs().size());
        CanonPrinter.Job printed = printer.printedJobs().get(0);
        assertArrayEquals(image, printed.pages.get(0));
        assertEquals("10", printed.settings.get("papersize"));
        assertEquals("2", printed.settings.get("papertype"));
    }

    @Test
    public void port9100EngineSendsThePageAndFollowsTheJobOverChmp() throws Exception {
        // The raw port comes from a pref and the CHMP port from a system property; both send the
        // engine to this printer.
        PrefsHelper.put(Port9100Socket.PORT_KEY, printer.rawPort());
        System.setProperty(Chmp.PORT_PROPERTY, String.valueOf(printer.chmpPort()));
        PrintJobController2 engine = new PrintJobController2(config(printer.address()));
        Recorder recorder = new Recorder();
        // start returns 0 at once while the job goes on in the background, which is why the test
        // polls getStatus.
        assertEquals(0, engine.start(recorder));
        waitFor(() -> engine.getStatus() == 3, 30000);

        assertEquals(3, engine.getStatus());
        assertEquals(1, recorder.pages);
        // The last status the listener received must match the engine's final status, 3.
        assertEquals(Integer.valueOf(3), recorder.statuses.get(recorder.statuses.size() - 1));
        assertPrinted();
        assertNotNull(printer.printedJobs().get(0).uuid);
    }

    @Test
    public void aPageThatCannotBeOpenedFailsTheJob() throws Exception {
        PrefsHelper.put(Port9100Socket.PORT_KEY, printer.rawPort());
        System.setProperty(Chmp.PORT_PROPERTY, String.valueOf(printer.chmpPort()));
        JobConfig config = config(printer.address());
        // The file is deleted after config has been built, so the job's page points to a missing
        // file.
        new File(Host.app().getCacheDir(), "page.jpg").delete();
        PrintJobController2 engine = new PrintJobController2(config);
        assertEquals(0, engine.start(new Recorder()));
        // The wait accepts 7 or 3 so that it ends either way; the asserts then require 7 and no
        // printed job.
        waitFor(() -> engine.getStatus() == 7 || engine.getStatus() == 3, 30000);

        assertEquals(7, engine.getStatus());
        assertTrue(printer.printedJobs().isEmpty());
    }

    @Test
    public void usbSessionPrintsThePagesInOneJob() throws Exception {
        // Bit 7 of the endpoint address, 0x80, marks the IN direction, so 0x81 reads from the
        // printer and 0x01 writes to it; bulkTransfer in the shadow relies on this through
        // getDirection.
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printerInterface.setEndpoints(new Parcelable[] {out, in});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 0);
        configuration.setInterfaces(new Parcelable[] {printerInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x04A9, 0x1800, 0, 0, 0, "Canon", printer.model, "1.00",
                new UsbConfiguration[] {configuration}, printer.serial, false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The true argument grants the app permission for this device.
        shadowOf((UsbManager) Host.app().getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        // The port must be set before the engine opens the connection, since every bulk transfer
        // goes through it.
        ShadowUsbPrinterConnection.port = printer.usb();

        // For USB, the job's address is the device name.
        JobConfig config = config(device.getDeviceName());
        config.jobType = 3;
        PrintJobSession engine = new PrintJobSession(config);
        Recorder recorder = new Recorder();
        assertEquals(0, engine.start(recorder));
        waitFor(() -> engine.getStatus() == 3, 30000);

        assertEquals(3, engine.getStatus());
        assertEquals(1, recorder.pages);
        assertPrinted();
        assertNotNull(printer.printedJobs().get(0).uuid);
    }
}
