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
}
