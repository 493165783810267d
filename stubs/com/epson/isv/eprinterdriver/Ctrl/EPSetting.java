// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls.
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;

/** The one set of print settings EPrintManager prints with: the chosen printer and the page options. */
public class EPSetting {
    private static final EPSetting INSTANCE = new EPSetting();

    EpsPrinter printer;
    PageAttribute pageAttribute = new PageAttribute(0, 0, 0);
    int printDirection;
    int colorMode;
    int paperSource;
    boolean borderless;
    boolean duplexPrint;
    int totalPages = 1;
    String temporaryImageFilePath;

    public static EPSetting instance() {
        return INSTANCE;
    }

    public synchronized void setSelEpsPrinter(EpsPrinter printer) {
        this.printer = printer;
    }

    public synchronized void setSelPageAttri(PageAttribute pageAttribute) {
        this.pageAttribute = pageAttribute;
    }

    public synchronized void setPrintDirection(int printDirection) {
        this.printDirection = printDirection;
    }

    public synchronized void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public synchronized void setPaperSource(int paperSource) {
        this.paperSource = paperSource;
    }

    public synchronized void setBorderless(boolean borderless) {
        this.borderless = borderless;
    }

    public synchronized void setDuplexPrint(boolean duplexPrint) {
        this.duplexPrint = duplexPrint;
    }

    /** The number of pages of the next job. */
    public synchronized void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public synchronized int getTotalPages() {
        return totalPages;
    }

    public synchronized void setTemporaryImageFilePath(String path) {
        this.temporaryImageFilePath = path;
    }
}
