/*
 * Runs the driver's printer search with argument 30. Results arrive through PrinterHub's listener
 * callbacks.
 */
package printer.search;

import com.epson.isv.eprinterdriver.Ctrl.EPrintManager;

public class SearchRunnable implements Runnable {

    public final PrinterHub searcher;

    public SearchRunnable(PrinterHub from) {
        searcher = from;
    }

    @Override
    public void run() {
        EPrintManager.instance().findPrinter(30);
    }

}
