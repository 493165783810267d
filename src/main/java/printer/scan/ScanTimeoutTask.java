/*
 * Ends a scan after its ten-second wait and reports onTimeout, but only if a listener is set and
 * the scan is still running.
 */
package printer.scan;

public class ScanTimeoutTask implements Runnable {
    public final PrinterScanner scanner;

    public ScanTimeoutTask(PrinterScanner d) {
        scanner = d;
    }

    @Override
    public void run() {
        if (scanner.listener != null && scanner.scanning) {
            scanner.stopScan();
            scanner.listener.onTimeout();
        }
    }
}
