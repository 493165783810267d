package app.session;

/** Hears a print engine: each page printed (the count so far) and each change of its status. */
public interface PrintListener {
    /**
     * pages is the running total printed so far, not the count for this one call.
     */
    void onPagePrinted(int pages);

    void onStatusChanged(int status);
}
