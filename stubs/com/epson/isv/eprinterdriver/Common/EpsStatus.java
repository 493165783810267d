// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls, plus the constructor EPrintManager needs.
package com.epson.isv.eprinterdriver.Common;

/**
 * A printer's state as it reported it: 0 idle, 1 busy, 2 printing, 3 cancelling, 4 error; for an error,
 * whether the job can go on once it is cleared, and the printer's own message (toString).
 */
public class EpsStatus {
    private final int printerStatus;
    private final boolean jobContinue;
    private final String message;

    public EpsStatus(int printerStatus, boolean jobContinue, String message) {
        this.printerStatus = printerStatus;
        this.jobContinue = jobContinue;
        this.message = message;
    }

    public int getPrinterStatus() {
        return printerStatus;
    }

    public boolean isJobContinue() {
        return jobContinue;
    }

    @Override
    public String toString() {
        return message;
    }
}
