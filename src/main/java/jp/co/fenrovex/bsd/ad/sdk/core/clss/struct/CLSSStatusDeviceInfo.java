package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The device service's status; it carries the service page entry. */
public class CLSSStatusDeviceInfo {
    public CLSSEidInfo eidInfo;

    public void init() {
        eidInfo = null;
    }

    /**
     * After init this returns null until an entry is assigned.
     */
    public CLSSEidInfo getEidInfo() {
        return eidInfo;
    }
}
