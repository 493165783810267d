package jp.co.fenrovex.bsd.ad.sdk.core.clss.struct;

/** The print service's media map, as the native parser fills it. */
public class CLSSPrintMediaMapInfo {
    /**
     * init has nothing to clear, because the class holds no fields.
     */
    public void init() {
    }
}
