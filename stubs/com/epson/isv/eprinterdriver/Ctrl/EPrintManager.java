// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls. It speaks to Epson printers over TCP, one connection per request: a request line of
// tab-separated fields (PRINT is followed by the page's bytes), answered by one line (peers.epson.EpsonPrinter
// is such a printer):
//   INFO                                              -> EPSON model serial
//   STATUS                                            -> STATUS state(0 idle..4 error) continuable(0|1) message
//   PRINT page pages mediaSize borderless(0|1) length -> OK | ERROR code continuable(0|1) message
package com.epson.isv.eprinterdriver.Ctrl;

import android.os.Handler;
import android.os.Looper;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Common.EpsStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Finds printers and prints jobs. A search asks each address of the setting {@value #SEARCH_ADDRESS} (a
 * system property: "host[:port]" entries separated by commas, port {@value #DEFAULT_PORT} when left out;
 * 127.0.0.1 when unset) and reports to the search listener on the searching thread. A job prints
 * EPSetting's total pages on EPSetting's printer and reports to the print listener on the main thread.
 */
public class EPrintManager {
    private static final String SEARCH_ADDRESS = "eprinter.search.address";
    private static final int DEFAULT_PORT = 3289;
    private static final int PRINTED = 0;
    private static final int CANCELLED = 1;
    private static final int FAILED = 2;
    private static final EPrintManager INSTANCE = new EPrintManager();

    private volatile ISearchPrinterListener searchListener;
    private volatile IPrintListener printListener;
    private volatile boolean searchCancelled;
    private Job job;

    public static EPrintManager instance() {
        return INSTANCE;
    }

    /** The listener of later searches (one: the latest given). */
    public void addSearchListener(ISearchPrinterListener listener) {
        searchListener = listener;
    }

    /** The listener of later jobs (one: the latest given). */
    public void addPrintListener(IPrintListener listener) {
        printListener = listener;
    }

    /** Searches for at most timeoutSeconds; returns when the search is over. */
    public void findPrinter(int timeoutSeconds) {
        searchCancelled = false;
        ISearchPrinterListener listener = searchListener;
        if (listener != null) {
            listener.onSearchBegin();
        }
        long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
        int found = 0;
        for (String entry : System.getProperty(SEARCH_ADDRESS, "127.0.0.1").split(",")) {
            long left = end - System.currentTimeMillis();
            if (searchCancelled || left <= 0) {
                break;
            }
            String host = entry.trim();
            int port = DEFAULT_PORT;
            int colon = host.lastIndexOf(':');
            if (colon > 0) {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            try {
                String[] reply = exchange(host, port, "INFO", null, (int) Math.min(left, 2000));
                if (reply.length == 3 && "EPSON".equals(reply[0])) {
                    found++;
                    if (listener != null) {
                        listener.onFindPrinter(new EpsPrinter(reply[1], reply[2], host, port));
                    }
                }
            } catch (IOException e) {
                // no printer at this address
            }
        }
        if (listener != null) {
            listener.onSearchFinished(found);
        }
    }

    public void cancelFindPrinter() {
        searchCancelled = true;
    }

    public synchronized boolean isPrintBusy() {
        return job != null;
    }

    /** The chosen printer's status; null when none is chosen, an error status when it does not answer. */
    public EpsStatus getStatus() {
        EpsPrinter printer;
        synchronized (EPSetting.instance()) {
            printer = EPSetting.instance().printer;
        }
        if (printer == null) {
            return null;
        }
        try {
            String[] reply = exchange(printer.getLocation(), printer.getPort(), "STATUS", null, 3000);
            if (reply.length != 4 || !"STATUS".equals(reply[0])) {
                throw new IOException("not a status: " + String.join(" ", reply));
            }
            return new EpsStatus(Integer.parseInt(reply[1]), "1".equals(reply[2]), reply[3]);
        } catch (IOException | NumberFormatException e) {
            return new EpsStatus(4, false, "Communication error: " + e.getMessage());
        }
    }

    /** Starts a job with EPSetting's printer and pages, unless one runs or no printer is chosen. */
    public synchronized void startPrint() {
        EPSetting setting = EPSetting.instance();
        IPrintListener listener = printListener;
        synchronized (setting) {
            if (job != null || setting.printer == null || listener == null) {
                return;
            }
            job = new Job(listener, setting.printer, setting.totalPages, setting.pageAttribute.mediaSize,
                    setting.borderless);
        }
        Thread thread = new Thread(job, "EPrintManager job");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void cancelPrint() {
        if (job != null) {
            job.cancelled = true;
            notifyAll();
        }
    }

    /** Retries the page of a job paused on a printer error. */
    public synchronized void continuePrint() {
        if (job != null && job.paused) {
            job.continued = true;
            notifyAll();
        }
    }

    private static String[] exchange(String host, int port, String request, byte[] body, int timeoutMillis)
            throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeoutMillis);
            socket.setSoTimeout(body == null ? timeoutMillis : 30000);
            OutputStream out = socket.getOutputStream();
            out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
            if (body != null) {
                out.write(body);
            }
            out.flush();
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))
                    .readLine();
            if (line == null) {
                throw new IOException("no answer from " + host + ":" + port);
            }
            return line.split("\t", -1);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private final class Job implements Runnable {
        final IPrintListener listener;
        final EpsPrinter printer;
        final int pages;
        final int mediaSize;
        final boolean borderless;
        boolean cancelled;
        boolean paused;
        boolean continued;

        Job(IPrintListener listener, EpsPrinter printer, int pages, int mediaSize, boolean borderless) {
            this.listener = listener;
            this.printer = printer;
            this.pages = pages;
            this.mediaSize = mediaSize;
            this.borderless = borderless;
        }

        @Override
        public void run() {
            int state = FAILED;
            try {
                post(listener::onPrintBegin);
                state = print();
            } catch (IOException e) {
                state = isCancelled() ? CANCELLED : FAILED;
            } finally {
                synchronized (EPrintManager.this) {
                    job = null;
                }
                final int finalState = state;
                post(() -> listener.onPrintFinished(finalState));
            }
        }

        private int print() throws IOException {
            for (int page = 1; page <= pages; page++) {
                final int number = page;
                String path = onMain(() -> listener.onPageBegin(number));
                if (path == null) {
                    return FAILED;
                }
                byte[] data = Files.readAllBytes(new File(path).toPath());
                String request = "PRINT\t" + page + "\t" + pages + "\t" + mediaSize + "\t" + (borderless ? 1 : 0)
                        + "\t" + data.length;
                while (true) {
                    if (isCancelled()) {
                        return CANCELLED;
                    }
                    String[] reply = exchange(printer.getLocation(), printer.getPort(), request, data, 5000);
                    if ("OK".equals(reply[0])) {
                        break;
                    }
                    if (reply.length != 4 || !"ERROR".equals(reply[0])) {
                        throw new IOException("not an answer: " + String.join(" ", reply));
                    }
                    int code = Integer.parseInt(reply[1]);
                    EpsStatus status = new EpsStatus(4, "1".equals(reply[2]), reply[3]);
                    post(() -> listener.onPrintPause(code, 0, status));
                    Boolean byUser = awaitResume();
                    if (byUser == null) {
                        return CANCELLED;
                    }
                    post(byUser ? listener::onPrintResume : listener::onPrintAutoContinue);
                }
                if (!onMain(() -> listener.onPageFinished(number))) {
                    break;
                }
            }
            return PRINTED;
        }

        /** Waits while paused: true on continuePrint, false when the printer is idle again, null on cancel. */
        private Boolean awaitResume() throws IOException {
            synchronized (EPrintManager.this) {
                paused = true;
                continued = false;
            }
            try {
                while (true) {
                    synchronized (EPrintManager.this) {
                        try {
                            EPrintManager.this.wait(500);
                        } catch (InterruptedException e) {
                            cancelled = true;
                        }
                        if (cancelled) {
                            return null;
                        }
                        if (continued) {
                            return true;
                        }
                    }
                    String[] reply = exchange(printer.getLocation(), printer.getPort(), "STATUS", null, 3000);
                    if (reply.length == 4 && "0".equals(reply[1])) {
                        return false;
                    }
                }
            } finally {
                synchronized (EPrintManager.this) {
                    paused = false;
                }
            }
        }

        private boolean isCancelled() {
            synchronized (EPrintManager.this) {
                return cancelled;
            }
        }

        /** Runs a listener call on the main thread and waits for its answer (or the job's cancel). */
        private <T> T onMain(Callable<T> call) throws IOException {
            FutureTask<T> task = new FutureTask<>(call);
            post(task);
            while (true) {
                try {
                    return task.get(200, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    if (isCancelled()) {
                        throw new IOException("cancelled");
                    }
                } catch (InterruptedException | ExecutionException e) {
                    throw new IOException(e);
                }
            }
        }
    }
}
