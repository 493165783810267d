// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls.
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsStatus;

/** Told of a print job by EPrintManager, on the main thread. */
public interface IPrintListener {
    void onPrintBegin();

    /** Page printingPage (1-based) is next: answers the path of the JPEG to print on it. */
    String onPageBegin(int printingPage);

    /** Page printingPage was printed: answers whether the job goes on. */
    boolean onPageFinished(int printingPage);

    /**
     * The printer refused a page on an error (pauseCode is its error code, status its state and message); the
     * job waits for continuePrint, cancelPrint or the printer clearing the error.
     */
    void onPrintPause(int pauseCode, int pauseFactor, EpsStatus status);

    /** The job goes on after continuePrint. */
    void onPrintResume();

    /** The job goes on by itself: the printer cleared its error. */
    void onPrintAutoContinue();

    void onCleaningTime(int cleaningTime);

    /** The job is over: 0 printed, 1 cancelled, 2 failed (the printer could not be reached or the page read). */
    void onPrintFinished(int printState);
}
