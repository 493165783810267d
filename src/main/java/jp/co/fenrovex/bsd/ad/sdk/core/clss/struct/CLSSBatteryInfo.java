package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The battery's level and state codes. */
public class CLSSBatteryInfo {
    /**
     * Neither field has a default, so a new instance has level 0 and status null.
     */
    public int level;
    public int[] status;
}
