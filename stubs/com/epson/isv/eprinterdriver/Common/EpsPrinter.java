// Stand-in for the Epson ePrinter SDK (com.epson.isv.eprinterdriver), a vendor jar no registry serves: only the
// members this app calls, plus the constructor and port EPrintManager needs.
package com.epson.isv.eprinterdriver.Common;

/** A printer a search found: its model, serial number and network address. */
public class EpsPrinter {
    private final String modelName;
    private final String serialNo;
    private final String location;
    private final int port;

    public EpsPrinter(String modelName, String serialNo, String location, int port) {
        this.modelName = modelName;
        this.serialNo = serialNo;
        this.location = location;
        this.port = port;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /** The printer's IP address. */
    public String getLocation() {
        return location;
    }

    /** The port the printer answers on at that address. */
    public int getPort() {
        return port;
    }
}
