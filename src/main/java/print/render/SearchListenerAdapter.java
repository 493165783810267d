/*
 * Relays a running printer search to the DispatchHandler: each found printer becomes message 2,
 * and the end of the search becomes message 1.
 */
package print.render;

import app.printer.model.PrinterBase;
import app.printer.model.PrinterSearch;

public class SearchListenerAdapter implements PrinterSearch.PrinterSearchListener {
    public final SearchRunnable runnable;

    /**
     * Wrap PrinterSearch result in the Message.obj field.
     *
     * @param runnable Needs a {@link RenderDispatcher.DispatchHandler} to send messages to.
     */
    public SearchListenerAdapter(SearchRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onFound(PrinterBase printerBase) {
        // Holding the handler's lock means a cancel set by message 3 is seen before the next
        // printer is posted.
        synchronized (RenderDispatcher.DispatchHandler.getLock(runnable.handler)) {
            if (!RenderDispatcher.DispatchHandler.isCancelled(runnable.handler)) {
                runnable.handler.sendMessage(runnable.handler.obtainMessage(2, printerBase));
            }
        }
    }

    @Override
    public final void onDone(int size) {
        synchronized (RenderDispatcher.DispatchHandler.getLock(runnable.handler)) {
            // Sent even after a cancel, so message 1 still clears the active flag.
            runnable.handler.sendEmptyMessage(1);
        }
    }
}
