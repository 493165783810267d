/*
 * Base for printer records: a type set by the constructor, the persisted IP and primary addresses,
 * and a loadDeviceConfiguration step that subclasses must supply.
 */
package app.printer.model;

import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;

public abstract class PrinterBase {
    public PrinterBase(int type) {
        this.type = type;
    }
    public abstract int loadDeviceConfiguration();
    public int type;
    @PersistedField
    public String ipAddress;
    @PersistedField
    public String primaryAddress;
}
