package app.printer.model;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class PrinterSearch {
    public Context context;

    /**
     * Shared by every search instance; AtomicInteger lets threads draw ids without locking.
     */
    public static AtomicInteger idCounter = new AtomicInteger();
    public PrinterSearch(Context context) {
        // Fails fast here so subclasses can use context without null checks.
        if (context == null)
            throw new IllegalArgumentException("context cannot be null");
        this.context = context;
    }

    /** A search aimed at one address needs no context. */
    public PrinterSearch() {
    }

    /** Runs the search to its end: every printer found goes to onFound, then onDone with the count. */
    public abstract int startSearch(PrinterSearchListener listener);

    /** Hears the printers a search finds. */
    public interface PrinterSearchListener {
        void onFound(PrinterBase printer);

        void onDone(int size);
    }
}
