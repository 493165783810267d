// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls.
package com.epson.isv.eprinterdriver.Ctrl;

/** The page to print: media size code, media type code and print quality code. */
public class PageAttribute {
    final int mediaSize;
    final int mediaType;
    final int quality;

    public PageAttribute(int mediaSize, int mediaType, int quality) {
        this.mediaSize = mediaSize;
        this.mediaType = mediaType;
        this.quality = quality;
    }
}
