package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The device service's configuration: its date and time and its power-off timer. */
public class CLSSConfigurationDeviceInfo {
    public String datetime;
    public int autopoweroff;

    public void init() {
        datetime = null;
        // 65535 marks the power-off timer as unknown, just as a null datetime does.
        autopoweroff = 65535;
    }
}
