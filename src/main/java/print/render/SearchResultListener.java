package print.render;

import java.util.concurrent.CountDownLatch;

import app.printer.PrinterInfo;
import app.printer.model.PrinterBase;
import app.printer.model.PrinterSearch;

/**
 * Remembers the last printer whose IP address equals the query (RenderDispatcher.findDevice is
 * given an address), and releases the waiting caller when the search is done.
 */
public class SearchResultListener implements PrinterSearch.PrinterSearchListener {
    public final RenderDispatcher.DeviceQuery holder;
    public final CountDownLatch latch;

    public SearchResultListener(RenderDispatcher.DeviceQuery holder, CountDownLatch latch) {
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public final void onFound(PrinterBase printerBase) {
        if (   printerBase instanceof PrinterInfo
                && holder.deviceName.equals(printerBase.ipAddress)) {
            holder.found = (PrinterInfo) printerBase;
        }
    }

    @Override
    public final void onDone(int size) {
        // Counted down even when nothing matched, so the waiter never blocks past the end of the
        // search.
        latch.countDown();
    }
}
