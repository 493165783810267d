/*
 * Runs printer searches through one Handler on the main looper so that at most one is active, and
 * offers a blocking lookup of a single printer. enqueue posts message 0, which starts a
 * SearchRunnable thread when no search is active. Its SearchListenerAdapter posts message 2 for
 * each printer found and message 1 at the end, and the handler forwards both to the
 * DeviceListener. cancelPending posts message 3, which sets a flag the adapter checks under the
 * handler's lock before posting more printers.
 */
package print.render;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

import app.printer.PrinterInfo;
import app.mobile.lib.device.net.lan.printer.search.PrinterSearcher;

public class RenderDispatcher {
    public static final String tag = "c";
    /**
     * One static handler serves all callers; its fields describe the single search that may be
     * running.
     */
    public static Handler handler = new DispatchHandler();

    public static String getTag() {
        return tag;
    }

    /**
     * Receives each printer found by a search started with {@link #enqueue},
     * and {@link DeviceListener#onDone(boolean)} when the search ends or cannot start.
     */
    public interface DeviceListener {
        void onDeviceFound(PrinterInfo info);
        void onDone(boolean active);
    }

    /**
     * found is set by the search's listener and read by findDevice only after the latch is
     * released.
     */
    static class DeviceQuery {
        public PrinterInfo found = null;
        public String deviceName;

        public DeviceQuery(@NonNull String deviceName) {
            this.deviceName = deviceName;
        }
    }

    private static class DispatchMessage {
        public Context context;
        public DeviceListener job;
    }

    static class DispatchHandler extends Handler {
        public final Object lock = new Object();
        public Context context;
        public DeviceListener job;
        /**
         * True from an accepted message 0 until message 1; while set, new requests are refused.
         */
        public boolean active;
        public boolean cancelled;
        public boolean succeeded;

        public DispatchHandler() {
            // Search results are dispatched on the main thread, whichever thread first uses this class.
            super(android.os.Looper.getMainLooper());
        }

        public static Context getContext(DispatchHandler o) {
            return o.context;
        }

        public static Object getLock(DispatchHandler o) {
            return o.lock;
        }

        public static boolean isCancelled(DispatchHandler o) {
            return o.cancelled;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DispatchMessage dispatchMessage = (DispatchMessage) msg.obj;

                    synchronized (lock) {
                        // A request during a search, or one without a context, gets onDone(false)
                        // at once and leaves the running search untouched. This break exits the
                        // switch, so no thread starts.
                        if (active || dispatchMessage.context == null) {
                            getTag();

                            dispatchMessage.job.onDone(false);
                            break;
                        }

                        active = true;
                        succeeded = false;
                        cancelled = false;
                        context = dispatchMessage.context;
                        job = dispatchMessage.job;
                    }

                    // The search starts off the main thread, after the lock is released, so its
                    // callbacks can take the lock.
                    new Thread(new SearchRunnable(DispatchHandler.this)).start();
                    break;
                case 1:
                    synchronized (lock) {
                        active = false;
                        cancelled = false;
                    }

                    // Read outside the lock because job is written only by message 0, which also
                    // runs on this main thread.
                    if (job != null) {
                        job.onDone(succeeded);
                    }

                    break;
                // Printers arriving after the search ended are dropped; this break also exits the
                // whole switch.
                case 2:
                    synchronized (lock) {
                        if (!active) {
                            break;
                        }
                    }

                    PrinterInfo device = (PrinterInfo) msg.obj;

                    try {
                        // message is built but not used
                        new StringBuilder().append(device.deviceName).append("(").append(device.ipAddress).append(")");
                        getTag();
                        job.onDeviceFound(device);
                    } catch (Exception e) {
                    }

                    break;
                case 3:
                    synchronized (lock) {
                        if (!active) {
                            break;
                        }

                        cancelled = true;
                    }

            }
        }
    }

    public static void enqueue(Context context, DeviceListener job) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.context = context;
        dispatchMessage.job = job;
        Message msg = handler.obtainMessage(0, dispatchMessage);

        handler.sendMessage(msg);
    }

    /**
     * Posted ahead of queued messages. It stops only printers found after it is handled, since
     * message 2 checks active, not cancelled.
     */
    public static void cancelPending() {
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(3));
    }

    /**
     * Blocks the caller until the search ends, so it must not run on the main thread. The name is
     * the printer's IP address, where the search is sent; returns null if no printer answered from
     * it. An interrupt also returns what was found so far.
     */
    public static PrinterInfo findDevice(@NonNull String name) {
        DeviceQuery holder = new DeviceQuery(name);
        // Count of one: the first onDone releases the caller, and await has no timeout.
        CountDownLatch latch = new CountDownLatch(1);
        PrinterSearcher searcher = new PrinterSearcher(holder.deviceName);

        searcher.startSearch(new SearchResultListener(holder, latch));

        try {
            latch.await();
        } catch (InterruptedException ignore) { }

        return holder.found;
    }
}
