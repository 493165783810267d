/*
 * Body of the thread started by message 0: it starts a search with the handler's stored context
 * and reports back through a SearchListenerAdapter.
 */
package print.render;

import app.mobile.lib.device.net.lan.printer.search.PrinterSearcher;

public class SearchRunnable implements Runnable {
    public final RenderDispatcher.DispatchHandler handler;

    public SearchRunnable(RenderDispatcher.DispatchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        PrinterSearcher ps = new PrinterSearcher(RenderDispatcher.DispatchHandler.getContext(handler));

        ps.startSearch(new SearchListenerAdapter(SearchRunnable.this));
    }
}
