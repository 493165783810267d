package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The device service's capability: its PDR id and whether paper bins can be set. */
public class CLSSCapabilityDeviceInfo {
    public String pdrID;
    public boolean flg_bininfo_settable;

    /**
     * init clears both fields: no PDR id, and bin info not settable.
     */
    public void init() {
        pdrID = null;
        flg_bininfo_settable = false;
    }
}
