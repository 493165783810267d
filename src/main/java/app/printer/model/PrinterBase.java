package app.printer.model;

public abstract class PrinterBase {
    public PrinterBase(int type) {
        this.type = type;
    }
    /**
     * Returns 0 once the configuration is available and -1 when it cannot be loaded.
     */
    public abstract int loadDeviceConfiguration();
    public int type;
    public String ipAddress;
    public String primaryAddress;
}
