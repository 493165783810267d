/*
 * Scan listener that moves both scan outcomes onto the activity's UI thread: a found printer runs
 * the success check task and a timeout runs the failed-check runnable.
 */
package app.ui.listener;

import com.solravo.alralin_devia.ui.UvPrintActivity;

import printer.scan.PrinterScanner;

public class UvPrintCallback implements PrinterScanner.ScanListener {
    public final UvPrintActivity activity;

    public UvPrintCallback(UvPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFound() {
        activity.runOnUiThread(new CheckSuccessTask(this));
    }

    @Override
    public void onTimeout() {
        activity.runOnUiThread(new CheckFailedRunnable(this));
    }
}
