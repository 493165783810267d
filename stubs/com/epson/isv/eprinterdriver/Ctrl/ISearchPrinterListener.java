// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls.
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;

/** Told of a search by EPrintManager.findPrinter, on the thread that runs the search. */
public interface ISearchPrinterListener {
    void onSearchBegin();

    void onFindPrinter(EpsPrinter printer);

    /** The search is over; the argument is the number of printers found. */
    void onSearchFinished(int found);
}
