/*
 * Holds one immutable status snapshot: a status code, a detail code and message, the ink entries
 * and the battery information.
 */
package app.printer;

import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSBatteryInfo;
import jp.co.fenrovex.bsd.ad.sdk.core.clss.struct.CLSSInkInfo;

public final class DeviceStatus {
    public final int status;
    public final int detailCode;
    public final String detailMessage;
    public final CLSSInkInfo[] inkLevels;
    public final CLSSBatteryInfo batteryInfo;
    /**
     * Sets detail code 0 and no detail message.
     */
    public DeviceStatus(
            final int status,
            final CLSSInkInfo[] inkLevels,
            final CLSSBatteryInfo batteryInfo) {
        this(status, 0, null, inkLevels, batteryInfo);
    }
    public DeviceStatus(
            final int status,
            final int detailCode,
            final String detailMessage,
            final CLSSInkInfo[] inkLevels,
            final CLSSBatteryInfo batteryInfo) {
        this.status = status;
        this.detailCode = detailCode;
        this.detailMessage = detailMessage;
        this.inkLevels = inkLevels;
        this.batteryInfo = batteryInfo;
    }
    /**
     * The no-argument, byte and char constructors all chain to one default: status 4, detail code
     * 1, and a null message, ink array and battery info.
     */
    public DeviceStatus() {
        this((byte) 0);
    }
    public DeviceStatus(final byte ignored) {
        this('\0');
    }
    public DeviceStatus(final char ignored) {
        this(4, 1, null, null, null);
    }
}
